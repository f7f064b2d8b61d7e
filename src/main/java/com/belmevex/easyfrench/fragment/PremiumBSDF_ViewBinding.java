/*
 * Connects a PremiumBSDF instance to the views inside an inflated layout. The constructor looks up
 * each view by resource id under the given root and stores it in the matching target field. It
 * attaches debounced click listeners that all forward to target.onClick, then copies colors and
 * time-unit strings from resources into the target. The four clicked views are also kept here so
 * unbind can detach their listeners later. unbind nulls every view field on the target and clears
 * this binding's own reference, so it must come after construction and may run only once.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;
import com.rd.PageIndicatorView;

public class PremiumBSDF_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released, which is how a second unbind call is detected.
   */
  private PremiumBSDF target;

  /**
   * Kept only so unbind can remove the listener attached to the layout_premium view; the target
   * holds its own reference to the same view.
   */
  private View layoutPremiumClickView;

  /**
   * Same role as layoutPremiumClickView, for the layout_sub3 view.
   */
  private View layoutSub3ClickView;

  /**
   * Same role as layoutPremiumClickView, for the layout_sub12 view.
   */
  private View layoutSub12ClickView;

  /**
   * btn_close has no field on the target, so this is the only reference the binding keeps to that
   * view.
   */
  private View btnCloseClickView;

  /**
   * source must be the root of the already inflated layout. Every lookup is required, so a layout
   * lacking any of these ids makes the constructor throw instead of leaving a field null. target
   * is final because the anonymous listeners capture it.
   */
  public PremiumBSDF_ViewBinding(final PremiumBSDF target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the same found
    // instance is stored and wired.
    View view;
    // Stored as a plain View with no type check, and unlike layout_premium it gets no click
    // handler from this binding.
    target.btn_upgrade = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade'");
    view = Utils.findRequiredView(source, R.id.layout_premium, "field 'layout_premium' and method 'onClick'");
    target.layout_premium = view;
    layoutPremiumClickView = view;
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click is
    // still pending on the main thread. A quick double tap on any bound view therefore reaches
    // onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same onClick, which receives the clicked view as p0
        // and must tell the views apart itself, for example by id.
        target.onClick(p0);
      }
    });
    // Each of these lookups also checks the found view's class. A view with the right id but a
    // different type, such as a layout instead of a TextView, fails with an exception that quotes
    // the field description.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_email_phone = Utils.findRequiredViewAsType(source, R.id.tv_email_phone, "field 'tv_email_phone'", TextView.class);
    target.tv_price_sub3 = Utils.findRequiredViewAsType(source, R.id.tv_price_sub3, "field 'tv_price_sub3'", TextView.class);
    target.tv_sale_sub3 = Utils.findRequiredViewAsType(source, R.id.tv_sale_sub3, "field 'tv_sale_sub3'", TextView.class);
    target.tv_old_price_sub3 = Utils.findRequiredViewAsType(source, R.id.tv_old_price_sub3, "field 'tv_old_price_sub3'", TextView.class);
    target.tv_price_sub12 = Utils.findRequiredViewAsType(source, R.id.tv_price_sub12, "field 'tv_price_sub12'", TextView.class);
    target.tv_sale_sub12 = Utils.findRequiredViewAsType(source, R.id.tv_sale_sub12, "field 'tv_sale_sub12'", TextView.class);
    target.tv_old_price_sub12 = Utils.findRequiredViewAsType(source, R.id.tv_old_price_sub12, "field 'tv_old_price_sub12'", TextView.class);
    target.tv_price_premium = Utils.findRequiredViewAsType(source, R.id.tv_price_premium, "field 'tv_price_premium'", TextView.class);
    target.tv_sale_premium = Utils.findRequiredViewAsType(source, R.id.tv_sale_premium, "field 'tv_sale_premium'", TextView.class);
    target.tv_old_price_premium = Utils.findRequiredViewAsType(source, R.id.tv_old_price_premium, "field 'tv_old_price_premium'", TextView.class);
    // Fields are matched to ids by this call, not by name: ivAvatarPremium receives the view with
    // id iv_avatar. The next two lines likewise map tv_user_name and tv_number_premium to
    // differently named fields.
    target.ivAvatarPremium = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatarPremium'", ImageView.class);
    target.tvUserPremium = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserPremium'", TextView.class);
    target.tvTotalPremium = Utils.findRequiredViewAsType(source, R.id.tv_number_premium, "field 'tvTotalPremium'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.free1 = Utils.findRequiredViewAsType(source, R.id.free1, "field 'free1'", TextView.class);
    target.premium1 = Utils.findRequiredViewAsType(source, R.id.premium1, "field 'premium1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.title4 = Utils.findRequiredViewAsType(source, R.id.title4, "field 'title4'", TextView.class);
    target.title5 = Utils.findRequiredViewAsType(source, R.id.title5, "field 'title5'", TextView.class);
    target.title6 = Utils.findRequiredViewAsType(source, R.id.title6, "field 'title6'", TextView.class);
    target.title7 = Utils.findRequiredViewAsType(source, R.id.title7, "field 'title7'", TextView.class);
    target.free7 = Utils.findRequiredViewAsType(source, R.id.free7, "field 'free7'", TextView.class);
    target.premium7 = Utils.findRequiredViewAsType(source, R.id.premium7, "field 'premium7'", TextView.class);
    target.title8 = Utils.findRequiredViewAsType(source, R.id.title8, "field 'title8'", TextView.class);
    target.free8 = Utils.findRequiredViewAsType(source, R.id.free8, "field 'free8'", TextView.class);
    target.premium8 = Utils.findRequiredViewAsType(source, R.id.premium8, "field 'premium8'", TextView.class);
    target.title_feedback = Utils.findRequiredViewAsType(source, R.id.title_feedback, "field 'title_feedback'", TextView.class);
    target.title_certificate = Utils.findRequiredViewAsType(source, R.id.title_certificate, "field 'title_certificate'", TextView.class);
    target.tv_user1 = Utils.findRequiredViewAsType(source, R.id.tv_user1, "field 'tv_user1'", TextView.class);
    target.tv_feedback1 = Utils.findRequiredViewAsType(source, R.id.tv_feedback1, "field 'tv_feedback1'", TextView.class);
    target.tv_user2 = Utils.findRequiredViewAsType(source, R.id.tv_user2, "field 'tv_user2'", TextView.class);
    target.tv_feedback2 = Utils.findRequiredViewAsType(source, R.id.tv_feedback2, "field 'tv_feedback2'", TextView.class);
    target.tv_user3 = Utils.findRequiredViewAsType(source, R.id.tv_user3, "field 'tv_user3'", TextView.class);
    target.tv_feedback3 = Utils.findRequiredViewAsType(source, R.id.tv_feedback3, "field 'tv_feedback3'", TextView.class);
    target.tv_user4 = Utils.findRequiredViewAsType(source, R.id.tv_user4, "field 'tv_user4'", TextView.class);
    target.tv_feedback4 = Utils.findRequiredViewAsType(source, R.id.tv_feedback4, "field 'tv_feedback4'", TextView.class);
    target.tv_user5 = Utils.findRequiredViewAsType(source, R.id.tv_user5, "field 'tv_user5'", TextView.class);
    target.tv_feedback5 = Utils.findRequiredViewAsType(source, R.id.tv_feedback5, "field 'tv_feedback5'", TextView.class);
    target.tv_user6 = Utils.findRequiredViewAsType(source, R.id.tv_user6, "field 'tv_user6'", TextView.class);
    target.tv_feedback6 = Utils.findRequiredViewAsType(source, R.id.tv_feedback6, "field 'tv_feedback6'", TextView.class);
    target.tv_user7 = Utils.findRequiredViewAsType(source, R.id.tv_user7, "field 'tv_user7'", TextView.class);
    target.tv_feedback7 = Utils.findRequiredViewAsType(source, R.id.tv_feedback7, "field 'tv_feedback7'", TextView.class);
    target.tv_user8 = Utils.findRequiredViewAsType(source, R.id.tv_user8, "field 'tv_user8'", TextView.class);
    target.tv_feedback8 = Utils.findRequiredViewAsType(source, R.id.tv_feedback8, "field 'tv_feedback8'", TextView.class);
    target.tv_user9 = Utils.findRequiredViewAsType(source, R.id.tv_user9, "field 'tv_user9'", TextView.class);
    target.tv_feedback9 = Utils.findRequiredViewAsType(source, R.id.tv_feedback9, "field 'tv_feedback9'", TextView.class);
    target.tv_percent_sub3 = Utils.findRequiredViewAsType(source, R.id.tv_percent_sub3, "field 'tv_percent_sub3'", TextView.class);
    target.tv_countdown_sub3 = Utils.findRequiredViewAsType(source, R.id.tv_countdown_sub3, "field 'tv_countdown_sub3'", TextView.class);
    // The id tv_title_sub3 fills the field tv_title_sub_3, which has an extra underscore; renaming
    // either side must keep the pair in step.
    target.tv_title_sub_3 = Utils.findRequiredViewAsType(source, R.id.tv_title_sub3, "field 'tv_title_sub_3'", TextView.class);
    target.tv_title_sub_12 = Utils.findRequiredViewAsType(source, R.id.tv_title_sub12, "field 'tv_title_sub_12'", TextView.class);
    target.tv_percent_sub12 = Utils.findRequiredViewAsType(source, R.id.tv_percent_sub12, "field 'tv_percent_sub12'", TextView.class);
    target.tv_countdown_sub12 = Utils.findRequiredViewAsType(source, R.id.tv_countdown_sub12, "field 'tv_countdown_sub12'", TextView.class);
    target.tv_percent_premium = Utils.findRequiredViewAsType(source, R.id.tv_percent_premium, "field 'tv_percent_premium'", TextView.class);
    target.tv_countdown_premium = Utils.findRequiredViewAsType(source, R.id.tv_countdown_premium, "field 'tv_countdown_premium'", TextView.class);
    // These lookups only bind the pager and indicator views; setting an adapter or linking the
    // indicator to the pager is left to the target.
    target.viewPagerPremium = Utils.findRequiredViewAsType(source, R.id.view_pager_premium, "field 'viewPagerPremium'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    // findRequiredView followed by castView splits the lookup. The untyped view can then be kept
    // for the listener while the field gets the RelativeLayout type, and a mismatched type throws
    // at castView.
    view = Utils.findRequiredView(source, R.id.layout_sub3, "field 'layoutSub3' and method 'onClick'");
    target.layoutSub3 = Utils.castView(view, R.id.layout_sub3, "field 'layoutSub3'", RelativeLayout.class);
    layoutSub3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as layout_sub3, with its own saved click view so both listeners can be detached
    // separately.
    view = Utils.findRequiredView(source, R.id.layout_sub12, "field 'layoutSub12' and method 'onClick'");
    target.layoutSub12 = Utils.castView(view, R.id.layout_sub12, "field 'layoutSub12'", RelativeLayout.class);
    layoutSub12ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_banking = Utils.findRequiredViewAsType(source, R.id.tv_banking, "field 'tv_banking'", TextView.class);
    // The field named scrollView is filled from the id sv_premium and must be a NestedScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_premium, "field 'scrollView'", NestedScrollView.class);
    // The description names only the method because the close button has no target field;
    // afterwards the view is reachable only through btnCloseClickView.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Resources are read only after all views are bound, using the context of the inflated root,
    // so the values come from that context's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors are resolved once here to packed ARGB ints, so the target can apply them without
    // further lookups; for example, android.R.color.black becomes 0xFF000000.
    target.colorBlack = ContextCompat.getColor(context, android.R.color.black);
    target.colorWhite = ContextCompat.getColor(context, android.R.color.white);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    // The three time-unit labels are plain strings copied at bind time; they do not follow a later
    // locale change until a new binding is created.
    target.hour = res.getString(R.string.hour);
    target.minute = res.getString(R.string.minute);
    target.second = res.getString(R.string.second);
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before anything else, so a second call finds null
    // and throws rather than clearing fields again.
    PremiumBSDF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared here; the colors and strings set in the constructor are values,
    // not views, and stay on the target.
    target.btn_upgrade = null;
    target.layout_premium = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.tv_email_phone = null;
    target.tv_price_sub3 = null;
    target.tv_sale_sub3 = null;
    target.tv_old_price_sub3 = null;
    target.tv_price_sub12 = null;
    target.tv_sale_sub12 = null;
    target.tv_old_price_sub12 = null;
    target.tv_price_premium = null;
    target.tv_sale_premium = null;
    target.tv_old_price_premium = null;
    target.ivAvatarPremium = null;
    target.tvUserPremium = null;
    target.tvTotalPremium = null;
    target.title1 = null;
    target.free1 = null;
    target.premium1 = null;
    target.title2 = null;
    target.title3 = null;
    target.title4 = null;
    target.title5 = null;
    target.title6 = null;
    target.title7 = null;
    target.free7 = null;
    target.premium7 = null;
    target.title8 = null;
    target.free8 = null;
    target.premium8 = null;
    target.title_feedback = null;
    target.title_certificate = null;
    target.tv_user1 = null;
    target.tv_feedback1 = null;
    target.tv_user2 = null;
    target.tv_feedback2 = null;
    target.tv_user3 = null;
    target.tv_feedback3 = null;
    target.tv_user4 = null;
    target.tv_feedback4 = null;
    target.tv_user5 = null;
    target.tv_feedback5 = null;
    target.tv_user6 = null;
    target.tv_feedback6 = null;
    target.tv_user7 = null;
    target.tv_feedback7 = null;
    target.tv_user8 = null;
    target.tv_feedback8 = null;
    target.tv_user9 = null;
    target.tv_feedback9 = null;
    target.tv_percent_sub3 = null;
    target.tv_countdown_sub3 = null;
    target.tv_title_sub_3 = null;
    target.tv_title_sub_12 = null;
    target.tv_percent_sub12 = null;
    target.tv_countdown_sub12 = null;
    target.tv_percent_premium = null;
    target.tv_countdown_premium = null;
    target.viewPagerPremium = null;
    target.pageIndicatorView = null;
    target.layoutSub3 = null;
    target.layoutSub12 = null;
    target.tv_banking = null;
    target.scrollView = null;

    // Removing each listener matters because the anonymous listener captures target, and one left
    // on a view that outlives the binding keeps the fragment reachable. These four fields are
    // non-null at this point because the constructor either sets every one of them or throws.
    layoutPremiumClickView.setOnClickListener(null);
    layoutPremiumClickView = null;
    layoutSub3ClickView.setOnClickListener(null);
    layoutSub3ClickView = null;
    layoutSub12ClickView.setOnClickListener(null);
    layoutSub12ClickView = null;
    btnCloseClickView.setOnClickListener(null);
    btnCloseClickView = null;
  }
}
