/*
 * Binds the item_device_manager layout, a RelativeLayout root with three TextViews, to typed
 * fields. bind resolves the three views by id in field order and constructs the instance only once
 * all three exist. The inflate overloads inflate the layout and delegate to bind.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.item_device_manager.
 */
public final class ItemDeviceManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCurrentDevice;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvSignOut;

  private ItemDeviceManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCurrentDevice, @NonNull TextView tvDeviceId,
      @NonNull TextView tvSignOut) {
    this.rootView = rootView;
    this.tvCurrentDevice = tvCurrentDevice;
    this.tvDeviceId = tvDeviceId;
    this.tvSignOut = tvSignOut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. With attachToParent true the root is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceManagerBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out here with id set to that view's id. If tvCurrentDevice is found
    // but tvDeviceId is not, the message names tvDeviceId and tvSignOut is never looked up.
    missingId: {
      id = R.id.tvCurrentDevice;
      TextView tvCurrentDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDevice == null) {
        break missingId;
      }

      id = R.id.tvDeviceId;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tvSignOut;
      TextView tvSignOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSignOut == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a RelativeLayout.
      return new ItemDeviceManagerBinding((RelativeLayout) rootView, tvCurrentDevice, tvDeviceId,
          tvSignOut);
    }
    // getResourceName gives the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
