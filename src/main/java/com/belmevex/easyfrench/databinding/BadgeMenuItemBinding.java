/*
 * Gives typed access to the two children of the badge_menu_item layout, whose root must be a
 * FrameLayout. inflate builds the tree and passes it to bind, which returns a binding only when
 * both views are found and otherwise throws a NullPointerException naming the missing id.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class BadgeMenuItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icBadge;

  /**
   * Field name follows the layout id as spelled there, since view binding derives it from that id.
   */
  @NonNull
  public final TextView notifcationItemMenuTextview;

  private BadgeMenuItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView icBadge,
      @NonNull TextView notifcationItemMenuTextview) {
    this.rootView = rootView;
    this.icBadge = icBadge;
    this.notifcationItemMenuTextview = notifcationItemMenuTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so layout_ attributes on the root are not resolved against one.
   */
  @NonNull
  public static BadgeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, reaches bind; attaching is done
    // by hand when requested.
    View root = inflater.inflate(R.layout.badge_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeMenuItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // ic_badge is checked first, so if both views are missing the message names ic_badge.
    missingId: {
      id = R.id.ic_badge;
      ImageView icBadge = ViewBindings.findChildViewById(rootView, id);
      if (icBadge == null) {
        break missingId;
      }

      id = R.id.notifcation_item_menu_textview;
      TextView notifcationItemMenuTextview = ViewBindings.findChildViewById(rootView, id);
      if (notifcationItemMenuTextview == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a FrameLayout.
      return new BadgeMenuItemBinding((FrameLayout) rootView, icBadge, notifcationItemMenuTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
