/*
 * Plays one YouTube video with its title, singer name and a favorite toggle, above a three-page
 * pager of lyric, vocabulary and related-video fragments. onCreate binds the views, applies colors
 * and reads the video and list parameters from the launching Intent, finishing early when neither
 * a video JSON nor an id is present. It then builds the UI and starts the embedded player. The
 * header, the favorite button and the player all share one video object, and a PLAY_VIDEO event
 * can replace it later. Once the lyric page reports success, a 100 ms timer sends the playback
 * position in milliseconds to the registered TimeChangeListener, and clicks on lyric lines come
 * back through seekTo.
 */
package com.belmevex.easyfrench.activity.videos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.videos.InforVideoAdapter;
import com.belmevex.easyfrench.base.BaseActivity;
import com.belmevex.easyfrench.database.VideoDB;
import com.belmevex.easyfrench.fragment.LyricVideoFragment;
import com.belmevex.easyfrench.fragment.RelateVideoFragment;
import com.belmevex.easyfrench.fragment.VocabularyVideoFragment;
import com.belmevex.easyfrench.listener.SetupLyricListener;
import com.belmevex.easyfrench.listener.TimeChangeByClickListener;
import com.belmevex.easyfrench.listener.TimeChangeListener;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.videos.ListVideoObject;
import com.belmevex.easyfrench.util.eventbus.PlayVideoEvent;
import com.belmevex.easyfrench.util.ui.AnimationHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class WatchVideoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, SetupLyricListener,
        TimeChangeByClickListener {

    @BindView(R.id.youtube_player_view)
    YouTubePlayerView youTubePlayerView;
    @BindView(R.id.layout_watch_video)
    CoordinatorLayout layout_watch_video;
    @BindView(R.id.content_video)
    RelativeLayout content_video;
    @BindView(R.id.layout_content_lyric)
    LinearLayout layout_content_lyric;
    @BindView(R.id.app_bar_video)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_title_video)
    TextView tvTitleVideo;
    @BindView(R.id.tv_singer_video)
    TextView tvSingerVideo;
    @BindView(R.id.segment_control_video)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.btn_video_lyric)
    RadioButton btn_video_lyric;
    @BindView(R.id.btn_video_vocabulary)
    RadioButton btn_video_vocabulary;
    @BindView(R.id.btn_video_other)
    RadioButton btn_video_other;
    @BindView(R.id.view_pager_video)
    ViewPager viewPager;
    @BindView(R.id.btn_favorite_video)
    ImageButton btnFavoriteVideo;

    @BindString(R.string.loading_video_detail_error)
    String loadingVideoDetailError;
    @BindString(R.string.added_favorite_video)
    String addedFavoriteNews;
    @BindString(R.string.deleted_favorite_video)
    String deletedFavoriteNews;
    @BindString(R.string.add_favorite_video_failed)
    String addFavoriteNewsFailed;
    @BindString(R.string.delete_favorite_video_failed)
    String deleteFavoriteNewsFailed;

    /**
     * Whether the current video is stored as a favorite. initFavoriteData loads it from VideoDB,
     * and toggleFavorite flips it only after the database call succeeds.
     */
    private Boolean isFavorite = false;

    private InforVideoAdapter inforVideoAdapter;

    /**
     * Intent parameters. After getDataFromIntent, videoId is -1 when the SONG_ID extra is missing,
     * and videoType falls back to "music" when empty.
     */
    private String videoType = "";
    private int videoId = 0;
    private int type = 0;
    private String urlList ="";
    private int idAlbum = 0;
    private int idSinger = 0;
    private int typeHot = 0;

    /**
     * The video currently shown. Its url supplies the YouTube id after the first '=', and its id
     * keys the favorite lookup.
     */
    private ListVideoObject.VideoObject videoObject;

    /**
     * Receives the playback position in milliseconds from the timer. It stays null until a page
     * registers through setTimeChange, and until then the ticks report nothing.
     */
    private TimeChangeListener timeChangeListener;

    /**
     * The timer fires on its own thread, and the handler moves each tick onto the thread that
     * created it, so the runnable reads the tracker and calls the listener there.
     */
    private Timer timer;
    private Handler handler;
    private Runnable runnable;

    /**
     * Set from the player-ready callbacks. It stays null until the player view has finished
     * initializing, so each use checks it first.
     */
    private YouTubePlayer youTubePlayer;

    /**
     * Keeps the player state and current second from player events; the timer reads these instead
     * of querying the player.
     */
    private YouTubePlayerTracker youTubePlayerTracker;

    public void setTimeChange(TimeChangeListener timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);
        ButterKnife.bind(this);

        setupTheme();

        getDataFromIntent();
        // getDataFromIntent calls finish when the Intent carries neither a video nor an id.
        // Returning here avoids building views and a player for a closing screen.
        if (isFinishing()) {
            return;
        }

        initUI();

        initializationYoutubePlayer();
    }

    @Override
    protected void onDestroy() {
        // Cancels the ticks before the player is released, so no more positions reach the
        // listener.
        if (timer != null)
            timer.cancel();
        if (youTubePlayerView != null) {
            youTubePlayerView.release();
            if (youTubePlayerTracker != null)
                youTubePlayer.removeListener(youTubePlayerTracker);
        }
        super.onDestroy();
    }

    @Override
    public void playVideoEvent(PlayVideoEvent playVideoEvent) {
        super.playVideoEvent(playVideoEvent);
        switch (playVideoEvent.getStateChange()) {
            case PLAY_VIDEO:
                // Only a non-empty JSON payload replaces the current video, and then the header
                // and favorite state are refreshed. If the player is not ready yet, onReady later
                // loads the replaced videoObject.
                if (playVideoEvent.getSongJson() != null && !playVideoEvent.getSongJson().isEmpty()) {
                    videoObject = new Gson().fromJson(playVideoEvent.getSongJson(), ListVideoObject.VideoObject.class);
                    setupInfoSong();
                    // The YouTube id is the part after the first '='. For example, "…/watch?v=abc"
                    // splits into ["…/watch?v", "abc"], and "abc" is loaded from 0 s. A url with
                    // no '=' gives one element, and nothing is loaded.
                    String[] videoAction = videoObject.getUrl().split("=");
                    if(youTubePlayer != null && videoAction.length > 1) {
                        youTubePlayer.loadVideo(videoAction[1], 0);
                    }
                }
        }
    }

    private void initUI() {
        // The first segment is checked before the listener is attached, so this initial check does
        // not drive the pager, which has no adapter yet.
        segmentedGroup.check(R.id.btn_video_lyric);
        segmentedGroup.setOnCheckedChangeListener(this);

        // Whether the YouTube app can be launched is saved to preferences. When it cannot, a
        // prompt to install it is shown.
        boolean isYouTubeInstalled = isAppInstalled("com.google.android.youtube");
        getPreferenceHelper().setYoutubeAppExist(isYouTubeInstalled);
        if (!isYouTubeInstalled) {
            showUpdateYoutubeDialog();
        }

        setupInfoSong();

        setupViewPager();

        onClick();
    }

    /**
     * Ties the player view to the activity lifecycle, then registers two callbacks.
     * getYouTubePlayerWhenReady stores the player and attaches the tracker, while onReady stores
     * the player again and loads the current video. Autoplay and related videos are off, captions
     * are forced on, and the caption language follows the app's current language code.
     */
    private void initializationYoutubePlayer() {
        getLifecycle().addObserver(youTubePlayerView);

        IFramePlayerOptions options = new IFramePlayerOptions.Builder()
                .autoplay(0)
                .rel(0)
                .ccLoadPolicy(1)
                .langPref(getPreferenceHelper().getCurrentLanguageCode())
                .build();

        youTubePlayerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
            @Override
            public void onYouTubePlayer(@NonNull YouTubePlayer mYouTubePlayer) {
                // These fields are filled here only if they are still null, so a player already
                // stored by onReady is kept.
                if (youTubePlayer == null)
                    youTubePlayer = mYouTubePlayer;
                if (youTubePlayerTracker == null)
                    youTubePlayerTracker = new YouTubePlayerTracker();

                youTubePlayer.addListener(youTubePlayerTracker);
            }
        });

        youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer mYouTubePlayer) {
                super.onReady(mYouTubePlayer);
                youTubePlayer = mYouTubePlayer;
                // With no video from the Intent or an event yet, the player stays empty until a
                // PLAY_VIDEO event loads one.
                if (videoObject == null) return;
                String[] videoAction = videoObject.getUrl().split("=");
                if (videoAction.length > 1)
                    mYouTubePlayer.loadVideo(videoAction[1], 0);
            }

            @Override
            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                super.onError(youTubePlayer, error);
                // Every player error shows the same generic message; the error value is not shown.
                Toast.makeText(WatchVideoActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }, true, options);

        youTubePlayerView.addFullscreenListener(new FullscreenListener() {
            @Override
            public void onEnterFullscreen(@NonNull View view, @NonNull Function0<Unit> function0) {

            }

            @Override
            public void onExitFullscreen() {

            }
        });

    }

    /**
     * A package counts as installed when the package manager can build a launch intent for it. An
     * installed app without a launcher entry therefore reads as absent.
     */
    protected boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        Intent appIntent = pm.getLaunchIntentForPackage(packageName);
        return appIntent != null;
    }

    private void onClick() {
        btnFavoriteVideo.setOnClickListener(view -> {
            toggleFavorite();
        });
    }

    /**
     * Reads the favorite flag from VideoDB by the given video's id, but writes it onto the field
     * videoObject, so callers pass that same object. The button icon is updated only when the view
     * is bound.
     */
    private void initFavoriteData(ListVideoObject.VideoObject videoObject) {
        isFavorite = VideoDB.checkIfFavorite(videoObject.getId());
        if (isFavorite) {
            this.videoObject.setIsFavorite(1);
        } else {
            this.videoObject.setIsFavorite(0);
        }
        if (btnFavoriteVideo != null)
            setResourceFavorite();
    }

    /**
     * The local isFavorite records whether this click attempts an add, so the toast names the
     * attempted action. Example: the video is a favorite and the delete succeeds, so the flag
     * becomes false and deletedFavoriteNews is shown. If that delete fails, the flag and icon stay
     * as they were and deleteFavoriteNewsFailed is shown.
     */
    private void toggleFavorite() {
        if (isFavorite != null && videoObject != null) {
            boolean isSuccess;
            boolean isFavorite = false;
            if (this.isFavorite) {
                isSuccess = VideoDB.deleteFavoriteVideo(videoObject);
            } else {
                isSuccess = VideoDB.saveFavoriteVideo(videoObject);
                isFavorite = true;
            }
            if (isSuccess) {
                this.isFavorite = !this.isFavorite;
                setResourceFavorite();
            }
            Toast.makeText(this, isSuccess ? isFavorite ? addedFavoriteNews : deletedFavoriteNews :
                            isFavorite ? addFavoriteNewsFailed
                                    : deleteFavoriteNewsFailed
                    , Toast.LENGTH_SHORT).show();
        }
    }

    private void setResourceFavorite() {
        btnFavoriteVideo.setImageResource(isFavorite ? R.drawable.ic_favorite_gray_filled : R.drawable.ic_favorite_gray);
    }

    /**
     * Starts at once and repeats every 100 ms. Each tick posts the runnable, which reports the
     * tracker's current second as milliseconds only while the state is PLAYING. For example, 12.5
     * s is sent as 12500.
     */
    private void timerAutoSeek() {
        handler = new Handler();
        timer = new Timer();
        runnable = () -> {
            try {
                if (timeChangeListener != null && youTubePlayer != null && youTubePlayerTracker.getState() == PlayerConstants.PlayerState.PLAYING) {
                    timeChangeListener.timeChange((int) (youTubePlayerTracker.getCurrentSecond() * 1000));
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        };
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    handler.post(runnable);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }, 0, 100);
    }

    /**
     * Chooses the singer name by language. For "vn" it uses getNameVn. Otherwise it uses getNameEn
     * when that is non-blank, else getNameRo. When none applies, the label is set to an empty
     * string.
     */
    private void setupInfoSong() {
        String languageCode = getPreferenceHelper().getCurrentLanguageCode();
        if (videoObject != null) {
            if (videoObject.getName() != null)
                tvTitleVideo.setText(videoObject.getName());
            String singerName = "";
            if (languageCode.equals("vn")) {
                if (videoObject.getNameVn() != null)
                    singerName = videoObject.getNameVn();
            } else {
                if (videoObject.getNameEn() != null && videoObject.getNameEn().trim().length() != 0) {
                    singerName = videoObject.getNameEn();
                } else if (videoObject.getNameRo() != null) {
                    singerName = videoObject.getNameRo();
                }
            }
            initFavoriteData(videoObject);
            tvSingerVideo.setText(singerName);
        }
    }

    /**
     * Page order (0 lyric, 1 vocabulary, 2 related) must match the indexes in onPageSelected and
     * onCheckedChanged. The lyric and vocabulary pages are built from videoId and the related page
     * from the Intent's list parameters. A PLAY_VIDEO event does not rebuild them.
     */
    private void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();

        Fragment lyricVideoFragment = LyricVideoFragment.newInstance(videoId);
        Fragment vocabularyVideoFragment = VocabularyVideoFragment.NewsInstance(videoId);
        Fragment relateVideoFragment = RelateVideoFragment.NewsInstance(urlList, idAlbum, idSinger, typeHot);
        fragmentList.add(lyricVideoFragment);
        fragmentList.add(vocabularyVideoFragment);
        fragmentList.add(relateVideoFragment);
        inforVideoAdapter = new InforVideoAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(inforVideoAdapter);
        viewPager.setCurrentItem(0, false);
        // With a limit of 3 and only three pages, every fragment stays alive while the pager
        // exists.
        viewPager.setOffscreenPageLimit(3);

        // keep the segmented control in sync with the visible page
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        segmentedGroup.check(R.id.btn_video_lyric);
                        break;
                    case 1:
                        segmentedGroup.check(R.id.btn_video_vocabulary);
                        break;
                    case 2:
                        segmentedGroup.check(R.id.btn_video_other);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each segment to its page without smooth scrolling. Any other id leaves the pager
        // unchanged.
        switch (checkedId) {
            case R.id.btn_video_lyric:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.btn_video_vocabulary:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.btn_video_other:
                viewPager.setCurrentItem(2, false);
                break;
        }
    }

    /**
     * Runs before getDataFromIntent and relies on onCreate having bound the views first; the
     * colors are applied after the base theme.
     */
    @Override
    public void setupTheme() {
        super.setupTheme();

        tvSingerVideo.setTextColor(getResources().getColor(R.color.colorTextDark));
        tvTitleVideo.setTextColor(getResources().getColor(R.color.colorTextDark));
        layout_watch_video.setBackgroundResource(R.color.colorBackgroundLight);
        appBarLayout.setBackgroundColor(getResources().getColor(R.color.colorTextLight));
        layout_content_lyric.setBackgroundColor(getResources().getColor(R.color.colorTextLight));

    }

    /**
     * Parses the SONG extra as JSON, marks it seen and saves that to VideoDB before reading
     * anything else. Missing extras fall back to TYPE 0, PARAM_OF_LIST -1, ID_SINGER_OF_LIST 0 and
     * TYPE_HOT 0, and URL_LIST_PLAY stays null.
     */
    public void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            videoObject = new Gson().fromJson(intent.getStringExtra("SONG"), ListVideoObject.VideoObject.class);
            if (videoObject != null) {
                videoObject.setIsSeen(1);
                VideoDB.saveSeenVideo(videoObject);
            }

            videoId = intent.getIntExtra("SONG_ID", -1);
            // A video id alone is enough to continue; only when both the JSON and SONG_ID are
            // missing does the screen close.
            boolean isError = videoObject == null && videoId == -1;
            if (isError) {
                finish();
                return;
            }
            videoType = intent.getStringExtra("VIDEO_TYPE");
            if (videoType == null || videoType.length() == 0) {
                videoType = "music";
            }
            this.type = intent.getIntExtra("TYPE", 0);
            this.urlList = intent.getStringExtra("URL_LIST_PLAY");
            this.idAlbum = intent.getIntExtra("PARAM_OF_LIST",-1);
            this.idSinger = intent.getIntExtra("ID_SINGER_OF_LIST",0);
            this.typeHot = intent.getIntExtra("TYPE_HOT",0);
            if (videoObject != null)
                initFavoriteData(videoObject);
        }
    }

    /**
     * Shows the install prompt with a custom view. setCancelable(false) stops back presses and
     * outside taps from closing it, so only its two buttons dismiss it, after their scale
     * animation.
     */
    private void showUpdateYoutubeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WatchVideoActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_update_youtube, null);

        TextView tvUpdate = (TextView) dialogView.findViewById(R.id.tv_update);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        tvUpdate.setOnClickListener((v) -> {
            AnimationHelper.INSTANCE.scaleAnimation(tvUpdate, () -> {
                try {
                    // Tries the store app first. If nothing handles the market URI, the web store
                    // page is opened through action instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.youtube")));
                } catch (ActivityNotFoundException | NullPointerException anfe) {
                    action("https://play.google.com/store/apps/details?id=com.google.android.youtube");
                    anfe.printStackTrace();
                }
                // Dismisses only while the activity is alive, since the animation callback can run
                // after the activity has started finishing.
                if (!isFinishing() && !isDestroyed()) {
                    dialog.dismiss();
                }
            }, 0.96f);
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.INSTANCE.scaleAnimation(tv_cancel, new VoidCallback() {
                    @Override
                    public void execute() {
                        if (!isFinishing() && !isDestroyed()) {
                            dialog.dismiss();
                        }
                    }
                }, 0.96f);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void action(String urlString) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlString));
        startActivity(intent);
    }

    /**
     * Called when the lyric page is ready; only from then on are playback positions pushed.
     */
    @Override
    public void lyricSuccess() {
        timerAutoSeek();
    }

    /**
     * Converts a lyric time in milliseconds to the player's seconds, so 12500 becomes 12.5f.
     * Nothing happens if the player is not ready, and an IllegalStateException from the player is
     * swallowed.
     */
    @Override
    public void seekTo(int time) {
        if(youTubePlayer != null) {
            float seconds = time / 1000.0F;
            try {
                youTubePlayer.seekTo(seconds);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public void updateContentViewWithBanner(int heightBanner) {

    }

}
