/*
 * Keeps typed references to the item_top_comment layout: a LinearLayout root holding a
 * CircleImageView, two LinearLayout rows and seven TextViews. The inflate methods inflate the
 * layout and call bind, which looks up ten children by id in a fixed order. bind builds the object
 * only when all ten are found and otherwise throws, naming the first id that failed, so every
 * public field is non-null.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.item_top_comment.
 */
public final class ItemTopCommentBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the hdodenhof CircleImageView, so the view with this id must be that class for
   * callers that use its methods.
   */
  @NonNull
  public final CircleImageView imgAvatar;

  /**
   * lnLike and lnUnlike are typed as LinearLayout rows, not buttons, though they share the root's
   * class.
   */
  @NonNull
  public final LinearLayout lnLike;

  @NonNull
  public final LinearLayout lnUnlike;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvUnlikeCount;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVIP;

  @NonNull
  public final TextView tvWord;

  private ItemTopCommentBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView imgAvatar,
      @NonNull LinearLayout lnLike, @NonNull LinearLayout lnUnlike, @NonNull TextView tvLikeCount,
      @NonNull TextView tvMean, @NonNull TextView tvPosition, @NonNull TextView tvUnlikeCount,
      @NonNull TextView tvUsername, @NonNull TextView tvVIP, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.lnLike = lnLike;
    this.lnUnlike = lnUnlike;
    this.tvLikeCount = tvLikeCount;
    this.tvMean = tvMean;
    this.tvPosition = tvPosition;
    this.tvUnlikeCount = tvUnlikeCount;
    this.tvUsername = tvUsername;
    this.tvVIP = tvVIP;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; attaching happens below so the returned
    // view is the layout root.
    View root = inflater.inflate(R.layout.item_top_comment, parent, false);
    // If attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopCommentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the ten lookups, so whichever is missing is the one named when the
    // block is left early.
    missingId: {
      id = R.id.imgAvatar;
      // The result takes the declared type without a check; a view of another class under this id
      // would fail with ClassCastException at this assignment.
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.lnLike;
      LinearLayout lnLike = ViewBindings.findChildViewById(rootView, id);
      if (lnLike == null) {
        break missingId;
      }

      id = R.id.lnUnlike;
      LinearLayout lnUnlike = ViewBindings.findChildViewById(rootView, id);
      if (lnUnlike == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvMean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvUnlikeCount;
      TextView tvUnlikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlikeCount == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tvVIP;
      TextView tvVIP = ViewBindings.findChildViewById(rootView, id);
      if (tvVIP == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // Reached only after all ten lookups; the LinearLayout cast then throws ClassCastException
      // if the root is of another type.
      return new ItemTopCommentBinding((LinearLayout) rootView, imgAvatar, lnLike, lnUnlike,
          tvLikeCount, tvMean, tvPosition, tvUnlikeCount, tvUsername, tvVIP, tvWord);
    }
    // Example: if tvUsername were missing, the first seven lookups succeed, the eighth breaks, and
    // the message names tvUsername while tvVIP and tvWord are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
