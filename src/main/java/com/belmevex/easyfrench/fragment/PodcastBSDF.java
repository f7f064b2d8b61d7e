/*
 * Plays a single podcast episode from a bottom sheet and lets the user pause, seek, loop, change
 * speed, and download or delete a local copy. After the view is bound, setupTheme, setupPodcast
 * and setupAudioUrl run in that order. setupAudioUrl picks a source and hands it to initAudio,
 * which prepares a MediaPlayer asynchronously. onPrepared then fills in the duration and starts
 * playback through playPauseAudio. From then on, a one-second Runnable moves the seek bar and the
 * time label and posts position events on the default EventBus. The player lives in a static
 * field, so every instance of this sheet shares one player, and releaseMP stops and frees it.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.activity.PodcastDetailActivity;
import com.belmevex.easyfrench.database.podcast.PodcastDB;
import com.belmevex.easyfrench.google.admob.AdsBanner;
import com.belmevex.easyfrench.rssparser.Article;
import com.belmevex.easyfrench.util.app.NetworkHelper;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.eventbus.EventAudioHelper;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;
import com.belmevex.easyfrench.util.news.DownloadAudioHelper;
import com.belmevex.easyfrench.util.ui.AlertHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;
import com.belmevex.easyfrench.util.ui.UIHelper;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PodcastBSDF extends BaseBottomSheetDF implements MediaPlayer.OnPreparedListener {
    /**
     * Episode shown in the sheet; it stays null with the no-argument constructor, and then
     * setupPodcast, setupAudioUrl and getFileRadio return early.
     */
    private Article article;
    private View view;
    /**
     * Source name passed to Article.getAudioName to build the local file name; getFileRadio
     * returns null while it is null.
     */
    private String srcName;
    private PodcastDB podcastDB;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.bottom_ll)
    LinearLayout bottomLayout;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.play_pause_btn)
    ImageButton playPauseButton;

    @BindView(R.id.replay_audio_btn)
    ImageButton replayAudioButton;

    @BindView(R.id.speed_audio_btn)
    ImageButton speedAudioButton;

    @BindView(R.id.download_audio_btn)
    ImageButton downloadAudioButton;

    @BindView(R.id.current_time_tv)
    TextView currentTimeTextView;

    @BindView(R.id.total_time_tv)
    TextView totalTimeTextView;

    @BindView(R.id.seek_bar)
    AppCompatSeekBar seekBar;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.adViewMedium)
    LinearLayout containerAdViewMedium;

    @BindColor(android.R.color.black)
    int colorBlack;
    @BindColor(android.R.color.white)
    int colorWhite;
    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;
    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;
    @BindColor(R.color.colorAccent)
    int colorAccent;
    @BindColor(R.color.colorAccentNight)
    int colorAccentNight;
    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    /**
     * Static, so it outlives a single sheet; initAudio always releases the previous player before
     * creating a new one.
     */
    private static MediaPlayer mp;
    private PreferenceHelper preferenceHelper;
    /**
     * Empty until setupAudioUrl sets it, and showDialogdownloadAudio refuses to download while it
     * is still empty.
     */
    private String convertedAudioUrl = "";
    private AdsBanner adsBanner;

    public PodcastBSDF() {
    }

    public PodcastBSDF(Article article, String srcName) {
        this.article = article;
        this.srcName = srcName;
    }

    public PodcastBSDF(Article article, String srcName, PodcastDB podcastDB) {
        this.article = article;
        this.srcName = srcName;
        this.podcastDB = podcastDB;
    }

    /**
     * Stops the player first if it is playing, then releases it and clears the field, so later
     * null checks skip all player calls.
     */
    public static void releaseMP() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new PreferenceHelper(getActivity(), "com.belmevex.easyfrench");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bottom_sheet_podcast, container, false);
        ButterKnife.bind(this, view);
        setupTheme();
        setupPodcast();
        // Must run after ButterKnife.bind, because it writes to the bound buttons, seek bar and
        // progress bar.
        setupAudioUrl();

        adsBanner = new AdsBanner(getActivity(), getLifecycle());
        adsBanner.createBanner(containerAdViewMedium, true);

        trackerEvent("podcast", "bsdf", "clicked");
        return view;
    }

    private void setupPodcast() {
        if (article == null) {
            return;
        }

        tv_title.setText(article.getTitle());
        String tv_desc_s = article.getDescription();
        // Falls back to the author when the description is null or empty.
        tv_desc.setText(tv_desc_s == null || tv_desc_s.isEmpty() ? article.getAuthor() : tv_desc_s);
        // The spinner stays visible until onPrepared or a setup failure hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupTheme() {
        super.setupTheme();
        // Light colours are applied whatever the night-mode setting is.
        view.setBackgroundResource(android.R.color.white);
        bottomLayout.setBackgroundResource(R.color.colorTextGray);
        UIHelper.shared.textViewSetColor(new TextView[]{tv_title}, colorBlack);
        UIHelper.shared.textViewSetColor(new TextView[]{tv_desc}, colorTextDefault);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setupAudioUrl() {
        if (article == null) {
            return;
        }
        final File podcastFile = getFileRadio();
        if (podcastFile == null) {
            return;
        }
        // The local file is used only when there is no network and the file exists; with a network
        // the remote link is always streamed, even if a copy is saved.
        convertedAudioUrl = (!NetworkHelper.isNetWork(getActivity()) && podcastFile.exists()) ? podcastFile.getPath() : article.getLink();
        // The icon shows delete when a local copy exists and download otherwise;
        // checkDownloadDeleteAudio uses the same test to choose its action.
        downloadAudioButton.setImageResource(podcastFile.exists() ? R.drawable.ic_delete_file : R.drawable.ic_download);

        // On a setup failure the spinner is hidden and a message is shown. The sheet then shows
        // with no prepared player.
        try {
            initAudio();
        } catch (IOException | IllegalStateException ignore) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the player from convertedAudioUrl and wires the controls to it; playback starts
     * later in onPrepared, not here.
     */
    private void initAudio() throws IOException, IllegalStateException, OutOfMemoryError {
        releaseMP();

        mp = new MediaPlayer();
        mp.setOnPreparedListener(this);
        mp.setDataSource(convertedAudioUrl);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Preparation runs in the background; this method returns before the duration is known.
        mp.prepareAsync();
        mp.setLooping(preferenceHelper.isReplayAudio());

        // Completion goes to resetAudioMP; when looping is on, the preference check there keeps
        // the position and icon as they are.
        mp.setOnCompletionListener(mp -> resetAudioMP());

        //replay button
        replayAudioButton.setImageResource(preferenceHelper.isReplayAudio() ?
                preferenceHelper.isNightMode() ? R.drawable.replay_checked_night : R.drawable.replay_checked : R.drawable.replay_unchecked);

        //speed audio button
        speedAudioButton.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? View.VISIBLE : View.GONE);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player; progress set from code (the timer,
                // skips, reset) arrives with fromUser false and so does not seek again.
                if (fromUser && mp != null) {
                    mp.seekTo(progress);
                    updateTime();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Reschedules itself every 1000 ms only while the player is playing. A pause therefore ends
     * the loop, and playPauseAudio starts it again.
     */
    private final Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            // Stops without rescheduling once the views are unbound, the player is released, or
            // the fragment is detached.
            if (seekBar != null && mp != null && !isDetached()) {
                seekBar.setProgress(mp.getCurrentPosition());

                if (mp.isPlaying()) {
                    seekBar.postDelayed(onEverySecond, 1000);
                    updateTime();
                }
            }
        }
    };

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The seek bar works in milliseconds: its maximum is the duration and its progress is the
        // player position.
        int duration = mp.getDuration();
        int second = ((duration / 1000) % 60);
        // For example, 125000 ms gives 125 s, so second = 5 and minute = 2, shown as "2:05".
        // Minutes wrap at 60, so hours do not appear.
        int minute = ((duration / (1000 * 60)) % 60);
        totalTimeTextView.setText(String.format(Locale.getDefault(), "%d:%02d", minute, second));
        seekBar.setMax(duration);

        playPauseButton.setImageResource(R.drawable.ic_play_filled);

        currentTimeTextView.setText("0:00");
        progressBar.setVisibility(View.GONE);

        // The player is prepared and not playing, so this call starts playback automatically.
        playPauseAudio();
    }

    private void updateTime() {
        // Skips the update when the player or seek bar is gone or the progress is outside 0 to
        // max.
        if (mp == null || seekBar == null || seekBar.getProgress() > seekBar.getMax() || seekBar.getProgress() < 0) {
            return;
        }
        int currentPos = mp.getCurrentPosition();
        // Other components receive the current position in milliseconds through this event.
        EventBus.getDefault().post(new EventAudioHelper(EventBusState.UPDATE_TIME, currentPos));

        int currentSec = ((currentPos / 1000) % 60);
        int currentMin = ((currentPos / (1000 * 60)) % 60);
        currentTimeTextView.setText(String.format(Locale.getDefault(), "%d:%02d", currentMin, currentSec));
    }

    private void resetAudioMP() {
        if (mp == null) {
            return;
        }

        seekBar.setProgress(0);
        currentTimeTextView.setText("0:00");
        // With replay on, the player is looping, so it is not rewound and the pause icon is kept.
        if (!preferenceHelper.isReplayAudio()) {
            mp.seekTo(0);
            playPauseButton.setImageResource(R.drawable.ic_play_filled);
        }

        EventBus.getDefault().post(new EventAudioHelper(EventBusState.AUDIO_COMPLETED));
    }

    /**
     * Toggles between playing and paused. Offline, it refuses to play when there is no local copy,
     * even if a prepared stream exists.
     */
    private void playPauseAudio() {
        if (getFileRadio() == null) {
            return;
        }
        if (!NetworkHelper.isNetWork(getActivity()) && !getFileRadio().exists()) {
            if (isSafe()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.audio_not_downloaded), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        if (mp == null) {
            return;
        }

        if (!mp.isPlaying()) {
            mp.start();
            // Speed is applied right after start, because updateSpeedAudio only acts while the
            // player is playing.
            updateSpeedAudio();
            playPauseButton.setImageResource(R.drawable.ic_pause_filled);
            // Removing first keeps a single timer loop when play is pressed again after a pause.
            seekBar.removeCallbacks(onEverySecond);
            seekBar.postDelayed(onEverySecond, 1000);
        } else {
            mp.pause();
            playPauseButton.setImageResource(R.drawable.ic_play_filled);
        }
    }

    private void skipNextAudio() {
        if (mp == null) {
            return;
        }

        // Jumps forward 3000 ms and clamps at the end. For example, at 58000 ms of 60000 the test
        // 58000 <= 57000 fails, so the position becomes 60000.
        int newPossition = mp.getCurrentPosition() <= mp.getDuration() - 3000 ?
                mp.getCurrentPosition() + 3000 : mp.getDuration();
        mp.seekTo(newPossition);
        seekBar.setProgress(newPossition);
        updateTime();
    }

    private void skipBackAudio() {
        if (mp == null) {
            return;
        }

        // Jumps back 3000 ms and clamps at zero. For example, 2000 ms becomes 0 and 7500 ms
        // becomes 4500.
        int newPossition = mp.getCurrentPosition() >= 3000 ?
                mp.getCurrentPosition() - 3000 : 0;
        mp.seekTo(newPossition);
        seekBar.setProgress(newPossition);
        updateTime();
    }

    /**
     * Flips the stored replay preference, then updates the icon and the player's looping from the
     * new value, so both stay in step with the preference.
     */
    private void changeRepeatAudio() {
        preferenceHelper.setReplayAudio(!preferenceHelper.isReplayAudio());
        replayAudioButton.setImageResource(preferenceHelper.isReplayAudio() ?
                preferenceHelper.isNightMode() ? R.drawable.replay_checked_night : R.drawable.replay_checked : R.drawable.replay_unchecked);
        if (mp != null) {
            mp.setLooping(preferenceHelper.isReplayAudio());
        }
    }

    private void showDialogChangeSpeedAudio() {
        AudioSpeedDF bsDialog = new AudioSpeedDF();
        // The cast requires the host activity to be a PodcastDetailActivity.
        PodcastDetailActivity activity = (PodcastDetailActivity) getActivity();
        if (activity == null) {
            return;
        }
        bsDialog.show(activity.getSupportFragmentManager(), bsDialog.getTag());
    }

    /**
     * The local copy lives at <app files dir>/audios/<audio name>. The method returns null when
     * the activity, article or source name is missing, and every caller stops on null.
     */
    private File getFileRadio() {
        if (getActivity() == null || article == null || srcName == null) {
            return null;
        }

        String path = getActivity().getApplicationContext()
                .getFilesDir().getAbsolutePath();
        return new File(path + "/audios/" + article.getAudioName(srcName));
    }

    private void checkDownloadDeleteAudio() {
        final File podcastFile = getFileRadio();
        if (podcastFile == null) {
            return;
        }

        // Same button, two actions: it offers a download when there is no local copy and asks to
        // confirm a delete when one exists.
        if (!podcastFile.exists()) {
            showDialogdownloadAudio();
        } else {
            String title = getResources().getString(R.string.delete_audio_title);
            String body = getResources().getString(R.string.delete_audio_desc);
            AlertHelper.showYesNoAlert(getActivity(), R.drawable.alert, title, body, () -> {
                if (podcastFile.delete()) {
                    downloadAudioButton.setImageResource(R.drawable.ic_download);
                    Toast.makeText(getActivity(), getResources().getString(R.string.delete_audio_successfully), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.delete_audio_failed), Toast.LENGTH_SHORT).show();
                }

            }, null);
        }
    }

    private void showDialogdownloadAudio() {
        // Downloads are only for premium users; other users get the premium alert and nothing is
        // downloaded.
        if (!preferenceHelper.getUserData().isUserPremium()) {
            DownloadAudioHelper.showPremiumOnlyAlert(getActivity());
            return;
        }

        if (!NetworkHelper.isNetWork(getActivity()) || convertedAudioUrl.isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.download_audio_no_interner), Toast.LENGTH_SHORT).show();
            return;
        }
        DownloadAudioHelper downloadAudioHelper = new DownloadAudioHelper(
                getActivity(),
                article.getAudioName(srcName),
                () -> podcastDB.getGetPodcastHelper().insertPodcast(srcName, article)
        );
        downloadAudioHelper.downloadAudioWithUrl(convertedAudioUrl, true);
    }

    @OnClick({R.id.download_audio_btn, R.id.replay_audio_btn, R.id.speed_audio_btn, R.id.play_pause_btn, R.id.skip_next_btn, R.id.skip_back_btn})
    void onPlayVideo(final View view) {
        // Each button first plays a scale animation to 0.88 and then runs its action in the
        // completion callback.
        AnimationHelper.INSTANCE.scaleAnimation(view, () -> {
            switch (view.getId()) {
                case R.id.download_audio_btn:
                    checkDownloadDeleteAudio();
                    break;
                case R.id.replay_audio_btn:
                    changeRepeatAudio();
                    break;
                case R.id.speed_audio_btn:
                    showDialogChangeSpeedAudio();
                    break;
                case R.id.play_pause_btn:
                    playPauseAudio();
                    break;
                case R.id.skip_back_btn:
                    skipBackAudio();
                    break;
                case R.id.skip_next_btn:
                    skipNextAudio();
                    break;
                default:
                    break;
            }
        }, 0.88f);
    }

    private void updateSpeedAudio() {
        if (isSafe() && mp != null && mp.isPlaying() && preferenceHelper != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The speed preference is stored as an integer number of tenths, so 15 becomes
                    // 1.5f and 10 becomes normal speed.
                    float pitchChange = (float) preferenceHelper.getAudioSpeed() / 10;
                    mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(pitchChange));
                }
            } catch (IllegalStateException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (seekBar != null) {
            // Stops the one-second loop so it does not keep posting on a dead sheet; the static
            // player itself is not released here.
            seekBar.removeCallbacks(onEverySecond);
        }
    }

    @Override
    public void onSettingsEvent(EventSettingsHelper event) {
        super.onSettingsEvent(event);

        switch (event.getStateChange()) {
            // Another part of the app reports a finished download, and the button switches to
            // delete to match the local copy that now exists.
            case DOWNLOADED_AUDIO:
                if (downloadAudioButton != null) {
                    downloadAudioButton.setImageResource(R.drawable.ic_delete_file);
                }
                break;
        }
    }
}
