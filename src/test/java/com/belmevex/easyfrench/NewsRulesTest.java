/*
 * Drives the news screens under Robolectric to check the rules the news features keep. An unseen
 * article stays closed under the free-article limit until the account is premium. Scrolling to the
 * list's end loads the second page. Search shows the no-connection text when offline, only premium
 * accounts get the saved list and article offline, and a date query lists that day's article. Most
 * steps use helpers shared with NewsJobsTest and DictionaryJobsTest, while prefs writes settings
 * straight into the app's preferences file before the clicks being checked. The last two tests
 * call a history adapter and the offline translation lookup directly, with no screen.
 */
package com.belmevex.easyfrench;

import static android.os.Looper.getMainLooper;
import static com.belmevex.easyfrench.NewsJobsTest.EASY_FIRST;
import static com.belmevex.easyfrench.NewsJobsTest.list;
import static com.belmevex.easyfrench.NewsJobsTest.listShows;
import static com.belmevex.easyfrench.DictionaryJobsTest.online;
import static com.belmevex.easyfrench.NewsJobsTest.openNews;
import static com.belmevex.easyfrench.NewsJobsTest.row;
import static com.belmevex.easyfrench.NewsJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.activity.NewsActivity;
import com.belmevex.easyfrench.activity.SearchActivity;
import com.belmevex.easyfrench.adapter.HistoryNewsAdapter;
import com.belmevex.easyfrench.model.news.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the news jobs rest on: free-article limit, offline fallback, paging, date search. */
@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest {

    /**
     * Writes one setting into the app's preferences file under the given key.
     */
    static void prefs(String key, Object v) {
        android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.belmevex.easyfrench", Context.MODE_PRIVATE).edit();
        // The typed setter is chosen from the runtime class of v: Boolean and Integer get their
        // own setters and anything else is cast to String, so a Long would throw
        // ClassCastException, while a null v reaches putString with null, which removes the key.
        if (v instanceof Boolean) e.putBoolean(key, (Boolean) v);
        else if (v instanceof Integer) e.putInt(key, (Integer) v);
        else e.putString(key, (String) v);
        // commit writes synchronously, so the value is already stored when the next step's screen
        // reads it.
        e.commit();
    }

    /** Test-only: marks the stored account premium, as a server login would. */
    static void premium() {
        // Sets both the boolean flag and a stored account whose is_premium field is 1, so the
        // premium state is present in both forms.
        prefs("isPremium", true);
        prefs("userData", "{\"id\":7001,\"username\":\"news-rules\",\"email\":\"news-rules@example.com\",\"is_premium\":1,\"premium_expired\":0,"
                + "\"language\":\"en\",\"created_at\":\"\",\"updated_at\":\"\"}");
    }

    @Test
    public void freeArticleLimitBlocksUnseenArticlesUntilPremium() {
        online(true);
        MainActivity main = openNews();
        // The limit settings are written after the list has opened and before the row click they
        // are meant to affect.
        prefs("kLimitNews", true);
        prefs("kLimitCount", 3);
        row(list(main), EASY_FIRST).performClick();
        // Idling the main looper lets the click's posted work run, so either the dialog or the
        // started activity exists before the checks.
        shadowOf(getMainLooper()).idle();
        // Nothing was started and a dialog appeared instead, which is dismissed so the premium
        // click below starts from a clear screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();

        // With the same limit settings still stored, a premium account opens the same row, and the
        // article id travels as the news_id extra.
        premium();
        row(list(main), EASY_FIRST).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("news_id"));
    }

    @Test
    public void endlessScrollLoadsTheNextPage() {
        online(true);
        MainActivity main = openNews();
        RecyclerView rv = list(main);
        // The first page holds 10 news rows.
        assertEquals(10, countNews(rv));
        // Jumping to the last row and then scrolling 5000 pixels further leaves the list at its
        // end before the wait for the second page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        rv.scrollBy(0, 5000);
        // Easy news has 12 articles: page 2 brings the last two.
        assertTrue(settle(() -> countNews(rv) == 12));
        // The new article counts as shown if either lookup finds it.
        assertTrue(settle(() -> listShows(main, "Un robot aide à la cantine") || row(rv, "Un robot aide à la cantine") != null));
    }

    /**
     * Counts adapter positions whose view type equals that of position 0, so rows of any other
     * type are left out.
     */
    static int countNews(RecyclerView rv) {
        int n = 0;
        // This rests on position 0 being a news row; an empty adapter skips the loop and returns 0
        // without asking for position 0's type.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) if (rv.getAdapter().getItemViewType(i) == rv.getAdapter().getItemViewType(0)) n++;
        return n;
    }

    @Test
    public void offlineSearchNeedsPremium() {
        online(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("isDifficult", false);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        SearchView sv = search.findViewById(R.id.search_view);
        // The second argument true submits the query, as pressing the search key does.
        sv.setQuery("marché", true);
        shadowOf(getMainLooper()).idle();
        TextView placeholder = search.findViewById(R.id.place_holder_tv);
        assertEquals(search.getString(R.string.no_connection), placeholder.getText().toString());
    }

    /** Lets the screen run for a while when nothing is expected to change. */
    static void idleAWhile() {
        // Twenty rounds each advance the looper clock 100 ms and sleep 50 ms of real time, about 2
        // simulated seconds and 1 real second. It waits for nothing in particular, which suits
        // checks that nothing appeared.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
    }

    @Test
    public void offlineOnlyPremiumUsersGetTheSavedListAndArticle() throws Exception {
        NewsJobsTest.freshViewModels();
        online(true);
        // Every data source is answered with a 60000 ms duration and no preparation delay, so the
        // article's media player can prepare.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity first = openNews();
        NewsActivity read = NewsJobsTest.openArticle(first, EASY_FIRST);
        // The intent that opened the article is kept to reopen the same article later with the
        // network off.
        Intent open = read.getIntent();
        read.finish();
        first.finish();
        // Waits until the article read above is stored in NewsDetailOffline under id 1001, the
        // copy the offline checks rely on.
        assertTrue(settle(() -> com.raizlabs.android.dbflow.sql.language.SQLite.select().from(com.belmevex.easyfrench.model.news.NewsDetailOffline.class)
                .where(com.belmevex.easyfrench.model.news.NewsDetailOffline_Table.id.eq("1001")).querySingle() != null));
        // The network is off: the servers can't be reached (every request goes to a closed port) and the device says so.
        for (String scheme : new String[]{"http", "https"}) {
            // Both schemes point at the local host, and finally clears the properties so later
            // tests in the same JVM are not affected.
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
        try {
            online(false);
            // A free account offline gets the loading error in the news page and the saved article
            // is not listed.
            MainActivity main = NewsJobsTest.start();
            assertTrue(settle(() -> NewsJobsTest.newsPage(main) != null && NewsJobsTest.texts(NewsJobsTest.newsPage(main).getView()).contains(main.getString(R.string.loading_news_error))));
            assertTrue(!listShows(main, EASY_FIRST));
            NewsActivity news = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
            // idleAWhile is used rather than settle because the expected page is empty, so there
            // is no condition to wait for.
            idleAWhile();
            assertEquals("", NewsJobsTest.page(news));

            // The same offline setup and the same saved intent, now with a premium account, show
            // the saved list and article text.
            premium();
            MainActivity mainPremium = NewsJobsTest.start();
            assertTrue(settle(() -> listShows(mainPremium, EASY_FIRST)));
            NewsActivity saved = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
            assertTrue(settle(() -> NewsJobsTest.page(saved).contains(EASY_FIRST)));
        } finally {
            for (String scheme : new String[]{"http", "https"}) {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            }
        }
    }

    @Test
    public void aDateSearchListsThatDaysArticlesOnly() {
        online(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("isDifficult", false);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("23/3/2025", true);
        RecyclerView rv = search.findViewById(R.id.rv);
        assertTrue(settle(() -> rv.getAdapter() != null && row(rv, "Il neige à la montagne") != null));
        // Exactly one news row is listed for that date, and EASY_FIRST is absent.
        assertEquals(1, countNews(rv));
        assertNull(row(rv, EASY_FIRST));
    }

    // A history row reused for an article without a picture shows the placeholder, not the last picture.
    @Test
    public void aHistoryRowWithoutPictureShowsThePlaceholder() {
        Context app = RuntimeEnvironment.getApplication();
        // The parsed News has an empty image string, the case that must fall back to the
        // placeholder.
        News noPicture = new com.google.gson.Gson().fromJson("{\"id\":\"9\",\"key\":\"1700000000\",\"value\":{\"title\":\"Sans image\",\"image\":\"\"}}", News.class);
        // The adapter gets a mutable list holding the one article.
        HistoryNewsAdapter adapter = new HistoryNewsAdapter(app, new java.util.ArrayList<>(java.util.List.of(noPicture)), null);
        HistoryNewsAdapter.ViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(app), 0);
        android.widget.ImageView picture = holder.itemView.findViewById(R.id.img);
        // Priming the ImageView with another drawable makes the check meaningful: binding must
        // replace it, not leave it as it was.
        picture.setImageResource(R.drawable.antenna);
        adapter.onBindViewHolder(holder, 0);
        // getCreatedFromResId reports which resource the current drawable was loaded from.
        assertEquals(R.drawable.ic_news, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void savedTranslationsOfSeveralArticlesAreOfTheAskedLanguageOnly() {
        // Of two articles' saved translations, only those in the asked language come back.
        new com.belmevex.easyfrench.model.news.translation.NewsTranslationOffline("1001", "vi", "[{\"news_id\":\"1001\",\"content\":\"Một chợ mới\"}]").save();
        new com.belmevex.easyfrench.model.news.translation.NewsTranslationOffline("1002", "en", "[{\"news_id\":\"1002\",\"content\":\"A new park\"}]").save();
        // The ids go in as a single JSON array string; 1001 is stored only in vi, so a single
        // translation comes back.
        java.util.List<com.belmevex.easyfrench.model.news.translation.NewsTranslation> en = com.belmevex.easyfrench.database.NewsOfflineDB.getTranslationOfflineById("[\"1001\",\"1002\"]", "en");
        assertEquals(1, en.size());
        assertEquals("A new park", en.get(0).getContent());
    }
}
