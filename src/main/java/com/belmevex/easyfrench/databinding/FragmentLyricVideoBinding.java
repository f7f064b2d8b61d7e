/*
 * Binds the RelativeLayout root of a layout to a RecyclerView and to an included layout, which is
 * exposed as its own PlaceHolderBinding rather than as a view. inflate produces the tree and calls
 * bind. bind finds the included root by ID and binds it through PlaceHolderBinding.bind before
 * looking up the list. If either ID is absent, it throws NullPointerException naming that ID.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.fragment_lyric_video.
 */
public final class FragmentLyricVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, so callers reach the included layout's views through this field instead of
   * through separate view fields.
   */
  @NonNull
  public final PlaceHolderBinding placeHolder;

  @NonNull
  public final RecyclerView rvLyricVideo;

  private FragmentLyricVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull PlaceHolderBinding placeHolder, @NonNull RecyclerView rvLyricVideo) {
    this.rootView = rootView;
    this.placeHolder = placeHolder;
    this.rvLyricVideo = rvLyricVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLyricVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLyricVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens separately and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_lyric_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLyricVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.place_holder;
      // Fetched as a plain View because only its presence is checked here; its inner views are
      // resolved by PlaceHolderBinding.bind below.
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }
      // The wrap happens before rvLyricVideo is searched, so the included layout is bound even
      // when the list lookup later fails.
      PlaceHolderBinding binding_placeHolder = PlaceHolderBinding.bind(placeHolder);

      id = R.id.rvLyricVideo;
      RecyclerView rvLyricVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvLyricVideo == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed.
      return new FragmentLyricVideoBinding((RelativeLayout) rootView, binding_placeHolder,
          rvLyricVideo);
    }
    // id holds place_holder or rvLyricVideo, whichever lookup returned null first, and it is
    // converted to its resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
