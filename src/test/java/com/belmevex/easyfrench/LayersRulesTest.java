/*
 * Robolectric JUnit tests that call the app's non-UI classes directly and assert their results.
 * They cover premium status read from a User and from PreferenceHelper, the daily free-article
 * counter and the streak kept in shared preferences, and notebook, favourite and history rows
 * through WordReviewDB and EasyNewsDB. They also cover the offline dictionary helpers, run over a
 * small FTS4 database that smallDictionary builds, and CoreXMLParser on RSS, Atom and broken
 * input. Each test makes its own inputs, but the asserted ids, counts and starting flags assume
 * every test begins with empty preferences and tables.
 */
package com.belmevex.easyfrench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.belmevex.easyfrench.database.EasyNewsDB;
import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.database.dictionary.DictionarySQLiteDatabase;
import com.belmevex.easyfrench.database.dictionary.utils.GetWordHelper;
import com.belmevex.easyfrench.model.favorite_history.FavoriteNews;
import com.belmevex.easyfrench.model.favorite_history.HistoryWord;
import com.belmevex.easyfrench.model.news.WordReview;
import com.belmevex.easyfrench.model.offline_dictionary.Example;
import com.belmevex.easyfrench.model.offline_dictionary.Grammar;
import com.belmevex.easyfrench.model.offline_dictionary.Word;
import com.belmevex.easyfrench.model.user.User;
import com.belmevex.easyfrench.model.word.CategoryItem;
import com.belmevex.easyfrench.model.word.WordReviewItem;
import com.belmevex.easyfrench.rssparser.Article;
import com.belmevex.easyfrench.rssparser.core.CoreXMLParser;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rules that the non-UI layers hold and the jobs rest on: premium, the daily streak and the
 * free-article counter, the notebook, favourite and history queries (through the DBFlow stand-in),
 * the offline dictionary reader on a small database made here, and the podcast feed parser.
 */
