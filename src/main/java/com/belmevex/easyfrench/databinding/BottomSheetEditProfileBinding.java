/*
 * Binds the bottom_sheet_edit_profile layout: a RelativeLayout root plus fifteen child views,
 * namely four RelativeLayout groups, icon ImageViews, label TextViews, two plain View fields and a
 * title. bind looks up each child by id in a fixed sequence and stops at the first absent one,
 * reporting it by resource name, so a constructed binding never has a null field. inflate only
 * creates the tree and delegates to bind. getRoot hands back the same root that was bound.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class BottomSheetEditProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border1;

  @NonNull
  public final View border2;

  /**
   * Only the icon and text of the top and bottom entries are bound here, with no RelativeLayout
   * field for either, unlike level and password, which have both.
   */
  @NonNull
  public final ImageView bottomIv;

  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final RelativeLayout image;

  @NonNull
  public final RelativeLayout level;

  @NonNull
  public final ImageView levelIv;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final RelativeLayout name;

  @NonNull
  public final RelativeLayout password;

  @NonNull
  public final ImageView passwordIv;

  @NonNull
  public final TextView passwordTv;

  /**
   * Typed as AppCompatTextView, narrower than the other text fields, so the layout must declare
   * this id with that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ImageView topIv;

  @NonNull
  public final TextView topTv;

  /**
   * Private, so only bind creates instances, and only after all fifteen lookups succeeded.
   */
  private BottomSheetEditProfileBinding(@NonNull RelativeLayout rootView, @NonNull View border1,
      @NonNull View border2, @NonNull ImageView bottomIv, @NonNull TextView bottomTv,
      @NonNull RelativeLayout image, @NonNull RelativeLayout level, @NonNull ImageView levelIv,
      @NonNull TextView levelTv, @NonNull RelativeLayout name, @NonNull RelativeLayout password,
      @NonNull ImageView passwordIv, @NonNull TextView passwordTv,
      @NonNull AppCompatTextView title, @NonNull ImageView topIv, @NonNull TextView topTv) {
    this.rootView = rootView;
    this.border1 = border1;
    this.border2 = border2;
    this.bottomIv = bottomIv;
    this.bottomTv = bottomTv;
    this.image = image;
    this.level = level;
    this.levelIv = levelIv;
    this.levelTv = levelTv;
    this.name = name;
    this.password = password;
    this.passwordIv = passwordIv;
    this.passwordTv = passwordTv;
    this.title = title;
    this.topIv = topIv;
    this.topTv = topTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container-based layout parameters and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root itself, then adds it to parent
    // only on request. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEditProfileBinding bind(@NonNull View rootView) {
    // Records which id is being checked, so the thrown message can name the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.border1;
      View border1 = ViewBindings.findChildViewById(rootView, id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.border2;
      View border2 = ViewBindings.findChildViewById(rootView, id);
      if (border2 == null) {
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

      id = R.id.image;
      RelativeLayout image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.level;
      RelativeLayout level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.level_iv;
      ImageView levelIv = ViewBindings.findChildViewById(rootView, id);
      if (levelIv == null) {
        break missingId;
      }

      id = R.id.level_tv;
      TextView levelTv = ViewBindings.findChildViewById(rootView, id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.name;
      RelativeLayout name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.password;
      RelativeLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_iv;
      ImageView passwordIv = ViewBindings.findChildViewById(rootView, id);
      if (passwordIv == null) {
        break missingId;
      }

      id = R.id.password_tv;
      TextView passwordTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordTv == null) {
        break missingId;
      }

      id = R.id.title;
      // findChildViewById is generic, so if the view under this id has another class, the implicit
      // cast throws ClassCastException here instead of reaching the missing-view error.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      // The cast is the last check: a root that is not a RelativeLayout throws ClassCastException
      // even though every child was present.
      return new BottomSheetEditProfileBinding((RelativeLayout) rootView, border1, border2,
          bottomIv, bottomTv, image, level, levelIv, levelTv, name, password, passwordIv,
          passwordTv, title, topIv, topTv);
    }
    // Builds the message from the resource name of the failed id, e.g. a missing password_iv is
    // reported by its name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
