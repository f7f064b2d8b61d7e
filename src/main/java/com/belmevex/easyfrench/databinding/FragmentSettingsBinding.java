/*
 * Binds the fragment_settings layout, a LinearLayout root, to seven typed child views: two
 * RadioButtons, a top RelativeLayout, a SegmentedGroup, two TextViews and a ViewPager. inflate
 * inflates the layout and calls bind. bind searches for the children in field order and returns an
 * instance only when every one is present. Otherwise it throws, naming the first view it could not
 * find.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.R;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Binding for R.layout.fragment_settings.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton btnSettingAll;

  @NonNull
  public final RadioButton btnSettingNews;

  @NonNull
  public final RelativeLayout layoutTopSetting;

  /**
   * The view with this id must be a SegmentedGroup or a subclass of it. Any other type makes the
   * assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final SegmentedGroup segmentControlSetting;

  @NonNull
  public final TextView tvCloseSetting;

  @NonNull
  public final TextView tvWhyAdsSetting;

  @NonNull
  public final ViewPager viewPagerSetting;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton btnSettingAll, @NonNull RadioButton btnSettingNews,
      @NonNull RelativeLayout layoutTopSetting, @NonNull SegmentedGroup segmentControlSetting,
      @NonNull TextView tvCloseSetting, @NonNull TextView tvWhyAdsSetting,
      @NonNull ViewPager viewPagerSetting) {
    this.rootView = rootView;
    this.btnSettingAll = btnSettingAll;
    this.btnSettingNews = btnSettingNews;
    this.layoutTopSetting = layoutTopSetting;
    this.segmentControlSetting = segmentControlSetting;
    this.tvCloseSetting = tvCloseSetting;
    this.tvWhyAdsSetting = tvWhyAdsSetting;
    this.viewPagerSetting = viewPagerSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent so it gets layout params, but it is not attached here. When
    // attachToParent is true it is added afterwards, and a null parent would then throw.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any lookup jump to the shared error path below. id always holds the
    // id of the latest lookup. So with btn_setting_all present and btn_setting_news missing, the
    // exception names btn_setting_news and the remaining five views are not searched.
    missingId: {
      id = R.id.btn_setting_all;
      RadioButton btnSettingAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingAll == null) {
        break missingId;
      }

      id = R.id.btn_setting_news;
      RadioButton btnSettingNews = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingNews == null) {
        break missingId;
      }

      id = R.id.layout_top_setting;
      RelativeLayout layoutTopSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopSetting == null) {
        break missingId;
      }

      id = R.id.segment_control_setting;
      SegmentedGroup segmentControlSetting = ViewBindings.findChildViewById(rootView, id);
      if (segmentControlSetting == null) {
        break missingId;
      }

      id = R.id.tv_close_setting;
      TextView tvCloseSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseSetting == null) {
        break missingId;
      }

      id = R.id.tv_why_ads_setting;
      TextView tvWhyAdsSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvWhyAdsSetting == null) {
        break missingId;
      }

      id = R.id.view_pager_setting;
      ViewPager viewPagerSetting = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerSetting == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even if all seven children were found.
      return new FragmentSettingsBinding((LinearLayout) rootView, btnSettingAll, btnSettingNews,
          layoutTopSetting, segmentControlSetting, tvCloseSetting, tvWhyAdsSetting,
          viewPagerSetting);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
