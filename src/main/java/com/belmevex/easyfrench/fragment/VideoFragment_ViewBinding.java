/*
 * Fills a VideoFragment's view fields and resource fields from an inflated layout, and clears the
 * view fields again. The constructor looks up each view by id with Butter Knife's
 * Utils.findRequiredViewAsType, which throws if a view is missing or has another type. It then
 * loads colors, drawables and strings through the source view's context. unbind() nulls the view
 * fields and drops the target, so it can run only once per binding. The constructor must run on
 * the inflated root view before the fragment reads any of these fields.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;
import com.rd.PageIndicatorView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind() sets it to null, and that null marks the binding as cleared.
   */
  private VideoFragment target;

  /**
   * source is the root of the inflated layout, and every id below is looked up inside it.
   */
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // The quoted text names the field, so a lookup failure reports which field could not be bound.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_video, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutAllVideo = Utils.findRequiredViewAsType(source, R.id.layout_all_video, "field 'layoutAllVideo'", LinearLayout.class);
    target.contentVideoIndicator = Utils.findRequiredViewAsType(source, R.id.content_video_indicator, "field 'contentVideoIndicator'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_video_indicator, "field 'viewPager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.layoutVideoNew = Utils.findRequiredViewAsType(source, R.id.layout_video_new, "field 'layoutVideoNew'", RelativeLayout.class);
    target.tvTitleNewVideo = Utils.findRequiredViewAsType(source, R.id.tv_title_new, "field 'tvTitleNewVideo'", TextView.class);
    target.tvTitleNewsVideo = Utils.findRequiredViewAsType(source, R.id.tv_title_news, "field 'tvTitleNewsVideo'", TextView.class);
    target.btnNewVideo = Utils.findRequiredViewAsType(source, R.id.btn_new_video, "field 'btnNewVideo'", LinearLayout.class);
    target.btnNewsVideo = Utils.findRequiredViewAsType(source, R.id.btn_news_video, "field 'btnNewsVideo'", LinearLayout.class);
    target.imvNewVideoSeeMore = Utils.findRequiredViewAsType(source, R.id.imv_new_video_see_more, "field 'imvNewVideoSeeMore'", ImageView.class);
    target.tvNewVideoSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_new_video_see_more, "field 'tvNewVideoSeeMore'", TextView.class);
    target.rvNewVideo = Utils.findRequiredViewAsType(source, R.id.rv_new_video, "field 'rvNewVideo'", RecyclerView.class);
    target.rvNewsVideo = Utils.findRequiredViewAsType(source, R.id.rv_news_video, "field 'rvNewsVideo'", RecyclerView.class);
    target.layoutHotVideo = Utils.findRequiredViewAsType(source, R.id.layout_hot_video, "field 'layoutHotVideo'", RelativeLayout.class);
    target.tvTitleHot = Utils.findRequiredViewAsType(source, R.id.tv_title_hot, "field 'tvTitleHot'", TextView.class);
    target.btnSeenMoreHot = Utils.findRequiredViewAsType(source, R.id.btn_seen_more_hot, "field 'btnSeenMoreHot'", LinearLayout.class);
    target.imvSeeMoreHot = Utils.findRequiredViewAsType(source, R.id.imv_see_more_hot, "field 'imvSeeMoreHot'", ImageView.class);
    target.tvSeeMoreHot = Utils.findRequiredViewAsType(source, R.id.tv_see_more_hot, "field 'tvSeeMoreHot'", TextView.class);
    target.rvVideoHot = Utils.findRequiredViewAsType(source, R.id.rv_video_hot, "field 'rvVideoHot'", RecyclerView.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    target.imvPlaceHolder = Utils.findRequiredViewAsType(source, R.id.place_holder_iv, "field 'imvPlaceHolder'", ImageView.class);
    target.tvPlaceHolder = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'tvPlaceHolder'", TextView.class);
    target.segmentedGroupVideoNew = Utils.findRequiredViewAsType(source, R.id.segment_control_video_new, "field 'segmentedGroupVideoNew'", SegmentedGroup.class);
    target.layoutEmptyVideo = Utils.findRequiredViewAsType(source, R.id.layout_empty_video, "field 'layoutEmptyVideo'", RelativeLayout.class);
    target.tvEmptyVideo = Utils.findRequiredViewAsType(source, R.id.tv_empty_video, "field 'tvEmptyVideo'", TextView.class);
    target.layout_app_ads = Utils.findRequiredViewAsType(source, R.id.layout_app_ads, "field 'layout_app_ads'", FrameLayout.class);
    target.rvApps = Utils.findRequiredViewAsType(source, R.id.rv_apps, "field 'rvApps'", RecyclerView.class);

    // Colors and drawables resolve through the view's context, so they follow that context's theme
    // and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Both the day and night text colors are loaded at bind time, whichever mode is active.
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.bg_no_connection = ContextCompat.getDrawable(context, R.drawable.bg_no_connection);
    target.bg_error = ContextCompat.getDrawable(context, R.drawable.bg_error);
    target.antenna = ContextCompat.getDrawable(context, R.drawable.antenna);
    // The field icFaztaa receives the ic_hanzii drawable, so when tracing this icon, search by
    // resource id rather than by field name.
    target.icFaztaa = ContextCompat.getDrawable(context, R.drawable.ic_hanzii);
    target.icVoiky = ContextCompat.getDrawable(context, R.drawable.ic_voiky);
    target.ivTodai = ContextCompat.getDrawable(context, R.drawable.ic_todai);
    // Strings are read once at bind time, so a locale change after binding is not reflected until
    // the view is bound again.
    target.loading = res.getString(R.string.loading);
    target.no_network = res.getString(R.string.text_no_network);
    target.error = res.getString(R.string.text_error);
    target.download = res.getString(R.string.download_dictionary);
    target.downloadJV = res.getString(R.string.download_jv);
    target.downloadMT = res.getString(R.string.download_mt);
    target.downloadDesc = res.getString(R.string.download_dictionary_desc);
    target.downloadJVDesc = res.getString(R.string.download_jv_desc);
    target.downloadMTDesc = res.getString(R.string.download_mt_desc);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so a second unbind() finds null
    // and throws.
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are reset here; the colors, drawables and strings stay assigned on the
    // fragment.
    target.swipeRefreshLayout = null;
    target.layoutAllVideo = null;
    target.contentVideoIndicator = null;
    target.viewPager = null;
    target.pageIndicatorView = null;
    target.layoutVideoNew = null;
    target.tvTitleNewVideo = null;
    target.tvTitleNewsVideo = null;
    target.btnNewVideo = null;
    target.btnNewsVideo = null;
    target.imvNewVideoSeeMore = null;
    target.tvNewVideoSeeMore = null;
    target.rvNewVideo = null;
    target.rvNewsVideo = null;
    target.layoutHotVideo = null;
    target.tvTitleHot = null;
    target.btnSeenMoreHot = null;
    target.imvSeeMoreHot = null;
    target.tvSeeMoreHot = null;
    target.rvVideoHot = null;
    target.placeHolder = null;
    target.imvPlaceHolder = null;
    target.tvPlaceHolder = null;
    target.segmentedGroupVideoNew = null;
    target.layoutEmptyVideo = null;
    target.tvEmptyVideo = null;
    target.layout_app_ads = null;
    target.rvApps = null;
  }
}
