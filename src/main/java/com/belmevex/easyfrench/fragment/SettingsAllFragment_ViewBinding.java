/*
 * Connects SettingsAllFragment's fields to its layout. The constructor fills the view fields and
 * routes four views' clicks to target.onClick. It also copies strings, two colors and ten
 * drawables onto the target. The four clickable views are also kept on this binding so unbind can
 * detach their listeners later. unbind clears the view fields and this binding's own target, so
 * the fragment must call it once as its view goes away.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;
import com.rd.PageIndicatorView;

/**
 * Binds the views, click handlers, colors, drawables and strings that SettingsAllFragment reads
 * from its layout, and releases them again in unbind(). Each instance serves one target and can be
 * unbound only once.
 */
public class SettingsAllFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the binding as spent, and that makes a second unbind
   * throw.
   */
  private SettingsAllFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners. The target's own
   * fields for them are cleared separately.
   */
  private View ivInfoActiveClickView;

  private View btnUpgradeClickView;

  private View tvActiveClickView;

  private View tvRestoreClickView;

  /**
   * Every lookup here is required: a missing id, or a view of another class, throws at once, and
   * the quoted description names the field or method in the error message.
   */
  @UiThread
  public SettingsAllFragment_ViewBinding(final SettingsAllFragment target, View source) {
    this.target = target;

    View view;
    // No cast is made here, so any View class fits topLayoutPremium.
    target.topLayoutPremium = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayoutPremium'");
    // One lookup serves both the field and the click handler, hence the combined description in
    // the error text.
    view = Utils.findRequiredView(source, R.id.iv_info_active, "field 'ivInfoActive' and method 'onClick'");
    target.ivInfoActive = Utils.castView(view, R.id.iv_info_active, "field 'ivInfoActive'", ImageView.class);
    ivInfoActiveClickView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap runs onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views call the same target.onClick, which must tell them apart by the view it
        // receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btnUpgrade' and method 'onClick'");
    target.btnUpgrade = Utils.castView(view, R.id.btn_upgrade, "field 'btnUpgrade'", Button.class);
    btnUpgradeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_active, "field 'tvActive' and method 'onClick'");
    target.tvActive = Utils.castView(view, R.id.tv_active, "field 'tvActive'", TextView.class);
    tvActiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restore, "field 'tvRestore' and method 'onClick'");
    target.tvRestore = Utils.castView(view, R.id.tv_restore, "field 'tvRestore'", TextView.class);
    tvRestoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // For fields with no click handler, the lookup and the cast happen in one call.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewApps = Utils.findRequiredViewAsType(source, R.id.rv_apps, "field 'recyclerViewApps'", RecyclerView.class);
    target.viewPagerPremium = Utils.findRequiredViewAsType(source, R.id.view_pager_premium, "field 'viewPagerPremium'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    // Colors, drawables and strings are read once, from the context of the bound view.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read in the resources' configuration at bind time. A later locale change is not
    // picked up by this binding.
    target.upgradePremium = res.getString(R.string.upgrade_premium);
    target.upgradePremiumDesc = res.getString(R.string.upgrade_premium_desc);
    target.activeCode = res.getString(R.string.active_code);
    target.activeCodeDesc = res.getString(R.string.active_code_desc);
    target.restorePurchase = res.getString(R.string.restore_purchase);
    target.restorePurchaseDesc = res.getString(R.string.restore_purchase_desc);
    target.groupFacebookDesc = res.getString(R.string.join_group_facebook);
    target.groupFacebook = res.getString(R.string.facebook);
    target.rateApp = res.getString(R.string.rate_app);
    target.rateAppDesc = res.getString(R.string.rate_app_desc);
    target.share = res.getString(R.string.share);
    target.shareDesc = res.getString(R.string.share_desc);
    target.feedback = res.getString(R.string.feedback);
    target.feedbackDesc = res.getString(R.string.feedback_desc);
    target.tutorialCode = res.getString(R.string.tutorial_code);
    target.activeSuccessAt = res.getString(R.string.active_success_at);
    target.activeSuccess = res.getString(R.string.active_success);
    target.noCode = res.getString(R.string.no_code);
    target.codeNotExist = res.getString(R.string.code_not_exist);
    target.codeExpired = res.getString(R.string.code_expired);
    target.noInternet = res.getString(R.string.no_internet);
    target.premiumUpgradeSuccessfulTitle = res.getString(R.string.premium_upgrade_successful_title);
    target.premiumRestoreSuccessfulDesc = res.getString(R.string.premium_restore_successful_desc);
    target.downloadJVDesc = res.getString(R.string.download_jv_desc);
    target.downloadMTDesc = res.getString(R.string.download_mt_desc);
    target.downloadDesc = res.getString(R.string.download_dictionary_desc);
    // Both the day and the night text colors are stored on the target, and the target decides
    // which one to apply.
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.icEasyChinese = ContextCompat.getDrawable(context, R.drawable.easy_chinese);
    target.icEasyFrench = ContextCompat.getDrawable(context, R.drawable.easy_english);
    target.icMail = ContextCompat.getDrawable(context, R.drawable.img_feedback);
    target.icShare = ContextCompat.getDrawable(context, R.drawable.img_share);
    target.icStar = ContextCompat.getDrawable(context, R.drawable.img_star);
    target.icFacebook = ContextCompat.getDrawable(context, R.drawable.ic_facebook);
    target.icVoiky = ContextCompat.getDrawable(context, R.drawable.ic_voiky);
    target.ivTodai = ContextCompat.getDrawable(context, R.drawable.ic_todai);
    target.icMazii = ContextCompat.getDrawable(context, R.drawable.ic_hanzii);
    target.icHeyJapan = ContextCompat.getDrawable(context, R.drawable.ic_heyjapan);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAllFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; colors, drawables and strings stay set on the target.
    target.topLayoutPremium = null;
    target.ivInfoActive = null;
    target.btnUpgrade = null;
    target.tvActive = null;
    target.tvRestore = null;
    target.recyclerView = null;
    target.recyclerViewApps = null;
    target.viewPagerPremium = null;
    target.pageIndicatorView = null;

    // The listeners capture the target, so each one is detached here.
    ivInfoActiveClickView.setOnClickListener(null);
    ivInfoActiveClickView = null;
    btnUpgradeClickView.setOnClickListener(null);
    btnUpgradeClickView = null;
    tvActiveClickView.setOnClickListener(null);
    tvActiveClickView = null;
    tvRestoreClickView.setOnClickListener(null);
    tvRestoreClickView = null;
  }
}

