/*
 * Checks the rules under the dictionary jobs: lookup from a local offline file with the network
 * off in both directions, the no-result page, the back arrow over earlier queries, typing
 * suggestions taken from the offline file, the machine-translation fallback when online, and the
 * premium and network gates on downloading the offline dictionary. makeOfflineDictionary writes a
 * tiny fren.db, and setUp drops the DictionarySQLiteDatabase singleton so each test opens its own
 * file. Searching, page lookup and text gathering reuse the DictionaryJobsTest helpers, and the
 * settings screens are reached through SettingsJobsTest.
 */
package com.belmevex.easyfrench;

import static com.belmevex.easyfrench.DictionaryJobsTest.joined;
import static com.belmevex.easyfrench.DictionaryJobsTest.online;
import static com.belmevex.easyfrench.DictionaryJobsTest.openDictionary;
import static com.belmevex.easyfrench.DictionaryJobsTest.page;
import static com.belmevex.easyfrench.DictionaryJobsTest.rowWith;
import static com.belmevex.easyfrench.DictionaryJobsTest.search;
import static com.belmevex.easyfrench.DictionaryJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.database.dictionary.DictionarySQLiteDatabase;
import com.belmevex.easyfrench.fragment.OfflineDictionaryDF;
import com.belmevex.easyfrench.fragment.SettingsDetailFragment;
import com.belmevex.easyfrench.fragment.dictionary.DictionaryFragment;
import com.belmevex.easyfrench.fragment.dictionary.TuVungFragment;
import com.belmevex.easyfrench.model.user.User;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The rules the dictionary jobs rest on: the offline path, the search direction, not found, back through queries. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryRulesTest {

    /** A small offline dictionary in the form DictionarySQLiteDatabase reads (fren.db for the English app language). */
    static void makeOfflineDictionary() {
        // Created at the app's database path, the same file the download test measures.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("fren.db"), null);
        // Shared by both word tables and appended straight after "fts4", so each statement reads
        // fts4(id, word, …).
        String words = "(id, word, pronounce, keyword, snym, content, word_family, conjugation)";
        // frvi holds the French-to-English entries and vifr, next, the reverse direction.
        db.execSQL("CREATE VIRTUAL TABLE frvi USING fts4" + words);
        db.execSQL("CREATE VIRTUAL TABLE vifr USING fts4" + words);
        // The example tables and the grammar table are created but left empty.
        db.execSQL("CREATE VIRTUAL TABLE e_frvi USING fts4(id, e, m, p)");
        db.execSQL("CREATE VIRTUAL TABLE e_vifr USING fts4(id, e, m, p)");
        db.execSQL("CREATE TABLE grammar (id, title, tag, level, contents, key)");
        // pronounce is a JSON object keyed "fr" and content a JSON list of word kinds with their
        // meanings; the screen shows the meaning "house" as "House".
        db.execSQL("INSERT INTO frvi VALUES (1, 'maison', '{\"fr\":\"/mɛ.zɔ̃/\"}', 'maison', '[]',"
                + " '[{\"field\":\"\",\"kind\":\"n.f.\",\"means\":[{\"mean\":\"house\",\"explain\":\"\",\"examples\":[]}]}]', '[]', '')");
        // A second word with the same prefix, so typing "mais" gives two suggestions, maison then
        // maisonnette.
        db.execSQL("INSERT INTO frvi VALUES (2, 'maisonnette', '{\"fr\":\"/mɛ.zɔ.nɛt/\"}', 'maisonnette', '[]',"
                + " '[{\"field\":\"\",\"kind\":\"n.f.\",\"means\":[{\"mean\":\"small house\",\"explain\":\"\",\"examples\":[]}]}]', '[]', '')");
        // The reverse entry, whose meaning "maison" appears as "Maison" after the direction is
        // switched.
        db.execSQL("INSERT INTO vifr VALUES (1, 'house', '{}', 'house', '[]',"
                + " '[{\"field\":\"\",\"kind\":\"n.f.\",\"means\":[{\"mean\":\"maison\",\"explain\":\"\",\"examples\":[]}]}]', '[]', '')");
        // Sets the file's user_version to 1, then closes it so the helper opens it afresh.
        db.setVersion(1);
        db.close();
        // Settles the shared helper on this file now, before work left over from earlier tests can claim it.
        DictionarySQLiteDatabase.Companion.getInstance(RuntimeEnvironment.getApplication(), "fren.db");
    }

    @Before
    public void setUp() throws Exception {
        forgetOfflineDictionary();
    }

    static void forgetOfflineDictionary() throws Exception {
        // The helper is a process singleton; each test starts from its own files.
        Field instance = DictionarySQLiteDatabase.class.getDeclaredField("instance");
        // setAccessible lets the field be written whatever its declared access.
        instance.setAccessible(true);
        // The target is null because the field is static; the next getInstance call then builds a
        // new helper.
        instance.set(null, null);
    }

    @Test
    public void offlineLookupInBothDirectionsAndNotFound() {
        // The network goes off before the file is made and the app started, so lookups have to use
        // the local file.
        online(false);
        makeOfflineDictionary();
        MainActivity main = openDictionary();
        DictionaryFragment dict = DictionaryJobsTest.dictionary(main);
        TuVungFragment words = page(dict, TuVungFragment.class);

        search(main, "maison");
        settle();
        String shown = joined(words);
        assertTrue(shown, shown.contains("House") && shown.contains("mɛ.zɔ̃"));

        // The direction chip: French-English, then English-French.
        android.widget.TextView mode = main.findViewById(R.id.tv_searching_mode);
        // The chip starts as French-English, and one click turns it to English-French.
        assertEquals("FE", mode.getText().toString());
        mode.performClick();
        settle();
        search(main, "house");
        shown = joined(words);
        assertTrue(shown, shown.contains("Maison"));

        // Not found offline: the no-result message, no machine translation.
        search(main, "zzzz");
        View placeHolder = words.requireView().findViewById(R.id.place_holder);
        // With nothing found, the placeholder is shown and the result list is hidden.
        assertEquals(View.VISIBLE, placeHolder.getVisibility());
        assertEquals(View.GONE, words.requireView().findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void backArrowWalksEarlierQueries() {
        online(true);
        MainActivity main = openDictionary();
        DictionaryFragment dict = DictionaryJobsTest.dictionary(main);
        TuVungFragment words = page(dict, TuVungFragment.class);
        View back = dict.requireView().findViewById(R.id.iv_back);
        // The back arrow is hidden until a second query is made from a result.
        assertEquals(View.GONE, back.getVisibility());
        search(main, "cha");
        // Tapping the row whose text is exactly "song" searches that word, which makes the arrow
        // appear.
        rowWith(words, "song").performClick();
        settle();
        assertEquals(View.VISIBLE, back.getVisibility());
        assertTrue(joined(words), joined(words).contains("Song"));
        back.performClick();
        settle();
        // One press of back leaves an empty query and hides the arrow again.
        assertEquals("", main.searchView.getQuery().toString());
        assertEquals(View.GONE, back.getVisibility());
    }

    @Test
    public void suggestionsWhileTypingComeFromTheOfflineDictionary() {
        online(true);
        makeOfflineDictionary();
        MainActivity main = openDictionary();
        DictionaryFragment dict = DictionaryJobsTest.dictionary(main);
        // Passing false for submit only types the text, so the suggestion list responds and no
        // search runs.
        main.searchView.setQuery("mais", false);
        settle();
        androidx.recyclerview.widget.RecyclerView suggest = dict.requireView().findViewById(R.id.rvSuggest);
        assertEquals(View.VISIBLE, suggest.getVisibility());
        suggest.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        suggest.layout(0, 0, 1080, 2000);
        // The first suggestion shows only "maison"; tapping the second row then puts "maisonnette"
        // in the field.
        assertEquals(java.util.List.of("maison"), DictionaryJobsTest.texts(suggest.getChildAt(0)));
        suggest.getChildAt(1).performClick();
        settle();
        assertEquals("maisonnette", main.searchView.getQuery().toString());
    }

    @Test
    public void notFoundOnlineFallsBackToMachineTranslation() {
        online(true);
        MainActivity main = openDictionary();
        search(main, "petit enfant");
        TuVungFragment words = page(DictionaryJobsTest.dictionary(main), TuVungFragment.class);
        // The list's words: the detail rows of the one label row are drawn by a later background pass.
        assertTrue(SettingsJobsTest.settle(() -> words.getTuVungAdapter().getWordList().stream()
                .anyMatch(w -> w.isGGTrans() && w.getShortMean(false).toLowerCase().contains("small child")), 200));
        assertTrue(joined(words), joined(words).contains("petit enfant"));
    }

    @Test
    public void offlineDictionaryDownloadIsForPremiumUsersAndNeedsTheNetwork() {
        SettingsJobsTest.returningUser();
        // is_premium 0 marks a free user, so tapping download raises the not-premium alert and
        // opens no chooser.
        SettingsJobsTest.prefs().setUserData(new Gson().fromJson("{\"is_premium\":0}", User.class));
        MainActivity main = SettingsJobsTest.start(null).get();
        SettingsDetailFragment detail = SettingsJobsTest.detailTab(SettingsJobsTest.openSettings(main));
        SettingsJobsTest.tap(detail.requireView().findViewById(R.id.dict_offline_btn));
        assertNotNull(SettingsJobsTest.alert(main.getString(R.string.download_audio_not_premium)));
        assertNull(SettingsJobsTest.find(detail.getChildFragmentManager(), OfflineDictionaryDF.class));

        SettingsJobsTest.prefs().setUserData(new Gson().fromJson("{\"is_premium\":1}", User.class));   // premium, set by the test
        // Now premium but offline, so starting the download from the chooser gives the no-internet
        // toast.
        online(false);
        SettingsJobsTest.tap(detail.requireView().findViewById(R.id.dict_offline_btn));
        SettingsJobsTest.tap(SettingsJobsTest.find(detail.getChildFragmentManager(), OfflineDictionaryDF.class).requireView().findViewById(R.id.close_btn));
        assertEquals(main.getString(R.string.download_audio_no_interner), ShadowToast.getTextOfLatestToast());
        // The file never passes 102 400 bytes, the size the successful download test waits for.
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("fren.db").length() > 100 * 1024);
    }
}
