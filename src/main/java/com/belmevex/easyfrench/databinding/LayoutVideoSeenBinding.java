/*
 * Wraps the layout_video_seen view tree: the inflate overloads build it, and bind resolves nine
 * children by id in field order, reusing the root as layoutVideoSeen. imvPlaceVideoSeen,
 * layoutPlaceVideoSeen and tvPlaceVideoSeen are required like the others, so a layout lacking any
 * of them fails to bind. The first missing id stops binding with a NullPointerException naming it,
 * and an object is built only when all lookups succeed.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Instances come only from bind, as the constructor is private.
 */
public final class LayoutVideoSeenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnSeenMoreContinue;

  @NonNull
  public final ImageView imvPlaceVideoSeen;

  @NonNull
  public final ImageView imvVideoSeen;

  @NonNull
  public final ImageView imvVideoSeenSeeMore;

  @NonNull
  public final LinearLayout layoutPlaceVideoSeen;

  /**
   * This is the cast root, the same object as rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout layoutVideoSeen;

  @NonNull
  public final RecyclerView rvVideoSeen;

  @NonNull
  public final TextView tvPlaceVideoSeen;

  @NonNull
  public final TextView tvTitleVideoSeen;

  @NonNull
  public final TextView tvVideoSeenSeeMore;

  private LayoutVideoSeenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnSeenMoreContinue, @NonNull ImageView imvPlaceVideoSeen,
      @NonNull ImageView imvVideoSeen, @NonNull ImageView imvVideoSeenSeeMore,
      @NonNull LinearLayout layoutPlaceVideoSeen, @NonNull RelativeLayout layoutVideoSeen,
      @NonNull RecyclerView rvVideoSeen, @NonNull TextView tvPlaceVideoSeen,
      @NonNull TextView tvTitleVideoSeen, @NonNull TextView tvVideoSeenSeeMore) {
    this.rootView = rootView;
    this.btnSeenMoreContinue = btnSeenMoreContinue;
    this.imvPlaceVideoSeen = imvPlaceVideoSeen;
    this.imvVideoSeen = imvVideoSeen;
    this.imvVideoSeenSeeMore = imvVideoSeenSeeMore;
    this.layoutPlaceVideoSeen = layoutPlaceVideoSeen;
    this.layoutVideoSeen = layoutVideoSeen;
    this.rvVideoSeen = rvVideoSeen;
    this.tvPlaceVideoSeen = tvPlaceVideoSeen;
    this.tvTitleVideoSeen = tvTitleVideoSeen;
    this.tvVideoSeenSeeMore = tvVideoSeenSeeMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoSeenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoSeenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; addView below adds the root once when asked, and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_seen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoSeenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_seen_more_continue;
      LinearLayout btnSeenMoreContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnSeenMoreContinue == null) {
        break missingId;
      }

      // If btn_seen_more_continue is present but this id is not, id now names
      // imv_place_video_seen, which the message reports.
      id = R.id.imv_place_video_seen;
      ImageView imvPlaceVideoSeen = ViewBindings.findChildViewById(rootView, id);
      if (imvPlaceVideoSeen == null) {
        break missingId;
      }

      id = R.id.imv_video_seen;
      // A view with this id that is not an ImageView throws ClassCastException at this assignment
      // instead of the missing-view error.
      ImageView imvVideoSeen = ViewBindings.findChildViewById(rootView, id);
      if (imvVideoSeen == null) {
        break missingId;
      }

      id = R.id.imv_video_seen_see_more;
      ImageView imvVideoSeenSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (imvVideoSeenSeeMore == null) {
        break missingId;
      }

      id = R.id.layout_place_video_seen;
      LinearLayout layoutPlaceVideoSeen = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceVideoSeen == null) {
        break missingId;
      }

      // No lookup and no change to id, so this step is never the one reported.
      RelativeLayout layoutVideoSeen = (RelativeLayout) rootView;

      id = R.id.rv_video_seen;
      // If rv_video_seen is absent, the three TextView lookups after it are skipped.
      RecyclerView rvVideoSeen = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoSeen == null) {
        break missingId;
      }

      id = R.id.tv_place_video_seen;
      TextView tvPlaceVideoSeen = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceVideoSeen == null) {
        break missingId;
      }

      id = R.id.tv_title_video_seen;
      TextView tvTitleVideoSeen = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleVideoSeen == null) {
        break missingId;
      }

      id = R.id.tv_video_seen_see_more;
      // Last lookup: reaching the constructor means all nine ids resolved.
      TextView tvVideoSeenSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSeenSeeMore == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new LayoutVideoSeenBinding((RelativeLayout) rootView, btnSeenMoreContinue,
          imvPlaceVideoSeen, imvVideoSeen, imvVideoSeenSeeMore, layoutPlaceVideoSeen,
          layoutVideoSeen, rvVideoSeen, tvPlaceVideoSeen, tvTitleVideoSeen, tvVideoSeenSeeMore);
    }
    // id keeps the value of the lookup that broke out; getResourceName maps it to the qualified
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
