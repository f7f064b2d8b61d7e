/*
 * Gives typed access to the bsdf_devices_manager layout. inflate builds the tree, bind finds the
 * device list and two text views by id, and the private constructor stores them with the
 * RelativeLayout root. All three children are required.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class BsdfDevicesManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final TextView tvSignOutAll;

  @NonNull
  public final TextView tvTitle;

  private BsdfDevicesManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvDevices, @NonNull TextView tvSignOutAll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvDevices = rvDevices;
    this.tvSignOutAll = tvSignOutAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsdfDevicesManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsdfDevicesManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so only when attachToParent is true, and that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bsdf_devices_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsdfDevicesManagerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups go rvDevices, tvSignOutAll, tvTitle, and id always holds the one being searched,
      // so the first gap is the one reported.
      id = R.id.rvDevices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.tvSignOutAll;
      TextView tvSignOutAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSignOutAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, so a layout whose root is not a RelativeLayout and that also
      // lacks rvDevices reports the missing view rather than the type mismatch.
      return new BsdfDevicesManagerBinding((RelativeLayout) rootView, rvDevices, tvSignOutAll,
          tvTitle);
    }
    // For a missing tvTitle, getResourceName yields a name ending in id/tvTitle, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
