/*
 * Connects MainActivity's view and resource fields to its inflated layout, then clears the view
 * fields again. The constructor looks up each required view under a root view and stores it
 * directly into the activity's fields. It attaches click handlers to the history and audio-manager
 * buttons, then loads colors, drawables and strings through the root's context. unbind reverses
 * the view half: it nulls those fields and detaches both listeners. A binding can be cleared only
 * once, because the stored target is the marker of whether it is still live.
 */
package com.belmevex.easyfrench.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;
import com.google.android.material.appbar.AppBarLayout;

import devlight.io.library.ntb.NavigationTabBar;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private MainActivity target;

    /**
     * Kept separately so unbind can still detach this button's listener after target.btnHistory
     * has been nulled.
     */
    private View btnHistoryView;
    private View btnAudioManagerView;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set;
     * otherwise the required lookups fail.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws if the id is absent under source or the view has another type,
     * and the description string names the field in that error. Fields are assigned directly, so
     * the activity's fields must be accessible from this package.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        target.tvSearchingMode = Utils.findRequiredViewAsType(source, R.id.tv_searching_mode, "field 'tvSearchingMode'", TextView.class);
        // Two required lookups share this line, so a layout without the HSK search view fails
        // binding just as one without lnSearchView would.
        target.lnSearchView = Utils.findRequiredViewAsType(source, R.id.lnSearchView, "field 'lnSearchView'", LinearLayout.class); target.searchViewHSK = Utils.findRequiredViewAsType(source, R.id.search_view_hsk, "field 'searchViewHSK'", SearchView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", RelativeLayout.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_horizontal_ntb, "field 'viewPager'", ViewPager.class);
        target.navTabBar = Utils.findRequiredViewAsType(source, R.id.ntb_horizontal, "field 'navTabBar'", NavigationTabBar.class);
        // fabNote is bound as a plain View with no cast, so any view type carrying this id is
        // accepted.
        target.fabNote = Utils.findRequiredView(source, R.id.fab_note, "field 'fabNote'");
        target.relaNote = Utils.findRequiredViewAsType(source, R.id.rela_note, "field 'relaNote'", RelativeLayout.class);
        target.relaLearningMode = Utils.findRequiredViewAsType(source, R.id.rela_learning_mode, "field 'relaLearningMode'", RelativeLayout.class);
        target.tvLearningMode = Utils.findRequiredViewAsType(source, R.id.tv_learning_mode, "field 'tvLearningMode'", TextView.class);
        target.segmentControl = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentControl'", SegmentedGroup.class);
        target.btnCurrent = Utils.findRequiredViewAsType(source, R.id.btn_current, "field 'btnCurrent'", RadioButton.class);
        target.btnDifficult = Utils.findRequiredViewAsType(source, R.id.btn_favorite, "field 'btnDifficult'", RadioButton.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
        target.layoutToolbarNews = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_news, "field 'layoutToolbarNews'", RelativeLayout.class);
        // Looked up once as a plain View so the same instance can be cast into the field,
        // remembered for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onClick'");
        target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", ImageView.class);
        btnHistoryView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding. Both buttons call
        // the same target.onClick, which has to tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_audio_manager, "field 'btnAudioManager' and method 'onClick'");
        target.btnAudioManager = Utils.castView(view, R.id.btn_audio_manager, "field 'btnAudioManager'", ImageView.class);
        btnAudioManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);

        // Resources come from the source view's context; with the one-argument constructor that is
        // the activity window's context.
        Context context = source.getContext();
        Resources res = context.getResources();

        // Colors, drawables and strings are read once here, and unbind leaves them in place; only
        // view references and listeners are cleared.
        target.colors = res.getStringArray(R.array.default_preview);
        target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
        target.colorPrimaryNight = ContextCompat.getColor(context, R.color.colorPrimaryNight);
        target.ic_easy_news = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_easy_news);
        target.ic_premium = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_guarantee);
        target.ic_jlpt = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_jlpt);
        target.ic_dict = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_dict);
        target.ic_more = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_video);
        target.ic_easy_news_selected = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_easy_news_selected);
        target.ic_premium_fill = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_guarantee_fill);
        target.ic_jlpt_selected = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_jlpt_selected);
        target.ic_dict_selected = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_dict_selected);
        target.ic_more_selected = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_video_selected);
        target.premium = res.getString(R.string.premium);
        target.news = res.getString(R.string.news);
        target.easy = res.getString(R.string.easy);
        target.difficult = res.getString(R.string.difficult);
        target.hsk = res.getString(R.string.hsk_exam);
        target.dictionary = res.getString(R.string.dictionary);
        target.more = res.getString(R.string.more);
        target.video = res.getString(R.string.video);
        target.podcast = res.getString(R.string.podcast);
        target.current = res.getString(R.string.current);
        target.favorite = res.getString(R.string.favorite);
        target.premiumAlreadyTitle = res.getString(R.string.premium_already_title);
        target.premiumAlreadyDesc = res.getString(R.string.premium_already_desc);
        target.premiumRestoreFailedTitle = res.getString(R.string.premium_restore_failed_title);
        target.premiumRestoreFailedDesc = res.getString(R.string.premium_restore_failed_desc);
        target.premiumRestoreSuccessfulTitle = res.getString(R.string.premium_restore_successful_title);
        target.premiumUpgradeSuccessfulTitle = res.getString(R.string.premium_upgrade_successful_title);
        target.premiumRestoreSuccessfulDesc = res.getString(R.string.premium_restore_successful_desc);
    }

    @Override
    public void unbind() {
        // Copies target to a local before nulling the field, so the steps below still reach the
        // activity while the binding already reads as cleared.
        MainActivity target = this.target;
        // A second unbind call stops here with an exception instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.tvSearchingMode = null;
        target.lnSearchView = null;
        target.searchViewHSK = null;
        target.coordinatorLayout = null;
        target.toolBar = null;
        target.viewPager = null;
        target.navTabBar = null;
        target.fabNote = null;
        target.relaNote = null;
        target.relaLearningMode = null;
        target.tvLearningMode = null;
        target.segmentControl = null;
        target.btnCurrent = null;
        target.btnDifficult = null;
        target.appBarLayout = null;
        target.toolBarTitle = null;
        target.layoutToolbarNews = null;
        target.btnHistory = null;
        target.btnAudioManager = null;
        target.containerAdView = null;

        // Removing the listeners drops the anonymous handlers, which hold the activity, from these
        // views.
        btnHistoryView.setOnClickListener(null);
        btnHistoryView = null;
        btnAudioManagerView.setOnClickListener(null);
        btnAudioManagerView = null;
    }
}
