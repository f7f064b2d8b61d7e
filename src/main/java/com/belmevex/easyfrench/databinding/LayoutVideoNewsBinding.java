/*
 * Wraps the layout_video_news view tree: inflate builds it, and bind finds a LinearLayout, an
 * ImageView, a RecyclerView and two TextViews under the root, which also serves as
 * layoutVideoNews. bind walks the ids in field order and leaves at the first one missing, so
 * either every field is set or a NullPointerException names that id.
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

public final class LayoutVideoNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnNewsVideo;

  @NonNull
  public final ImageView imvNewsVideoSeeMore;

  /**
   * Not a child: bind stores the cast root here, so this field and getRoot() return one object.
   */
  @NonNull
  public final RelativeLayout layoutVideoNews;

  @NonNull
  public final RecyclerView rvNewsVideo;

  @NonNull
  public final TextView tvNewsVideoSeeMore;

  @NonNull
  public final TextView tvTitleNews;

  private LayoutVideoNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnNewsVideo, @NonNull ImageView imvNewsVideoSeeMore,
      @NonNull RelativeLayout layoutVideoNews, @NonNull RecyclerView rvNewsVideo,
      @NonNull TextView tvNewsVideoSeeMore, @NonNull TextView tvTitleNews) {
    this.rootView = rootView;
    this.btnNewsVideo = btnNewsVideo;
    this.imvNewsVideoSeeMore = imvNewsVideoSeeMore;
    this.layoutVideoNews = layoutVideoNews;
    this.rvNewsVideo = rvNewsVideo;
    this.tvNewsVideoSeeMore = tvNewsVideoSeeMore;
    this.tvTitleNews = tvTitleNews;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching is done by addView below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoNewsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_news_video;
      LinearLayout btnNewsVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnNewsVideo == null) {
        break missingId;
      }

      id = R.id.imv_news_video_see_more;
      ImageView imvNewsVideoSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (imvNewsVideoSeeMore == null) {
        break missingId;
      }

      // Taken without a lookup, so id is unchanged and this step never triggers the error path.
      RelativeLayout layoutVideoNews = (RelativeLayout) rootView;

      id = R.id.rv_news_video;
      // If rv_news_video is absent, id stays R.id.rv_news_video and the two TextView ids after it
      // are never looked up.
      RecyclerView rvNewsVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsVideo == null) {
        break missingId;
      }

      id = R.id.tv_news_video_see_more;
      TextView tvNewsVideoSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsVideoSeeMore == null) {
        break missingId;
      }

      id = R.id.tv_title_news;
      TextView tvTitleNews = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNews == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new LayoutVideoNewsBinding((RelativeLayout) rootView, btnNewsVideo,
          imvNewsVideoSeeMore, layoutVideoNews, rvNewsVideo, tvNewsVideoSeeMore, tvTitleNews);
    }
    // getResourceName turns the stored int id into its qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
