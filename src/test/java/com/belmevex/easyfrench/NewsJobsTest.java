/*
 * End-to-end Robolectric tests of the news features, each starting from MainActivity's launch
 * intent and driving taps, menu items, JavaScript bridge calls and broadcasts the way a user
 * would. Static helpers carry the shared work. settle pumps the main looper until a condition
 * holds, texts and row lay out and search view trees, and tap follows a started intent into the
 * next activity. openNews and openArticle chain these helpers to reach the first easy article.
 * setUp resets the cached view-model factory, goes online and lets the shadow media player accept
 * any source, so each test starts from the same state. NewsRulesTest supplies premium and prefs,
 * and MediaJobsTest supplies the player shadow used by some tests.
 */
package com.belmevex.easyfrench;

import static android.os.Looper.getMainLooper;
import static com.belmevex.easyfrench.DictionaryJobsTest.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.fragment.NewsFragment;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.RadioButton;

import androidx.appcompat.widget.SearchView;

import com.belmevex.easyfrench.activity.NewsActivity;
import com.belmevex.easyfrench.fragment.FilterNewsDF;
import com.belmevex.easyfrench.fragment.NewsFavoriteBSDF;
import com.belmevex.easyfrench.model.news.NewsOffline;
import com.belmevex.easyfrench.model.news.NewsOffline_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The news reading jobs, each run as a user runs it from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /** Lets OkHttp/Rx results posted to the main looper run, until the condition holds (bounded). */
    static boolean settle(BooleanSupplier done) {
        // Up to 100 rounds. Each round advances the looper clock by 100 ms, checks the condition,
        // then sleeps 50 ms of real time so network threads can post their results. The worst case
        // is about 10 s of looper time and 5 s of wall time.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
        // A last check after the rounds run out. The result is returned rather than thrown, so
        // each caller asserts on it.
        return done.getAsBoolean();
    }

    static MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        // The package's launch intent starts MainActivity the way the launcher would, including
        // any launcher flags or category.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static NewsFragment newsPage(MainActivity main) {
        // Only a resumed NewsFragment counts, so an idle copy kept by the manager is skipped.
        // Returns null until the page is up.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof NewsFragment && f.isResumed()) return (NewsFragment) f;
        return null;
    }

    static RecyclerView list(MainActivity main) {
        NewsFragment page = newsPage(main);
        // Null while the page or its view does not exist, so listShows can be polled before the
        // page is ready.
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rv);
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof RecyclerView) {
            // A RecyclerView creates its child rows only after measure and layout. The exact 1080
            // by 8000 size is tall enough to bind many rows at once.
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 8000);
        }
        // Collects only visible TextViews with non-empty text, depth-first through every
        // ViewGroup. Hidden labels therefore never match, and an empty string is never in the
        // result.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Lays the list out on a phone-sized screen and returns the row showing this title. */
    static View row(RecyclerView rv, String title) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        // List.contains compares whole strings, so the title must be the full text of one TextView
        // in the row, not a part of it. Returns null if no laid-out row holds it.
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(title)) return rv.getChildAt(i);
        return null;
    }

    static boolean listShows(MainActivity main, String title) {
        RecyclerView rv = list(main);
        // False until the list, its adapter and the matching row all exist, which makes it usable
        // as a polling condition.
        return rv != null && rv.getAdapter() != null && row(rv, title) != null;
    }

    /** Opens the News tab and waits for the first page. */
    static MainActivity openNews() {
        MainActivity main = start();
        // The first easy title appearing is the sign that the first page has loaded.
        assertTrue(settle(() -> listShows(main, EASY_FIRST)));
        return main;
    }

    /** Taps the row, then starts the activity it asked for, as the system would. */
    static <T extends Activity> T tap(Activity from, View row, Class<T> cls) {
        row.performClick();
        // Runs the click's posted work so that the activity start has been recorded before it is
        // read.
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity consumes the recorded intent, so a later peek does not see it
        // again.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(next != null && next.getComponent().getClassName().equals(cls.getName()));
        // Builds the target activity from the very intent the row produced, so its extras reach it
        // unchanged.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static String page(NewsActivity news) {
        WebView wv = news.findViewById(R.id.news_wv);
        // Empty string while nothing is loaded, so contains checks simply fail until the HTML
        // arrives.
        return shadowOf(wv).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(wv).getLastLoadDataWithBaseURL().data;
    }

    static NewsActivity openArticle(MainActivity main, String title) {
        NewsActivity news = tap(main, row(list(main), title), NewsActivity.class);
        // Waits until the loaded HTML contains the title, which shows that the article's own page
        // was drawn.
        assertTrue(settle(() -> page(news).contains(title)));
        return news;
    }

    /**
     * Expected first titles of the easy and difficult lists. Many tests also find the easy one by
     * id 1001.
     */
    static final String EASY_FIRST = "Un nouveau marché dans le quartier";
    static final String DIFFICULT_FIRST = "Les énergies renouvelables progressent dans les régions";

    /** Robolectric's media player plays only what it is told about: the articles' audio files. */
    static void audioHost() {
        // Registers ids 1001 to 1024 inclusive, 24 audio files, each with a 60000 ms duration and
        // no preparation delay.
        for (int id = 1001; id <= 1024; id++)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://api.audio-host.example/audio/news/" + id + ".wav"), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The view models' factory keeps the first test's application (and its prefs) in a static; a process has one application. */
    static void freshViewModels() {
        // Clears the factory's static singleton by reflection, so the next view model factory is
        // built for this test's application.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    @Before
    public void setUp() throws Exception {
        freshViewModels();
        // Without a known media info the shadow player cannot prepare a source. This provider
        // answers every source with a 60 s duration and no delay.
        online(true);
        // The host's player also takes the spoken words' sound files (a lookup may still be speaking as the next test starts).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void browseEasyAndDifficultNews() {
        MainActivity main = openNews();
        // The rows are kept for offline reading.
        assertTrue(settle(() -> SQLite.select().from(NewsOffline.class).where(NewsOffline_Table.id.eq("1001")).querySingle() != null));
        ((RadioButton) main.findViewById(R.id.btn_favorite)).performClick();
        assertTrue(settle(() -> listShows(main, DIFFICULT_FIRST)));
        assertTrue(!listShows(main, EASY_FIRST));
    }

    @Test
    public void filterBySource() {
        MainActivity main = openNews();
        newsPage(main).getView().findViewById(R.id.btn_source).performClick();
        // The filter dialog is a child fragment of the news page, so it is looked for in the child
        // manager and only after the click has run.
        assertTrue(settle(() -> newsPage(main).getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FilterNewsDF)));
        FilterNewsDF df = (FilterNewsDF) newsPage(main).getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FilterNewsDF).findFirst().get();
        RecyclerView sources = df.getView().findViewById(R.id.rv);
        // Choosing a source reloads the list with that source's articles and writes its name into
        // tv_name_source.
        row(sources, "Radio Lumière").performClick();
        assertTrue(settle(() -> listShows(main, "Le train du matin arrive en retard")));
        assertTrue(!listShows(main, EASY_FIRST));
        TextView source = newsPage(main).getView().findViewById(R.id.tv_name_source);
        assertEquals("Radio Lumière", source.getText().toString());
    }

    @Test
    public void filterBySourceFoundBySearch() {
        // A source tapped in the searched list is the one chosen.
        MainActivity main = openNews();
        newsPage(main).getView().findViewById(R.id.btn_source).performClick();
        assertTrue(settle(() -> newsPage(main).getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FilterNewsDF)));
        FilterNewsDF df = (FilterNewsDF) newsPage(main).getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FilterNewsDF).findFirst().get();
        ((SearchView) df.getView().findViewById(R.id.search_view)).setQuery("Lumi", false);
        row(df.getView().findViewById(R.id.rv), "Radio Lumière").performClick();
        assertTrue(settle(() -> listShows(main, "Le train du matin arrive en retard")));
        assertEquals("Radio Lumière", ((TextView) newsPage(main).getView().findViewById(R.id.tv_name_source)).getText().toString());
    }

    @Test
    public void starAndUnstarThenJ04FavouritesList() {
        MainActivity main = openNews();
        NewsActivity news = openArticle(main, EASY_FIRST);
        // The favourite menu item toggles. The first tap stars the article and shows the added
        // toast.
        shadowOf(news).clickMenuItem(R.id.item_favorite);
        assertTrue(settle(() -> Boolean.TRUE.equals(SQLite.select().from(NewsOffline.class).where(NewsOffline_Table.id.eq("1001")).querySingle().isFavorite())));
        assertEquals(news.getString(R.string.added_favorite_news), ShadowToast.getTextOfLatestToast());
        // The second tap unstars it and shows the deleted toast.
        shadowOf(news).clickMenuItem(R.id.item_favorite);
        assertTrue(settle(() -> !SQLite.select().from(NewsOffline.class).where(NewsOffline_Table.id.eq("1001")).querySingle().isFavorite()));
        assertEquals(news.getString(R.string.deleted_favorite_news), ShadowToast.getTextOfLatestToast());
        // A third tap stars it again, so the favourites sheet opened below has the article to
        // list.
        shadowOf(news).clickMenuItem(R.id.item_favorite);
        assertTrue(settle(() -> SQLite.select().from(NewsOffline.class).where(NewsOffline_Table.id.eq("1001")).querySingle().isFavorite()));
        // Finishing the article returns control to the news page, where the favourites sheet is
        // opened.
        news.finish();

        // btn_url opens the NewsFavoriteBSDF sheet. The condition waits until its view exists and
        // its list holds the starred title.
        newsPage(main).getView().findViewById(R.id.btn_url).performClick();
        assertTrue(settle(() -> newsPage(main).getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NewsFavoriteBSDF && f.getView() != null
                && row((RecyclerView) f.getView().findViewById(R.id.rv), EASY_FIRST) != null)));
    }

    @Test
    public void readAnArticle() {
        MainActivity main = openNews();
        NewsActivity news = openArticle(main, EASY_FIRST);
        String html = page(news);
        // Checks body text, the source name and the script function the page relies on, all inside
        // the HTML given to the WebView.
        assertTrue(html.contains("habitants"));
        assertTrue(html.contains("Info Facile"));
        assertTrue(html.contains("function enableUnderlineHSK"));
        // Related articles of the same level show under it.
        RecyclerView related = news.findViewById(R.id.rv);
        // Related articles load after the page, so the check polls until the adapter has at least
        // one item.
        assertTrue(settle(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0));
    }

    @Test
    public void shareTheArticleLink() {
        MainActivity main = openNews();
        NewsActivity news = openArticle(main, EASY_FIRST);
        news.findViewById(R.id.share_btn).performClick();
        assertTrue(settle(() -> shadowOf(news).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as EXTRA_INTENT, and its text is the article
        // link ending in id 1001.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://articles.example/new/detail/1001", share.getStringExtra(Intent.EXTRA_TEXT));
        // Print: after a yes, the chooser gets a picture of the article.
        news.findViewById(R.id.print_btn).performClick();
        // Print first asks for confirmation in an AlertDialog. Nothing is written or started
        // before the positive button.
        assertTrue(settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(settle(() -> shadowOf(news).peekNextStartedActivity() != null));
        Intent picture = shadowOf(news).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // After confirmation the chooser wraps an image/png intent, and easyFrench.png under the
        // external images folder holds data.
        assertEquals("image/png", picture.getType());
        assertTrue(new java.io.File(news.getExternalFilesDir("images"), "easyFrench.png").length() > 0);
    }

    @Test
    public void aPictureThatCannotBeSavedIsReported() {
        MainActivity main = openNews();
        NewsActivity news = openArticle(main, EASY_FIRST);
        // A folder holds the picture's file name, so the picture can't be written.
        assertTrue(new java.io.File(news.getExternalFilesDir("images"), "easyFrench.png").mkdirs());
        news.findViewById(R.id.print_btn).performClick();
        assertTrue(settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The failure must show the something_wrong toast.
        assertTrue(settle(() -> news.getString(R.string.something_wrong).equals(ShadowToast.getTextOfLatestToast())));
        // No chooser may be started when the picture could not be written.
        assertEquals(null, shadowOf(news).peekNextStartedActivity());
    }

    @Test
    public void reviewTheArticleWords() {
        MainActivity main = openNews();
        NewsActivity news = openArticle(main, EASY_FIRST);
        shadowOf(news).clickMenuItem(R.id.item_words_review);
        // Runs the menu handler's posted work before the started intent is read.
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(com.belmevex.easyfrench.activity.WordsReviewActivity.class.getName(), next.getComponent().getClassName());
        // The words extra is JSON that carries a word key for each reviewed word.
        assertTrue(next.getStringExtra("words").contains("\"word\""));
        Activity review = Robolectric.buildActivity(com.belmevex.easyfrench.activity.WordsReviewActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        // The review screen builds from that extra and does not finish itself, so it accepted the
        // data.
        assertTrue(!review.isFinishing());
    }

    @Test
    public void listenAndRepeatGetsTheSentences() {
        MainActivity main = openNews();
        NewsActivity news = openArticle(main, EASY_FIRST);
        // The listen menu item hands the article's sentences to ListenRepeatActivity as the
        // sentences extra.
        shadowOf(news).clickMenuItem(R.id.item_listen);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(com.belmevex.easyfrench.activity.ListenRepeatActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("sentences").contains(EASY_FIRST));
        Activity listen = Robolectric.buildActivity(com.belmevex.easyfrench.activity.ListenRepeatActivity.class, next).setup().get();
        // The title and both paragraphs of the article, each its own sentence.
        assertEquals(3, ((android.widget.ProgressBar) listen.findViewById(R.id.pb)).getMax());
    }

    @Test
    public void readingSettingsOpenOnTheDetailTab() {
        MainActivity main = openNews();
        NewsActivity news = openArticle(main, EASY_FIRST);
        shadowOf(news).clickMenuItem(R.id.item_settings);
        assertTrue(settle(() -> news.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.belmevex.easyfrench.fragment.SettingsBSDF && f.getView() != null
                && f.getView().findViewById(R.id.clickhighlight_sc) != null)));
        WebView wv = news.findViewById(R.id.news_wv);
        // Keeps the last load record. The != below compares references, so any new load counts
        // even when the HTML is identical.
        Object before = shadowOf(wv).getLastLoadDataWithBaseURL();
        View sheet = news.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.belmevex.easyfrench.fragment.SettingsBSDF).findFirst().get().getView();
        // Toggling click highlight in the settings sheet must redraw the open article with the new
        // setting.
        sheet.findViewById(R.id.clickhighlight_sc).performClick();
        // The open article is drawn again.
        assertTrue(settle(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != before && page(news).contains(EASY_FIRST)));
    }

    @Test
    public void historyOfArticles() {
        MainActivity main = openNews();
        NewsActivity news = openArticle(main, EASY_FIRST);
        shadowOf(news).clickMenuItem(R.id.item_history);
        // The history sheet hosts child fragments. The HistoryNewsFragment's list must show the
        // article just opened.
        assertTrue(settle(() -> news.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.belmevex.easyfrench.fragment.HistoryBSDF && f.getView() != null
                && f.getChildFragmentManager().getFragments().stream().anyMatch(p -> p instanceof com.belmevex.easyfrench.fragment.HistoryNewsFragment && p.getView() != null
                        && row((RecyclerView) p.getView().findViewById(R.id.rv), EASY_FIRST) != null))));
    }

    @Test
    public void searchNewsByKeyword() {
        MainActivity main = openNews();
        // In MainActivity the home item opens SearchActivity.
        shadowOf(main).clickMenuItem(android.R.id.home);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.belmevex.easyfrench.activity.SearchActivity.class.getName(), next.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(com.belmevex.easyfrench.activity.SearchActivity.class, next).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("neige", true);
        RecyclerView rv = search.findViewById(R.id.rv);
        assertTrue(settle(() -> rv.getAdapter() != null && row(rv, "Il neige à la montagne") != null));
    }

    @Test
    public void suggestionsAndTheSearchHistorySheet() throws Exception {
        // Clears the dictionary database singleton by reflection. The next use then opens the
        // offline dictionary that makeOfflineDictionary creates, which is why the reset comes
        // first.
        java.lang.reflect.Field instance = com.belmevex.easyfrench.database.dictionary.DictionarySQLiteDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DictionaryRulesTest.makeOfflineDictionary();
        // isDifficult makes the search run over the difficult news, where the word maison finds
        // the article below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.belmevex.easyfrench.activity.SearchActivity.class).putExtra("isDifficult", true);
        com.belmevex.easyfrench.activity.SearchActivity search = Robolectric.buildActivity(com.belmevex.easyfrench.activity.SearchActivity.class, intent).setup().get();
        SearchView sv = search.findViewById(R.id.search_view);
        RecyclerView rv = search.findViewById(R.id.rv);
        // Typing offers the dictionary's words; a tap searches the news for one.
        sv.setQuery("mais", false);
        assertTrue(settle(() -> rv.getAdapter() instanceof com.belmevex.easyfrench.adapter.SuggestAdapter && row(rv, "maison") != null));
        // Tapping a suggestion runs a news search for that word.
        row(rv, "maison").performClick();
        String article = "Le télétravail transforme les centres-villes";
        assertTrue(settle(() -> row(rv, article) != null));
        // The history sheet lists the searched word; a tap searches it again.
        sv.setQuery("", false);
        // An empty query hides the result list, so the later VISIBLE check shows that the history
        // tap brought it back.
        assertEquals(View.GONE, rv.getVisibility());
        search.findViewById(R.id.imgHistory).performClick();
        // The supplier walks HistoryBSDF's child fragments down to HistoryWordFragment's list, and
        // it is re-evaluated on every poll because the sheet and its pages appear later.
        java.util.function.Supplier<RecyclerView> words = () -> search.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.belmevex.easyfrench.fragment.HistoryBSDF)
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream()).filter(p -> p instanceof com.belmevex.easyfrench.fragment.HistoryWordFragment && p.getView() != null)
                .map(p -> (RecyclerView) p.getView().findViewById(R.id.rv)).findFirst().orElse(null);
        // Either case is accepted, because the stored word may be shown capitalised.
        assertTrue(settle(() -> words.get() != null && (row(words.get(), "maison") != null || row(words.get(), "Maison") != null)));
        View word = row(words.get(), "maison") != null ? row(words.get(), "maison") : row(words.get(), "Maison");
        word.performClick();
        // Tapping the history word must put it back in the box, show the list again and find the
        // same article.
        assertTrue(settle(() -> sv.getQuery().toString().equals("maison") && rv.getVisibility() == View.VISIBLE && row(rv, article) != null));
    }

    @Test
    public void longPressStarsTheArticle() {
        MainActivity main = openNews();
        // A long press opens the actions sheet under the tag actions_sheet in the news page's
        // child manager.
        row(list(main), EASY_FIRST).performLongClick();
        assertTrue(settle(() -> newsPage(main).getChildFragmentManager().findFragmentByTag("actions_sheet") != null
                && newsPage(main).getChildFragmentManager().findFragmentByTag("actions_sheet").getView() != null));
        // The top entry of the actions sheet stars the article, which the database row for id 1001
        // must then record.
        newsPage(main).getChildFragmentManager().findFragmentByTag("actions_sheet").getView().findViewById(R.id.top).performClick();
        assertTrue(settle(() -> Boolean.TRUE.equals(SQLite.select().from(NewsOffline.class).where(NewsOffline_Table.id.eq("1001")).querySingle().isFavorite())));
    }

    @Test
    public void audioManagerOpensForPremiumOnly() {
        MainActivity main = openNews();
        main.findViewById(R.id.btn_audio_manager).performClick();
        // For a free user the button does nothing, so after idling there is still no audio manager
        // sheet.
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof com.belmevex.easyfrench.fragment.AudioManagerBSDF));
        // After NewsRulesTest.premium the same button opens AudioManagerBSDF.
        NewsRulesTest.premium();
        main.findViewById(R.id.btn_audio_manager).performClick();
        assertTrue(settle(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.belmevex.easyfrench.fragment.AudioManagerBSDF && f.getView() != null)));
    }

    static int icon(android.widget.ImageView v) {
        // Reads the resource id the drawable was created from. Comparing it with the pause or play
        // icon tells the player state.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Opens the first easy article and starts its audio with the play button. */
    static NewsActivity playingArticle() {
        NewsActivity news = openArticle(openNews(), EASY_FIRST);
        // bottom_ll is the audio bar. It turns visible once the article's audio is ready, and only
        // then is play tapped.
        assertTrue(settle(() -> news.findViewById(R.id.bottom_ll).getVisibility() == View.VISIBLE));
        android.widget.ImageView play = news.findViewById(R.id.play_pause_btn);
        play.performClick();
        // The icon switching to pause is the sign that playback started.
        assertTrue(settle(() -> icon(play) == R.drawable.ic_pause_filled));
        return news;
    }

    @Test
    @Config(shadows = MediaJobsTest.PlayerWithParams.class)
    public void playAndPauseTheArticleAudio() {
        NewsActivity news = playingArticle();
        android.widget.ImageView play = news.findViewById(R.id.play_pause_btn);
        play.performClick();
        assertTrue(settle(() -> icon(play) == R.drawable.ic_play_filled));
    }

    @Test
    @Config(shadows = MediaJobsTest.PlayerWithParams.class)
    public void playingTheVideoPausesTheAudio() throws Exception {
        NewsActivity news = playingArticle();
        android.widget.ImageView play = news.findViewById(R.id.play_pause_btn);
        // The page's bridge object is reached by reflection and called the way the page script
        // would call it.
        Object js = shadowOf((WebView) news.findViewById(R.id.news_wv)).getJavascriptInterface("JSInterface");
        js.getClass().getMethod("onPlayVideo").invoke(js);
        // Video playback pauses the article audio.
        assertTrue(settle(() -> icon(play) == R.drawable.ic_play_filled));
        js.getClass().getMethod("onPauseVideo").invoke(js);
        // The end of the video resumes audio that the video itself paused.
        assertTrue(settle(() -> icon(play) == R.drawable.ic_pause_filled));
        // Audio that the user paused stays paused when the video stops.
        play.performClick();
        assertTrue(settle(() -> icon(play) == R.drawable.ic_play_filled));
        js.getClass().getMethod("onPlayVideo").invoke(js);
        js.getClass().getMethod("onPauseVideo").invoke(js);
        shadowOf(getMainLooper()).idle();
        assertEquals(R.drawable.ic_play_filled, icon(play));
    }

    @Test
    public void theVideoOfAnArticleWithoutAudio() throws Exception {
        MainActivity main = openNews();
        // Offline, a free user's article gets no audio.
        online(false);
        NewsActivity news = openArticle(main, EASY_FIRST);
        Object js = shadowOf((WebView) news.findViewById(R.id.news_wv)).getJavascriptInterface("JSInterface");
        js.getClass().getMethod("onPlayVideo").invoke(js);
        js.getClass().getMethod("onPauseVideo").invoke(js);
        shadowOf(getMainLooper()).idle();
        // The audio bar stays hidden even after the video events, so those events cannot bring up
        // a player.
        assertEquals(View.GONE, news.findViewById(R.id.bottom_ll).getVisibility());
    }

    @Test
    @Config(shadows = MediaJobsTest.PlayerWithParams.class)
    public void pluggingTheHeadsetResumesOnlyWhatTheUnplugPaused() {
        NewsActivity news = playingArticle();
        android.widget.ImageView play = news.findViewById(R.id.play_pause_btn);
        // A headset plug broadcast with state 0, an unplug, pauses playback.
        news.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertTrue(settle(() -> icon(play) == R.drawable.ic_play_filled));
        // State 1, a plug-in, resumes only because the unplug did the pausing.
        news.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertTrue(settle(() -> icon(play) == R.drawable.ic_pause_filled));
        // After a user pause, plugging in again must leave the audio paused.
        play.performClick();
        assertTrue(settle(() -> icon(play) == R.drawable.ic_play_filled));
        news.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(getMainLooper()).idle();
        assertEquals(R.drawable.ic_play_filled, icon(play));
    }

    @Test
    public void aReloadFreesTheFormerPlayer() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of every MediaPlayer created, so the article's first player can be
        // found after the reload.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = openNews();
        NewsActivity news = openArticle(main, EASY_FIRST);
        assertTrue(settle(() -> news.findViewById(R.id.bottom_ll).getVisibility() == View.VISIBLE));
        // A new font size reloads the article and its audio.
        DataSource audio = DataSource.toDataSource("https://api.audio-host.example/audio/news/1001.wav");
        // Filters the recorded players to those given the article's audio source, in creation
        // order.
        java.util.function.Supplier<List<ShadowMediaPlayer>> article = () -> players.stream().filter(p -> audio.equals(p.getDataSource())).collect(java.util.stream.Collectors.toList());
        EventBus.getDefault().post(new EventSettingsHelper(EventBusState.FONT_SIZE));
        // A font size event reloads the article and its audio. The first player for that source
        // must reach END, the state a released player is in.
        assertTrue(settle(() -> article.get().get(0).getState() == ShadowMediaPlayer.State.END));
    }

    @Test
    public void aRelatedArticleGetsItsOwnQuiz() {
        MainActivity main = openNews();
        NewsActivity news = openArticle(main, EASY_FIRST);
        TextView number = news.findViewById(R.id.tv_number_question);
        assertTrue(settle(() -> number.getText().toString().startsWith("Question 1/")));
        news.findViewById(R.id.btn_quiz_next).performClick();
        // Moves the quiz to question 2, so the reset to question 1 below is a real change.
        assertTrue(settle(() -> number.getText().toString().startsWith("Question 2/")));
        List<String> firstQuiz = new ArrayList<>();
        // Keeps the first article's questions, to show that the related article's quiz shares none
        // of them.
        news.getQuizs().forEach(q -> firstQuiz.add(q.getQuestion()));
        RecyclerView related = news.findViewById(R.id.rv);
        assertTrue(settle(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0));
        // texts never returns an empty string, so no row matches. The call only lays the list out,
        // which gives it a child to click.
        row(related, "");
        related.getChildAt(0).performClick();
        // The related article replaces the page, so the first title is gone and the quiz restarts
        // at question 1.
        assertTrue(settle(() -> !page(news).contains(EASY_FIRST) && number.getText().toString().startsWith("Question 1/")));
        assertTrue(news.getQuizs().stream().noneMatch(q -> firstQuiz.contains(q.getQuestion())));
    }

    @Test
    public void articleQuiz() {
        MainActivity main = openNews();
        NewsActivity news = openArticle(main, EASY_FIRST);
        TextView number = news.findViewById(R.id.tv_number_question);
        assertTrue(settle(() -> news.findViewById(R.id.layout_quiz).getVisibility() == View.VISIBLE && number.getText().toString().startsWith("Question 1/")));
        news.findViewById(R.id.card_answer_1).performClick();
        // Choosing an answer marks that card's view_selected as selected.
        assertTrue(settle(() -> news.findViewById(R.id.card_answer_1).findViewById(R.id.view_selected).isSelected()));
        news.findViewById(R.id.btn_quiz_next).performClick();
        assertTrue(settle(() -> number.getText().toString().startsWith("Question 2/")));
    }

    @Test
    public void selectingAWordOpensTheQuickLookupPanel() throws Exception {
        MainActivity main = openNews();
        NewsActivity news = openArticle(main, EASY_FIRST);
        Object js = shadowOf((WebView) news.findViewById(R.id.news_wv)).getJavascriptInterface("JSInterface");
        // The word followed by four numeric strings, passed as the page script would pass them
        // when text is selected.
        js.getClass().getMethod("onTextChange", String.class, String.class, String.class, String.class, String.class).invoke(js, "neige", "10", "100", "60", "120");
        View panel = news.findViewById(R.id.layout_quick_search);
        assertTrue(panel.getVisibility() == View.VISIBLE);
        // The panel shows the selected word with a capital first letter.
        assertEquals("Neige", ((TextView) panel.findViewById(R.id.word_tv)).getText().toString());
        // The dictionary's meaning shows under the word.
        TextView mean = panel.findViewById(R.id.mean_tv);
        // The meaning arrives from the dictionary after the panel opens, so the check polls until
        // it is visible and holds the English gloss.
        assertTrue(settle(() -> mean.getVisibility() == View.VISIBLE && mean.getText().toString().contains("snow")));
    }

    /** Test-only: an account made on the account stand-in, stored as a sign-in would store it. */
    static String signedIn(String email) throws Exception {
        // Gives each email its own ANDROID_ID, so every account registers from a distinct device
        // id.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "dev-" + email.hashCode());
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        try (okhttp3.Response r = http.newCall(new okhttp3.Request.Builder().url("https://api-fr.newsapp.example/api/user/register")
                .post(okhttp3.RequestBody.create("{\"email\":\"" + email + "\",\"password\":\"secret1\",\"language\":\"en\"}", okhttp3.MediaType.get("application/json"))).build()).execute()) {
            // The whole register response is stored as the userData pref, as a sign-in would store
            // it, and its token is returned for direct calls.
            String user = r.body().string();
            NewsRulesTest.prefs("userData", user);
            return new org.json.JSONObject(user).getString("token");
        }
    }

    @Test
    public void addReadAndLikeACommunityTranslation() throws Exception {
        // nanoTime makes the email unique on every run, so registration cannot collide with an
        // existing account.
        String token = signedIn("news-translate-" + System.nanoTime() + "@example.com");
        MainActivity main = openNews();
        NewsActivity news = openArticle(main, EASY_FIRST);
        news.findViewById(R.id.translate_btn).performClick();
        assertTrue(settle(() -> shadowOf(news).peekNextStartedActivity() != null));
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(com.belmevex.easyfrench.activity.TranslateActivity.class.getName(), next.getComponent().getClassName());
        Activity translate = Robolectric.buildActivity(com.belmevex.easyfrench.activity.TranslateActivity.class, next).setup().get();
        assertTrue(settle(() -> translate.findViewById(R.id.place_holder).getVisibility() == View.VISIBLE));

        // Add: the form shows the article's sentences; its page sends the textareas through the bridge.
        assertTrue(settle(() -> { shadowOf(translate).clickMenuItem(R.id.item_add); shadowOf(getMainLooper()).idle();
            return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && findWebView(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null; }));
        WebView form = findWebView(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shadowOf(form).getLastLoadDataWithBaseURL().data.contains(EASY_FIRST));
        Object js = shadowOf(form).getJavascriptInterface("JSInterface");
        // checkInput takes a JSON object that maps each sentence index to its translation. Here
        // sentence 0 is the article title.
        js.getClass().getMethod("checkInput", String.class).invoke(js, "{\"0\":\"A new market in the neighbourhood\"}");

        // Read: the list shows it; a tap shows it in full, with a like.
        RecyclerView rv = translate.findViewById(R.id.rv);
        // Rows show the author's username, which is read from the stored userData.
        String name = new org.json.JSONObject(RuntimeEnvironment.getApplication().getSharedPreferences("com.belmevex.easyfrench", Context.MODE_PRIVATE).getString("userData", "{}")).getString("username");
        assertTrue(settle(() -> rv.getAdapter().getItemCount() == 1 && row(rv, name) != null));
        row(rv, name).performClick();
        shadowOf(getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog shown = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((TextView) shown.findViewById(android.R.id.message)).getText().toString().contains("A new market in the neighbourhood"));
        // The neutral button is the like. The row then shows a count of 1.
        shown.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(settle(() -> texts(row(rv, name)).contains("1")));

        // The stand-in keeps the translation and the like.
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        // Asks the service directly with the account's token for this article's translations, to
        // confirm both the text and the like were kept. Network errors count as not yet and are
        // retried.
        assertTrue(settle(() -> {
            try (okhttp3.Response r = http.newCall(new okhttp3.Request.Builder().header("Authorization", token)
                    .url("https://api.news-service.example/api/translate?news_id=%5B%221001%22%5D").build()).execute()) {
                String body = r.body().string();
                return body.contains("A new market") && body.contains("\"like\":1");
            } catch (java.io.IOException e) { return false; }
        }));
    }

    static WebView findWebView(View v) {
        // Depth-first search that returns the first WebView found in the tree, or null when there
        // is none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { WebView w = findWebView(((ViewGroup) v).getChildAt(i)); if (w != null) return w; }
        return null;
    }

    @Test
    public void downloadTheAudioIsForPremiumOnly() {
        MainActivity main = openNews();
        NewsActivity news = openArticle(main, EASY_FIRST);
        assertTrue(settle(() -> news.findViewById(R.id.bottom_ll).getVisibility() == View.VISIBLE));
        // The saved audio file is expected at audios/1001.mp3 under the app's files folder.
        java.io.File file = new java.io.File(news.getFilesDir(), "audios/1001.mp3");
        news.findViewById(R.id.download_audio_btn).performClick();
        shadowOf(getMainLooper()).idle();
        // A free user's tap must not create the file.
        assertTrue(!file.exists());
        NewsRulesTest.premium();
        news.findViewById(R.id.download_audio_btn).performClick();
        // After premium is set, the same tap downloads the audio into a non-empty file.
        assertTrue(settle(() -> file.exists() && file.length() > 0));
        // Tapped again, it offers to delete the saved file.
        news.findViewById(R.id.download_audio_btn).performClick();
        shadowOf(getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(!file.exists());
        assertEquals(news.getString(R.string.delete_audio_successfully), ShadowToast.getTextOfLatestToast());
    }
}
