/*
 * Bottom sheet with six switches that choose which parts of a flashcard (word, phonetic, meaning)
 * appear on its front and on its back. onViewCreated binds the views, applies the theme, loads
 * each switch from preferences and only then attaches the listeners. Every toggle is written
 * straight back to preferences. If anything changed, one EventBus event is posted when the sheet
 * is destroyed, so other screens can react.
 */
package com.belmevex.easyfrench.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;

public class FlashcardSettingsBSDF extends BaseBottomSheetDF implements CompoundButton.OnCheckedChangeListener {

    private View view;
    /**
     * Set by any toggle and read once in onDestroy. Several toggles therefore post a single event,
     * and an untouched sheet posts none.
     */
    private boolean isChanged = false;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.tvFront)
    TextView tvFront;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tv_word_front)
    TextView tvWordFront;
    @BindView(R.id.tv_phonetic_front)
    TextView tvPhoneticFront;
    @BindView(R.id.tv_meaning_front)
    TextView tvMeaningFront;
    @BindView(R.id.tv_word_back)
    TextView tvWordBack;
    @BindView(R.id.tv_phonetic_back)
    TextView tvPhoneicBack;
    @BindView(R.id.tv_meaning_back)
    TextView tvMeaningBack;
    @BindView(R.id.switch_word_front)
    SwitchCompat switchWordFront;
    @BindView(R.id.switch_phonetic_front)
    SwitchCompat switchPhoneticFront;
    @BindView(R.id.switch_meaning_front)
    SwitchCompat switchMeaningFront;
    @BindView(R.id.switch_word_back)
    SwitchCompat switchWordBack;
    @BindView(R.id.switch_phonetic_back)
    SwitchCompat switchPhoneticBack;
    @BindView(R.id.switch_meaning_back)
    SwitchCompat switchMeaningBack;

    public FlashcardSettingsBSDF() {

    }

    public static FlashcardSettingsBSDF newInstance() {
        return new FlashcardSettingsBSDF();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bs_flashcard_settings, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupView, which uses the bound switches.
        ButterKnife.bind(this, view);
        setupTheme();
        setupView();
    }

    private void setupView () {
        // preferenceHelper is not declared here, so it comes from the base class. Each setting is
        // keyed by a letter and a side flag, true for front and false for back; for example ("p",
        // false) is the phonetic line on the back.
        switchWordFront.setChecked(preferenceHelper.getFlashcardSettings("w", true));
        switchPhoneticFront.setChecked(preferenceHelper.getFlashcardSettings("p", true));
        switchMeaningFront.setChecked(preferenceHelper.getFlashcardSettings("m", true));
        switchWordBack.setChecked(preferenceHelper.getFlashcardSettings("w", false));
        switchPhoneticBack.setChecked(preferenceHelper.getFlashcardSettings("p", false));
        switchMeaningBack.setChecked(preferenceHelper.getFlashcardSettings("m", false));

        // Listeners are attached only after the initial setChecked calls, so restoring the saved
        // states neither rewrites preferences nor marks the sheet as changed.
        switchWordFront.setOnCheckedChangeListener(this);
        switchPhoneticFront.setOnCheckedChangeListener(this);
        switchMeaningFront.setOnCheckedChangeListener(this);
        switchWordBack.setOnCheckedChangeListener(this);
        switchPhoneticBack.setOnCheckedChangeListener(this);
        switchMeaningBack.setOnCheckedChangeListener(this);

    }

    @OnClick(R.id.right_toolbar_btn)
    void onClick() {
        // Closing saves nothing, because each switch was already saved when it was toggled.
        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps each switch id to the same letter and side pair that setupView reads, so loading
        // and saving match.
        switch (buttonView.getId()) {
            case R.id.switch_word_front:
                preferenceHelper.setFlashcardSettings("w", true, isChecked);
                break;
            case R.id.switch_phonetic_front:
                preferenceHelper.setFlashcardSettings("p", true, isChecked);
                break;
            case R.id.switch_meaning_front:
                preferenceHelper.setFlashcardSettings("m", true, isChecked);
                break;
            case R.id.switch_word_back:
                preferenceHelper.setFlashcardSettings("w", false, isChecked);
                break;
            case R.id.switch_phonetic_back:
                preferenceHelper.setFlashcardSettings("p", false, isChecked);
                break;
            case R.id.switch_meaning_back:
                preferenceHelper.setFlashcardSettings("m", false, isChecked);
                break;
        }
        // Set after any checked change, whichever switch sent it.
        isChanged = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isChanged) {
            // Posted after super.onDestroy, at most once per sheet, with the same event whichever
            // switch changed.
            EventBus.getDefault().post(new EventSettingsHelper(EventBusState.SORT_WORD_REVIEW_LEVEL));
        }
    }
}
