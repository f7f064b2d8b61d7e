/*
 * Robolectric tests that drive the video and podcast screens of the More tab as a user would. They
 * start the app from its launcher, click views, follow the activities those clicks start and wait
 * until background loads fill the lists. Shared helpers poll the main looper (waitFor, settle),
 * lay lists out so their rows exist, collect visible text and start whichever activity a click
 * requested. Before each test the network is turned on through DictionaryJobsTest.online. The
 * podcast playback tests use a MediaPlayer shadow that keeps playback parameters and give every
 * media source a 20 s length.
 */
package com.belmevex.easyfrench;

import static android.os.Looper.getMainLooper;
import static com.belmevex.easyfrench.DictionaryJobsTest.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.activity.DetailActivity;
import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.activity.PodcastDetailActivity;
import com.belmevex.easyfrench.activity.SearchVideoActivity;
import com.belmevex.easyfrench.activity.videos.FavoriteVideoActivity;
import com.belmevex.easyfrench.activity.videos.HistoryVideoActivity;
import com.belmevex.easyfrench.activity.videos.MoreVideoActivity;
import com.belmevex.easyfrench.activity.videos.PichartActivity;
import com.belmevex.easyfrench.activity.videos.WatchVideoActivity;
import com.belmevex.easyfrench.adapter.videos.LyricVideoAdapter;
import com.belmevex.easyfrench.database.VideoDB;
import com.belmevex.easyfrench.fragment.PodCastFragment;
import com.belmevex.easyfrench.fragment.PodcastBSDF;
import com.belmevex.easyfrench.fragment.VideoFragment;
import com.belmevex.easyfrench.util.app.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The video and podcast jobs of the More tab, each run as a user runs it from the app's
 * start against the video and podcast server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Polls up to 200 times. Each round runs 100 ms of main-looper time, then sleeps 50 ms of real
     * time so background threads can post results, for at most about 10 s of real waiting; the
     * final assert names what was awaited.
     */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /**
     * Ten rounds of 200 ms looper time, each with a 20 ms real sleep: 2 s of looper time in all,
     * for work with no condition to wait on.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /** Lays a list out at phone size so its rows exist, as on a screen. */
    static RecyclerView lay(RecyclerView rv) {
        // Without a measure and layout the list has no child views, so getChildAt,
        // findViewHolderForAdapterPosition and texts would find no rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * 0 while no adapter is set, so a wait can begin before the data arrives.
     */
    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Depth-first walk that gathers the text of each visible TextView; a view that is not VISIBLE
     * skips its whole subtree.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText() != null) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * Takes the next intent queued on the source activity's shadow, checks its target class, then
     * builds and sets up that activity from the same intent so it gets the extras the click put
     * there.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Returns the first attached child fragment of the given type, or fails with an AssertionError
     * naming the type.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Starts the app from its launcher and opens tab 2 (More). */
    static Fragment openMore() throws InterruptedException {
        // settle lets the More page attach before its fragment is fetched from the adapter at
        // position 2.
        MainActivity main = NewsJobsTest.start();
        ViewPager pager = main.findViewById(R.id.vp_horizontal_ntb);
        pager.setCurrentItem(2, false);
        settle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, 2);
    }

    /**
     * The culture list (rv_new_video) having items is the sign, for every caller, that the Video
     * page has loaded.
     */
    static VideoFragment openVideos() throws InterruptedException {
        VideoFragment videos = child(openMore(), VideoFragment.class);
        RecyclerView culture = videos.getView().findViewById(R.id.rv_new_video);
        waitFor("the video lists", () -> count(culture) > 0);
        return videos;
    }

    @Before
    public void setUp() {
        online(true);
    }

    /** The More tab's Video page lists new, culture and news videos; see more opens the list. */
    @Test
    public void browseVideoLists() throws Exception {
        VideoFragment videos = openVideos();
        View page = videos.getView();
        RecyclerView hot = page.findViewById(R.id.rv_video_hot), culture = page.findViewById(R.id.rv_new_video),
                news = page.findViewById(R.id.rv_news_video);
        // The hot and news lists load on their own, so they get their own wait after the culture
        // list.
        waitFor("hot and news lists", () -> count(hot) == 6 && count(news) == 2);
        assertEquals(2, count(culture));
        settle();
        // The first argument is the failure message, so a failure prints every visible text of the
        // list.
        assertTrue(texts(lay(culture)).toString(), texts(lay(culture)).contains("Visite d'un musée numérique"));
        // Once the lists are loaded, the place holder is gone.
        assertEquals(View.GONE, page.findViewById(R.id.place_holder).getVisibility());

        page.findViewById(R.id.btn_new_video).performClick();
        settle();
        Intent more = shadowOf(videos.getActivity()).getNextStartedActivity();
        assertEquals(MoreVideoActivity.class.getName(), more.getComponent().getClassName());
        // The see-more intent carries the list address in URL_OF_LIST, ending in the culture video
        // type.
        assertTrue(more.getStringExtra("URL_OF_LIST").endsWith("video_type=French Voice_Culture"));
    }

    /** The recommended carousel advances on its own to its last page. */
    @Test
    public void recommendedCarouselReachesLastPage() throws Exception {
        VideoFragment videos = openVideos();
        ViewPager carousel = videos.getView().findViewById(R.id.view_pager_video_indicator);
        // The carousel is checked only once its adapter holds the two recommended pages.
        waitFor("the recommended videos", () -> carousel.getAdapter() != null && carousel.getAdapter().getCount() == 2);
        // Up to three steps of 3.1 s looper time are allowed for the carousel to move on by
        // itself; the loop stops as soon as page 1 shows.
        for (int i = 0; i < 3 && carousel.getCurrentItem() != 1; i++) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, carousel.getCurrentItem());
    }

    /** A video opens with its lyrics following the player's time, the vocabulary and related pages, seen mark and favourite toggle. */
    @Test
    public void watchVideoWithLyrics() throws Exception {
        VideoFragment videos = openVideos();
        RecyclerView culture = videos.getView().findViewById(R.id.rv_new_video);
        settle();
        // Clicking the first laid-out culture row opens the watch screen.
        lay(culture).getChildAt(0).performClick();
        WatchVideoActivity watch = next(videos.getActivity(), WatchVideoActivity.class);
        TextView title = watch.findViewById(R.id.tv_title_video);
        assertFalse(title.getText().toString().isEmpty());
        RecyclerView lyrics = watch.findViewById(R.id.rvLyricVideo), words = watch.findViewById(R.id.rv_vocabulary),
                related = watch.findViewById(R.id.rv_relate);
        waitFor("lyrics, vocabulary and related videos", () -> count(lyrics) > 1 && count(words) > 0 && count(related) > 0);
        LyricVideoAdapter lines = (LyricVideoAdapter) lyrics.getAdapter();
        assertFalse(lines.getItem(0).getSentenceVn().isEmpty());

        // The player library reports ready, playing and 7.5 s, as its page script would.
        ConnectivityManager cm = watch.getSystemService(ConnectivityManager.class);
        // Each registered network callback is told a network is available; the loop runs over a
        // copy because a callback may change the registered list.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) callback.onAvailable(cm.getActiveNetwork());
        settle();
        // The player's WebView sits somewhere under the player view, so findWebView searches the
        // tree for it.
        WebView player = findWebView(watch.findViewById(R.id.youtube_player_view));
        // The object registered as the page's JavaScript interface receives the player events;
        // call invokes its methods by name through reflection, passing string arguments.
        Object bridge = shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        call(bridge, "sendReady");
        call(bridge, "sendStateChange", "PLAYING");
        call(bridge, "sendVideoCurrentTime", "7.5");
        // At 7.5 s the second lyric line becomes selected and the first is not, so the highlight
        // follows the reported time.
        waitFor("the line at 7.5 s", () -> lines.getItem(1).isSelected());
        assertFalse(lines.getItem(0).isSelected());

        // The search button of a line opens its meaning.
        settle();
        // The search icon of row 1 starts DetailActivity with that line's sentence value as QUERY.
        lay(lyrics).getChildAt(1).findViewById(R.id.ic_search).performClick();
        Intent detail = shadowOf(watch).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(lines.getItem(1).getSentenceValue(), detail.getStringExtra("QUERY"));

        // Opening the video already marked it seen. The favourite button toggles on, then off, and
        // turning it off leaves the seen mark.
        int songId = watch.getIntent().getIntExtra("SONG_ID", -1);
        assertTrue(VideoDB.checkIfSeen(songId));
        watch.findViewById(R.id.btn_favorite_video).performClick();
        assertTrue(VideoDB.checkIfFavorite(songId));
        watch.findViewById(R.id.btn_favorite_video).performClick();
        assertFalse(VideoDB.checkIfFavorite(songId));
        assertTrue(VideoDB.checkIfSeen(songId));
    }

    /** A video marked favourite shows on the favourite videos screen. */
    @Test
    public void favouriteVideos() throws Exception {
        VideoFragment videos = openVideos();
        RecyclerView culture = videos.getView().findViewById(R.id.rv_new_video);
        settle();
        lay(culture).getChildAt(0).performClick();
        WatchVideoActivity watch = next(videos.getActivity(), WatchVideoActivity.class);
        // The title is kept so it can be looked for on the favourite screen.
        String name = ((TextView) watch.findViewById(R.id.tv_title_video)).getText().toString();
        watch.findViewById(R.id.btn_favorite_video).performClick();

        // The favourite screen is built directly from an intent, and its list must hold just the
        // one marked video.
        FavoriteVideoActivity favourites = Robolectric.buildActivity(FavoriteVideoActivity.class,
                new Intent(watch, FavoriteVideoActivity.class)).setup().get();
        RecyclerView list = favourites.findViewById(R.id.rv_favorite_video);
        waitFor("favourite screen", () -> count(list) == 1);
        settle();
        assertTrue(texts(lay(list)).contains(name));
    }

    /** The New / Favourite / History segment of the Video page swaps the list in place. */
    @Test
    public void videoSegmentShowsFavouritesAndHistory() throws Exception {
        VideoFragment videos = openVideos();
        View page = videos.getView();
        RecyclerView list = page.findViewById(R.id.rv_new_video);
        // With nothing marked yet, the favourite segment hides the list and shows the empty
        // layout.
        page.findViewById(R.id.btn_video_favorite).performClick();
        waitFor("no favourites yet", () -> page.findViewById(R.id.layout_empty_video).getVisibility() == View.VISIBLE
                && list.getVisibility() == View.GONE);
        page.findViewById(R.id.btn_video_new).performClick();
        // Back on New, the same list shows the 2 culture items again.
        waitFor("the new list", () -> list.getVisibility() == View.VISIBLE && count(list) == 2);
        settle();
        lay(list).getChildAt(0).performClick();
        WatchVideoActivity watch = next(videos.getActivity(), WatchVideoActivity.class);
        String name = ((TextView) watch.findViewById(R.id.tv_title_video)).getText().toString();
        watch.findViewById(R.id.btn_favorite_video).performClick();

        page.findViewById(R.id.btn_video_favorite).performClick();
        // The favourite segment now lists that one video, in the same RecyclerView.
        waitFor("the favourite", () -> list.getVisibility() == View.VISIBLE && count(list) == 1);
        settle();
        assertEquals(1, count(list));
        assertTrue(texts(lay(list)).contains(name));
        // History lists it as well, since opening the video recorded it as seen.
        page.findViewById(R.id.btn_video_history).performClick();
        waitFor("the history", () -> count(list) == 1 && list.getVisibility() == View.VISIBLE);
        assertTrue(texts(lay(list)).contains(name));
    }

    /** Watched videos show on the History screen, and clear all empties it. */
    @Test
    public void watchHistoryClearAll() throws Exception {
        VideoFragment videos = openVideos();
        RecyclerView culture = videos.getView().findViewById(R.id.rv_new_video);
        settle();
        lay(culture).getChildAt(0).performClick();
        next(videos.getActivity(), WatchVideoActivity.class);
        // The second row may be outside the laid-out area, so the list scrolls to it and is laid
        // out before its holder is clicked.
        culture.scrollToPosition(1);
        lay(culture).findViewHolderForAdapterPosition(1).itemView.performClick();
        next(videos.getActivity(), WatchVideoActivity.class);

        // The history screen reuses the list id rv_favorite_video; the two videos opened above
        // make two rows.
        HistoryVideoActivity history = Robolectric.buildActivity(HistoryVideoActivity.class,
                new Intent(videos.getActivity(), HistoryVideoActivity.class)).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_favorite_video);
        waitFor("history screen", () -> count(list) == 2);
        Menu menu = ((androidx.appcompat.widget.Toolbar) history.findViewById(R.id.tool_bar)).getMenu();
        assertTrue(menu.findItem(R.id.item_clear_all).isVisible());
        // Clear all asks first; clicking the positive button of the latest dialog confirms it.
        shadowOf(history).clickMenuItem(R.id.item_clear_all);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("empty history", () -> list.getVisibility() == View.GONE
                && history.findViewById(R.id.layout_empty_video).getVisibility() == View.VISIBLE);
        // The stored history is emptied too, not only the list on screen.
        assertTrue(VideoDB.getHistoryVideos().isEmpty());
    }

    /** The More tab's search icon opens video search, and a keyword lists the matching videos. */
    @Test
    public void searchVideos() throws Exception {
        Fragment more = openMore();
        // The home item of the More tab's activity opens video search.
        shadowOf(more.getActivity()).clickMenuItem(android.R.id.home);
        SearchVideoActivity search = next(more.getActivity(), SearchVideoActivity.class);
        settle();
        SearchView field = (SearchView) ((androidx.appcompat.widget.Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // The second argument true submits the query, which starts the search.
        field.setQuery("soleil", true);
        RecyclerView rv = search.findViewById(R.id.rv);
        waitFor("search results", () -> count(rv) > 0 && texts(lay(rv)).contains("Bonjour le soleil"));
    }

    /** More videos of a list (the hot list's see more) and of an album. */
    @Test
    public void moreVideosOfListAndAlbum() throws Exception {
        VideoFragment videos = openVideos();
        View page = videos.getView();
        waitFor("hot list", () -> count(page.findViewById(R.id.rv_video_hot)) == 6);
        page.findViewById(R.id.btn_seen_more_hot).performClick();
        settle();
        MoreVideoActivity more = next(videos.getActivity(), MoreVideoActivity.class);
        RecyclerView grid = more.findViewById(R.id.rv);
        // At least 10 rows means the list's first page has arrived.
        waitFor("the list's first page", () -> count(grid) >= 10);
        // A list screen shows its segment control; the album screen below hides it.
        assertEquals(View.VISIBLE, more.findViewById(R.id.segment_control_more).getVisibility());

        // The album screen gets an address with three %d places for album_id, limit and skip,
        // PARAM_OF_LIST 2 and a title.
        Intent album = new Intent(RuntimeEnvironment.getApplication(), MoreVideoActivity.class)
                .putExtra("URL_OF_LIST", "https://videos.example/api/albumSongs/listSongInAlbum?album_id=%d&limit=%d&skip=%d")
                .putExtra("PARAM_OF_LIST", 2).putExtra("TITLE_OF_LIST", "La vie en ville");
        MoreVideoActivity albumScreen = Robolectric.buildActivity(MoreVideoActivity.class, album).setup().get();
        RecyclerView albumGrid = albumScreen.findViewById(R.id.rv);
        waitFor("the album's videos", () -> count(albumGrid) == 2);
        assertEquals(View.GONE, albumScreen.findViewById(R.id.segment_control_more).getVisibility());
    }

    /** The video chart lists videos by views. */
    @Test
    public void videoChart() throws Exception {
        PichartActivity chart = Robolectric.buildActivity(PichartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PichartActivity.class)).setup().get();
        RecyclerView rv = chart.findViewById(R.id.rv);
        // The chart screen lists 5 videos, one of them Bonjour le soleil.
        waitFor("chart", () -> count(rv) == 5);
        settle();
        assertTrue(texts(lay(rv)).contains("Bonjour le soleil"));
    }

    static PodcastDetailActivity openChannel(int index) throws InterruptedException {
        // Checking btn_favorite in the More tab's segment control switches it to the podcast page,
        // whose channel list must hold 2 items; clicking row index opens that channel.
        Fragment more = openMore();
        ((RadioGroup) more.getActivity().findViewById(R.id.segment_control)).check(R.id.btn_favorite);
        settle();
        PodCastFragment podcasts = child(more, PodCastFragment.class);
        RecyclerView channels = podcasts.getView().findViewById(R.id.rv);
        assertEquals(2, count(channels));
        lay(channels).getChildAt(index).performClick();
        settle();
        return next(more.getActivity(), PodcastDetailActivity.class);
    }

    /** The Podcast page lists the channels; a channel lists the episodes of its feed. */
    @Test
    public void podcastChannelsAndEpisodes() throws Exception {
        PodcastDetailActivity channel = openChannel(1);
        assertEquals("L'actualité en français lent", ((TextView) channel.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView episodes = channel.findViewById(R.id.rv);
        waitFor("episodes", () -> count(episodes) == 2);
        settle();
        assertTrue(texts(lay(episodes)).toString(), texts(lay(episodes)).contains("Énergie et climat"));
    }

    static PodcastBSDF openEpisode(PodcastDetailActivity channel) throws InterruptedException {
        // Every media source gets a 20 000 ms duration and no preparing delay, which is why the
        // total time reads 0:20.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        RecyclerView episodes = channel.findViewById(R.id.rv);
        waitFor("episodes", () -> count(episodes) > 0);
        settle();
        lay(episodes).getChildAt(0).performClick();
        settle();
        // The player sheet is found by type among the channel activity's fragments; the test fails
        // if the click added none.
        for (Fragment f : channel.getSupportFragmentManager().getFragments()) if (f instanceof PodcastBSDF) return (PodcastBSDF) f;
        throw new AssertionError("no player sheet");
    }

    /** The host's player keeps playback parameters, as a device's does. */
    @Implements(MediaPlayer.class)
    public static class PlayerWithParams extends ShadowMediaPlayer {
        /**
         * Kept per player, so the parameters read are the last ones set.
         */
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /** An episode plays; pause, skip, repeat and speed act on the player. */
    @Test
    @Config(shadows = PlayerWithParams.class)
    public void playEpisode() throws Exception {
        PodcastBSDF sheet = openEpisode(openChannel(0));
        View v = sheet.getView();
        assertEquals("Au marché", ((TextView) v.findViewById(R.id.tv_title)).getText().toString());
        ImageButton play = v.findViewById(R.id.play_pause_btn);
        // The play button shows the pause icon once playback has started.
        waitFor("playback", () -> icon(play) == R.drawable.ic_pause_filled);
        assertEquals("0:20", ((TextView) v.findViewById(R.id.total_time_tv)).getText().toString());

        TextView now = v.findViewById(R.id.current_time_tv);
        // Pause first, then skip next: the seek bar must move at least 3000 ms past the time shown
        // before the skip, and the button keeps the play icon.
        play.performClick();
        settle();
        String before = now.getText().toString();
        v.findViewById(R.id.skip_next_btn).performClick();
        settle();
        assertTrue(((android.widget.SeekBar) v.findViewById(R.id.seek_bar)).getProgress() >= seconds(before) * 1000 + 3000);
        assertEquals(R.drawable.ic_play_filled, icon(play));
        PreferenceHelper prefs = new PreferenceHelper(sheet.getContext(), "com.belmevex.easyfrench");
        // The replay button flips the stored isReplayAudio preference.
        boolean repeat = prefs.isReplayAudio();
        v.findViewById(R.id.replay_audio_btn).performClick();
        settle();
        assertEquals(!repeat, prefs.isReplayAudio());
        v.findViewById(R.id.speed_audio_btn).performClick();
        settle();
        // The speed button must add an AudioSpeedDF fragment to the activity.
        boolean speedSheet = false;
        for (Fragment f : ((FragmentActivity) sheet.getActivity()).getSupportFragmentManager().getFragments())
            speedSheet |= f instanceof com.belmevex.easyfrench.fragment.AudioSpeedDF;
        assertTrue(speedSheet);
    }

    /** Downloading an episode is for premium users; a premium user gets the file and the stored episode, found again on reopening. */
    @Test
    @Config(shadows = PlayerWithParams.class)
    public void downloadEpisodePremiumOnly() throws Exception {
        PodcastDetailActivity channel = openChannel(0);
        PodcastBSDF sheet = openEpisode(channel);
        // Without premium, the download button opens a dialog and writes nothing to files/audios.
        sheet.getView().findViewById(R.id.download_audio_btn).performClick();
        settle();
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        File dir = new File(channel.getFilesDir(), "audios");
        // list() is null while the folder does not exist, which counts as empty too.
        assertTrue(dir.list() == null || dir.list().length == 0);

        PreferenceHelper prefs = new PreferenceHelper(channel, "com.belmevex.easyfrench");
        // A User parsed by Gson with only is_premium 1, stored in the preferences, makes the
        // second click a premium one.
        com.belmevex.easyfrench.model.user.User user = new com.google.gson.Gson().fromJson("{\"is_premium\":1}", com.belmevex.easyfrench.model.user.User.class);
        prefs.setUserData(user);
        sheet.getView().findViewById(R.id.download_audio_btn).performClick();
        waitFor("downloaded file", () -> dir.list() != null && dir.list().length == 1);
        // The episode is also stored in PodcastDB under the channel key francais-facile.
        waitFor("stored episode", () -> new com.belmevex.easyfrench.database.podcast.PodcastDB(channel)
                .getGetPodcastHelper().getAllArticle("francais-facile").size() == 1);
        // Reopened, the episode finds its file: the button offers to delete it.
        sheet.dismiss();
        settle();
        // The reopened sheet shows ic_delete_file on the download button, since the episode's file
        // is already there.
        assertEquals(R.drawable.ic_delete_file, icon(openEpisode(channel).getView().findViewById(R.id.download_audio_btn)));
    }

    /**
     * Turns an m:ss clock into seconds, for example 1:05 gives 1 × 60 + 5 = 65.
     */
    static int seconds(String clock) {
        String[] p = clock.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /**
     * Resource id the drawable was created from, read through its Robolectric shadow, so icons can
     * be compared by resource.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null when there is none.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Invokes the first public method with the given name and argument count, passing the strings
     * as arguments; throws NoSuchMethodException when none matches.
     */
    static void call(Object target, String name, String... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.invoke(target, (Object[]) args);
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }
}
