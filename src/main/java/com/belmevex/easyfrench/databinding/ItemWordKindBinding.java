/*
 * Wraps an item_word_kind layout as a ViewBinding whose ConstraintLayout root holds two image
 * views, a LinearLayout and two text views, all required. The inflate overloads build the tree
 * detached, optionally add it to a parent, and pass the root to bind. bind looks up the five ids
 * in order and either constructs the binding or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ItemWordKindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgLabel;

  /**
   * Shares the id name iv_speak with ItemWordExampleBinding; each binding searches only below its
   * own root, so the two lookups do not interfere.
   */
  @NonNull
  public final AppCompatImageView ivSpeak;

  /**
   * Typed as a platform LinearLayout rather than the compat variant, so the view under lnKind must
   * be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout lnKind;

  @NonNull
  public final AppCompatTextView tvKind;

  @NonNull
  public final AppCompatTextView tvSeeMore;

  private ItemWordKindBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgLabel, @NonNull AppCompatImageView ivSpeak,
      @NonNull LinearLayout lnKind, @NonNull AppCompatTextView tvKind,
      @NonNull AppCompatTextView tvSeeMore) {
    this.rootView = rootView;
    this.imgLabel = imgLabel;
    this.ivSpeak = ivSpeak;
    this.lnKind = lnKind;
    this.tvKind = tvKind;
    this.tvSeeMore = tvSeeMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordKindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordKindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the item root that bind expects; addView then attaches it when
    // requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_word_kind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordKindBinding bind(@NonNull View rootView) {
    int id;
    // imgLabel is checked first, so a layout lacking both imgLabel and tv_see_more reports
    // imgLabel.
    missingId: {
      id = R.id.imgLabel;
      AppCompatImageView imgLabel = ViewBindings.findChildViewById(rootView, id);
      if (imgLabel == null) {
        break missingId;
      }

      id = R.id.iv_speak;
      AppCompatImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = R.id.lnKind;
      LinearLayout lnKind = ViewBindings.findChildViewById(rootView, id);
      if (lnKind == null) {
        break missingId;
      }

      id = R.id.tv_kind;
      AppCompatTextView tvKind = ViewBindings.findChildViewById(rootView, id);
      if (tvKind == null) {
        break missingId;
      }

      id = R.id.tv_see_more;
      AppCompatTextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, the type getRoot returns.
      return new ItemWordKindBinding((ConstraintLayout) rootView, imgLabel, ivSpeak, lnKind, tvKind,
          tvSeeMore);
    }
    // Turns the id left by the failing step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
