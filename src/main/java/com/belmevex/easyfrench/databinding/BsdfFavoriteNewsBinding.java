/*
 * Gives typed access to the bsdf_favorite_news layout. bind finds four required children by id and
 * takes the coordinator field from the root itself. The private constructor then stores them all
 * with that root. The root RelativeLayout thus appears twice, through getRoot and through
 * coordinator.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.google.android.material.appbar.AppBarLayout;

public final class BsdfFavoriteNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Set to the root view by a cast in bind rather than looked up, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout coordinator;

  @NonNull
  public final AppCompatButton rightToolbarBtn;

  /**
   * Typed as TextView, so the view with the tablayout id must be a TextView, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TextView tablayout;

  /**
   * This is the AndroidX Toolbar; the layout must create that class at tool_bar for bind's
   * assignment to succeed.
   */
  @NonNull
  public final Toolbar toolBar;

  private BsdfFavoriteNewsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RelativeLayout coordinator, @NonNull AppCompatButton rightToolbarBtn,
      @NonNull TextView tablayout, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.rightToolbarBtn = rightToolbarBtn;
    this.tablayout = tablayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsdfFavoriteNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsdfFavoriteNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent makes addView do it and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bsdf_favorite_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsdfFavoriteNewsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The root cast for coordinator comes after this lookup, so a root of the wrong type throws
      // ClassCastException only if app_bar was found first.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      RelativeLayout coordinator = (RelativeLayout) rootView;

      id = R.id.right_toolbar_btn;
      AppCompatButton rightToolbarBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightToolbarBtn == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TextView tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new BsdfFavoriteNewsBinding((RelativeLayout) rootView, appBar, coordinator,
          rightToolbarBtn, tablayout, toolBar);
    }
    // A missing tool_bar, for instance, yields a message ending in id/tool_bar from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
