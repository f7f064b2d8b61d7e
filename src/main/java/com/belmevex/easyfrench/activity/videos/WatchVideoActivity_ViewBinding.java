/*
 * Binds WatchVideoActivity's view fields by resource id, fills its string fields from resources,
 * and clears the view fields again on unbind. The one-argument constructor searches the window's
 * decor view. Each lookup fails with the quoted field name if a view is missing or has the wrong
 * type.
 */
package com.belmevex.easyfrench.activity.videos;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;
import com.google.android.material.appbar.AppBarLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class WatchVideoActivity_ViewBinding implements Unbinder {
  private WatchVideoActivity target;

  @UiThread
  public WatchVideoActivity_ViewBinding(WatchVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchVideoActivity_ViewBinding(WatchVideoActivity target, View source) {
    this.target = target;

    // Views are looked up before any string is read, so a failed lookup throws before the string
    // fields are filled.
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
    target.layout_watch_video = Utils.findRequiredViewAsType(source, R.id.layout_watch_video, "field 'layout_watch_video'", CoordinatorLayout.class);
    target.content_video = Utils.findRequiredViewAsType(source, R.id.content_video, "field 'content_video'", RelativeLayout.class);
    target.layout_content_lyric = Utils.findRequiredViewAsType(source, R.id.layout_content_lyric, "field 'layout_content_lyric'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_video, "field 'appBarLayout'", AppBarLayout.class);
    target.tvTitleVideo = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'tvTitleVideo'", TextView.class);
    target.tvSingerVideo = Utils.findRequiredViewAsType(source, R.id.tv_singer_video, "field 'tvSingerVideo'", TextView.class);
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control_video, "field 'segmentedGroup'", SegmentedGroup.class);
    target.btn_video_lyric = Utils.findRequiredViewAsType(source, R.id.btn_video_lyric, "field 'btn_video_lyric'", RadioButton.class);
    target.btn_video_vocabulary = Utils.findRequiredViewAsType(source, R.id.btn_video_vocabulary, "field 'btn_video_vocabulary'", RadioButton.class);
    target.btn_video_other = Utils.findRequiredViewAsType(source, R.id.btn_video_other, "field 'btn_video_other'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_video, "field 'viewPager'", ViewPager.class);
    target.btnFavoriteVideo = Utils.findRequiredViewAsType(source, R.id.btn_favorite_video, "field 'btnFavoriteVideo'", ImageButton.class);

    // Strings come from the source view's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.loadingVideoDetailError = res.getString(R.string.loading_video_detail_error);
    target.addedFavoriteNews = res.getString(R.string.added_favorite_video);
    target.deletedFavoriteNews = res.getString(R.string.deleted_favorite_video);
    target.addFavoriteNewsFailed = res.getString(R.string.add_favorite_video_failed);
    target.deleteFavoriteNewsFailed = res.getString(R.string.delete_favorite_video_failed);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException instead of running
    // twice. Only the view fields are nulled; the string fields keep their values.
    WatchVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.youTubePlayerView = null;
    target.layout_watch_video = null;
    target.content_video = null;
    target.layout_content_lyric = null;
    target.appBarLayout = null;
    target.tvTitleVideo = null;
    target.tvSingerVideo = null;
    target.segmentedGroup = null;
    target.btn_video_lyric = null;
    target.btn_video_vocabulary = null;
    target.btn_video_other = null;
    target.viewPager = null;
    target.btnFavoriteVideo = null;
  }
}
