/*
 * Robolectric tests for the rules behind the video and podcast screens: paging a video grid, how
 * seen and favourite marks share storage, which lyric line a playback time selects, a failing
 * podcast feed falling back to stored episodes, and the offline state. Each test builds the real
 * activity from an intent. It then polls with the waitFor, count, texts and settle helpers from
 * MediaJobsTest until the asynchronous loading shows on screen. setUp puts the device online
 * before every test, and only the offline test switches it off.
 */
package com.belmevex.easyfrench;

import static com.belmevex.easyfrench.MediaJobsTest.count;
import static com.belmevex.easyfrench.DictionaryJobsTest.online;
import static com.belmevex.easyfrench.MediaJobsTest.settle;
import static com.belmevex.easyfrench.MediaJobsTest.texts;
import static com.belmevex.easyfrench.MediaJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyfrench.activity.PodcastDetailActivity;
import com.belmevex.easyfrench.activity.videos.MoreVideoActivity;
import com.belmevex.easyfrench.activity.videos.WatchVideoActivity;
import com.belmevex.easyfrench.adapter.videos.LyricVideoAdapter;
import com.belmevex.easyfrench.database.VideoDB;
import com.belmevex.easyfrench.database.podcast.PodcastDB;
import com.belmevex.easyfrench.fragment.LyricVideoFragment;
import com.belmevex.easyfrench.fragment.VideoFragment;
import com.belmevex.easyfrench.model.videos.ListVideoObject.VideoObject;
import com.belmevex.easyfrench.rssparser.Article;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules and error paths the video and podcast jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {

    /**
     * Song JSON with id 1. The storage test reads it back by that id, and the watch screen
     * receives it both as the SONG extra and as the SONG_ID extra.
     */
    private static final String SONG = "{\"id\":1,\"name\":\"Bonjour le soleil\",\"url\":\"https://www.youtube.com/watch?v=sfA1sun0001\"}";

    @Before
    public void setUp() {
        // Brings connectivity back to online before each test, because offlineShowsNoNetwork
        // switches it off and later tests expect to fetch.
        online(true);
    }

    /** A list pages by 10: the first page, then the next one once the grid is scrolled to its end. */
    @Test
    public void moreVideosPagesByTen() throws Exception {
        // The extra is a format string with two %d slots, limit then skip, so the screen can
        // request each page by offset.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreVideoActivity.class)
                .putExtra("URL_OF_LIST", "https://api.videos.example/api/Songs/listnew?video_type=French&limit=%d&skip=%d");
        MoreVideoActivity more = Robolectric.buildActivity(MoreVideoActivity.class, intent).setup().get();
        RecyclerView grid = more.findViewById(R.id.rv);
        // The first page fills the grid with exactly 10 items.
        waitFor("first page", () -> count(grid) == 10);
        // Position 9 is the last of the first 10 items, so this reaches the end of the grid and
        // the next page is requested.
        grid.scrollToPosition(9);
        // The count then grows from 10 to 11, which is the sign that the second request has
        // answered.
        waitFor("second page", () -> count(grid) == 11);
    }

    /** Favourite and seen marks share one row: each survives the other's removal, and clear all keeps favourites. */
    @Test
    public void favouriteAndHistoryStorage() {
        // The favourite below is saved from a second, separately parsed copy, so the checks that
        // follow match on the id 1, not on object identity.
        VideoObject video = new Gson().fromJson(SONG, VideoObject.class);
        assertTrue(VideoDB.saveSeenVideo(video));
        assertTrue(VideoDB.saveFavoriteVideo(new Gson().fromJson(SONG, VideoObject.class)));
        assertTrue(VideoDB.checkIfSeen(1) && VideoDB.checkIfFavorite(1));
        // Clearing history must empty the seen list but leave the favourite mark on the same row.
        VideoDB.clearAllSeen();
        assertTrue(VideoDB.getHistoryVideos().isEmpty());
        assertEquals(1, VideoDB.getFavoriteVideos().size());
        assertEquals("Bonjour le soleil", VideoDB.getFavoriteVideos().get(0).getName());
        assertTrue(VideoDB.deleteFavoriteVideo(video));
        assertTrue(VideoDB.getFavoriteVideos().isEmpty());
        // A second delete finds nothing left and returns false.
        assertFalse(VideoDB.deleteFavoriteVideo(video));
    }

    /** The lyric line follows the time: the next line, a jump by lookup, and none past the end. */
    @Test
    public void lyricLineForTime() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchVideoActivity.class)
                .putExtra("SONG", SONG).putExtra("SONG_ID", 1);
        WatchVideoActivity watch = Robolectric.buildActivity(WatchVideoActivity.class, intent).setup().get();
        RecyclerView rv = watch.findViewById(R.id.rvLyricVideo);
        waitFor("lyrics", () -> count(rv) > 3);
        LyricVideoAdapter lines = (LyricVideoAdapter) rv.getAdapter();
        LyricVideoFragment lyrics = null;
        // Keeps the last LyricVideoFragment found. If none is attached, lyrics stays null and the
        // next call throws.
        for (Fragment f : watch.getSupportFragmentManager().getFragments()) if (f instanceof LyricVideoFragment) lyrics = (LyricVideoFragment) f;

        lyrics.timeChange(1000);
        assertTrue(lines.getItem(0).isSelected());
        lyrics.timeChange(7000);
        assertTrue(lines.getItem(1).isSelected());
        assertFalse(lines.getItem(0).isSelected());
        lyrics.timeChange(19000);
        assertTrue(lines.getItem(3).isSelected());
        assertFalse(lines.getItem(1).isSelected());
        // A time far beyond the last line leaves every line unselected.
        lyrics.timeChange(10_000_000);
        for (int i = 0; i < lines.getItemCount(); i++) assertFalse(lines.getItem(i).isSelected());
    }

    /** A feed that fails shows the stored episodes of the channel, or the no-internet placeholder when none is stored. */
    @Test
    public void feedFailureFallsBackToStoredEpisodes() throws Exception {
        // The rss points at a feed that cannot load. srcName is the key that the stored episode is
        // filed under below.
        String channel = "{\"image\":\"1\",\"imageSrc\":0,\"title\":\"Le français facile\",\"desc\":\"\","
                + "\"rss\":\"https://podcasts.example/rss/no-such-feed.xml\",\"category\":\"\",\"srcName\":\"francais-facile\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PodcastDetailActivity.class).putExtra("CHANNEL", channel);
        PodcastDetailActivity first = Robolectric.buildActivity(PodcastDetailActivity.class, intent).setup().get();
        TextView placeholder = first.findViewById(R.id.place_holder_tv);
        // With nothing stored yet for this channel, the failure can only show the no-internet
        // text.
        waitFor("no-internet placeholder", () -> first.getString(R.string.no_internet).contentEquals(placeholder.getText()));
        assertEquals(View.VISIBLE, first.findViewById(R.id.place_holder).getVisibility());

        // Stores one episode under the channel's srcName. A second activity built from the same
        // intent must then list it instead of the placeholder.
        new PodcastDB(first).getGetPodcastHelper().insertPodcast("francais-facile",
                new Article("Au marché", "Studio", "https://podcasts.example/audio/podcast/francais-facile-1.wav", "", "", ""));
        PodcastDetailActivity second = Robolectric.buildActivity(PodcastDetailActivity.class, intent).setup().get();
        RecyclerView episodes = second.findViewById(R.id.rv);
        waitFor("stored episode", () -> count(episodes) == 1);
        // Lets pending row binding finish before the row texts are read.
        settle();
        assertTrue(texts(episodes).contains("Au marché"));
        assertEquals(View.GONE, second.findViewById(R.id.place_holder).getVisibility());
    }

    /** Offline, the video page and the lyric page show the no-network placeholder and fetch nothing. */
    @Test
    public void offlineShowsNoNetwork() throws Exception {
        online(false);
        // Opens the screen holding the video page while offline and takes its VideoFragment child.
        VideoFragment videos = MediaJobsTest.child(MediaJobsTest.openMore(), VideoFragment.class);
        TextView text = videos.getView().findViewById(R.id.place_holder_tv);
        assertEquals(videos.getString(R.string.text_no_network), text.getText().toString());
        assertEquals(View.GONE, videos.getView().findViewById(R.id.layout_all_video).getVisibility());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchVideoActivity.class)
                .putExtra("SONG", SONG).putExtra("SONG_ID", 1);
        WatchVideoActivity watch = Robolectric.buildActivity(WatchVideoActivity.class, intent).setup().get();
        settle();
        // No lyric request is made offline, so the list stays empty and the message appears
        // somewhere in the window's view tree.
        assertEquals(0, count(watch.findViewById(R.id.rvLyricVideo)));
        assertTrue(texts(watch.getWindow().getDecorView()).contains(watch.getString(R.string.text_no_network)));
    }
}
