/*
 * Shows a bottom sheet with a seek bar for audio playback speed. The speed is stored in
 * PreferenceHelper as an integer ten times the speed. The bar works on that value minus 5, and the
 * label shows it divided by ten. Each user change saves the new value, posts a SPEED_AUDIO
 * settings event on the default EventBus and logs an analytics event.
 */
package com.belmevex.easyfrench.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;

public class AudioSpeedDF extends BaseBottomSheetDF implements SeekBar.OnSeekBarChangeListener {
    private PreferenceHelper preferenceHelper;
    private View view;

    @BindView(R.id.turtle_iv)
    ImageView turtleImageView;
    @BindView(R.id.rabbit_iv)
    ImageView rabbitImageView;
    @BindView(R.id.speed_tv)
    TextView speedTextView;
    @BindView(R.id.seek_bar)
    AppCompatSeekBar seekBar;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindColor(android.R.color.white)
    int colorWhite;
    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;
    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;

    @BindString(R.string.audio_speed)
    String audioSpeed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new PreferenceHelper(getActivity(), "com.belmevex.easyfrench");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_speed, container, false);
        ButterKnife.bind(this, view);
        
        setupTheme();
        setupCurrentSpeed();
        
        return view;
    }

    private void setupCurrentSpeed() {
        // Progress 0..15 maps to stored values 5..20, that is, speeds 0.5 to 2.0.
        seekBar.setMax(15);
        int speed = preferenceHelper.getAudioSpeed();
        // Shifts the stored value onto the bar: a stored 10 becomes progress 5, and a stored value
        // under 5 gives a negative progress that the seek bar clamps to 0.
        speed = speed-5;
        seekBar.setProgress(speed);
        // The listener is attached after the initial setProgress, so loading the saved speed does
        // not fire onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this);

        updateTextView();
    }

    private void updateTextView() {
        int x = seekBar.getProgress();
        // Reverses the offset and scales by ten: progress 5 gives (5+5)/10 = 1.0, and progress 15
        // gives 2.0.
        float speed = (float) (x+5) / 10;
        speedTextView.setText(String.format(audioSpeed, speed));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes are ignored, so only user drags save, broadcast and log a
        // speed.
        if (!fromUser) {
            return;
        }

        //-- Save preference audio speed --//
        preferenceHelper.setAudioSpeed(progress + 5);
        updateTextView();
        EventBus.getDefault().post(new EventSettingsHelper(EventBusState.SPEED_AUDIO));
        // The logged action is the raw progress, not the speed: a speed of 1.0 is logged as "5".
        trackerEvent("audio_speed", String.valueOf(progress), "changed");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
