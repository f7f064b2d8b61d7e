/*
 * Wraps the views of the bottom_sheet_actions layout in one object, so callers reach them through
 * typed fields instead of repeated id lookups. Callers get an instance from inflate, which builds
 * the view tree and passes its root on, or from bind, when a tree already exists. bind checks
 * every required child and throws before any field could be null. Both paths end in the private
 * constructor, which only stores references, so the binding holds no state beyond the views
 * themselves.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class BottomSheetActionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border1;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final ImageView bottomIv;

  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final ImageView topIv;

  @NonNull
  public final TextView topTv;

  /**
   * Private, so bind is the only way to get an instance, and bind has already found every
   * argument.
   */
  private BottomSheetActionsBinding(@NonNull RelativeLayout rootView, @NonNull View border1,
      @NonNull RelativeLayout bottom, @NonNull ImageView bottomIv, @NonNull TextView bottomTv,
      @NonNull RelativeLayout top, @NonNull ImageView topIv, @NonNull TextView topTv) {
    this.rootView = rootView;
    this.border1 = border1;
    this.bottom = bottom;
    this.bottomIv = bottomIv;
    this.bottomTv = bottomTv;
    this.top = top;
    this.topIv = topIv;
    this.topTv = topTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters are not built for any container and
    // the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand afterwards, so root is the
    // layout's own view rather than the parent. If attachToParent is true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetActionsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; a failed lookup leaves the block with this value intact, so
    // the error names the first missing view in lookup order.
    int id;
    missingId: {
      id = R.id.border1;
      View border1 = ViewBindings.findChildViewById(rootView, id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.bottom;
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_iv;
      ImageView bottomIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomIv == null) {
        break missingId;
      }

      id = R.id.bottom_tv;
      TextView bottomTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTv == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.top_iv;
      ImageView topIv = ViewBindings.findChildViewById(rootView, id);
      if (topIv == null) {
        break missingId;
      }

      id = R.id.top_tv;
      TextView topTv = ViewBindings.findChildViewById(rootView, id);
      if (topTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout, even when every child
      // was found.
      return new BottomSheetActionsBinding((RelativeLayout) rootView, border1, bottom, bottomIv,
          bottomTv, top, topIv, topTv);
    }
    // Turns the numeric id into its full resource name, so a missing bottom_iv is reported by name
    // rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