@RunWith(RobolectricTestRunner.class)
public class LayersRulesTest {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), used to move stored time stamps back by whole
     * days.
     */
    private static final long DAY = 86_400_000L;

    /**
     * Builds a User through User.Companion.create from a JSON string. is_premium is the flag and
     * premium_expired an expiry in seconds, which is why the premium test divides the current time
     * by 1000 before comparing.
     */
    private static User user(int isPremium, long premiumExpiredSeconds) {
        return User.Companion.create("{\"id\":7,\"username\":\"rules-user\",\"email\":\"layers-rules@test.example\",\"is_premium\":"
                + isPremium + ",\"premium_expired\":" + premiumExpiredSeconds
                + ",\"language\":\"fr\",\"created_at\":\"\",\"updated_at\":\"\"}");
    }

    /**
     * Premium can come from either of two sources on a User and either of two on PreferenceHelper;
     * each case is checked on its own.
     */
    @Test
    public void premiumIsTheServerFlagOrAnExpiryStillAhead() {
        // The User expiry is in seconds, so now is taken in seconds; one hour (3600 s) either side
        // gives one expiry still ahead and one already past.
        long nowSeconds = System.currentTimeMillis() / 1000;
        // The flag alone is enough: is_premium 1 with an expiry of 0 counts as premium.
        assertTrue(user(1, 0).isUserPremium());
        assertTrue(user(0, nowSeconds + 3600).isUserPremium());
        assertFalse(user(0, nowSeconds - 3600).isUserPremium());
        // With the flag at 0, an expiry of 0 lies in the past, so this user is not premium.
        assertFalse(user(0, 0).isUserPremium());

        // The preferences keep their own flag and an expiry in milliseconds.
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication(), "com.belmevex.easyfrench");
        // A fresh preferences file has neither flag nor expiry, so isPremiumUser starts false.
        assertFalse(prefs.isPremiumUser());
        // The preference expiry is in milliseconds: one second ago reads as expired, one day ahead
        // as premium.
        prefs.setPremiumDay(System.currentTimeMillis() - 1000);
        assertFalse(prefs.isPremiumUser());
        prefs.setPremiumDay(System.currentTimeMillis() + DAY);
        assertTrue(prefs.isPremiumUser());
        // The expiry is cleared to 0 before the flag is set, so the true that follows comes from
        // the stored flag alone.
        prefs.setPremiumDay(0L);
        prefs.setPremium(true);
        assertTrue(prefs.isPremiumUser());

        // No stored user reads as a user without premium; a stored one comes back with its premium.
        assertFalse(prefs.getUserData().isUserPremium());
        // getUserData is called here without a null check, so even with nothing stored it returns
        // a User whose premium check can be read.
        prefs.setUserData(user(0, nowSeconds + 3600));
        assertTrue(prefs.getUserData().isUserPremium());
        // Storing null clears the user, and the read falls back to the not-premium case.
        prefs.setUserData(null);
        assertFalse(prefs.getUserData().isUserPremium());
    }

    /**
     * Each addLimitCount returns the count left after one more article, and isLimitFreeNews is
     * true while reading is still allowed.
     */
    @Test
    public void freeArticlesAreThreeADayUnlessPremiumAndTheStreakCountsDays() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = new PreferenceHelper(app, "com.belmevex.easyfrench");
        // raw opens the same preferences file as PreferenceHelper, so the test can write the
        // kStreakDay stamp directly and fake an earlier last start.
        SharedPreferences raw = app.getSharedPreferences("com.belmevex.easyfrench", Context.MODE_PRIVATE);

        // A fresh counter allows reading; three articles bring the returned count down 2, 1, 0,
        // and only at 0 does isLimitFreeNews turn false.
        assertTrue(prefs.isLimitFreeNews());
        assertEquals(2, prefs.addLimitCount());
        assertEquals(1, prefs.addLimitCount());
        assertTrue(prefs.isLimitFreeNews());
        assertEquals(0, prefs.addLimitCount());
        assertFalse(prefs.isLimitFreeNews());
        // A rewarded ad sets the count back to 2: one more free article.
        prefs.setLimitCount(2);
        assertTrue(prefs.isLimitFreeNews());
        // After setLimitCount(2), a single addLimitCount is enough to use the allowance up again.
        prefs.addLimitCount();
        assertFalse(prefs.isLimitFreeNews());
        // A premium user is never limited.
        prefs.setUserData(user(1, 0));
        // With a premium user stored, isLimitFreeNews is true even though the count is spent.
        assertTrue(prefs.isLimitFreeNews());
        prefs.setUserData(null);
        // Removing the user brings the spent count back into force, so reading is blocked again.
        assertFalse(prefs.isLimitFreeNews());

        // First start: streak 1, not a new day.
        assertFalse(prefs.setStreak());
        // setStreak returns whether a new day began; the first call records today and starts the
        // streak at 1.
        assertEquals(1, prefs.getStreak());
        // Same day again: nothing changes, the count of read articles stays.
        assertFalse(prefs.setStreak());
        assertEquals(1, prefs.getStreak());
        // The same-day call leaves the spent count alone, so reading stays blocked.
        assertFalse(prefs.isLimitFreeNews());
        // Last start yesterday: the streak grows and the day's free articles come back.
        raw.edit().putLong("kStreakDay", System.currentTimeMillis() - DAY).commit();
        assertTrue(prefs.setStreak());
        assertEquals(2, prefs.getStreak());
        assertTrue(prefs.isLimitFreeNews());
        assertEquals(2, prefs.addLimitCount());
        // A missed day starts the streak over.
        raw.edit().putLong("kStreakDay", System.currentTimeMillis() - 3 * DAY).commit();
        assertTrue(prefs.setStreak());
        assertEquals(1, prefs.getStreak());
        assertEquals(2, prefs.addLimitCount());
    }

    /**
     * Makes an unsaved CategoryItem with a name and a date in milliseconds; fetchAllCategory
     * orders notebooks by this date, newest first.
     */
    private static CategoryItem category(String name, long date) {
        CategoryItem item = new CategoryItem();
        item.setName(name);
        item.setDate(date);
        return item;
    }

    /**
     * Keeps only the word text of each row, so query results can be compared as plain strings.
     */
    private static List<String> words(List<WordReview> list) {
        List<String> out = new ArrayList<>();
        for (WordReview w : list) out.add(w.getWord());
        return out;
    }

    /**
     * A word records each notebook it belongs to twice, once by id and once by name, and every
     * change below must keep both lists in step.
     */
    @Test
    public void notebooksHoldWordsByQuotedIdAndDollarName() {
        long now = System.currentTimeMillis();
        // Verbes is dated 2 s back, Cuisine 1 s back and the ten fillers 3 s back, so Cuisine is
        // the newest notebook.
        CategoryItem verbs = category("Verbes", now - 2000);
        assertTrue(WordReviewDB.addCategory(verbs));
        // A second notebook with a name already taken is refused, even with a different date.
        assertFalse("names are unique", WordReviewDB.addCategory(category("Verbes", now)));
        // The ten fillers n2 to n11 take ids 2 to 11, so Verbes gets id 1 and Cuisine id 12 on an
        // empty table.
        for (int i = 2; i <= 11; i++) WordReviewDB.addCategory(category("n" + i, now - 3000));
        CategoryItem food = category("Cuisine", now - 1000);
        WordReviewDB.addCategory(food);
        // addCategory writes the assigned id back into the item it was given.
        assertEquals(1, verbs.getId());
        assertEquals(12, food.getId());
        // Newest notebook first.
        assertEquals("Cuisine", WordReviewDB.fetchAllCategory().get(0).getName());

        WordReviewItem manger = new WordReviewItem("manger", "mɑ̃ʒe", "ăn", "", 0, false, 0);
        // toggleEntryToCategory returns true when it adds the word to the notebook.
        assertTrue(WordReviewDB.toggleEntryToCategory(verbs, manger));
        // Manger with a capital letter lands on the same stored row as manger, since the loaded
        // word below lists both notebooks.
        assertTrue(WordReviewDB.toggleEntryToCategory(food, new WordReviewItem("Manger", "", "", "", 0, false, 0)));
        assertTrue(WordReviewDB.toggleEntryToCategory(food, new WordReviewItem("pain", "", "bánh mì", "", 0, false, 0)));
        WordReviewItem stored = WordReviewDB.loadWord("manger");
        // category holds each notebook id wrapped in single quotes and category_local each name
        // wrapped in dollar signs, both in the order added; dirty is 1 after the change.
        assertEquals("'1''12'", stored.getCategory());
        assertEquals("$Verbes$$Cuisine$", stored.getCategory_local());
        assertEquals(1, stored.getDirty());
        // getEntryWords takes a notebook id: notebook 1 holds manger, and notebook 12 holds manger
        // and pain.
        assertEquals(Arrays.asList("manger"), words(WordReviewDB.getEntryWords(1)));
        assertEquals(new HashSet<>(Arrays.asList("manger", "pain")), new HashSet<>(words(WordReviewDB.getEntryWords(12))));

        // Toggling again takes the word out of that notebook only.
        assertFalse(WordReviewDB.toggleEntryToCategory(food, new WordReviewItem("pain", "", "", "", 0, false, 0)));
        // Removing pain by a second toggle returns false; its row is still found by loadWord, now
        // with an empty name list.
        assertEquals(Arrays.asList("manger"), words(WordReviewDB.getEntryWords(12)));
        assertEquals("", WordReviewDB.loadWord("pain").getCategory_local());

        // Renaming rewrites the word's $name$ token.
        CategoryItem renamed = WordReviewDB.fetchAllCategory().get(0);
        // fetchAllCategory still puts Cuisine first, so this item has id 12. updateCategory takes
        // the old name as its second argument, and that is how the $Cuisine$ token on the word is
        // found and replaced.
        renamed.setName("Repas");
        // Renaming Cuisine to Verbes is refused because Verbes already exists.
        assertFalse("a taken name is refused", WordReviewDB.updateCategory(category("Verbes", now), "Cuisine"));
        assertTrue(WordReviewDB.updateCategory(renamed, "Cuisine"));
        assertEquals("$Verbes$$Repas$", WordReviewDB.loadWord("manger").getCategory_local());

        // Removing from notebook 1 leaves notebook 12 alone.
        assertTrue(WordReviewDB.removeEntryFromCategory(1, "Verbes", new WordReviewItem("manger", "", "", "", 0, false, 0)));
        // removeEntryFromCategory takes both the id and the name, since both lists hold a token;
        // the second call returns false because manger is no longer in notebook 1.
        assertFalse(WordReviewDB.removeEntryFromCategory(1, "Verbes", new WordReviewItem("manger", "", "", "", 0, false, 0)));
        assertEquals("'12'", WordReviewDB.loadWord("manger").getCategory());
        assertEquals("$Repas$", WordReviewDB.loadWord("manger").getCategory_local());

        // Deleting into the trash keeps the row for the sync, out of the list; a plain delete removes it.
        assertTrue(WordReviewDB.deleteCategory(renamed, true));
        // Trashing notebook 12 strips '12' from the word, getCategorySync(true) now lists that one
        // trashed notebook, and fetchAllCategory shows 11 of the 12.
        assertEquals("", WordReviewDB.loadWord("manger").getCategory());
        assertEquals(1, WordReviewDB.getCategorySync(true).size());
        assertEquals(11, WordReviewDB.fetchAllCategory().size());
        // Deleting Verbes with false drops the list to 10, and the trashed count stays at 1.
        assertTrue(WordReviewDB.deleteCategory(verbs, false));
        assertEquals(10, WordReviewDB.fetchAllCategory().size());
        assertEquals(1, WordReviewDB.getCategorySync(true).size());
    }

    @Test
    public void favouriteWordsToggleTheStoredRowWhateverTheCase() {
        // The favourites start empty; later asserts rely on that.
        assertTrue(WordReviewDB.isEmptyFavorite());
        // A word marked from the dictionary gets a placeholder meaning that a later save fills in.
        assertTrue(WordReviewDB.setFavorite("Maison", 2, true));
        // setFavorite stored the word as Maison with level 2, and loadWord still finds that row
        // through the lower-case maison.
        assertEquals("。。。", WordReviewDB.loadWord("maison").getMean());
        // Saving over the marked row fills in the meaning while keeping level 2 and the favourite
        // flag.
        WordReviewDB.saveWordReview(new WordReviewItem("maison", "mɛzɔ̃", "ngôi nhà", "", 0, false, 0));
        WordReviewItem maison = WordReviewDB.loadWord("maison");
        assertEquals("ngôi nhà", maison.getMean());
        assertEquals(2, maison.getLevel());
        assertTrue("saving never switches the favourite off", maison.isFavorite());
        // A stored meaning is never overwritten.
        WordReviewDB.saveWordReview(new WordReviewItem("Maison", "", "căn nhà", "", 0, false, 0));
        // The second save, under a different case and with a different meaning, leaves the first
        // meaning in place.
        assertEquals("ngôi nhà", WordReviewDB.loadWord("maison").getMean());

        // isFavorite and getNumFavorite see the one marked word.
        assertTrue(WordReviewDB.isFavorite("maison"));
        assertEquals(1, WordReviewDB.getNumFavorite());
        // getEntryWords(0) lists the favourites and returns the word as first stored, Maison with
        // its capital.
        assertEquals(Arrays.asList("Maison"), words(WordReviewDB.getEntryWords(0)));

        // Toggle flips the stored row, not the passed item.
        WordReviewItem stale = new WordReviewItem("maison", "", "", "", 0, false, 0);
        // toggleFavorite returns the new state: the passed item says not favourite, but the stored
        // row was favourite, so the result is false.
        assertFalse(WordReviewDB.toggleFavorite(stale));
        assertFalse(WordReviewDB.isFavorite("Maison"));
        // With its only favourite off, isEmptyFavorite is true again.
        assertTrue(WordReviewDB.isEmptyFavorite());
        // A word not stored yet is saved with the flipped flag.
        assertTrue(WordReviewDB.toggleFavorite(new WordReviewItem("chien", "", "con chó", "", 0, false, 0)));
        // Only chien is listed, so the flag of maison, now off, keeps it out of the favourites.
        assertEquals(Arrays.asList("chien"), words(WordReviewDB.getEntryWords(0)));
        assertEquals(1, WordReviewDB.getFavorite().size());

        // Remember marks go to every case variant.
        WordReviewDB.setRemember("Chien", 3);
        // setRemember with Chien is read back as 3 under chien.
        assertEquals(3, WordReviewDB.getRemember("chien"));
        // An empty word matches no row and reads as 0.
        assertEquals(0, WordReviewDB.getRemember(""));
    }

    /**
     * Writes a favorite_news row with raw SQL through the DBFlow database of the FavoriteNews
     * table, so the easy flag and the date in milliseconds are set exactly; the statement is
     * closed once the insert has run.
     */
    private static void insertFavoriteNews(String id, int isEasy, long date) {
        DatabaseStatement st = FlowManager.getWritableDatabaseForTable(FavoriteNews.class)
                .compileStatement("INSERT INTO favorite_news(id_fv_news, is_easy_news, date_fv_news) VALUES (?,?,?)");
        st.bindStringOrNull(1, id);
        st.bindLong(2, isEasy);
        st.bindLong(3, date);
        st.executeInsert();
        st.close();
    }

    @Test
    public void historyKeepsOneRowPerWordNewestFirstAndFavouriteNewsPageByDifficulty() {
        // History keeps one row per word: chat saved a second time with a later time replaces its
        // first row, so 12 distinct words give 12 rows, not 13.
        assertTrue(EasyNewsDB.saveHistoryWord(new HistoryWord(-1, "chat", "2024-05-01 10:00:00")));
        for (int i = 0; i < 11; i++) {
            // The times differ only in their seconds (10 to 20), so mot0 is the oldest and mot10
            // the newest of these eleven.
            EasyNewsDB.saveHistoryWord(new HistoryWord(-1, "mot" + i, "2024-05-02 10:00:" + (10 + i)));
        }
        assertTrue(EasyNewsDB.saveHistoryWord(new HistoryWord(-1, "chat", "2024-05-03 09:00:00")));
        assertEquals(12, EasyNewsDB.getNumHistoryWords());
        // Pages hold 10 rows, newest first. Page 0 starts with chat, its latest save, then mot10;
        // page 1 holds the last 2, ending with mot0; page -1 returns all 12 without paging.
        List<HistoryWord> first = EasyNewsDB.getHistoryWords(0);
        assertEquals(10, first.size());
        assertEquals("chat", first.get(0).getWord());
        assertEquals("mot10", first.get(1).getWord());
        assertEquals(2, EasyNewsDB.getHistoryWords(1).size());
        assertEquals("mot0", EasyNewsDB.getHistoryWords(1).get(1).getWord());
        assertEquals(12, EasyNewsDB.getHistoryWords(-1).size());
        EasyNewsDB.deleteAllHistory();
        assertEquals(0, EasyNewsDB.getNumHistoryWords());

        long now = System.currentTimeMillis();
        // Twelve easy items one second apart, easy0 the newest, and one hard item.
        for (int i = 0; i < 12; i++) insertFavoriteNews("easy" + i, 1, now - i * 1000L);
        insertFavoriteNews("hard0", 0, now);
        assertEquals(13, EasyNewsDB.getNumFavoriteNews());
        // The boolean of getFavoriteNews picks hard (true) or easy (false). Pages hold 10 rows,
        // newest first, so the easy rows come as 10 and then 2.
        List<FavoriteNews> easy = EasyNewsDB.getFavoriteNews(0, false);
        assertEquals(10, easy.size());
        assertEquals("easy0", easy.get(0).getNewsId());
        assertEquals(2, EasyNewsDB.getFavoriteNews(1, false).size());
        List<FavoriteNews> hard = EasyNewsDB.getFavoriteNews(0, true);
        assertEquals(1, hard.size());
        assertTrue(EasyNewsDB.checkIfFavorite("hard0"));
        // deleteFavoriteNews takes the row object the query returned, and checkIfFavorite no
        // longer finds its id after it.
        assertTrue(EasyNewsDB.deleteFavoriteNews(hard.get(0)));
        assertFalse(EasyNewsDB.checkIfFavorite("hard0"));
        assertEquals(12, EasyNewsDB.getNumFavoriteNews());
    }

    /**
     * Creates a dictionary database named vi_rules.db through DictionarySQLiteDatabase and fills
     * the tables the helpers query: frvi and vifr for the two directions, e_frvi and e_vifr for
     * examples, and a plain grammar table.
     */
    private static DictionarySQLiteDatabase smallDictionary() {
        DictionarySQLiteDatabase dict = DictionarySQLiteDatabase.Companion.newInstance(RuntimeEnvironment.getApplication(), "vi_rules.db");
        SQLiteDatabase db = dict.getWritableDatabase();
        // frvi has a snym column that vifr lacks; columns left out of an insert stay null.
        db.execSQL("CREATE VIRTUAL TABLE frvi USING fts4(id, word, pronounce, keyword, snym, content, word_family, conjugation)");
        db.execSQL("CREATE VIRTUAL TABLE vifr USING fts4(id, word, pronounce, keyword, content, word_family, conjugation)");
        db.execSQL("CREATE VIRTUAL TABLE e_frvi USING fts4(id, e, m, p)");
        db.execSQL("CREATE VIRTUAL TABLE e_vifr USING fts4(id, e, m, p)");
        db.execSQL("CREATE TABLE grammar (id INTEGER PRIMARY KEY, title TEXT, key TEXT, tag TEXT, level TEXT, contents TEXT)");
        // Row 1 (chat) carries pronounce, snym and content JSON so the copy of those fields can be
        // checked; rows 2 to 5 fill only word and keyword.
        String frvi = "INSERT INTO frvi(id, word, pronounce, keyword, snym, content) VALUES (?,?,?,?,?,?)";
        db.execSQL(frvi, new Object[]{1, "chat", "{\"base\":\"ʃa\"}", "chat", "[]", "[{\"kind\":\"n\",\"means\":[{\"mean\":\"con mèo\"}]}]"});
        db.execSQL(frvi, new Object[]{2, "chaton", null, "chaton", null, null});
        // château is stored with the unaccented keyword chateau, so an accent-free search can
        // reach it through keyword.
        db.execSQL(frvi, new Object[]{3, "château", null, "chateau", null, null});
        // a and avoir let the test check that a one-letter query matches only a and not every word
        // beginning with it.
        db.execSQL(frvi, new Object[]{4, "a", null, "a", null, null});
        db.execSQL(frvi, new Object[]{5, "avoir", null, "avoir", null, null});
        String vifr = "INSERT INTO vifr(id, word, keyword, content) VALUES (?,?,?,?)";
        // The vifr keywords drop the tone marks of their words.
        db.execSQL(vifr, new Object[]{1, "xin chào", "xin chao", null});
        // hoả lò puts the tone mark on the o; the search below types hỏa, with the mark on the a.
        db.execSQL(vifr, new Object[]{2, "hoả lò", "hoa lo", null});
        String ex = "INSERT INTO %s(id, e, m, p) VALUES (?,?,?,?)";
        // The French examples of chat are 13 and 19 characters long, and these lengths decide
        // their order in the example search.
        db.execSQL(String.format(ex, "e_frvi"), new Object[]{1, "Le chat dort.", "Con mèo ngủ.", null});
        db.execSQL(String.format(ex, "e_frvi"), new Object[]{2, "Un chat noir mange.", "Một con mèo đen ăn.", null});
        db.execSQL(String.format(ex, "e_vifr"), new Object[]{1, "Con mèo.", "Le chat.", null});
        String gr = "INSERT INTO grammar(id, title, key, tag, level, contents) VALUES (?,?,?,?,?,?)";
        // Row 1 matches compose through its key. Row 2 is level b1 and mentions subjonctif only in
        // its contents.
        db.execSQL(gr, new Object[]{1, "Le passé composé", "passe compose", "verbe", "a2", "[]"});
        db.execSQL(gr, new Object[]{2, "L'imparfait", "imparfait", "verbe", "b1", "Il décrit le passé; voir aussi le subjonctif."});
        return dict;
    }

    /**
     * Collects word texts into a set, because the search results are compared without regard to
     * order.
     */
    private static Set<String> wordSet(List<Word> list) {
        Set<String> out = new HashSet<>();
        for (Word w : list) out.add(w.getWord());
        return out;
    }

    /**
     * The helper keeps paging state between calls, so each new search below starts with refresh.
     */
    @Test
    public void offlineDictionaryFindsWordsByPrefixPagesAndFallsBack() {
        // Robolectric's network lacks INTERNET, so the helpers read the local database.
        DictionarySQLiteDatabase dict = smallDictionary();
        GetWordHelper helper = dict.getGetWordHelper();

        // Accents and case are set aside for French; the keyword column finds "château".
        List<Word> found = helper.searchWordObservable("Chât", 20, "vi", false).blockingGet();
        // The query Chât, with a capital and an accent, matches chat, chaton and château, and each
        // result comes back with its first letter in upper case.
        assertEquals(new HashSet<>(Arrays.asList("Chat", "Chaton", "Château")), wordSet(found));
        Word chat = null;
        // chat is picked out by name, because the set comparison above says nothing of order.
        for (Word w : found) if (w.getWord().equals("Chat")) chat = w;
        assertNotNull(chat);
        // isFrVi TRUE marks a hit from frvi; the snym and pronounce strings come back exactly as
        // stored.
        assertEquals(Boolean.TRUE, chat.isFrVi());
        assertEquals("[]", chat.getSnymStr());
        assertEquals("{\"base\":\"ʃa\"}", chat.getPronounceInput());

        // Pages move on from the rows already returned; refresh starts over.
        helper.refresh();
        // With a page size of 1, three calls return the three chat matches one at a time and no
        // word twice; the fourth call finds nothing left.
        Set<String> paged = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            List<Word> page = helper.searchWordObservable("chat", 1, "vi", false).blockingGet();
            assertEquals(1, page.size());
            paged.addAll(wordSet(page));
        }
        assertEquals(3, paged.size());
        assertTrue(helper.searchWordObservable("chat", 1, "vi", false).blockingGet().isEmpty());
        helper.refresh();
        // After refresh the first page comes back.
        assertEquals(1, helper.searchWordObservable("chat", 1, "vi", false).blockingGet().size());

        // One letter matches that word only, not every word it starts.
        helper.refresh();
        // The one-letter query a returns only the row A, although avoir also starts with a.
        assertEquals(new HashSet<>(Arrays.asList("A")), wordSet(helper.searchWordObservable("a", 20, "vi", false).blockingGet()));

        // Nothing in frvi: the other direction is searched.
        helper.refresh();
        List<Word> xin = helper.searchWordObservable("xin", 20, "vi", false).blockingGet();
        // xin has no frvi match, so vifr is searched and the hit is marked isFrVi FALSE.
        assertEquals(new HashSet<>(Arrays.asList("Xin chào")), wordSet(xin));
        assertEquals(Boolean.FALSE, xin.get(0).isFrVi());
        // Vietnamese input goes to vifr, and the other tone-mark placement is tried.
        helper.refresh();
        // The hit comes back as Hoả lò, in its stored spelling with a capital first letter.
        assertEquals(new HashSet<>(Arrays.asList("Hoả lò")), wordSet(helper.searchWordObservable("hỏa", 20, "vi", false).blockingGet()));

        // OCR takes the exact word only.
        assertEquals(1, helper.getWordOCR("chat").blockingFirst().size());
        // getWordOCR emits a list, read here with blockingFirst: chat gives its one exact row, and
        // cha, only a prefix, gives none.
        assertTrue(helper.getWordOCR("cha").blockingFirst().isEmpty());
        dict.close();
    }

    @Test
    public void offlineExamplesAndGrammarComeFromTheirTables() {
        DictionarySQLiteDatabase dict = smallDictionary();

        // French examples first, the longest first, then the other table while short of the limit.
        List<Example> examples = dict.getGetExampleHelper().searchExampleObservable("chat", "vi", 3).blockingFirst();
        // With a limit of 3, both e_frvi rows come first, the 19-character one before the
        // 13-character one, and are marked isEn TRUE. The one slot left is filled by the e_vifr
        // row, marked isEn FALSE.
        assertEquals(3, examples.size());
        assertEquals("Un chat noir mange.", examples.get(0).getE());
        assertEquals(Boolean.TRUE, examples.get(1).isEn());
        assertEquals("Con mèo.", examples.get(2).getE());
        assertEquals(Boolean.FALSE, examples.get(2).isEn());
        // getExampleByIDs reads rows of the named table by id; id 1 of e_frvi is the shorter
        // sentence.
        assertEquals("Le chat dort.", dict.getGetExampleHelper().getExampleByIDs("e_frvi", Arrays.asList(1)).get(0).getE());

        // A level code searches the level; other text the title, key and tag; the contents only
        // when that finds nothing on the first page.
        List<Grammar> level = dict.getGetGrammarHelper().getGrammarByLatinObservable("B1", 0, 10).blockingFirst();
        // B1 in upper case still matches level b1, and only the imparfait row has that level.
        assertEquals(1, level.size());
        assertEquals("L'imparfait", level.get(0).getTitle());
        // compose reaches row 1 through its key, passe compose; row 2 is not returned.
        List<Grammar> byKey = dict.getGetGrammarHelper().getGrammarByLatinObservable("compose", 0, 10).blockingFirst();
        assertEquals(Arrays.asList(1), Arrays.asList(byKey.get(0).getId()));
        assertEquals(1, byKey.size());
        // subjonctif is in no title, key or tag of either row, so the contents search runs and
        // finds row 2.
        List<Grammar> byContents = dict.getGetGrammarHelper().getGrammarByLatinObservable("subjonctif", 0, 10).blockingFirst();
        assertEquals(1, byContents.size());
        assertEquals(2, byContents.get(0).getId());
        // From offset 10 the search is past the first page, so the contents are not searched and
        // nothing comes back.
        assertTrue(dict.getGetGrammarHelper().getGrammarByLatinObservable("subjonctif", 10, 10).blockingFirst().isEmpty());
        dict.close();
    }

    @Test
    public void feedsGiveOneArticlePerItemWithTheAudioAddress() throws Exception {
        // Item 1 has an enclosure, an author in the itunes namespace, a CDATA description and a
        // duration; item 2 has only a dc:creator and a plain link.
        String rss = "<?xml version=\"1.0\"?><rss xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel><title>Canal</title>"
                + "<item><title>Épisode 1</title><link>https://feed.example/e1</link>"
                + "<itunes:author>Marie</itunes:author><pubDate>Mon, 06 May 2024 08:00:00 GMT</pubDate>"
                + "<description><![CDATA[<p>Les <b>verbes</b> &amp; plus</p>]]></description>"
                + "<enclosure url=\"https://audio.example/e1.mp3\" type=\"audio/mpeg\"/>"
                + "<itunes:duration>12:30</itunes:duration></item>"
                + "<item><title>Épisode 2</title><dc:creator>Paul</dc:creator><link>https://feed.example/e2</link></item>"
                + "</channel></rss>";
        // parseXML is called on the Kotlin object's INSTANCE and returns one Article per item, in
        // feed order.
        List<Article> articles = CoreXMLParser.INSTANCE.parseXML(rss);
        assertEquals(2, articles.size());
        Article first = articles.get(0);
        assertEquals("Épisode 1", first.getTitle());
        // With an enclosure present, getLink gives the audio URL instead of the item's link
        // element.
        assertEquals("https://audio.example/e1.mp3", first.getLink());
        assertEquals("Marie", first.getAuthor());
        assertEquals("Mon, 06 May 2024 08:00:00 GMT", first.getPubDate());
        // The CDATA body is kept as written, tags and the &amp; entity included.
        assertEquals("<p>Les <b>verbes</b> &amp; plus</p>", first.getDescription());
        // The itunes:duration text is what getTime returns.
        assertEquals("12:30", first.getTime());
        // Without an enclosure the link element is used, and dc:creator serves as the author.
        assertEquals("Paul", articles.get(1).getAuthor());
        assertEquals("https://feed.example/e2", articles.get(1).getLink());
        // With no duration element, time stays null.
        assertNull(articles.get(1).getTime());

        // In Atom, the link comes from the href attribute, the description from summary and the
        // publication date from published.
        String atom = "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Canal</title><entry><title>Un</title>"
                + "<link href=\"https://feed.example/a1\"/><published>2024-05-06</published><summary>Résumé</summary></entry></feed>";
        Article entry = CoreXMLParser.INSTANCE.parseXML(atom).get(0);
        assertEquals("https://feed.example/a1", entry.getLink());
        assertEquals("Résumé", entry.getDescription());
        assertEquals("2024-05-06", entry.getPubDate());

        // The title element is never closed, and the test requires parseXML to throw
        // XmlPullParserException instead of returning a list.
        try {
            CoreXMLParser.INSTANCE.parseXML("<rss><channel><item><title>cassé</channel></rss>");
            fail("malformed XML must throw");
        } catch (Exception expected) {
            assertTrue(expected instanceof org.xmlpull.v1.XmlPullParserException);
        }
    }
}
