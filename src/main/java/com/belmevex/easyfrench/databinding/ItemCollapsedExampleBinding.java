/*
 * Binds the item_collapsed_example layout, a LinearLayout root holding one TextView, to typed
 * fields. inflate inflates the layout and passes the root to bind, which finds the TextView by id
 * and wraps both in a new instance.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.item_collapsed_example.
 */
public final class ItemCollapsedExampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCollapsed;

  private ItemCollapsedExampleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCollapsed) {
    this.rootView = rootView;
    this.tvCollapsed = tvCollapsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollapsedExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollapsedExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Adding the root to it happens below, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.item_collapsed_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollapsedExampleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_collapsed;
      TextView tvCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapsed == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new ItemCollapsedExampleBinding((LinearLayout) rootView, tvCollapsed);
    }
    // Reached only if tv_collapsed was not found; its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
