/*
 * Connects SettingsDetailFragment's fields to the views of its settings layout and releases them
 * later. The constructor looks up each view in the inflated source view, casts it to the field's
 * class and stores it on the target. For the eleven clickable views it also keeps the view in a
 * private field and installs a debounced listener that forwards every click to the target's single
 * onClick. After the views it reads four colors and six strings from the source's context into the
 * target. unbind() then nulls the target's view fields and detaches those eleven listeners through
 * the saved views, and after that the binding cannot be used again.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views, click handlers, colors, drawables and strings that SettingsDetailFragment reads
 * from its layout, and releases them again in unbind(). Each instance serves one target and can be
 * unbound only once.
 */
public class SettingsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound-or-cleared flag: it is non-null from construction until unbind(), which
   * nulls it first so that a second call fails.
   */
  private SettingsDetailFragment target;

  /**
   * Each ...ClickView field keeps a clickable view found in the constructor, so unbind() can
   * remove its listener without a new lookup; the constructor sets all eleven.
   */
  private View yourLanguageBtnClickView;

  private View underlineHighlightBtnClickView;

  private View notificationBtnClickView;

  private View leaningModeBtnClickView;

  private View fontSizeBtnClickView;

  private View characterSpacingBtnClickView;

  private View yourNameBtnClickView;

  /**
   * Unlike the button fields, this one and ivVoiceSettingsClickView hold round image views, which
   * are made clickable in the same way.
   */
  private View ivAvatarSettingsClickView;

  private View selectVoiceBtnClickView;

  private View dictOfflineBtnClickView;

  private View ivVoiceSettingsClickView;

  /**
   * Every lookup here is required: a missing id, or a view of another class, throws at once, and
   * the quoted description names the field or method in the error message.
   */
  @UiThread
  public SettingsDetailFragment_ViewBinding(final SettingsDetailFragment target, View source) {
    // Stored so unbind() can reach the same fragment; the listeners below use the final parameter
    // instead, so they keep calling this target whatever happens to the field.
    this.target = target;

    // Reused for every clickable lookup: the view is first found as a plain View, so the same
    // reference can be cast into the target's field and also kept for unbind().
    View view;
    target.yourLanguageIV = Utils.findRequiredViewAsType(source, R.id.your_language_iv, "field 'yourLanguageIV'", ImageView.class);
    target.yourLanguageLayout = Utils.findRequiredViewAsType(source, R.id.your_language, "field 'yourLanguageLayout'", RelativeLayout.class);
    target.yourLanguageTV = Utils.findRequiredViewAsType(source, R.id.your_language_tv, "field 'yourLanguageTV'", TextView.class);
    // The description names both the field and the onClick method, because a missing id breaks
    // both bindings and the error says so.
    view = Utils.findRequiredView(source, R.id.your_language_btn, "field 'yourLanuageBtn' and method 'onClick'");
    // castView throws, naming the field, if the view found for this id is not an AppCompatButton.
    target.yourLanuageBtn = Utils.castView(view, R.id.your_language_btn, "field 'yourLanuageBtn'", AppCompatButton.class);
    yourLanguageBtnClickView = view;
    // DebouncingOnClickListener calls doClick only for a click that arrives while clicks are
    // enabled, then disables them until the main thread has run once more, so a quick double tap
    // reaches onClick a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so one onClick serves all eleven views and has to tell them
        // apart by that view.
        target.onClick(p0);
      }
    });
    target.underLineHighLightIV = Utils.findRequiredViewAsType(source, R.id.underline_highlight_iv, "field 'underLineHighLightIV'", ImageView.class);
    target.underLineHighLightTV = Utils.findRequiredViewAsType(source, R.id.underline_highlight_tv, "field 'underLineHighLightTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.underline_highlight_btn, "field 'underLineHighlightBtn' and method 'onClick'");
    target.underLineHighlightBtn = Utils.castView(view, R.id.underline_highlight_btn, "field 'underLineHighlightBtn'", AppCompatButton.class);
    underlineHighlightBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The night mode row gets no button or listener here; only its icon, text and switch are
    // stored.
    target.nightModeIV = Utils.findRequiredViewAsType(source, R.id.nightmode_iv, "field 'nightModeIV'", ImageView.class);
    target.nightModeTV = Utils.findRequiredViewAsType(source, R.id.nightmode_tv, "field 'nightModeTV'", TextView.class);
    target.nightModeSC = Utils.findRequiredViewAsType(source, R.id.nightmode_sc, "field 'nightModeSC'", SwitchCompat.class);
    target.notificationIV = Utils.findRequiredViewAsType(source, R.id.notification_iv, "field 'notificationIV'", ImageView.class);
    target.notificationTV = Utils.findRequiredViewAsType(source, R.id.notification_tv, "field 'notificationTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notification_btn, "field 'notificationBtn' and method 'onClick'");
    target.notificationBtn = Utils.castView(view, R.id.notification_btn, "field 'notificationBtn'", AppCompatButton.class);
    notificationBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.learningModeIV = Utils.findRequiredViewAsType(source, R.id.leaning_mode_iv, "field 'learningModeIV'", ImageView.class);
    target.learningModeTV = Utils.findRequiredViewAsType(source, R.id.leaning_mode_tv, "field 'learningModeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leaning_mode_btn, "field 'learningModeBtn' and method 'onClick'");
    target.learningModeBtn = Utils.castView(view, R.id.leaning_mode_btn, "field 'learningModeBtn'", AppCompatButton.class);
    leaningModeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fontSizeIV = Utils.findRequiredViewAsType(source, R.id.font_size_iv, "field 'fontSizeIV'", ImageView.class);
    target.fontSizeTV = Utils.findRequiredViewAsType(source, R.id.font_size_tv, "field 'fontSizeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.font_size_btn, "field 'fontSizeBtn' and method 'onClick'");
    target.fontSizeBtn = Utils.castView(view, R.id.font_size_btn, "field 'fontSizeBtn'", AppCompatButton.class);
    fontSizeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.characterSpacingIV = Utils.findRequiredViewAsType(source, R.id.character_spacing_iv, "field 'characterSpacingIV'", ImageView.class);
    target.characterSpacingTV = Utils.findRequiredViewAsType(source, R.id.character_spacing_tv, "field 'characterSpacingTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.character_spacing_btn, "field 'characterSpacingBtn' and method 'onClick'");
    target.characterSpacingBtn = Utils.castView(view, R.id.character_spacing_btn, "field 'characterSpacingBtn'", AppCompatButton.class);
    characterSpacingBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yourNameIV = Utils.findRequiredViewAsType(source, R.id.your_name_iv, "field 'yourNameIV'", ImageView.class);
    target.yourNameTV = Utils.findRequiredViewAsType(source, R.id.your_name_tv, "field 'yourNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.your_name_btn, "field 'yourNameBtn' and method 'onClick'");
    target.yourNameBtn = Utils.castView(view, R.id.your_name_btn, "field 'yourNameBtn'", AppCompatButton.class);
    yourNameBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar image itself is the click target here, cast to CircleImageView, so the layout
    // must use that class for this id.
    view = Utils.findRequiredView(source, R.id.iv_avatar_settings, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar_settings, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarSettingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectVoiceIV = Utils.findRequiredViewAsType(source, R.id.select_voice_iv, "field 'selectVoiceIV'", ImageView.class);
    target.selectVoiceTV = Utils.findRequiredViewAsType(source, R.id.select_voice_tv, "field 'selectVoiceTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_voice_btn, "field 'selectVoiceBtn' and method 'onClick'");
    target.selectVoiceBtn = Utils.castView(view, R.id.select_voice_btn, "field 'selectVoiceBtn'", AppCompatButton.class);
    selectVoiceBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dictOfflineIv = Utils.findRequiredViewAsType(source, R.id.dict_offline_iv, "field 'dictOfflineIv'", ImageView.class);
    target.dictOfflineTV = Utils.findRequiredViewAsType(source, R.id.dict_offline_tv, "field 'dictOfflineTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dict_offline_btn, "field 'dictOfflineBtn' and method 'onClick'");
    target.dictOfflineBtn = Utils.castView(view, R.id.dict_offline_btn, "field 'dictOfflineBtn'", AppCompatButton.class);
    dictOfflineBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the avatar: the voice image is stored as a CircleImageView and also forwards
    // its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.iv_voice_settings, "field 'ivVoices' and method 'onClick'");
    target.ivVoices = Utils.castView(view, R.id.iv_voice_settings, "field 'ivVoices'", CircleImageView.class);
    ivVoiceSettingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These switches are only stored; this binding adds no listener to them.
    target.autoSpeakSC = Utils.findRequiredViewAsType(source, R.id.autospeak_sc, "field 'autoSpeakSC'", SwitchCompat.class);
    target.autoScrollSC = Utils.findRequiredViewAsType(source, R.id.auto_scroll_sc, "field 'autoScrollSC'", SwitchCompat.class);
    target.clickHighlightIV = Utils.findRequiredViewAsType(source, R.id.clickhighlight_iv, "field 'clickHighlightIV'", ImageView.class);
    target.clickHighlightTV = Utils.findRequiredViewAsType(source, R.id.clickhighlight_tv, "field 'clickHighlightTV'", TextView.class);
    target.clickHighlightSC = Utils.findRequiredViewAsType(source, R.id.clickhighlight_sc, "field 'clickHighlightSC'", SwitchCompat.class);
    target.autoNightModeSC = Utils.findRequiredViewAsType(source, R.id.auto_nightmode_sc, "field 'autoNightModeSC'", SwitchCompat.class);
    target.autoNightModeTV = Utils.findRequiredViewAsType(source, R.id.auto_nightmode_tv, "field 'autoNightModeTV'", TextView.class);
    // Border views are bound as plain View with no cast, so any view class at these ids is
    // accepted.
    target.border1 = Utils.findRequiredView(source, R.id.border1, "field 'border1'");
    target.border3 = Utils.findRequiredView(source, R.id.border3, "field 'border3'");
    target.border4 = Utils.findRequiredView(source, R.id.border4, "field 'border4'");
    target.border5 = Utils.findRequiredView(source, R.id.border5, "field 'border5'");
    target.border6 = Utils.findRequiredView(source, R.id.border6, "field 'border6'");
    target.border7 = Utils.findRequiredView(source, R.id.border7, "field 'border7'");
    target.border9 = Utils.findRequiredView(source, R.id.border9, "field 'border9'");
    // Colors, drawables and strings are read once, from the context of the bound view.
    Context context = source.getContext();
    // Strings come from Resources, while colors go through ContextCompat, which gives the same
    // color lookup on old and new API levels.
    Resources res = context.getResources();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    // White comes from the platform's own color set, not from the app's resources.
    target.colorWhite = ContextCompat.getColor(context, android.R.color.white);
    // Values are copied once at bind time; a later configuration change does not update them on
    // the target.
    target.hide = res.getString(R.string.hide);
    target.easy = res.getString(R.string.easy);
    target.difficult = res.getString(R.string.difficult);
    target.sale = res.getString(R.string.sale);
    target.all = res.getString(R.string.all);
    target.turnOff = res.getString(R.string.turn_off);
  }

  /**
   * CallSuper: a subclass that overrides unbind() must call this one, or the fields and listeners
   * below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingsDetailFragment target = this.target;
    // Copied to a local first so the field can be nulled before the clearing starts; a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; colors, drawables and strings stay set on the target.
    target.yourLanguageIV = null;
    target.yourLanguageLayout = null;
    target.yourLanguageTV = null;
    target.yourLanuageBtn = null;
    target.underLineHighLightIV = null;
    target.underLineHighLightTV = null;
    target.underLineHighlightBtn = null;
    target.nightModeIV = null;
    target.nightModeTV = null;
    target.nightModeSC = null;
    target.notificationIV = null;
    target.notificationTV = null;
    target.notificationBtn = null;
    target.learningModeIV = null;
    target.learningModeTV = null;
    target.learningModeBtn = null;
    target.fontSizeIV = null;
    target.fontSizeTV = null;
    target.fontSizeBtn = null;
    target.characterSpacingIV = null;
    target.characterSpacingTV = null;
    target.characterSpacingBtn = null;
    target.yourNameIV = null;
    target.yourNameTV = null;
    target.yourNameBtn = null;
    target.ivAvatar = null;
    target.selectVoiceIV = null;
    target.selectVoiceTV = null;
    target.selectVoiceBtn = null;
    target.dictOfflineIv = null;
    target.dictOfflineTV = null;
    target.dictOfflineBtn = null;
    target.ivVoices = null;
    target.autoSpeakSC = null;
    target.autoScrollSC = null;
    target.clickHighlightIV = null;
    target.clickHighlightTV = null;
    target.clickHighlightSC = null;
    target.autoNightModeSC = null;
    target.autoNightModeTV = null;
    target.border1 = null;
    target.border3 = null;
    target.border4 = null;
    target.border5 = null;
    target.border6 = null;
    target.border7 = null;
    target.border9 = null;

    // The listeners capture the target, so each one is detached here.
    yourLanguageBtnClickView.setOnClickListener(null);
    // Each saved view is non-null at this point, because the constructor either set all eleven or
    // threw before any binding existed. The reference is dropped so the binding keeps no view
    // after unbind.
    yourLanguageBtnClickView = null;
    underlineHighlightBtnClickView.setOnClickListener(null);
    underlineHighlightBtnClickView = null;
    notificationBtnClickView.setOnClickListener(null);
    notificationBtnClickView = null;
    leaningModeBtnClickView.setOnClickListener(null);
    leaningModeBtnClickView = null;
    fontSizeBtnClickView.setOnClickListener(null);
    fontSizeBtnClickView = null;
    characterSpacingBtnClickView.setOnClickListener(null);
    characterSpacingBtnClickView = null;
    yourNameBtnClickView.setOnClickListener(null);
    yourNameBtnClickView = null;
    ivAvatarSettingsClickView.setOnClickListener(null);
    ivAvatarSettingsClickView = null;
    selectVoiceBtnClickView.setOnClickListener(null);
    selectVoiceBtnClickView = null;
    dictOfflineBtnClickView.setOnClickListener(null);
    dictOfflineBtnClickView = null;
    ivVoiceSettingsClickView.setOnClickListener(null);
    ivVoiceSettingsClickView = null;
  }
}

