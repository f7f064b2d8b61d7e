/*
 * Shows the app's settings screen: it fills buttons and switches from the stored preferences,
 * opens a dialog or screen for each setting, and writes switch changes back. onViewCreated binds
 * the views, creates a speech helper and calls setupCurrentSettings once. Button taps go through
 * onClick, which plays a scale animation and then picks an opener by view id. Switch changes go to
 * onCheckedChanged, which saves the value, posts settings events and asks for an app restart when
 * night mode changes. Settings events that arrive through onSettingsEvent refresh only the label
 * that matches the event.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.AnalyticsApp;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.activity.userprofile.UserProfileActivity;
import com.belmevex.easyfrench.adapter.SelectVoiceAdapter;
import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.listener.LanguageItemCallback;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.VoiceItem;
import com.belmevex.easyfrench.model.user.User;
import com.belmevex.easyfrench.util.SpeakTextHelper;
import com.belmevex.easyfrench.util.app.BottomSheetHelper;
import com.belmevex.easyfrench.util.app.NetworkHelper;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;
import com.belmevex.easyfrench.util.helper.LocaleHelper;
import com.belmevex.easyfrench.util.language.StringHelper;
import com.belmevex.easyfrench.util.news.DownloadAudioHelper;
import com.belmevex.easyfrench.util.ui.AlertHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is itself the checked-change listener for all five switches and tells them apart by
 * view id, so any new switch needs its own case in onCheckedChanged.
 */
