/*
 * Gives typed access to the views of the activity_watch_video layout so callers need no id
 * lookups. Both inflate overloads build the view tree and hand it to bind, which is the only route
 * to the private constructor. bind confirms that every required child exists before any field is
 * set, so a returned binding never holds a null view. The root must be a CoordinatorLayout, and it
 * serves both as getRoot() and as the layoutWatchVideo field.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.R;
import com.google.android.material.appbar.AppBarLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class ActivityWatchVideoBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind passes the same cast root here and as layoutWatchVideo, so
   * both refer to one object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarVideo;

  @NonNull
  public final ImageButton btnFavoriteVideo;

  @NonNull
  public final RadioButton btnVideoLyric;

  @NonNull
  public final RadioButton btnVideoOther;

  @NonNull
  public final RadioButton btnVideoVocabulary;

  @NonNull
  public final RelativeLayout contentVideo;

  @NonNull
  public final FrameLayout layoutContainerYoutube;

  @NonNull
  public final LinearLayout layoutContentLyric;

  @NonNull
  public final LinearLayout layoutTitleVideo;

  /**
   * Not found by id: bind assigns the root view itself, so this field and getRoot() return the
   * same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout layoutWatchVideo;

  @NonNull
  public final SegmentedGroup segmentControlVideo;

  @NonNull
  public final TextView tvSingerVideo;

  @NonNull
  public final TextView tvTitleVideo;

  @NonNull
  public final ViewPager viewPagerVideo;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Private so instances come only from bind, after each view has been checked non-null; it stores
   * the references without further checks.
   */
  private ActivityWatchVideoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarVideo, @NonNull ImageButton btnFavoriteVideo,
      @NonNull RadioButton btnVideoLyric, @NonNull RadioButton btnVideoOther,
      @NonNull RadioButton btnVideoVocabulary, @NonNull RelativeLayout contentVideo,
      @NonNull FrameLayout layoutContainerYoutube, @NonNull LinearLayout layoutContentLyric,
      @NonNull LinearLayout layoutTitleVideo, @NonNull CoordinatorLayout layoutWatchVideo,
      @NonNull SegmentedGroup segmentControlVideo, @NonNull TextView tvSingerVideo,
      @NonNull TextView tvTitleVideo, @NonNull ViewPager viewPagerVideo,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.appBarVideo = appBarVideo;
    this.btnFavoriteVideo = btnFavoriteVideo;
    this.btnVideoLyric = btnVideoLyric;
    this.btnVideoOther = btnVideoOther;
    this.btnVideoVocabulary = btnVideoVocabulary;
    this.contentVideo = contentVideo;
    this.layoutContainerYoutube = layoutContainerYoutube;
    this.layoutContentLyric = layoutContentLyric;
    this.layoutTitleVideo = layoutTitleVideo;
    this.layoutWatchVideo = layoutWatchVideo;
    this.segmentControlVideo = segmentControlVideo;
    this.tvSingerVideo = tvSingerVideo;
    this.tvTitleVideo = tvTitleVideo;
    this.viewPagerVideo = viewPagerVideo;
    this.youtubePlayerView = youtubePlayerView;
  }

  /**
   * Returns the root already typed as CoordinatorLayout, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout_ attributes get no parent to resolve against;
   * use the three-argument overload when the eventual parent is known.
   */
  @NonNull
  public static ActivityWatchVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below; with true the inflater
    // would return the parent instead of the layout's top view, and bind would then search the
    // wrong tree. Passing parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.activity_watch_video, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child among the root's descendants, in alphabetical order of field
   * name, and builds the binding only if every lookup succeeds.
   */
  @NonNull
  public static ActivityWatchVideoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the throw below,
    // with id still holding the id that failed.
    missingId: {
      id = R.id.app_bar_video;
      // findChildViewById is generic, so the declared type acts as the cast; a view of another
      // class under this id fails with ClassCastException, not the missing-view message.
      AppBarLayout appBarVideo = ViewBindings.findChildViewById(rootView, id);
      if (appBarVideo == null) {
        break missingId;
      }

      id = R.id.btn_favorite_video;
      ImageButton btnFavoriteVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnFavoriteVideo == null) {
        break missingId;
      }

      id = R.id.btn_video_lyric;
      RadioButton btnVideoLyric = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoLyric == null) {
        break missingId;
      }

      id = R.id.btn_video_other;
      RadioButton btnVideoOther = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoOther == null) {
        break missingId;
      }

      id = R.id.btn_video_vocabulary;
      RadioButton btnVideoVocabulary = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoVocabulary == null) {
        break missingId;
      }

      id = R.id.content_video;
      RelativeLayout contentVideo = ViewBindings.findChildViewById(rootView, id);
      if (contentVideo == null) {
        break missingId;
      }

      id = R.id.layout_container_youtube;
      FrameLayout layoutContainerYoutube = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerYoutube == null) {
        break missingId;
      }

      id = R.id.layout_content_lyric;
      LinearLayout layoutContentLyric = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentLyric == null) {
        break missingId;
      }

      id = R.id.layout_title_video;
      LinearLayout layoutTitleVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleVideo == null) {
        break missingId;
      }

      // The root itself is this view, so there is no lookup and id keeps its previous value; a
      // root that is not a CoordinatorLayout fails here with ClassCastException before the later
      // lookups run.
      CoordinatorLayout layoutWatchVideo = (CoordinatorLayout) rootView;

      id = R.id.segment_control_video;
      SegmentedGroup segmentControlVideo = ViewBindings.findChildViewById(rootView, id);
      if (segmentControlVideo == null) {
        break missingId;
      }

      id = R.id.tv_singer_video;
      TextView tvSingerVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerVideo == null) {
        break missingId;
      }

      id = R.id.tv_title_video;
      TextView tvTitleVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleVideo == null) {
        break missingId;
      }

      id = R.id.view_pager_video;
      ViewPager viewPagerVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerVideo == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have returned a view.
      return new ActivityWatchVideoBinding((CoordinatorLayout) rootView, appBarVideo,
          btnFavoriteVideo, btnVideoLyric, btnVideoOther, btnVideoVocabulary, contentVideo,
          layoutContainerYoutube, layoutContentLyric, layoutTitleVideo, layoutWatchVideo,
          segmentControlVideo, tvSingerVideo, tvTitleVideo, viewPagerVideo, youtubePlayerView);
    }
    // Turns the numeric id into its resource name for the message; for example, a missing
    // btn_video_lyric yields a message ending in ":id/btn_video_lyric".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so no field is ever observed as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
