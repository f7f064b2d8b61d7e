/*
 * Drives each dictionary feature through the real screens under Robolectric, from the app's start
 * to what the user sees: word lookup, example sentences, pictures, grammar, voice, camera,
 * handwriting, the offline download, the detail screen and the choice of voice. The helpers form
 * one path: openDictionary starts the app and turns the main pager to the Dictionary tab, search
 * submits a query on the activity's search view, dictionary and page find the fragment and its
 * child page, and list, rows and texts lay out a RecyclerView at a fixed size and gather the
 * visible text of each row for the assertions. After every user action settle is called, so that
 * queued main-looper work and background results land before anything is checked. setUp turns the
 * network on and drops the offline dictionary helper, so each test opens its own database files.
 */
package com.belmevex.easyfrench;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.activity.DetailActivity;
import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.camera.CaptureActivity;
import com.belmevex.easyfrench.database.EasyNewsDB;
import com.belmevex.easyfrench.database.dictionary.DictionarySQLiteDatabase;
import com.belmevex.easyfrench.fragment.OfflineDictionaryDF;
import com.belmevex.easyfrench.fragment.SettingsDetailFragment;
import com.belmevex.easyfrench.fragment.WriteSearchBSDF;
import com.belmevex.easyfrench.fragment.dictionary.DictionaryFragment;
import com.belmevex.easyfrench.fragment.dictionary.HinhAnhFragment;
import com.belmevex.easyfrench.fragment.dictionary.MauCauFragment;
import com.belmevex.easyfrench.fragment.dictionary.TuVungFragment;
import com.belmevex.easyfrench.model.favorite_history.HistoryWord;
import com.belmevex.easyfrench.model.offline_dictionary.Grammar;
import com.belmevex.easyfrench.model.user.User;
import com.belmevex.easyfrench.viewmodel.SearchViewModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The dictionary jobs, each run as a user runs it from the app's start, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryJobsTest {

    /**
     * Runs 30 rounds, each moving the main looper 200 ms of fake time and then sleeping 50 ms of
     * real time so background threads can post their results; in total that is 6 s of looper time
     * and at least 1.5 s of wall time, and work posted further ahead than that stays queued.
     */
    static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            // An interrupt only cuts one sleep short; the loop still runs all its rounds.
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
    }

    /** Robolectric's default network lacks INTERNET, which the app's NetworkHelper reads. */
    static void online(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A fresh, empty capability set is built on every call, so with on false the INTERNET
        // capability from an earlier call is gone rather than kept.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (on) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are set on the current active network, the one a connectivity check
        // would read.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Starts the app from its launcher and opens the Dictionary tab. */
    static MainActivity openDictionary() {
        MainActivity main = NewsJobsTest.start();
        settle();
        ViewPager pager = main.findViewById(R.id.vp_horizontal_ntb);
        // Index 1 of the main pager is the Dictionary tab; passing false skips the smooth scroll
        // so the switch is immediate and needs no animation time.
        pager.setCurrentItem(1, false);
        settle();
        return main;
    }

    /** Types the query into the search field and submits it. */
    static void search(MainActivity main, String query) {
        // Passing true for submit fires the query-submit listener, the same as pressing search on
        // the keyboard; the settle after it lets the result arrive.
        main.searchView.setQuery(query, true);
        settle();
    }

    static DictionaryFragment dictionary(MainActivity main) {
        // Returns the first DictionaryFragment the activity holds and throws AssertionError when
        // there is none, so a missing page fails with a message instead of a later
        // NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DictionaryFragment) return (DictionaryFragment) f;
        throw new AssertionError("no dictionary page");
    }

    static <T extends Fragment> T page(DictionaryFragment dict, Class<T> cls) {
        // Looks only among the dictionary's child fragments, so its tab pages and the sheets it
        // adds itself, such as WriteSearchBSDF, are found here; the first instance of the class
        // wins.
        for (Fragment f : dict.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static void selectTab(DictionaryFragment dict, int index) {
        ((ViewPager) dict.requireView().findViewById(R.id.vp_content)).setCurrentItem(index, false);
        settle();
    }

    static RecyclerView list(Fragment page) {
        RecyclerView rv = page.requireView().findViewById(R.id.recycler_view);
        // Nothing lays the view out in these tests, so it is measured and laid out by hand at 1080
        // × 12000 px; that makes the RecyclerView bind and attach its rows, and the tall height
        // lets a whole result be attached at once, while rows below 12000 px are not seen. Each
        // call lays it out again, so data that arrived since is picked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 12000);
        return rv;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is INVISIBLE or GONE adds nothing, and neither does any view under it.
        if (v.getVisibility() != View.VISIBLE) return out;
        // TextViews with empty text are skipped; the walk is depth-first, so texts come in
        // view-tree order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The texts of each row of a result list. */
    static List<List<String>> rows(Fragment page) {
        RecyclerView rv = list(page);
        List<List<String>> out = new ArrayList<>();
        // Only attached children are read, so the result depends on the size list gave the
        // RecyclerView.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(texts(rv.getChildAt(i)));
        return out;
    }

    /**
     * The nested lists' toString, shaped like [[a, b], [c]], so a contains check matches text
     * inside any row.
     */
    static String joined(Fragment page) { return rows(page).toString(); }

    static View rowWith(Fragment page, String text) {
        RecyclerView rv = list(page);
        // A row matches only if one of its visible texts equals the string exactly; a text that
        // merely contains it does not count.
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        throw new AssertionError(text + " not in " + rows(page));
    }

    static boolean inHistory(String word) {
        // True if any history entry's word equals the query exactly, including case.
        for (HistoryWord hw : EasyNewsDB.getHistoryWords(-1)) if (word.equals(hw.getWord())) return true;
        return false;
    }

    @Before
    public void setUp() throws Exception {
        // The network goes on before the helper is dropped, so every test starts online with no
        // offline file claimed.
        online(true);
        DictionaryRulesTest.forgetOfflineDictionary();
    }

    @Test
    public void lookUpAWord() {
        MainActivity main = openDictionary();
        TuVungFragment words = page(dictionary(main), TuVungFragment.class);
        // While the field is empty a proverb from the asset is shown.
        View quote = words.requireView().findViewById(R.id.layout_quotations);
        assertEquals(View.VISIBLE, quote.getVisibility());
        // The proverb is recognised only by a visible text ending in a full stop.
        assertTrue(texts(quote).toString(), texts(quote).stream().anyMatch(t -> t.endsWith(".")));

        search(main, "parler");
        String shown = joined(words);
        assertTrue(shown, shown.contains("Parler") && shown.contains("paʁ.le"));   // word and phonetics
        assertTrue(shown, shown.contains("V."));                     // word class
        assertTrue(shown, shown.contains("To speak"));               // meanings
        assertTrue(shown, shown.contains("discuter"));               // synonyms
        assertTrue(shown, shown.contains("Parole"));                 // word family
        assertEquals(View.GONE, quote.getVisibility());
        // Submitting the search is enough to record the word in history.
        assertTrue(inHistory("parler"));
        list(words);                                                 // the conjugation table fills once bound
        settle();
        assertTrue(joined(words), joined(words).contains("parlons"));
        // A word of the result is a link: tapped, it is looked up in turn.
        assertTrue(tapWord(list(words), "discuter"));
        settle();
        // A tapped link replaces the query in the search field and searches again.
        assertEquals("discuter", main.searchView.getQuery().toString());
        assertTrue(inHistory("discuter"));
    }

    /** Taps the link on this word in a shown text, as a finger on it would. */
    static boolean tapWord(View v, String word) {
        // Only text that carries spans can hold a link.
        if (v instanceof TextView && ((TextView) v).getText() instanceof android.text.Spanned) {
            android.text.Spanned t = (android.text.Spanned) ((TextView) v).getText();
            int at = t.toString().indexOf(word);
            // Takes the spans covering the first character of the word's first occurrence, [at, at
            // + 1); when the word is absent no spans are read at all.
            android.text.style.ClickableSpan[] links = at < 0 ? new android.text.style.ClickableSpan[0] : t.getSpans(at, at + 1, android.text.style.ClickableSpan.class);
            // Calls the first link's onClick directly, skipping touch handling, and stops the walk
            // there.
            if (links.length > 0) { links[0].onClick(v); return true; }
        }
        // Depth-first over the children, returning on the first tap; false means no link on this
        // word anywhere under v.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapWord(((ViewGroup) v).getChildAt(i), word)) return true;
        return false;
    }

    @Test
    public void exampleSentences() {
        MainActivity main = openDictionary();
        DictionaryFragment dict = dictionary(main);
        // The tab is chosen before the search so that the page to be checked is the one showing
        // when the result comes in.
        selectTab(dict, 1);
        search(main, "maison");
        String shown = joined(page(dict, MauCauFragment.class));
        assertTrue(shown, shown.contains("Ma maison est près de l'école."));
        assertTrue(shown, shown.contains("My house is near the school."));
    }

    @Test
    public void picturesOfTheWord() {
        MainActivity main = openDictionary();
        DictionaryFragment dict = dictionary(main);
        selectTab(dict, 2);
        search(main, "soleil");
        RecyclerView images = list(page(dict, HinhAnhFragment.class));
        assertEquals(View.VISIBLE, images.getVisibility());
        // The count is read from the adapter, so rows outside the laid-out area still count.
        assertEquals(8, images.getAdapter().getItemCount());
    }

    @Test
    public void grammarLookup() {
        MainActivity main = openDictionary();
        search(main, "passé composé");
        // ViewModelProvider(main) gives the activity-scoped SearchViewModel, the one instance the
        // activity's pages share, so the grammar result can be read without going through the
        // views.
        List<Grammar> found = new ViewModelProvider(main).get(SearchViewModel.class).getGrammarResult().getValue();
        assertNotNull(found);
        assertFalse(found.isEmpty());
        assertTrue(found.get(0).getTitle(), found.get(0).getTitle().toLowerCase().contains("passé composé"));
    }

    @Test
    public void voiceSearch() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted in advance, so the voice item opens its sheet instead of asking for the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = openDictionary();
        shadowOf(main).clickMenuItem(R.id.item_voice);
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("école")));
        ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // Hands the bundle to the recogniser's listener as if speech had ended, with "école" as
        // the only candidate.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        settle();
        RecyclerView heardList = findRecycler(sheet.getWindow().getDecorView());
        // The sheet's list is laid out by hand, as in list, so its first row exists to read and
        // tap.
        heardList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        heardList.layout(0, 0, 1080, 2000);
        assertEquals(List.of("école"), texts(heardList.getChildAt(0)));
        // Tapping a heard candidate is expected to close the sheet and search for that word.
        heardList.getChildAt(0).performClick();
        settle();
        assertFalse(sheet.isShowing());
        assertEquals("école", main.searchView.getQuery().toString());
        String shown = joined(page(dictionary(main), TuVungFragment.class));
        assertTrue(shown, shown.contains("School"));
    }

    static RecyclerView findRecycler(View v) {
        // Depth-first; returns the first RecyclerView found, or null when the tree has none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void cameraOpensOnceThePermissionIsGranted() {
        MainActivity main = openDictionary();
        shadowOf(main).clickMenuItem(R.id.item_camera);
        settle();
        // Robolectric records the permission request with code 1 and also as a started activity
        // with the request-permissions action, which the next assertion reads.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Replays the system's answer by hand; grant result 0 is PERMISSION_GRANTED, and the
        // permission was granted on the shadow app just before so a later check agrees.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void handwritingSearch() {
        MainActivity main = openDictionary();
        shadowOf(main).clickMenuItem(R.id.item_write);
        settle();
        WriteSearchBSDF sheet = page(dictionary(main), WriteSearchBSDF.class);
        View canvas = sheet.requireView().findViewById(R.id.write_cv);
        long t = SystemClock.uptimeMillis();
        // One stroke: down at (10, 10), a move to (60, 80) 40 ms later and up at 80 ms, every
        // event carrying the same down time t as one gesture needs.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 60, 80, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 60, 80, 0));
        settle();
        RecyclerView suggestions = sheet.requireView().findViewById(R.id.rv_result);
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Laid out by hand so the first suggestion row exists to read and tap.
        suggestions.layout(0, 0, 1080, 200);
        assertEquals(List.of("ami"), texts(suggestions.getChildAt(0)));   // the recogniser stand-in's top candidate
        suggestions.getChildAt(0).performClick();
        settle();
        // Picking a suggestion only fills the field; the search button below is what runs the
        // lookup and closes the sheet.
        assertEquals("ami", main.searchView.getQuery().toString());
        sheet.requireView().findViewById(R.id.search_paint_btn).performClick();
        settle();
        assertFalse(sheet.isAdded());
        String shown = joined(page(dictionary(main), TuVungFragment.class));
        assertTrue(shown, shown.contains("Friend"));
    }

    @Test
    public void downloadTheOfflineDictionary() {
        DictionarySQLiteDatabase.Companion.getInstance(RuntimeEnvironment.getApplication(), "fren.db");   // this test's files, not an earlier one's
        SettingsJobsTest.returningUser();
        SettingsJobsTest.prefs().setUserData(new Gson().fromJson("{\"is_premium\":1}", User.class));   // premium, set by the test
        MainActivity main = SettingsJobsTest.start(null).get();
        SettingsDetailFragment detail = SettingsJobsTest.detailTab(SettingsJobsTest.openSettings(main));
        SettingsJobsTest.tap(detail.requireView().findViewById(R.id.dict_offline_btn));
        OfflineDictionaryDF choose = SettingsJobsTest.find(detail.getChildFragmentManager(), OfflineDictionaryDF.class);
        assertNotNull(choose);
        // The tap on close_btn is what starts the download, as the growing file checked next
        // shows.
        SettingsJobsTest.tap(choose.requireView().findViewById(R.id.close_btn));
        File db = RuntimeEnvironment.getApplication().getDatabasePath("fren.db");
        // Waits until fren.db is larger than 100 × 1024 = 102 400 bytes, a size the small test
        // file never reaches.
        assertTrue(SettingsJobsTest.settle(() -> db.length() > 100 * 1024, 100));
        // Going offline here means the lookup below can only be answered from the downloaded file.
        online(false);
        ((ViewPager) main.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(1, false);
        search(main, "ville");
        String shown = joined(page(dictionary(main), TuVungFragment.class));
        assertTrue(shown, shown.contains("Town") && shown.contains("vil"));
    }

    @Test
    public void wordDetailScreen() {
        // The word to show is passed in the "QUERY" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("QUERY", "ville");
        // setup runs the activity through create, start and resume, so its DictionaryFragment is
        // already attached.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        settle();
        DictionaryFragment dict = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) if (f instanceof DictionaryFragment) dict = (DictionaryFragment) f;
        assertNotNull(dict);
        assertEquals("ville", ((TextView) detail.findViewById(R.id.tv_note_label)).getText().toString());
        String shown = joined(page(dict, TuVungFragment.class));
        assertTrue(shown, shown.contains("Town"));
        detail.findViewById(R.id.imgBack).performClick();
        settle();
        // The back arrow finishes the activity.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void chooseAVoice() {
        SettingsJobsTest.returningUser();
        // Every media source reports a 1000 ms duration and no preparation delay, so voice samples
        // can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));   // the device player
        MainActivity main = SettingsJobsTest.start(null).get();
        SettingsDetailFragment detail = SettingsJobsTest.detailTab(SettingsJobsTest.openSettings(main));
        TextView voice = detail.requireView().findViewById(R.id.select_voice_btn);
        // A first run shows "Robot" as the voice.
        assertEquals("Robot", voice.getText().toString());
        SettingsJobsTest.tap(voice);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        SettingsJobsTest.row(sheet.findViewById(R.id.rv_voices_fr), 1).performClick();   // Sophia
        settle();
        // The second voice row is stored as talk id 1.
        assertEquals(1, SettingsJobsTest.prefs().getTalkId());
        sheet.dismiss();
        settle();
        assertEquals("Sophia", voice.getText().toString());
        // Choosing a voice leaves an audio file under files/audios.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "audios/EASY_FRENCH.mp3").exists());
    }
}
