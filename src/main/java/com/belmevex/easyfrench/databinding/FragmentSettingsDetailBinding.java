/*
 * Holds typed references to the views of the fragment_settings_detail layout, whose root is a
 * NestedScrollView containing switches, buttons, image views, text views, relative layouts and
 * plain divider views. Callers get an instance from one of the inflate methods, which inflate the
 * layout and then hand the root to bind, or by calling bind directly on a view tree they already
 * inflated. bind looks up each required child by its resource id in a fixed order. Only when every
 * lookup succeeds does it pass the views to the private constructor, which stores them in public
 * final fields. If any lookup finds nothing, no instance is created and a NullPointerException
 * naming the first missing id is thrown, so a binding object never holds a null view.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding, whose contract is getRoot. Every field is final and the only constructor
 * is private and called only from bind, so the stored references cannot be reassigned after
 * construction, even though the views they point to can still change.
 */
public final class FragmentSettingsDetailBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, returned by getRoot; bind stores exactly the view it was
   * given, after casting it to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field below holds the child that bind found under the matching R.id constant, for
   * example autoNightmodeSc from R.id.auto_nightmode_sc. bind throws on the first null lookup
   * instead of building an object, so these fields can be used without null checks.
   */
  @NonNull
  public final SwitchCompat autoNightmodeSc;

  @NonNull
  public final TextView autoNightmodeTv;

  @NonNull
  public final RelativeLayout autoScroll;

  @NonNull
  public final ImageView autoScrollIv;

  @NonNull
  public final SwitchCompat autoScrollSc;

  @NonNull
  public final TextView autoScrollTv;

  @NonNull
  public final RelativeLayout autoSpeakLayout;

  @NonNull
  public final ImageView autospeakIv;

  @NonNull
  public final SwitchCompat autospeakSc;

  @NonNull
  public final TextView autospeakTv;

  /**
   * The border fields are typed as plain View, so bind accepts whatever view class the layout
   * declares under those ids, and callers need a cast to use anything beyond View methods.
   */
  @NonNull
  public final View border1;

  @NonNull
  public final View border11;

  @NonNull
  public final View border3;

  @NonNull
  public final View border4;

  @NonNull
  public final View border5;

  @NonNull
  public final View border6;

  @NonNull
  public final View border7;

  @NonNull
  public final View border8;

  @NonNull
  public final View border9;

  @NonNull
  public final View borderLeaningMode;

  @NonNull
  public final RelativeLayout characterSpacing;

  @NonNull
  public final AppCompatButton characterSpacingBtn;

  @NonNull
  public final ImageView characterSpacingIv;

  @NonNull
  public final TextView characterSpacingTv;

  @NonNull
  public final RelativeLayout clickhighlight;

  @NonNull
  public final ImageView clickhighlightIv;

  @NonNull
  public final SwitchCompat clickhighlightSc;

  @NonNull
  public final TextView clickhighlightTv;

  @NonNull
  public final RelativeLayout dictOffline;

  @NonNull
  public final AppCompatButton dictOfflineBtn;

  @NonNull
  public final ImageView dictOfflineIv;

  @NonNull
  public final TextView dictOfflineTv;

  @NonNull
  public final RelativeLayout fontSize;

  @NonNull
  public final AppCompatButton fontSizeBtn;

  @NonNull
  public final ImageView fontSizeIv;

  @NonNull
  public final TextView fontSizeTv;

  /**
   * This field and ivVoiceSettings use CircleImageView from the de.hdodenhof library. If the
   * layout declared a plain ImageView under iv_avatar_settings, the assignment in bind would fail
   * with a ClassCastException rather than yield null.
   */
  @NonNull
  public final CircleImageView ivAvatarSettings;

  @NonNull
  public final CircleImageView ivVoiceSettings;

  @NonNull
  public final RelativeLayout leaningMode;

  @NonNull
  public final AppCompatButton leaningModeBtn;

  @NonNull
  public final ImageView leaningModeIv;

  @NonNull
  public final TextView leaningModeTv;

  @NonNull
  public final RelativeLayout nightmode;

  @NonNull
  public final ImageView nightmodeIv;

  @NonNull
  public final SwitchCompat nightmodeSc;

  @NonNull
  public final TextView nightmodeTv;

  @NonNull
  public final RelativeLayout notification;

  @NonNull
  public final AppCompatButton notificationBtn;

  @NonNull
  public final ImageView notificationIv;

  @NonNull
  public final TextView notificationTv;

  @NonNull
  public final RelativeLayout selectVoice;

  @NonNull
  public final AppCompatButton selectVoiceBtn;

  @NonNull
  public final ImageView selectVoiceIv;

  @NonNull
  public final TextView selectVoiceTv;

  @NonNull
  public final RelativeLayout underlineHighlight;

  @NonNull
  public final AppCompatButton underlineHighlightBtn;

  @NonNull
  public final ImageView underlineHighlightIv;

  @NonNull
  public final TextView underlineHighlightTv;

  @NonNull
  public final RelativeLayout yourLanguage;

  @NonNull
  public final AppCompatButton yourLanguageBtn;

  @NonNull
  public final ImageView yourLanguageIv;

  @NonNull
  public final TextView yourLanguageTv;

  @NonNull
  public final RelativeLayout yourName;

  @NonNull
  public final AppCompatButton yourNameBtn;

  @NonNull
  public final ImageView yourNameIv;

  @NonNull
  public final TextView yourNameTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Arguments are positional and many share a type, so swapping two of the same type in the call
   * inside bind would still compile but would store views in the wrong fields. The parameter list,
   * these assignments and that call must stay in the same order.
   */
  private FragmentSettingsDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull SwitchCompat autoNightmodeSc, @NonNull TextView autoNightmodeTv,
      @NonNull RelativeLayout autoScroll, @NonNull ImageView autoScrollIv,
      @NonNull SwitchCompat autoScrollSc, @NonNull TextView autoScrollTv,
      @NonNull RelativeLayout autoSpeakLayout, @NonNull ImageView autospeakIv,
      @NonNull SwitchCompat autospeakSc, @NonNull TextView autospeakTv, @NonNull View border1,
      @NonNull View border11, @NonNull View border3, @NonNull View border4, @NonNull View border5,
      @NonNull View border6, @NonNull View border7, @NonNull View border8, @NonNull View border9,
      @NonNull View borderLeaningMode, @NonNull RelativeLayout characterSpacing,
      @NonNull AppCompatButton characterSpacingBtn, @NonNull ImageView characterSpacingIv,
      @NonNull TextView characterSpacingTv, @NonNull RelativeLayout clickhighlight,
      @NonNull ImageView clickhighlightIv, @NonNull SwitchCompat clickhighlightSc,
      @NonNull TextView clickhighlightTv, @NonNull RelativeLayout dictOffline,
      @NonNull AppCompatButton dictOfflineBtn, @NonNull ImageView dictOfflineIv,
      @NonNull TextView dictOfflineTv, @NonNull RelativeLayout fontSize,
      @NonNull AppCompatButton fontSizeBtn, @NonNull ImageView fontSizeIv,
      @NonNull TextView fontSizeTv, @NonNull CircleImageView ivAvatarSettings,
      @NonNull CircleImageView ivVoiceSettings, @NonNull RelativeLayout leaningMode,
      @NonNull AppCompatButton leaningModeBtn, @NonNull ImageView leaningModeIv,
      @NonNull TextView leaningModeTv, @NonNull RelativeLayout nightmode,
      @NonNull ImageView nightmodeIv, @NonNull SwitchCompat nightmodeSc,
      @NonNull TextView nightmodeTv, @NonNull RelativeLayout notification,
      @NonNull AppCompatButton notificationBtn, @NonNull ImageView notificationIv,
      @NonNull TextView notificationTv, @NonNull RelativeLayout selectVoice,
      @NonNull AppCompatButton selectVoiceBtn, @NonNull ImageView selectVoiceIv,
      @NonNull TextView selectVoiceTv, @NonNull RelativeLayout underlineHighlight,
      @NonNull AppCompatButton underlineHighlightBtn, @NonNull ImageView underlineHighlightIv,
      @NonNull TextView underlineHighlightTv, @NonNull RelativeLayout yourLanguage,
      @NonNull AppCompatButton yourLanguageBtn, @NonNull ImageView yourLanguageIv,
      @NonNull TextView yourLanguageTv, @NonNull RelativeLayout yourName,
      @NonNull AppCompatButton yourNameBtn, @NonNull ImageView yourNameIv,
      @NonNull TextView yourNameTv) {
    // These are plain reference assignments, so each field points at the same object that lives in
    // the inflated hierarchy, and changes made through a field show on screen.
    this.rootView = rootView;
    this.autoNightmodeSc = autoNightmodeSc;
    this.autoNightmodeTv = autoNightmodeTv;
    this.autoScroll = autoScroll;
    this.autoScrollIv = autoScrollIv;
    this.autoScrollSc = autoScrollSc;
    this.autoScrollTv = autoScrollTv;
    this.autoSpeakLayout = autoSpeakLayout;
    this.autospeakIv = autospeakIv;
    this.autospeakSc = autospeakSc;
    this.autospeakTv = autospeakTv;
    this.border1 = border1;
    this.border11 = border11;
    this.border3 = border3;
    this.border4 = border4;
    this.border5 = border5;
    this.border6 = border6;
    this.border7 = border7;
    this.border8 = border8;
    this.border9 = border9;
    this.borderLeaningMode = borderLeaningMode;
    this.characterSpacing = characterSpacing;
    this.characterSpacingBtn = characterSpacingBtn;
    this.characterSpacingIv = characterSpacingIv;
    this.characterSpacingTv = characterSpacingTv;
    this.clickhighlight = clickhighlight;
    this.clickhighlightIv = clickhighlightIv;
    this.clickhighlightSc = clickhighlightSc;
    this.clickhighlightTv = clickhighlightTv;
    this.dictOffline = dictOffline;
    this.dictOfflineBtn = dictOfflineBtn;
    this.dictOfflineIv = dictOfflineIv;
    this.dictOfflineTv = dictOfflineTv;
    this.fontSize = fontSize;
    this.fontSizeBtn = fontSizeBtn;
    this.fontSizeIv = fontSizeIv;
    this.fontSizeTv = fontSizeTv;
    this.ivAvatarSettings = ivAvatarSettings;
    this.ivVoiceSettings = ivVoiceSettings;
    this.leaningMode = leaningMode;
    this.leaningModeBtn = leaningModeBtn;
    this.leaningModeIv = leaningModeIv;
    this.leaningModeTv = leaningModeTv;
    this.nightmode = nightmode;
    this.nightmodeIv = nightmodeIv;
    this.nightmodeSc = nightmodeSc;
    this.nightmodeTv = nightmodeTv;
    this.notification = notification;
    this.notificationBtn = notificationBtn;
    this.notificationIv = notificationIv;
    this.notificationTv = notificationTv;
    this.selectVoice = selectVoice;
    this.selectVoiceBtn = selectVoiceBtn;
    this.selectVoiceIv = selectVoiceIv;
    this.selectVoiceTv = selectVoiceTv;
    this.underlineHighlight = underlineHighlight;
    this.underlineHighlightBtn = underlineHighlightBtn;
    this.underlineHighlightIv = underlineHighlightIv;
    this.underlineHighlightTv = underlineHighlightTv;
    this.yourLanguage = yourLanguage;
    this.yourLanguageBtn = yourLanguageBtn;
    this.yourLanguageIv = yourLanguageIv;
    this.yourLanguageTv = yourLanguageTv;
    this.yourName = yourName;
    this.yourNameBtn = yourNameBtn;
    this.yourNameIv = yourNameIv;
    // No further setup follows, so the binding can be used as soon as bind returns it.
    this.yourNameTv = yourNameTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the stored field without any lookup, so repeated calls give the same object. The
    // declared type is NestedScrollView, a covariant override of ViewBinding.getRoot, so callers
    // can use scroll methods without a cast.
    return rootView;
  }

  /**
   * Inflates with no parent: with a null parent the layout's root layout parameters have nothing
   * to resolve against, and the result is not attached anywhere, so the caller must add getRoot to
   * a container itself.
   */
  @NonNull
  public static FragmentSettingsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is then
   * called on it directly; with a null parent and true, a NullPointerException results. A null
   * parent is acceptable when attachToParent is false.
   */
  @NonNull
  public static FragmentSettingsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is always false. LayoutInflater.inflate with attachToRoot true
    // returns the parent instead of the inflated root, which would make bind search and cast the
    // wrong view. A non-null parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_settings_detail, parent, false);
    // Attaching by hand after inflation keeps root as the layout's own top view; addView appends
    // it as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Checks and collects all required children of a tree inflated from fragment_settings_detail.
   * rootView must be that layout's root. The child lookups run first and the cast to
   * NestedScrollView comes only at the end, so a root of another class that still contains all the
   * ids fails with a ClassCastException there. A root lacking an id fails with the missing-view
   * exception instead. This method never returns null or a partly filled binding.
   */
  @NonNull
  public static FragmentSettingsDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the rest with break. The only normal exit
    // is the return at the block's end, so the code after the block runs only on failure. The
    // label shares its name with the later String variable, which Java allows because labels and
    // variables live in separate namespaces.
    missingId: {
      id = R.id.auto_nightmode_sc;
      // findChildViewById returns null when no view with this id is found under rootView. Its
      // result type is taken from the variable it is assigned to, so a view of the wrong class
      // under this id would throw a ClassCastException here rather than break out.
      SwitchCompat autoNightmodeSc = ViewBindings.findChildViewById(rootView, id);
      if (autoNightmodeSc == null) {
        // Breaking out here skips every later lookup, so when several views are absent only the
        // first in this order is reported.
        break missingId;
      }

      id = R.id.auto_nightmode_tv;
      TextView autoNightmodeTv = ViewBindings.findChildViewById(rootView, id);
      if (autoNightmodeTv == null) {
        break missingId;
      }

      id = R.id.auto_scroll;
      RelativeLayout autoScroll = ViewBindings.findChildViewById(rootView, id);
      if (autoScroll == null) {
        break missingId;
      }

      id = R.id.auto_scroll_iv;
      ImageView autoScrollIv = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollIv == null) {
        break missingId;
      }

      id = R.id.auto_scroll_sc;
      SwitchCompat autoScrollSc = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollSc == null) {
        break missingId;
      }

      id = R.id.auto_scroll_tv;
      TextView autoScrollTv = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollTv == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the snake-case ids around it, so it is referenced
      // as R.id.autoSpeakLayout. The field keeps the same spelling, while its siblings use the
      // lower-case autospeak prefix.
      id = R.id.autoSpeakLayout;
      RelativeLayout autoSpeakLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoSpeakLayout == null) {
        break missingId;
      }

      id = R.id.autospeak_iv;
      ImageView autospeakIv = ViewBindings.findChildViewById(rootView, id);
      if (autospeakIv == null) {
        break missingId;
      }

      id = R.id.autospeak_sc;
      SwitchCompat autospeakSc = ViewBindings.findChildViewById(rootView, id);
      if (autospeakSc == null) {
        break missingId;
      }

      id = R.id.autospeak_tv;
      TextView autospeakTv = ViewBindings.findChildViewById(rootView, id);
      if (autospeakTv == null) {
        break missingId;
      }

      // The lookups run in the same order as the constructor's parameters. Reordering them changes
      // which id is reported when more than one view is missing, but not the binding built on
      // success.
      id = R.id.border1;
      View border1 = ViewBindings.findChildViewById(rootView, id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.border11;
      View border11 = ViewBindings.findChildViewById(rootView, id);
      if (border11 == null) {
        break missingId;
      }

      id = R.id.border3;
      View border3 = ViewBindings.findChildViewById(rootView, id);
      if (border3 == null) {
        break missingId;
      }

      id = R.id.border4;
      View border4 = ViewBindings.findChildViewById(rootView, id);
      if (border4 == null) {
        break missingId;
      }

      id = R.id.border5;
      View border5 = ViewBindings.findChildViewById(rootView, id);
      if (border5 == null) {
        break missingId;
      }

      id = R.id.border6;
      View border6 = ViewBindings.findChildViewById(rootView, id);
      if (border6 == null) {
        break missingId;
      }

      id = R.id.border7;
      View border7 = ViewBindings.findChildViewById(rootView, id);
      if (border7 == null) {
        break missingId;
      }

      id = R.id.border8;
      View border8 = ViewBindings.findChildViewById(rootView, id);
      if (border8 == null) {
        break missingId;
      }

      id = R.id.border9;
      View border9 = ViewBindings.findChildViewById(rootView, id);
      if (border9 == null) {
        break missingId;
      }

      // Each field name comes from its id by dropping underscores and capitalizing the letter
      // after each one, so border_leaning_mode becomes borderLeaningMode, and iv_avatar_settings
      // below becomes ivAvatarSettings.
      id = R.id.border_leaning_mode;
      View borderLeaningMode = ViewBindings.findChildViewById(rootView, id);
      if (borderLeaningMode == null) {
        break missingId;
      }

      id = R.id.character_spacing;
      RelativeLayout characterSpacing = ViewBindings.findChildViewById(rootView, id);
      if (characterSpacing == null) {
        break missingId;
      }

      id = R.id.character_spacing_btn;
      AppCompatButton characterSpacingBtn = ViewBindings.findChildViewById(rootView, id);
      if (characterSpacingBtn == null) {
        break missingId;
      }

      id = R.id.character_spacing_iv;
      ImageView characterSpacingIv = ViewBindings.findChildViewById(rootView, id);
      if (characterSpacingIv == null) {
        break missingId;
      }

      id = R.id.character_spacing_tv;
      TextView characterSpacingTv = ViewBindings.findChildViewById(rootView, id);
      if (characterSpacingTv == null) {
        break missingId;
      }

      id = R.id.clickhighlight;
      RelativeLayout clickhighlight = ViewBindings.findChildViewById(rootView, id);
      if (clickhighlight == null) {
        break missingId;
      }

      id = R.id.clickhighlight_iv;
      ImageView clickhighlightIv = ViewBindings.findChildViewById(rootView, id);
      if (clickhighlightIv == null) {
        break missingId;
      }

      id = R.id.clickhighlight_sc;
      SwitchCompat clickhighlightSc = ViewBindings.findChildViewById(rootView, id);
      if (clickhighlightSc == null) {
        break missingId;
      }

      id = R.id.clickhighlight_tv;
      TextView clickhighlightTv = ViewBindings.findChildViewById(rootView, id);
      if (clickhighlightTv == null) {
        break missingId;
      }

      id = R.id.dict_offline;
      RelativeLayout dictOffline = ViewBindings.findChildViewById(rootView, id);
      if (dictOffline == null) {
        break missingId;
      }

      id = R.id.dict_offline_btn;
      AppCompatButton dictOfflineBtn = ViewBindings.findChildViewById(rootView, id);
      if (dictOfflineBtn == null) {
        break missingId;
      }

      id = R.id.dict_offline_iv;
      ImageView dictOfflineIv = ViewBindings.findChildViewById(rootView, id);
      if (dictOfflineIv == null) {
        break missingId;
      }

      id = R.id.dict_offline_tv;
      TextView dictOfflineTv = ViewBindings.findChildViewById(rootView, id);
      if (dictOfflineTv == null) {
        break missingId;
      }

      id = R.id.font_size;
      RelativeLayout fontSize = ViewBindings.findChildViewById(rootView, id);
      if (fontSize == null) {
        break missingId;
      }

      id = R.id.font_size_btn;
      AppCompatButton fontSizeBtn = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeBtn == null) {
        break missingId;
      }

      id = R.id.font_size_iv;
      ImageView fontSizeIv = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeIv == null) {
        break missingId;
      }

      id = R.id.font_size_tv;
      TextView fontSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeTv == null) {
        break missingId;
      }

      id = R.id.iv_avatar_settings;
      CircleImageView ivAvatarSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarSettings == null) {
        break missingId;
      }

      id = R.id.iv_voice_settings;
      CircleImageView ivVoiceSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceSettings == null) {
        break missingId;
      }

      id = R.id.leaning_mode;
      RelativeLayout leaningMode = ViewBindings.findChildViewById(rootView, id);
      if (leaningMode == null) {
        break missingId;
      }

      id = R.id.leaning_mode_btn;
      AppCompatButton leaningModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (leaningModeBtn == null) {
        break missingId;
      }

      id = R.id.leaning_mode_iv;
      ImageView leaningModeIv = ViewBindings.findChildViewById(rootView, id);
      if (leaningModeIv == null) {
        break missingId;
      }

      id = R.id.leaning_mode_tv;
      TextView leaningModeTv = ViewBindings.findChildViewById(rootView, id);
      if (leaningModeTv == null) {
        break missingId;
      }

      // nightmode follows the same pattern as auto_scroll and clickhighlight: a RelativeLayout
      // under the bare id, with an ImageView, a SwitchCompat and a TextView under the _iv, _sc and
      // _tv ids.
      id = R.id.nightmode;
      RelativeLayout nightmode = ViewBindings.findChildViewById(rootView, id);
      if (nightmode == null) {
        break missingId;
      }

      id = R.id.nightmode_iv;
      ImageView nightmodeIv = ViewBindings.findChildViewById(rootView, id);
      if (nightmodeIv == null) {
        break missingId;
      }

      id = R.id.nightmode_sc;
      SwitchCompat nightmodeSc = ViewBindings.findChildViewById(rootView, id);
      if (nightmodeSc == null) {
        break missingId;
      }

      id = R.id.nightmode_tv;
      TextView nightmodeTv = ViewBindings.findChildViewById(rootView, id);
      if (nightmodeTv == null) {
        break missingId;
      }

      // notification, like character_spacing and font_size, has an AppCompatButton under its _btn
      // id instead of a switch, alongside its RelativeLayout, ImageView and TextView.
      id = R.id.notification;
      RelativeLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notification_btn;
      AppCompatButton notificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationBtn == null) {
        break missingId;
      }

      id = R.id.notification_iv;
      ImageView notificationIv = ViewBindings.findChildViewById(rootView, id);
      if (notificationIv == null) {
        break missingId;
      }

      id = R.id.notification_tv;
      TextView notificationTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationTv == null) {
        break missingId;
      }

      id = R.id.select_voice;
      RelativeLayout selectVoice = ViewBindings.findChildViewById(rootView, id);
      if (selectVoice == null) {
        break missingId;
      }

      id = R.id.select_voice_btn;
      AppCompatButton selectVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectVoiceBtn == null) {
        break missingId;
      }

      id = R.id.select_voice_iv;
      ImageView selectVoiceIv = ViewBindings.findChildViewById(rootView, id);
      if (selectVoiceIv == null) {
        break missingId;
      }

      id = R.id.select_voice_tv;
      TextView selectVoiceTv = ViewBindings.findChildViewById(rootView, id);
      if (selectVoiceTv == null) {
        break missingId;
      }

      id = R.id.underline_highlight;
      RelativeLayout underlineHighlight = ViewBindings.findChildViewById(rootView, id);
      if (underlineHighlight == null) {
        break missingId;
      }

      id = R.id.underline_highlight_btn;
      AppCompatButton underlineHighlightBtn = ViewBindings.findChildViewById(rootView, id);
      if (underlineHighlightBtn == null) {
        break missingId;
      }

      id = R.id.underline_highlight_iv;
      ImageView underlineHighlightIv = ViewBindings.findChildViewById(rootView, id);
      if (underlineHighlightIv == null) {
        break missingId;
      }

      id = R.id.underline_highlight_tv;
      TextView underlineHighlightTv = ViewBindings.findChildViewById(rootView, id);
      if (underlineHighlightTv == null) {
        break missingId;
      }

      id = R.id.your_language;
      RelativeLayout yourLanguage = ViewBindings.findChildViewById(rootView, id);
      if (yourLanguage == null) {
        break missingId;
      }

      id = R.id.your_language_btn;
      AppCompatButton yourLanguageBtn = ViewBindings.findChildViewById(rootView, id);
      if (yourLanguageBtn == null) {
        break missingId;
      }

      id = R.id.your_language_iv;
      ImageView yourLanguageIv = ViewBindings.findChildViewById(rootView, id);
      if (yourLanguageIv == null) {
        break missingId;
      }

      id = R.id.your_language_tv;
      TextView yourLanguageTv = ViewBindings.findChildViewById(rootView, id);
      if (yourLanguageTv == null) {
        break missingId;
      }

      id = R.id.your_name;
      RelativeLayout yourName = ViewBindings.findChildViewById(rootView, id);
      if (yourName == null) {
        break missingId;
      }

      id = R.id.your_name_btn;
      AppCompatButton yourNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (yourNameBtn == null) {
        break missingId;
      }

      id = R.id.your_name_iv;
      ImageView yourNameIv = ViewBindings.findChildViewById(rootView, id);
      if (yourNameIv == null) {
        break missingId;
      }

      // This is the last of 66 lookups, one per public field; passing it means every required view
      // was found.
      id = R.id.your_name_tv;
      TextView yourNameTv = ViewBindings.findChildViewById(rootView, id);
      if (yourNameTv == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups have succeeded. It reaches this line
      // unchanged, so getRoot later returns the same object the caller passed to bind.
      return new FragmentSettingsDetailBinding((NestedScrollView) rootView, autoNightmodeSc,
          autoNightmodeTv, autoScroll, autoScrollIv, autoScrollSc, autoScrollTv, autoSpeakLayout,
          autospeakIv, autospeakSc, autospeakTv, border1, border11, border3, border4, border5,
          border6, border7, border8, border9, borderLeaningMode, characterSpacing,
          characterSpacingBtn, characterSpacingIv, characterSpacingTv, clickhighlight,
          clickhighlightIv, clickhighlightSc, clickhighlightTv, dictOffline, dictOfflineBtn,
          dictOfflineIv, dictOfflineTv, fontSize, fontSizeBtn, fontSizeIv, fontSizeTv,
          ivAvatarSettings, ivVoiceSettings, leaningMode, leaningModeBtn, leaningModeIv,
          leaningModeTv, nightmode, nightmodeIv, nightmodeSc, nightmodeTv, notification,
          notificationBtn, notificationIv, notificationTv, selectVoice, selectVoiceBtn,
          selectVoiceIv, selectVoiceTv, underlineHighlight, underlineHighlightBtn,
          underlineHighlightIv, underlineHighlightTv, yourLanguage, yourLanguageBtn,
          yourLanguageIv, yourLanguageTv, yourName, yourNameBtn, yourNameIv, yourNameTv);
    }
    // The id here is the one set just before the failed lookup, so the message names the first
    // missing view in lookup order. For example, if only auto_scroll_iv is absent, the text ends
    // in "com.belmevex.easyfrench:id/auto_scroll_iv".
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException even though rootView itself is not null. The
    // message, the fixed prefix joined by concat to the full resource name, is what identifies
    // which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
