/*
 * Holds the LinearLayout root of a layout and five required children, two image views and three
 * text views, as public final fields. inflate builds the view tree and hands it to bind. bind
 * looks up the children in a fixed order and either returns a complete binding or throws
 * NullPointerException naming the first absent ID. Nothing in an instance changes after
 * construction.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.bsdf_user_detail_information.
 */
public final class BsdfUserDetailInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCrowns;

  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final TextView tvAccountInfo;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvUsername;

  /**
   * Parameters are positional and three share the TextView type, so swapping two of them in bind's
   * call would still compile but bind the wrong views.
   */
  private BsdfUserDetailInformationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCrowns, @NonNull CircleImageView ivUserAvatar,
      @NonNull TextView tvAccountInfo, @NonNull TextView tvEmail, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivCrowns = ivCrowns;
    this.ivUserAvatar = ivUserAvatar;
    this.tvAccountInfo = tvAccountInfo;
    this.tvEmail = tvEmail;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsdfUserDetailInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsdfUserDetailInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bsdf_user_detail_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsdfUserDetailInformationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first failure, so if both tvEmail and tvUsername are absent only
      // tvEmail is reported, because id still holds its value when the block exits.
      id = R.id.ivCrowns;
      ImageView ivCrowns = ViewBindings.findChildViewById(rootView, id);
      if (ivCrowns == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      // The lookup is generic and its result is cast to the declared type, so a view under
      // ivUserAvatar that is not a CircleImageView fails here with ClassCastException, not with
      // the missing-ID message.
      CircleImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tvAccountInfo;
      TextView tvAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountInfo == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed.
      return new BsdfUserDetailInformationBinding((LinearLayout) rootView, ivCrowns, ivUserAvatar,
          tvAccountInfo, tvEmail, tvUsername);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, so the
    // error identifies the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