public class SettingsDetailFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Holds the root inflated in onCreateView; onViewCreated binds views from its own parameter,
     * not from this field.
     */
    private View view;

    /**
     * ButterKnife fills these fields only in onViewCreated, so every method that touches them must
     * run after binding.
     */
    @BindView(R.id.your_language_iv)        ImageView yourLanguageIV;
    @BindView(R.id.your_language)           RelativeLayout yourLanguageLayout;
    @BindView(R.id.your_language_tv)        TextView yourLanguageTV;
    @BindView(R.id.your_language_btn)       AppCompatButton yourLanuageBtn;
    @BindView(R.id.underline_highlight_iv)  ImageView underLineHighLightIV;
    @BindView(R.id.underline_highlight_tv)  TextView underLineHighLightTV;
    @BindView(R.id.underline_highlight_btn) AppCompatButton underLineHighlightBtn;
    @BindView(R.id.nightmode_iv)            ImageView nightModeIV;
    @BindView(R.id.nightmode_tv)            TextView nightModeTV;
    @BindView(R.id.nightmode_sc)            SwitchCompat nightModeSC;
    @BindView(R.id.notification_iv)         ImageView notificationIV;
    @BindView(R.id.notification_tv)         TextView notificationTV;
    @BindView(R.id.notification_btn)        AppCompatButton notificationBtn;
    @BindView(R.id.leaning_mode_iv)         ImageView learningModeIV;
    @BindView(R.id.leaning_mode_tv)         TextView learningModeTV;
    @BindView(R.id.leaning_mode_btn)        AppCompatButton learningModeBtn;
    @BindView(R.id.font_size_iv)            ImageView fontSizeIV;
    @BindView(R.id.font_size_tv)            TextView fontSizeTV;
    @BindView(R.id.font_size_btn)           AppCompatButton fontSizeBtn;
    @BindView(R.id.character_spacing_iv)    ImageView characterSpacingIV;
    @BindView(R.id.character_spacing_tv)    TextView characterSpacingTV;
    @BindView(R.id.character_spacing_btn)   AppCompatButton characterSpacingBtn;
    @BindView(R.id.your_name_iv)            ImageView yourNameIV;
    @BindView(R.id.your_name_tv)            TextView yourNameTV;
    @BindView(R.id.your_name_btn)           AppCompatButton yourNameBtn;
    @BindView(R.id.iv_avatar_settings)      CircleImageView ivAvatar;
    @BindView(R.id.select_voice_iv)         ImageView selectVoiceIV;
    @BindView(R.id.select_voice_tv)         TextView selectVoiceTV;
    @BindView(R.id.select_voice_btn)        AppCompatButton selectVoiceBtn;
    @BindView(R.id.dict_offline_iv)         ImageView dictOfflineIv;
    @BindView(R.id.dict_offline_tv)         TextView dictOfflineTV;
    @BindView(R.id.dict_offline_btn)        AppCompatButton dictOfflineBtn;
    @BindView(R.id.iv_voice_settings)       CircleImageView ivVoices;
    @BindView(R.id.autospeak_sc)            SwitchCompat autoSpeakSC;
    @BindView(R.id.auto_scroll_sc)          SwitchCompat autoScrollSC;
    @BindView(R.id.clickhighlight_iv)       ImageView clickHighlightIV;
    @BindView(R.id.clickhighlight_tv)       TextView clickHighlightTV;
    @BindView(R.id.clickhighlight_sc)       SwitchCompat clickHighlightSC;
    @BindView(R.id.auto_nightmode_sc)       SwitchCompat autoNightModeSC;
    @BindView(R.id.auto_nightmode_tv)       TextView autoNightModeTV;

    @BindView(R.id.border1)                 View border1;
    @BindView(R.id.border3)                 View border3;
    @BindView(R.id.border4)                 View border4;
    @BindView(R.id.border5)                 View border5;
    @BindView(R.id.border6)                 View border6;
    @BindView(R.id.border7)                 View border7;
    @BindView(R.id.border9)                 View border9;

    /**
     * Resource colors read when the views are bound.
     */
    @BindColor(R.color.colorPrimary)        int colorPrimary;
    @BindColor(R.color.colorTextDefault)    int colorTextDefault;
    @BindColor(R.color.colorTextDefaultNight)    int colorTextDefaultNight;
    @BindColor(android.R.color.white)       int colorWhite;

    /**
     * Labels for the underline and notification buttons; hide is shown when the underline level is
     * 0.
     */
    @BindString(R.string.hide)      String hide;
    @BindString(R.string.easy)      String easy;
    @BindString(R.string.difficult) String difficult;
    @BindString(R.string.sale)      String sale;
    @BindString(R.string.all)      String all;
    @BindString(R.string.turn_off)  String turnOff;

    /**
     * Comes from the constructor and runs when a user without premium picks upgrade in the auto
     * night mode dialog.
     */
    private VoidCallback onUpgradeClickListener;

    /**
     * LanguageDF calls this when a language is picked. Yes saves the position, applies the new
     * locale and relaunches the app. No keeps the position as pending and sets the restart flag,
     * so the change is held until later.
     */
    private final LanguageItemCallback languageItemCallback = item -> {
        String msg = getString(R.string.restart_change_setting);
        AlertHelper.showYesNoAlert(requireContext(), R.mipmap.ic_launcher_round, "", msg, () -> {
            preferenceHelper.setRestartChangeLanguage(false);
            preferenceHelper.setCurrentLanguagePosition(item.getPosition());
            // The position is saved before the code is read back, so the locale is looked up after
            // the new choice is stored.
            Locale locale = AnalyticsApp.getLocale(preferenceHelper.getCurrentLanguageCode());
            if(getContext() != null){
                LocaleHelper.getInstance(getContext()).updateLocaleCompat(locale);
            }
            // Relaunches the package's launch activity with CLEAR_TOP and NEW_TASK, so the app
            // starts again and picks up the new locale.
            Intent i = requireContext().getPackageManager()
                    .getLaunchIntentForPackage(requireContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }, () -> {
            preferenceHelper.setRestartChangeLanguage(true);
            preferenceHelper.setValueRestartChangeLanguage(item.getPosition());
        });
        // Recorded as soon as the alert is shown, whichever answer the user gives.
        trackerEvent("language", item.getName(),"changed");
    };

    /**
     * Created in onViewCreated and handed to the voice bottom sheet so it can play a spoken
     * preview.
     */
    private SpeakTextHelper speakTextHelper;

    /**
     * Keeps the upgrade callback used by the auto night mode premium check.
     */
    public SettingsDetailFragment(VoidCallback onUpgradeClickListener) {
        this.onUpgradeClickListener = onUpgradeClickListener;
    }

    /**
     * Only passes the call on to the base class.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // manager attaches the view.
        view = inflater.inflate(R.layout.fragment_settings_detail, container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before setupCurrentSettings, because that method reads and writes
        // the bound fields.
        ButterKnife.bind(SettingsDetailFragment.this, view);
        speakTextHelper = new SpeakTextHelper(getContext(), null);
        setupCurrentSettings();
        trackerEvent("settings", "main","clicked");
    }

    /**
     * Each switch gets setChecked before its listener is attached, so loading the stored state
     * does not fire onCheckedChanged. Without that order, loading night mode alone would pop up
     * the restart alert.
     */
    private void setupCurrentSettings(){
        yourLanuageBtn.setText(preferenceHelper.getCurrentLanguageName());
        setupViewUnderLineHighLightBtn();
        setupViewNotificationBtn();
        setupLearningModeBtn();
        fontSizeBtn.setText(String.valueOf(preferenceHelper.getFontSize()));
        characterSpacingBtn.setText(preferenceHelper.getLetterSpacing() + " px");
        yourNameBtn.setText(preferenceHelper.getUserName());
        nightModeSC.setChecked(preferenceHelper.isNightMode());
        nightModeSC.setOnCheckedChangeListener(this);
        boolean isAutoNightMode = preferenceHelper.isAutoNightMode();
        autoNightModeSC.setChecked(isAutoNightMode);
        autoNightModeSC.setOnCheckedChangeListener(this);
        clickHighlightSC.setChecked(preferenceHelper.isEnalbleClickHighlight());
        clickHighlightSC.setOnCheckedChangeListener(this);
        // The manual night switch stays disabled while auto night mode is on, the same rule
        // onCheckedChanged applies when auto mode is toggled.
        nightModeSC.setEnabled(!isAutoNightMode);
        boolean isAutoScroll = preferenceHelper.isAutoScroll();
        autoScrollSC.setChecked(isAutoScroll);
        autoScrollSC.setOnCheckedChangeListener(this);
        autoSpeakSC.setChecked(preferenceHelper.isAutoSpeakWhenSearch());
        autoSpeakSC.setOnCheckedChangeListener(this);
        setupUserProfile();
        setupSelectVoice();
    }

    /**
     * The label order must match the list in showLearningModeDialog. If the stored mode is outside
     * 0..1, the button keeps whatever text the layout gave it.
     */
    private void setupLearningModeBtn(){
        String[] labels = new String[] { "DELF", "DALF" };
        int position = preferenceHelper.getLearningMode();
        if(position >= 0 && position < labels.length){
            learningModeBtn.setText(labels[position]);
        }
    }

    /**
     * In mode 0 the stored level is used as is; in any other mode it is shifted by 4. For example,
     * level 2 in mode 1 gives index 6. The switch tests the raw level: 0 shows hide, 1 to 6 show
     * the learning label plus the text level, and any other value leaves the button text
     * unchanged.
     */
    private void setupViewUnderLineHighLightBtn() {
        int index = preferenceHelper.getLearningMode() == 0 ? preferenceHelper.getShowUnderLineHighLightLevel() : preferenceHelper.getShowUnderLineHighLightLevel() + 4;
        switch (preferenceHelper.getShowUnderLineHighLightLevel()) {
            case 0:
                underLineHighlightBtn.setText(hide);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                String text = preferenceHelper.getLearningLevelLabel() + " " +StringHelper.Companion.convertNumberLevelToTextLevel(index);
                underLineHighlightBtn.setText(text);
                break;
        }
    }

    /**
     * Checks run from most to fewest flags on: all three give all, then each pair, then each
     * single one, and none gives turnOff. For example, easy and sale on with difficult off gives
     * "easy + sale" from the %s + %s format.
     */
    private void setupViewNotificationBtn(){
        boolean isEasy = preferenceHelper.isTurnOnEasyNotification();
        boolean isDifficult = preferenceHelper.isTurnOnDifficultNotification();
        boolean isSale = preferenceHelper.isTurnOnSaleNotification();
        if(isEasy && isDifficult && isSale){
            notificationBtn.setText(all);
        } else if(isEasy && isDifficult){
            String text = String.format("%s + %s", easy, difficult);
            notificationBtn.setText(text);
        } else if(isDifficult && isSale){
            String text = String.format("%s + %s", difficult, sale);
            notificationBtn.setText(text);
        } else if(isEasy && isSale){
            String text = String.format("%s + %s", easy, sale);
            notificationBtn.setText(text);
        } else if(isEasy){
            notificationBtn.setText(easy);
        } else if(isDifficult){
            notificationBtn.setText(difficult);
        } else if(isSale){
            notificationBtn.setText(sale);
        } else {
            notificationBtn.setText(turnOff);
        }
    }

    /**
     * ButterKnife sets this as the click listener for every id listed; an id missing here never
     * reaches the switch below.
     */
    @OnClick({
            R.id.your_language_btn, R.id.underline_highlight_btn,
            R.id.leaning_mode_btn,
            R.id.notification_btn, R.id.font_size_btn, R.id.character_spacing_btn,
            R.id.your_name_btn, R.id.select_voice_btn, R.id.dict_offline_btn,
            R.id.iv_voice_settings, R.id.iv_avatar_settings })
    void onClick(View view) {
        // The dispatch is passed to scaleAnimation as a callback, together with the 0.86 scale
        // value.
        AnimationHelper.INSTANCE.scaleAnimation(view, () -> {
            switch (view.getId()) {
                case R.id.your_language_btn:
                    showLanguageDialog();
                    break;
                case R.id.notification_btn:
                    showNotificationDialog();
                    break;
                case R.id.font_size_btn:
                    showFontSizeDialog();
                    break;
                case R.id.character_spacing_btn:
                    showCharacterSpacing();
                    break;
                case R.id.underline_highlight_btn:
                    showLevelDialog(false);
                    break;
                case R.id.your_name_btn:
                    showYourNameDialog();
                    break;
                case R.id.leaning_mode_btn:
                    showLearningModeDialog();
                    break;
                // The voice button and the voice image open the same bottom sheet.
                case R.id.select_voice_btn:
                case R.id.iv_voice_settings :
                    showSelectVoiceDialog();
                    break;
                case R.id.dict_offline_btn:
                    showOfflineDictionary();
                    break;
                case R.id.iv_avatar_settings:
                    // Because && binds tighter than ||, access is allowed for a premium user, or
                    // for anyone while a network is available. For example, no stored user plus a
                    // network gives true. Without a network, a user who is not premium gets no
                    // feedback at all.
                    boolean isAllow = preferenceHelper.getUserData() != null && preferenceHelper.getUserData().isUserPremium() || NetworkHelper.isNetWork(getContext());
                    if(isAllow){
                        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                        startActivity(intent);
                    }

                    break;
            }
        }, 0.86f);
    }

    /**
     * The list order fixes the index that is saved: DELF is 0 and DALF is 1. The index passed in
     * marks the current choice. After a pick, the callback saves the mode, sets the button label
     * and posts LEARNING_MODE.
     */
    private void showLearningModeDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add("DELF");
        list.add("DALF");
        int index = preferenceHelper.getLearningMode();
        ListDF mListDF = ListDF.newInstance(list, index, (position, name) -> {
            preferenceHelper.setLearningMode(position);
            learningModeBtn.setText(name);
            // Level 0 keeps the hide label, so only a visible level needs its text rebuilt for the
            // new mode.
            if(preferenceHelper.getShowUnderLineHighLightLevel() > 0){
                // The mode is read after setLearningMode, so the +4 offset follows the newly
                // picked mode, the same rule as in setupViewUnderLineHighLightBtn.
                int level = preferenceHelper.getLearningMode() == 0 ? preferenceHelper.getShowUnderLineHighLightLevel() : preferenceHelper.getShowUnderLineHighLightLevel() + 4;
                String text = preferenceHelper.getLearningLevelLabel() + " " +StringHelper.Companion.convertNumberLevelToTextLevel(level);
                underLineHighlightBtn.setText(text);
            }
            EventBus.getDefault().post(new EventSettingsHelper(EventBusState.LEARNING_MODE));
            // Returns null only to satisfy the callback's return type.
            return null;
        });
        mListDF.show(getChildFragmentManager(), mListDF.getTag());
    }

    /**
     * Opens the character spacing dialog as a child fragment.
     */
    private void showCharacterSpacing(){
        CharacterSpacingDF characterSpacingDF = CharacterSpacingDF.newInstance();
        characterSpacingDF.show(getChildFragmentManager(), characterSpacingDF.getTag());
    }

    /**
     * The one caller passes false, so the level dialog opens in its non-underline form.
     */
    private void showLevelDialog(boolean isUnderLine){
        LevelDF levelDF = LevelDF.newInstance(isUnderLine);
        levelDF.show(getChildFragmentManager(), levelDF.getTag());
    }

    /**
     * The action is the same on every API level, but Android O and later read the package from the
     * EXTRA_APP_PACKAGE key. Older versions read the app_package and app_uid extras instead.
     */
    private void showNotificationSettingApp(){
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", requireContext().getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", requireContext().getPackageName());
            intent.putExtra("app_uid", requireContext().getApplicationInfo().uid);
        }
        requireContext().startActivity(intent);
    }

    /**
     * When notifications are off for the app at system level, the user is offered the system
     * settings screen; No passes a null callback. Only when they are on does the per-type
     * selection dialog open.
     */
    private void showNotificationDialog(){
        boolean enabled = NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled();
        if(!enabled){
            String msg1 = getString(R.string.not_enable_notification);
            String msg2 = getString(R.string.go_to_notification_setting);
            AlertHelper.showYesNoAlert(requireContext(), R.drawable.alert, msg1, msg2, this::showNotificationSettingApp, null);
        } else {
            NotificationSelectDF notificationSelectDF = new NotificationSelectDF();
            notificationSelectDF.show(getChildFragmentManager(), notificationSelectDF.getTag());
        }
    }

    /**
     * Uses the same access rule as the avatar tap and returns early when the fragment is detached.
     */
    private void showYourNameDialog(){
        if(getActivity() == null) return;
        boolean isAllow = preferenceHelper.getUserData() != null && preferenceHelper.getUserData().isUserPremium() || NetworkHelper.isNetWork(getContext());
        if(isAllow){
           startActivity(new Intent(getActivity(), UserProfileActivity.class));
        }
    }

    /**
     * "bonjour" is the sample text for voice previews, and setupSelectVoice is passed in to
     * refresh the label after a voice is chosen.
     */
    private void showSelectVoiceDialog(){
        if(getContext() == null) return;
        BottomSheetHelper.Companion.showSelectVoice(getContext(), "bonjour", preferenceHelper, speakTextHelper, false, this::setupSelectVoice);
    }

    private void showLanguageDialog(){
        LanguageDF languageDF = new LanguageDF(languageItemCallback);
        languageDF.show(getChildFragmentManager(), languageDF.getTag());
    }

    private void showFontSizeDialog() {
        FontSizeDF fontSizeDF = new FontSizeDF();
        fontSizeDF.show(getChildFragmentManager(), fontSizeDF.getTag());
    }

    /**
     * This check differs from the profile one: it passes when no user data is stored or the user
     * is premium. Only a stored user who is not premium gets the premium-only alert.
     */
    private void showOfflineDictionary(){
        if(getContext() == null) return;
        boolean isAllow = preferenceHelper.getUserData() == null || preferenceHelper.getUserData().isUserPremium();
        if(!isAllow){
            DownloadAudioHelper.showPremiumOnlyAlert(getContext());
            return;
        }
        OfflineDictionaryDF downloadDictionaryDF = new OfflineDictionaryDF();
        downloadDictionaryDF.show(getChildFragmentManager(), downloadDictionaryDF.getTag());
    }

    /**
     * Saves each switch's new value and records it. Auto scroll and click highlight also post
     * events so other screens can react.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.autospeak_sc:
                preferenceHelper.setAutoSpeakWhenSearch(isChecked);
                trackerEvent("settings","auto_speak_when_search", String.valueOf(isChecked));
                break;
            case R.id.auto_scroll_sc:
                preferenceHelper.setAutoScroll(isChecked);
                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.AUTO_SCROLL));
                trackerEvent("settings","auto_scroll", String.valueOf(isChecked));
                break;
            case R.id.clickhighlight_sc:
                preferenceHelper.setEnableClickHighlight(isChecked);
                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.RUBY_EVENT));
                trackerEvent("settings","click_highlight", String.valueOf(isChecked));
                break;
            case R.id.auto_nightmode_sc:
                // Here a missing user counts as not premium, so only a stored premium user can
                // turn auto night mode on.
                boolean isAllow = preferenceHelper.getUserData() != null && preferenceHelper.getUserData().isUserPremium();
                if(!isAllow){
                    AlertHelper.showPremiumOnlyDialog(getContext(), getString(R.string.auto_night_mode_premium_only), () -> onUpgradeClickListener.execute());
                    // Moves the switch back to off after the premium dialog is shown.
                    autoNightModeSC.setChecked(false);
                    return;
                }
                preferenceHelper.setAutoNightMode(isChecked);
                nightModeSC.setEnabled(!isChecked);
                // For example, hour 20 or hour 5 counts as night, while hours 6 and 18 count as
                // day.
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Night is any hour outside 6..18
                boolean isNightMode = hour < 6 || hour > 18;
                // Both branches do the same thing. When the saved night mode differs from the
                // clock's, a restart is offered. Yes saves the mode and relaunches the app. No
                // records that the next start should use night mode with the clock's value. When
                // the two already agree, nothing is shown.
                if(isChecked){
                    if(preferenceHelper.isNightMode() != isNightMode){
                        showAlertRestartApp(() -> {
                            preferenceHelper.setNightMode(isNightMode);
                            Intent i = requireContext().getPackageManager()
                                    .getLaunchIntentForPackage(requireContext().getPackageName());
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }, () -> {
                            preferenceHelper.setStartWithNightMode(true);
                            preferenceHelper.setStartWithNightModeColor(isNightMode);
                        });
                    }
                } else {
                    if(isNightMode != preferenceHelper.isNightMode()){
                        showAlertRestartApp(() -> {
                            preferenceHelper.setNightMode(isNightMode);
                            Intent i = requireContext().getPackageManager()
                                    .getLaunchIntentForPackage(requireContext().getPackageName());
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }, () -> {
                            preferenceHelper.setStartWithNightMode(true);
                            preferenceHelper.setStartWithNightModeColor(isNightMode);
                        });
                    }
                }
                trackerEvent("settings","auto_night_mode", String.valueOf(isChecked));
                break;
            // Every toggle asks for a restart, and the switch keeps its new position whatever the
            // answer. Yes saves the mode and relaunches the app. No stores it as the mode to apply
            // on the next start.
            case R.id.nightmode_sc:
                showAlertRestartApp(() -> {
                    preferenceHelper.setNightMode(isChecked);
                    Intent i = requireContext().getPackageManager()
                            .getLaunchIntentForPackage(requireContext().getPackageName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }, () -> {
                    preferenceHelper.setStartWithNightMode(true);
                    preferenceHelper.setStartWithNightModeColor(isChecked);
                });
                trackerEvent("settings","night_mode", String.valueOf(isChecked));
                break;
        }
    }

    /**
     * The base handling runs first, then only the control that matches the event is refreshed.
     * States with no case here, such as LEARNING_MODE or AUTO_SCROLL, change nothing on this
     * screen.
     */
    @Override
    public void onSettingsEvent(EventSettingsHelper event) {
        super.onSettingsEvent(event);
        switch (event.getStateChange()) {
            case CHANGED_LANGUAGE:
                // A language change also calls deleteAllMeanWordReview before the new language
                // name is shown.
                WordReviewDB.deleteAllMeanWordReview();
                yourLanuageBtn.setText(preferenceHelper.getCurrentLanguageName());
                break;
            case FONT_SIZE:
                fontSizeBtn.setText(String.valueOf(preferenceHelper.getFontSize()));
                break;
            case CHARACTER_SPACING:
                characterSpacingBtn.setText(preferenceHelper.getLetterSpacing() + " px");
                break;
            case UNDERLINE_HIGHLIGHT:
                setupViewUnderLineHighLightBtn();
                break;
            case NOTIFICATION:
                setupViewNotificationBtn();
                break;
            case USER_PROFILE:
                setupUserProfile();
                break;
            case SELECTED_VOICE:
                setupSelectVoice();
                break;
        }
    }

    /**
     * Shared restart prompt with an empty title; the caller decides what Yes and No do.
     */
    private void showAlertRestartApp(VoidCallback onYes, VoidCallback onNo){
        String msg = getString(R.string.restart_change_setting);
        AlertHelper.showYesNoAlert(getContext(), R.mipmap.ic_launcher_round, "", msg, onYes, onNo);
    }

    /**
     * Shows the stored user's image, or the ninja drawable when there is no user or no image.
     */
    private void setupUserProfile(){
        User user = preferenceHelper.getUserData();
        if(user != null && user.getImage() != null){
            Glide.with(this).load(user.getImage()).into(ivAvatar);
        } else {
            Glide.with(this).load(R.drawable.ic_ninja).into(ivAvatar);
        }
    }

    /**
     * Scans the whole voice list and updates the label and image for each entry whose talkId
     * matches, so with duplicate ids the last match wins. With no match, the button keeps its
     * current text and image.
     */
    private void setupSelectVoice(){
        int talkId = preferenceHelper.getTalkId();
        for (VoiceItem voiceItem : SelectVoiceAdapter.Companion.getVOICE_LIST()) {
            if(voiceItem.getTalkId() == talkId){
                selectVoiceBtn.setText(voiceItem.getName());
                ivVoices.setImageResource(voiceItem.getSrcImg());
            }
        }
    }
}
