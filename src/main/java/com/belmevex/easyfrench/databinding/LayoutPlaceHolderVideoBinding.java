/*
 * Binds the views of layout_place_holder_video, whose LinearLayout root holds an image view and a
 * text view. inflate builds the tree from that resource and hands it to bind. bind looks up both
 * children, reuses the root as layoutPlaceHolder, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class LayoutPlaceHolderVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvPlaceHolder;

  /**
   * Holds the same object that getRoot returns, reached through a cast in bind rather than a
   * lookup.
   */
  @NonNull
  public final LinearLayout layoutPlaceHolder;

  @NonNull
  public final TextView tvPlaceHolder;

  private LayoutPlaceHolderVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imvPlaceHolder, @NonNull LinearLayout layoutPlaceHolder,
      @NonNull TextView tvPlaceHolder) {
    this.rootView = rootView;
    this.imvPlaceHolder = imvPlaceHolder;
    this.layoutPlaceHolder = layoutPlaceHolder;
    this.tvPlaceHolder = tvPlaceHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceHolderVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceHolderVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. Attaching happens by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_place_holder_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaceHolderVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imv_place_holder;
      ImageView imvPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (imvPlaceHolder == null) {
        break missingId;
      }

      // The root is cast instead of searched because findChildViewById looks only at views below
      // the one it is given. A root that is not a LinearLayout throws ClassCastException here, not
      // the missing-view message.
      LinearLayout layoutPlaceHolder = (LinearLayout) rootView;

      id = R.id.tv_place_holder;
      TextView tvPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceHolder == null) {
        break missingId;
      }

      return new LayoutPlaceHolderVideoBinding((LinearLayout) rootView, imvPlaceHolder,
          layoutPlaceHolder, tvPlaceHolder);
    }
    // Reached only through a break, with id still set to whichever of imv_place_holder or
    // tv_place_holder returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
