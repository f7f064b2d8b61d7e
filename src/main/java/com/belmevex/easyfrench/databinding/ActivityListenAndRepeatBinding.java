/*
 * Gives typed access to the views of R.layout.activity_listen_and_repeat: twenty-five views plus
 * one nested binding for an included banner layout. Callers start with inflate, which builds the
 * layout and hands its root to bind, or call bind directly on a view built elsewhere. bind looks
 * up the twenty-six ids in a fixed order and reports the first one missing, naming it in a
 * NullPointerException. Only a complete set reaches the private constructor. The container_ad_view
 * view is wrapped in a LayoutAdsBannerBinding in the middle of that sequence, and the root must be
 * a CoordinatorLayout.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.google.android.material.appbar.AppBarLayout;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class ActivityListenAndRepeatBinding implements ViewBinding {

    public final AppBarLayout appBar;

    public final AppCompatTextView btnAdd;

    public final FrameLayout btnHearing;

    public final FrameLayout btnMicro;

    public final AppCompatTextView btnMinus;

    public final AppCompatButton btnNext;

    public final AppCompatButton btnPrevious;

    /**
     * Holds a second binding rather than a View, so the included banner's own children are reached
     * through this object's fields.
     */
    public final LayoutAdsBannerBinding containerAdView;

    public final RelativeLayout contentLayout;

    public final LinearLayout footer;

    public final AppCompatImageButton headsetBtn;

    public final ImageButton hearIb;

    public final AppCompatImageView imgSoundWaveLeft;

    public final AppCompatImageView imgSoundWaveRight;

    public final RelativeLayout layoutControl;

    public final RelativeLayout layoutSound;

    public final RelativeLayout layoutVoice;

    public final ImageButton microIb;

    public final AppCompatTextView nameVoiceSelectedTv;

    public final ProgressBar pb;

    public final PulsatorLayout pulsatorHearing;

    public final PulsatorLayout pulsatorMicro;

    public final RecyclerView rv;

    public final Toolbar toolBar;

    public final AppCompatTextView tvRepeatTime;

    public final WebView webView;

    /**
     * Typed as CoordinatorLayout because bind casts the root to that type; getRoot returns it
     * unchanged.
     */
    private final CoordinatorLayout rootView;

    /**
     * Private, so instances come only from bind. Every argument has been found, or in the case of
     * the banner wrapped, before this call.
     */
    private ActivityListenAndRepeatBinding(CoordinatorLayout rootView, AppBarLayout appBar,
            AppCompatTextView btnAdd, FrameLayout btnHearing, FrameLayout btnMicro,
            AppCompatTextView btnMinus, AppCompatButton btnNext, AppCompatButton btnPrevious,
            LayoutAdsBannerBinding containerAdView, RelativeLayout contentLayout,
            LinearLayout footer, AppCompatImageButton headsetBtn, ImageButton hearIb,
            AppCompatImageView imgSoundWaveLeft, AppCompatImageView imgSoundWaveRight,
            RelativeLayout layoutControl, RelativeLayout layoutSound, RelativeLayout layoutVoice,
            ImageButton microIb, AppCompatTextView nameVoiceSelectedTv, ProgressBar pb,
            PulsatorLayout pulsatorHearing, PulsatorLayout pulsatorMicro, RecyclerView rv,
            Toolbar toolBar, AppCompatTextView tvRepeatTime, WebView webView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnAdd = btnAdd;
        this.btnHearing = btnHearing;
        this.btnMicro = btnMicro;
        this.btnMinus = btnMinus;
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.containerAdView = containerAdView;
        this.contentLayout = contentLayout;
        this.footer = footer;
        this.headsetBtn = headsetBtn;
        this.hearIb = hearIb;
        this.imgSoundWaveLeft = imgSoundWaveLeft;
        this.imgSoundWaveRight = imgSoundWaveRight;
        this.layoutControl = layoutControl;
        this.layoutSound = layoutSound;
        this.layoutVoice = layoutVoice;
        this.microIb = microIb;
        this.nameVoiceSelectedTv = nameVoiceSelectedTv;
        this.pb = pb;
        this.pulsatorHearing = pulsatorHearing;
        this.pulsatorMicro = pulsatorMicro;
        this.rv = rv;
        this.toolBar = toolBar;
        this.tvRepeatTime = tvRepeatTime;
        this.webView = webView;
    }

    /**
     * Narrows ViewBinding.getRoot to CoordinatorLayout for callers that need that type.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, leaving the caller to place getRoot() in a container
     * or set it as content.
     */
    @NonNull
    public static ActivityListenAndRepeatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The attach is done here with addView instead of by the inflater. If attachToParent is true,
     * parent must not be null.
     */
    @NonNull
    public static ActivityListenAndRepeatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params built for the parent's type
        // without attaching it yet.
        View root = inflater.inflate(R.layout.activity_listen_and_repeat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so a missing view throws even though the root is already in
        // parent.
        return bind(root);
    }

    /**
     * Can be called directly on an already built view tree with the same ids. The ids are searched
     * among the descendants of rootView, not on rootView itself.
     */
    @NonNull
    public static ActivityListenAndRepeatBinding bind(@NonNull View rootView) {
        // The first view that cannot be found breaks out with its id left in "id".
        int id;
        // The labelled block gives one exit for all twenty-six failure checks. Each break carries
        // no value, so the failing id is read from the variable after the block.
        missingId: {
            // The ids app_bar, rv and tool_bar also appear in the news list binding. Each bind
            // searches only its own root, so the shared names do not clash.
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btn_add;
            AppCompatTextView btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btn_hearing;
            FrameLayout btnHearing = ViewBindings.findChildViewById(rootView, id);
            if (btnHearing == null) {
                break missingId;
            }

            id = R.id.btn_micro;
            FrameLayout btnMicro = ViewBindings.findChildViewById(rootView, id);
            if (btnMicro == null) {
                break missingId;
            }

            id = R.id.btn_minus;
            AppCompatTextView btnMinus = ViewBindings.findChildViewById(rootView, id);
            if (btnMinus == null) {
                break missingId;
            }

            id = R.id.btn_next;
            AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_previous;
            AppCompatButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
            if (btnPrevious == null) {
                break missingId;
            }

            // Held as a plain View first because it becomes a nested binding rather than a field
            // of a widget type.
            id = R.id.container_ad_view;
            View containerAdView = ViewBindings.findChildViewById(rootView, id);
            if (containerAdView == null) {
                break missingId;
            }
            // Runs only after the null check above, so LayoutAdsBannerBinding.bind is never given
            // null. The lookups after it continue only if that call returns normally.
            LayoutAdsBannerBinding binding_containerAdView = LayoutAdsBannerBinding.bind(containerAdView);

            id = R.id.content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.headset_btn;
            AppCompatImageButton headsetBtn = ViewBindings.findChildViewById(rootView, id);
            if (headsetBtn == null) {
                break missingId;
            }

            id = R.id.hear_ib;
            ImageButton hearIb = ViewBindings.findChildViewById(rootView, id);
            if (hearIb == null) {
                break missingId;
            }

            id = R.id.img_sound_wave_left;
            AppCompatImageView imgSoundWaveLeft = ViewBindings.findChildViewById(rootView, id);
            if (imgSoundWaveLeft == null) {
                break missingId;
            }

            id = R.id.img_sound_wave_right;
            AppCompatImageView imgSoundWaveRight = ViewBindings.findChildViewById(rootView, id);
            if (imgSoundWaveRight == null) {
                break missingId;
            }

            id = R.id.layout_control;
            RelativeLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
            if (layoutControl == null) {
                break missingId;
            }

            id = R.id.layout_sound;
            RelativeLayout layoutSound = ViewBindings.findChildViewById(rootView, id);
            if (layoutSound == null) {
                break missingId;
            }

            id = R.id.layout_voice;
            RelativeLayout layoutVoice = ViewBindings.findChildViewById(rootView, id);
            if (layoutVoice == null) {
                break missingId;
            }

            id = R.id.micro_ib;
            ImageButton microIb = ViewBindings.findChildViewById(rootView, id);
            if (microIb == null) {
                break missingId;
            }

            id = R.id.name_voice_selected_tv;
            AppCompatTextView nameVoiceSelectedTv = ViewBindings.findChildViewById(rootView, id);
            if (nameVoiceSelectedTv == null) {
                break missingId;
            }

            id = R.id.pb;
            ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
            if (pb == null) {
                break missingId;
            }

            id = R.id.pulsator_hearing;
            PulsatorLayout pulsatorHearing = ViewBindings.findChildViewById(rootView, id);
            if (pulsatorHearing == null) {
                break missingId;
            }

            id = R.id.pulsator_micro;
            PulsatorLayout pulsatorMicro = ViewBindings.findChildViewById(rootView, id);
            if (pulsatorMicro == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.tv_repeat_time;
            AppCompatTextView tvRepeatTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRepeatTime == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast only after every lookup has succeeded. A root that is not a
            // CoordinatorLayout therefore throws ClassCastException, not the missing-view error.
            return new ActivityListenAndRepeatBinding((CoordinatorLayout) rootView, appBar, btnAdd,
                    btnHearing, btnMicro, btnMinus, btnNext, btnPrevious, binding_containerAdView,
                    contentLayout, footer, headsetBtn, hearIb, imgSoundWaveLeft, imgSoundWaveRight,
                    layoutControl, layoutSound, layoutVoice, microIb, nameVoiceSelectedTv, pb,
                    pulsatorHearing, pulsatorMicro, rv, toolBar, tvRepeatTime, webView);
        }
        // Turns the id of the first missing view into package:type/entry form. For example, if
        // only web_view were absent, all earlier lookups would pass and the message would name
        // web_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
