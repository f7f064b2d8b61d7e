/*
 * Runs the notebook features as a user would. The steps create, rename, sort, filter and delete
 * notebooks, list and annotate words, add words to notebooks from the dictionary and article
 * screens, speak and auto-play words, use flashcards and their settings, export a notebook, import
 * a level list and sync with an account over HTTP. settle advances the main looper in simulated
 * and real time. start builds an activity and settles it, titles and row lay out the notebook list
 * at a fixed size before reading it, and seedNotebook writes a notebook and its words straight
 * into WordReviewDB. Screens are chained by reading the next started intent and starting it by
 * hand, since Robolectric does not launch started activities itself.
 */
package com.belmevex.easyfrench;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.activity.NotebookActivity;
import com.belmevex.easyfrench.activity.WordsReviewActivity;
import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.model.word.CategoryItem;
import com.belmevex.easyfrench.model.word.WordReviewItem;
import com.belmevex.easyfrench.util.app.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The notebook, word review, flashcard and sync jobs, each run as a user runs it from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class NotebookJobsTest {

    /**
     * Twenty rounds of advancing the looper clock 200 ms and sleeping 50 ms give about 4 simulated
     * seconds and 1 real second for delayed UI work and background threads; it checks nothing, so
     * callers needing a result loop on it themselves.
     */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
    }

    /** Taps the note button of MainActivity and starts the notebook screen it asks for. */
    static NotebookActivity openNotebooks() {
        // Opens the notebook screen with nothing to prepare before the tap.
        return openNotebooks(() -> { });
    }

    /**
     * beforeTap runs after MainActivity has started and settled but before the note button is
     * tapped, so state it writes comes after the start-up work; the sync test uses it to make the
     * account premium.
     */
    static NotebookActivity openNotebooks(Runnable beforeTap) {
        MainActivity main = NewsJobsTest.start();
        settle();
        beforeTap.run();
        main.findViewById(R.id.rela_note).performClick();
        // getNextStartedActivity returns null if the click started nothing, and the next line
        // would then throw NullPointerException.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NotebookActivity.class.getName(), next.getComponent().getClassName());
        return start(NotebookActivity.class, next);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup creates, starts and resumes the activity with the given intent; the settle after
        // it lets its first loads finish before the caller reads views.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Types into the open input dialog and presses its OK button. */
    static void answerDialog(String text) {
        // Uses the most recently shown dialog, so it must follow straight after the action that
        // opens the input dialog; names and search terms all go into edt_code.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_code)).setText(text);
        dialog.findViewById(R.id.btn_ok).performClick();
        settle();
    }

    static List<String> titles(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Measuring and laying out the RecyclerView at 1080 by 4000 pixels by hand makes it create
        // row views; without this pass getChildCount can be 0. Only rows that fit in the 4000
        // pixels are read, in display order.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.title_tv)).getText().toString());
        return out;
    }

    static View row(Activity activity, String title) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // titles is called only for its layout pass, so the children exist before the search; the
        // title match is exact and case-sensitive.
        titles(activity);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (((TextView) rv.getChildAt(i).findViewById(R.id.title_tv)).getText().toString().equals(title)) return rv.getChildAt(i);
        throw new AssertionError(title + " not listed");
    }

    static CategoryItem category(String name) {
        // Scans every stored category for an exact name and returns null if none matches, so
        // chained getId or getServer_key calls throw NullPointerException for a missing name.
        for (CategoryItem c : WordReviewDB.fetchAllCategory()) if (name.equals(c.getName())) return c;
        return null;
    }

    @Test
    public void manageNotebooks() {
        NotebookActivity notebooks = openNotebooks();
        // Before any notebook is added, only Favorites is listed.
        assertEquals(List.of("Favorites"), titles(notebooks));

        shadowOf(notebooks).clickMenuItem(R.id.item_add);
        answerDialog("Verbes");
        assertEquals("Notebook \"Verbes\" added", ShadowToast.getTextOfLatestToast());
        shadowOf(notebooks).clickMenuItem(R.id.item_add);
        answerDialog("Animaux");
        // Favorites stays first, and the later notebook Animaux comes before Verbes under the
        // default order.
        assertEquals(List.of("Favorites", "Animaux", "Verbes"), titles(notebooks));

        // Edit mode: rename a notebook.
        shadowOf(notebooks).clickMenuItem(R.id.item_edit);
        settle();
        // In edit mode each row shows an edit button, which opens the input dialog for the new
        // name.
        row(notebooks, "Verbes").findViewById(R.id.btn_edit).performClick();
        answerDialog("Verbes du groupe 1");
        assertTrue(titles(notebooks).contains("Verbes du groupe 1"));
        // The rename is checked on screen and in the database.
        assertNotNull(category("Verbes du groupe 1"));

        // Sort: newest first (0) → oldest first (1) → A-Z (2).
        shadowOf(notebooks).clickMenuItem(R.id.item_sort);
        settle();
        // One tap gives oldest first, so the renamed notebook, added before Animaux, is listed
        // first.
        assertEquals(List.of("Favorites", "Verbes du groupe 1", "Animaux"), titles(notebooks));
        shadowOf(notebooks).clickMenuItem(R.id.item_sort);
        settle();
        // A second tap gives A-Z, and order 2 is what the preferences hold afterwards.
        assertEquals(List.of("Favorites", "Animaux", "Verbes du groupe 1"), titles(notebooks));
        assertEquals(2, new PreferenceHelper(notebooks, "com.belmevex.easyfrench").getSortingNote());

        // Filter by name.
        shadowOf(notebooks).clickMenuItem(R.id.item_search);
        // The filter finds verb inside Verbes du groupe 1 whatever the case, and Favorites is
        // still listed.
        answerDialog("verb");
        assertEquals(List.of("Favorites", "Verbes du groupe 1"), titles(notebooks));
        shadowOf(notebooks).clickMenuItem(R.id.item_search);
        // Cancelling the filter dialog restores the full list, which the delete step needs to find
        // the Animaux row.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        settle();

        // Delete, confirmed; the notebook stays gone after the screen reloads.
        row(notebooks, "Animaux").findViewById(R.id.btn_delete).performClick();
        settle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(List.of("Favorites", "Verbes du groupe 1"), titles(notebooks));
        NotebookActivity again = start(NotebookActivity.class, new Intent(notebooks, NotebookActivity.class));
        assertEquals(List.of("Favorites", "Verbes du groupe 1"), titles(again));

        // The favourites notebook opens the review screen on category 0.
        row(again, "Favorites").performClick();
        settle();
        Intent review = shadowOf(again).getNextStartedActivity();
        assertEquals(WordsReviewActivity.class.getName(), review.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the check rather than pass as 0.
        assertEquals(0, review.getIntExtra("categoryId", -1));
    }

    /** Renaming a notebook to a name already taken is refused, and the list keeps its old name. */
    @Test
    public void renameToTakenNameKeepsTheOldName() {
        NotebookActivity notebooks = openNotebooks();
        shadowOf(notebooks).clickMenuItem(R.id.item_add);
        answerDialog("Verbes");
        shadowOf(notebooks).clickMenuItem(R.id.item_add);
        answerDialog("Animaux");
        shadowOf(notebooks).clickMenuItem(R.id.item_edit);
        settle();
        row(notebooks, "Verbes").findViewById(R.id.btn_edit).performClick();
        // Verbes is renamed to the name Animaux already uses, which the screen refuses with a
        // toast.
        answerDialog("Animaux");
        assertEquals("Could not rename the notebook", ShadowToast.getTextOfLatestToast());
        // One sort tap gives oldest first, so Verbes, added first, leads Animaux and still carries
        // its old name.
        shadowOf(notebooks).clickMenuItem(R.id.item_sort);
        settle();
        assertEquals(List.of("Favorites", "Verbes", "Animaux"), titles(notebooks));
    }

    /** Seeds a notebook holding words, as putting a word into a notebook leaves it, and returns its local id. */
    static CategoryItem seedNotebook(String name, String... wordMeanLevel) {
        // wordMeanLevel is read in triples of word, meaning and level, for example livre, book, 1
        // stores livre meaning book at level 1. A count not divisible by 3 throws
        // ArrayIndexOutOfBoundsException, and a non-numeric level throws NumberFormatException.
        CategoryItem cat = new CategoryItem();
        cat.setName(name);
        cat.setDate(System.currentTimeMillis());
        // addCategory must succeed, then the notebook is read back by name so the returned item
        // carries its stored id.
        assertTrue(WordReviewDB.addCategory(cat));
        cat = category(name);
        for (int i = 0; i < wordMeanLevel.length; i += 3) {
            WordReviewItem w = new WordReviewItem(wordMeanLevel[i], "", wordMeanLevel[i + 1], "", Integer.parseInt(wordMeanLevel[i + 2]), false, 0);
            w.setKind("");
            WordReviewDB.saveWordReview(w);
            WordReviewDB.toggleEntryToCategory(cat, w);
        }
        return cat;
    }

    static List<String> words(Activity activity) {
        // The same fixed layout pass as titles, on rv_words; each row is read as word=meaning as
        // displayed, so seeded livre and book read Livre=Book.
        RecyclerView rv = activity.findViewById(R.id.rv_words);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            out.add(((TextView) r.findViewById(R.id.word_tv)).getText() + "=" + ((TextView) r.findViewById(R.id.mean_tv)).getText());
        }
        return out;
    }

    /**
     * Matching ignores case because rows show words capitalised, so pain finds the row shown as
     * Pain.
     */
    static View wordRow(Activity activity, String word) {
        RecyclerView rv = activity.findViewById(R.id.rv_words);
        words(activity);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (((TextView) rv.getChildAt(i).findViewById(R.id.word_tv)).getText().toString().equalsIgnoreCase(word)) return rv.getChildAt(i);
        throw new AssertionError(word + " not listed");
    }

    /**
     * Taps the named notebook, checks that the started intent targets WordsReviewActivity and
     * starts it.
     */
    static WordsReviewActivity openNotebook(NotebookActivity notebooks, String name) {
        row(notebooks, name).performClick();
        settle();
        Intent review = shadowOf(notebooks).getNextStartedActivity();
        assertEquals(WordsReviewActivity.class.getName(), review.getComponent().getClassName());
        return start(WordsReviewActivity.class, review);
    }

    @Test
    public void reviewWordList() {
        seedNotebook("Lecture", "livre", "book", "1", "pain", "bread", "2");
        WordsReviewActivity review = openNotebook(openNotebooks(), "Lecture");
        // Both seeded words are listed with word and meaning capitalised.
        assertEquals(List.of("Livre=Book", "Pain=Bread"), words(review));

        // Tapping a word opens its detail screen.
        wordRow(review, "pain").performClick();
        settle();
        Intent detail = shadowOf(review).getNextStartedActivity();
        // The detail screen gets the word in its stored lower case as the QUERY extra.
        assertEquals("pain", detail.getStringExtra("QUERY"));

        // A note per word, written in its dialog, shows under the word and is stored.
        wordRow(review, "livre").findViewById(R.id.layout_note).performClick();
        settle();
        // The note dialog is the EdittextDF fragment found by scanning the fragment manager, the
        // last match winning; if none is found note stays null and the next line throws.
        androidx.fragment.app.DialogFragment note = null;
        for (androidx.fragment.app.Fragment f : review.getSupportFragmentManager().getFragments())
            if (f instanceof com.belmevex.easyfrench.fragment.EdittextDF) note = (androidx.fragment.app.DialogFragment) f;
        ((TextView) note.getDialog().findViewById(R.id.edt_note)).setText("nom masculin");
        note.getDialog().findViewById(R.id.btn_ok).performClick();
        settle();
        // The note is checked in the database and in the row's tv_add_note view.
        assertEquals("nom masculin", WordReviewDB.loadWord("livre").getNote());
        assertEquals("nom masculin", ((TextView) wordRow(review, "livre").findViewById(R.id.tv_add_note)).getText().toString());

        // The sort button opens the level order sheet.
        shadowOf(review).clickMenuItem(R.id.item_sort);
        settle();
        boolean sortShown = false;
        for (androidx.fragment.app.Fragment f : review.getSupportFragmentManager().getFragments())
            sortShown |= f instanceof com.belmevex.easyfrench.fragment.SortLevelWordBSDF;
        assertTrue(sortShown);

        // The Favourite segment lists only favourite words.
        WordReviewDB.setFavorite("pain", 2, true);
        ((android.widget.RadioButton) review.findViewById(R.id.btn_favorite)).setChecked(true);
        // The favourites list looks its meanings up again (translate stand-in), while the start's own jobs run.
        for (int i = 0; i < 10 && (i == 0 || words(review).toString().contains("...")); i++) settle();
        assertEquals(1, words(review).size());
        // The whole list is the failure message, so a mismatch shows every row.
        assertTrue(words(review).toString(), words(review).get(0).equalsIgnoreCase("Pain=Bread"));
    }

    @Test
    public void putWordIntoNotebookAndFavourites() {
        seedNotebook("Cuisine", "manger", "to eat", "1");
        // An empty notebook is seeded to receive the word.
        seedNotebook("Verbes");
        WordsReviewActivity review = openNotebook(openNotebooks(), "Cuisine");
        // The heart of a word opens the notebook list for that word.
        wordRow(review, "manger").findViewById(R.id.btn_favorite).performClick();
        settle();
        // The heart starts NotebookActivity for one word, and its toolbar title shows that word.
        Intent pick = shadowOf(review).getNextStartedActivity();
        NotebookActivity notebooks = start(NotebookActivity.class, pick);
        assertEquals("manger", ((TextView) notebooks.findViewById(R.id.tool_bar_title)).getText().toString());

        // Tapping a notebook row toggles the word: the first tap adds it and the second tap
        // removes it.
        row(notebooks, "Verbes").performClick();
        settle();
        assertEquals("\"manger\" added to Verbes", ShadowToast.getTextOfLatestToast());
        // The category field holds notebook ids each wrapped in single quotes, so searching for
        // 'id' with its quotes avoids matching an id such as 12 when looking for 1.
        assertTrue(WordReviewDB.loadWord("manger").getCategory().contains("'" + category("Verbes").getId() + "'"));
        row(notebooks, "Verbes").performClick();
        settle();
        assertEquals("\"manger\" removed from Verbes", ShadowToast.getTextOfLatestToast());
        assertFalse(WordReviewDB.loadWord("manger").getCategory().contains("'" + category("Verbes").getId() + "'"));

        // Favorites marks the word as a favourite, and the screen leaves result code 765 with
        // isFavorite true for the screen that asked.
        row(notebooks, "Favorites").performClick();
        settle();
        assertTrue(WordReviewDB.isFavorite("manger"));
        assertEquals(765, shadowOf(notebooks).getResultCode());
        assertTrue(shadowOf(notebooks).getResultIntent().getBooleanExtra("isFavorite", false));
    }

    /** The notebook list started for a word, as the heart of a screen asks for it. */
    static NotebookActivity pickFor(Activity from) {
        // Reads the intent that the heart click on from asked for, checks that it targets
        // NotebookActivity, and starts it.
        Intent pick = shadowOf(from).getNextStartedActivity();
        assertEquals(NotebookActivity.class.getName(), pick.getComponent().getClassName());
        return start(NotebookActivity.class, pick);
    }

    @Test
    public void fromTheDictionaryWordResult() {
        DictionaryJobsTest.online(true);
        seedNotebook("Dico");
        MainActivity main = DictionaryJobsTest.openDictionary();
        DictionaryJobsTest.search(main, "parler");
        // The results come from the TuVungFragment page of the dictionary.
        RecyclerView rv = DictionaryJobsTest.list(DictionaryJobsTest.page(DictionaryJobsTest.dictionary(main), com.belmevex.easyfrench.fragment.dictionary.TuVungFragment.class));
        View heart = null;
        // The first row that has an iv_add_to_notebook_dt view supplies the heart; if no row has
        // one, heart stays null and the click throws.
        for (int i = 0; heart == null && i < rv.getChildCount(); i++) heart = rv.getChildAt(i).findViewById(R.id.iv_add_to_notebook_dt);
        heart.performClick();
        settle();
        NotebookActivity notebooks = pickFor(main);
        row(notebooks, "Dico").performClick();
        settle();
        assertTrue(WordReviewDB.loadWord("parler").getCategory().contains("'" + category("Dico").getId() + "'"));
        row(notebooks, "Favorites").performClick();
        settle();
        assertTrue(WordReviewDB.isFavorite("parler"));
    }

    @Test
    public void fromTheArticleWordPanel() {
        DictionaryJobsTest.online(true);
        NewsJobsTest.audioHost();
        // The word is spoken as it is looked up, from the file the voice stand-in serves.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "/audios/EASY_FRENCH.mp3"), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        seedNotebook("Presse");
        com.belmevex.easyfrench.activity.NewsActivity news = NewsJobsTest.openArticle(NewsJobsTest.openNews(), NewsJobsTest.EASY_FIRST);
        // Selecting a word in the article opens the word panel, which looks it up.
        android.webkit.WebView page = news.findViewById(R.id.news_wv);
        ((com.belmevex.easyfrench.jsinterface.JavaScriptInterface) shadowOf(page).getJavascriptInterface("JSInterface")).onTextChange("parler", "0", "0", "100", "120");
        settle();
        android.widget.ImageView heart = news.findViewById(R.id.layout_quick_search).findViewById(R.id.btn_favorite);
        // Once the lookup is done, the panel's heart is visible.
        assertEquals(View.VISIBLE, heart.getVisibility());
        heart.performClick();
        settle();
        // The panel starts the notebook list for a result, so its intent is read with
        // getNextStartedActivityForResult and reused when the result is handed back.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(news).getNextStartedActivityForResult();
        NotebookActivity notebooks = start(NotebookActivity.class, pick.intent);
        row(notebooks, "Presse").performClick();
        settle();
        assertTrue(WordReviewDB.loadWord("parler").getCategory().contains("'" + category("Presse").getId() + "'"));
        row(notebooks, "Favorites").performClick();
        settle();
        assertTrue(WordReviewDB.isFavorite("parler"));
        // Back in the article, the panel's heart shows the word as a favourite.
        shadowOf(news).receiveResult(pick.intent, shadowOf(notebooks).getResultCode(), shadowOf(notebooks).getResultIntent());
        settle();
        assertEquals(R.drawable.ic_favorite_filled, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void speakAutoPlayAndRememberMarks() {
        seedNotebook("Marques", "chat", "cat", "1", "chien", "dog", "1");
        // chat gets remember mark 2 and chien none, so chat's status dot is orange and chien's is
        // only a border.
        WordReviewDB.setRemember("chat", 2);
        WordsReviewActivity review = openNotebook(openNotebooks(), "Marques");
        assertEquals(R.drawable.circle_shape_orange, shadowOf(wordRow(review, "chat").findViewById(R.id.status_view).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.circle_shape_border, shadowOf(wordRow(review, "chien").findViewById(R.id.status_view).getBackground()).getCreatedFromResId());

        // Offline, a word is spoken by the device's voice (the first tap offers the voices once).
        new PreferenceHelper(review, "com.belmevex.easyfrench").setShowTipMachineVoice(true);
        wordRow(review, "chien").findViewById(R.id.btn_speak).performClick();
        settle();
        // Speech is read through the last TextToSpeech instance Robolectric recorded.
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("chien", shadowOf(tts).getLastSpokenText());

        // Auto play speaks the list from its first word, marking the row being spoken.
        review.findViewById(R.id.fab).performClick();
        settle();
        assertEquals("chat", shadowOf(tts).getLastSpokenText());
        assertEquals(R.drawable.speaker_fill, shadowOf(((android.widget.ImageView) wordRow(review, "chat").findViewById(R.id.btn_speak)).getDrawable()).getCreatedFromResId());
        // A second tap on the fab stops auto play, and the row's speaker icon returns to the plain
        // drawable.
        review.findViewById(R.id.fab).performClick();
        settle();
        assertEquals(R.drawable.speaker, shadowOf(((android.widget.ImageView) wordRow(review, "chat").findViewById(R.id.btn_speak)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void flashcardSettingsShowTheMeaningOnTheFront() {
        seedNotebook("Reglages", "fleur", "flower", "1");
        WordsReviewActivity review = openNotebook(openNotebooks(), "Reglages");
        ((androidx.viewpager.widget.ViewPager) review.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(1, false);
        settle();
        com.yuyakaido.android.cardstackview.CardStackView stack = review.findViewById(R.id.activity_main_card_stack_view);
        // The top card is the stack's last child, and its front meaning is hidden by default.
        assertEquals(View.GONE, stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.tv_meaning_front).getVisibility());

        review.findViewById(R.id.fab_setting).performClick();
        settle();
        com.belmevex.easyfrench.fragment.FlashcardSettingsBSDF sheet = null;
        for (androidx.fragment.app.Fragment f : review.getSupportFragmentManager().getFragments())
            if (f instanceof com.belmevex.easyfrench.fragment.FlashcardSettingsBSDF) sheet = (com.belmevex.easyfrench.fragment.FlashcardSettingsBSDF) f;
        // The switch is flipped and the sheet's right toolbar button applies it; the setting is
        // read back under key m.
        sheet.requireView().findViewById(R.id.switch_meaning_front).performClick();
        sheet.requireView().findViewById(R.id.right_toolbar_btn).performClick();
        settle();
        assertTrue(new PreferenceHelper(review, "com.belmevex.easyfrench").getFlashcardSettings("m", true));
        TextView mean = stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.tv_meaning_front);
        assertEquals(View.VISIBLE, mean.getVisibility());
        assertTrue(mean.getText().toString(), mean.getText().toString().contains("flower"));
    }

    @Test
    public void flashcards() {
        seedNotebook("Cartes", "maison", "house", "1", "voyage", "trip", "2");
        WordsReviewActivity review = openNotebook(openNotebooks(), "Cartes");
        ((androidx.viewpager.widget.ViewPager) review.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(1, false);
        settle();
        com.yuyakaido.android.cardstackview.CardStackView stack = review.findViewById(R.id.activity_main_card_stack_view);
        View top = stack.getChildAt(stack.getChildCount() - 1);
        String word = ((TextView) top.findViewById(R.id.item_words_card_name)).getText().toString();
        // The card's picture comes from the image-search stand-in.
        android.widget.ImageView image = top.findViewById(R.id.item_words_card_image_back);
        // The back image loads after the card is shown, so the loop settles up to 20 times until
        // it holds a BitmapDrawable.
        for (int i = 0; i < 20 && !(image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) settle();
        android.graphics.drawable.Drawable picture = image.getDrawable();
        assertTrue(String.valueOf(picture), picture instanceof android.graphics.drawable.BitmapDrawable);

        // "Remember" swipes the card right and stores level 3 for its word.
        top.findViewById(R.id.btn_remember).performClick();
        settle();
        assertEquals(3, WordReviewDB.getRemember(word));
        // After the swipe, the next card is the new last child.
        View next = stack.getChildAt(stack.getChildCount() - 1);
        String second = ((TextView) next.findViewById(R.id.item_words_card_name)).getText().toString();
        // Don't know stores level 1 for that second word.
        next.findViewById(R.id.btn_dont_know).performClick();
        settle();
        assertEquals(1, WordReviewDB.getRemember(second));

        // The settings sheet opens from its button.
        review.findViewById(R.id.fab_setting).performClick();
        settle();
        boolean shown = false;
        for (androidx.fragment.app.Fragment f : review.getSupportFragmentManager().getFragments())
            shown |= f instanceof com.belmevex.easyfrench.fragment.FlashcardSettingsBSDF;
        assertTrue(shown);
    }

    @Test
    public void exportWordsAsText() {
        CategoryItem cat = seedNotebook("Export", "pomme", "apple", "1");
        WordReviewItem known = WordReviewDB.loadWord("pomme");
        known.setPhonetic("pɔm");
        // The phonetic is written back with DBFlow's model adapter so the export has one to print.
        com.raizlabs.android.dbflow.config.FlowManager.getModelAdapter(WordReviewItem.class).update(known);
        // A word saved without its meaning gets one from the translation stand-in.
        WordReviewDB.setFavorite("maison", 1, false);
        WordReviewDB.toggleEntryToCategory(cat, WordReviewDB.loadWord("maison"));
        WordsReviewActivity review = openNotebook(openNotebooks(), "Export");

        shadowOf(review).clickMenuItem(R.id.item_export);
        settle();
        Intent chooser = shadowOf(review).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Export starts a chooser whose wrapped EXTRA_INTENT carries the text as EXTRA_TEXT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Each entry is word「phonetic」: meaning followed by a blank line, here pomme「pɔm」: apple.
        assertTrue(text, text.contains("pomme「pɔm」: apple\n\n"));
        // For maison the phonetic part is optional in the pattern, and (?s) lets .* cross line
        // breaks; the meaning must read house; home.
        assertTrue(text, text.matches("(?s).*maison(「[^」]*」)?: house; home\n\n.*"));
    }

    @Test
    public void importDelfLevelList() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.belmevex.easyfrench.activity.userprofile.UserProfileActivity profile =
                start(com.belmevex.easyfrench.activity.userprofile.UserProfileActivity.class, new Intent(app, com.belmevex.easyfrench.activity.userprofile.UserProfileActivity.class));
        // Tapping level 1 imports that level's list before the review screen opens: five words are
        // stored and the level 1 import flag is set.
        profile.findViewById(R.id.layout_level_1).performClick();
        settle();
        Intent review = shadowOf(profile).getNextStartedActivity();
        assertEquals(WordsReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(1, review.getIntExtra("WORD_REVIEW_LEVEL", 0));
        assertEquals(5, WordReviewDB.loadWordJLPT(1, 0).size());
        assertTrue(new PreferenceHelper(app, "com.belmevex.easyfrench").isImportWordHSKOrTOCFL(1));

        WordsReviewActivity list = start(WordsReviewActivity.class, review);
        List<String> shown = words(list);
        assertEquals(5, shown.size());
        // The first shown word begins with Bonjour.
        assertTrue(shown.toString(), shown.get(0).startsWith("Bonjour="));
    }

    /** A validated internet connection, as the sync's network constraint asks for. */
    static void validatedNetwork() {
        // Gives the active network the INTERNET and VALIDATED capabilities, so a check for a
        // validated connection finds one.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** A new account on the account stand-in, signed in. */
    static com.belmevex.easyfrench.model.user.User signInPremium() throws Exception {
        // An 8-character UUID prefix gives each run a fresh address, so registration does not
        // reuse an earlier account.
        String email = "nb" + java.util.UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        // The call is synchronous through execute, and User.Companion.create parses the response
        // body, which must carry a token.
        okhttp3.Response res = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("https://api-fr.newsapp.example/api/user/register")
                .post(okhttp3.RequestBody.create("{\"email\":\"" + email + "\",\"password\":\"secret123\",\"language\":\"en\"}",
                        okhttp3.MediaType.get("application/json"))).build()).execute();
        com.belmevex.easyfrench.model.user.User user = com.belmevex.easyfrench.model.user.User.Companion.create(res.body().string());
        assertNotNull(user.getToken());
        // A device always has an ANDROID_ID; Robolectric's is unset.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "nb-device");
        // Storing the user with its token as the app's user data leaves the app with a signed-in
        // account.
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "com.belmevex.easyfrench").setUserData(user);
        return user;
    }

    /** Premium is set here, in the test alone, after the start-up refresh of the account. */
    static void makePremium() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication(), "com.belmevex.easyfrench");
        com.belmevex.easyfrench.model.user.User user = prefs.getUserData();
        // The stored user is read, marked premium with 1 and saved back; openNotebooks runs this
        // as beforeTap.
        user.setPremium(1);
        prefs.setUserData(user);
    }

    static String serverCall(String method, String path, String token, String json) throws Exception {
        // A null json sends no body, as a GET needs; the token goes into the Authorization header
        // unchanged, and the body is read as a string whatever the status.
        okhttp3.RequestBody body = json == null ? null : okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"));
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("https://api.notes-sync.example/api/sync/" + path)
                .header("Authorization", token).method(method, body).build()).execute().body().string();
    }

    static void syncAndWait(NotebookActivity notebooks, java.util.function.BooleanSupplier done) {
        notebooks.findViewById(R.id.btn_sync).performClick();
        // Taps sync, then settles up to 100 times until done holds, each round about 1 real and 4
        // simulated seconds; the assert fails if it never holds, and a final settle lets the
        // screen finish updating.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) settle();
        assertTrue(done.getAsBoolean());
        settle();
    }

    @Test
    public void syncNotebooksWithAccount() throws Exception {
        validatedNetwork();
        com.belmevex.easyfrench.model.user.User user = signInPremium();
        seedNotebook("Synced", "bonjour", "hello", "1");
        NotebookActivity notebooks = openNotebooks(NotebookJobsTest::makePremium);
        // With a signed-in premium account the sync layout is visible.
        assertEquals(View.VISIBLE, notebooks.findViewById(R.id.layout_sync).getVisibility());

        // Push: the local notebook and its word reach the account.
        syncAndWait(notebooks, () -> category("Synced").getServer_key() > 0 && WordReviewDB.loadWord("bonjour").getServer_key() > 0);
        assertEquals(0, category("Synced").getDirty());
        String remoteCats = serverCall("GET", "category?timestamp=0", user.getToken(), null);
        String remoteWords = serverCall("GET", "notebook?timestamp=0", user.getToken(), null);
        assertTrue(remoteCats, remoteCats.contains("\"Synced\""));
        // The word's record names its notebook between dollar signs, as in $Synced$.
        assertTrue(remoteWords, remoteWords.contains("\"bonjour\"") && remoteWords.contains("$Synced$"));
        assertTrue(((TextView) notebooks.findViewById(R.id.tv_last_sync)).getText().toString().startsWith("Last synced: "));

        // Pull: a notebook made on another device shows up here.
        serverCall("POST", "category", user.getToken(), "{\"data\":[\"Remote\"]}");
        // The notebook posted straight to the server, as a data array with one name, must be
        // listed after a second sync and get a server key.
        syncAndWait(notebooks, () -> titles(notebooks).contains("Remote"));
        assertTrue(category("Remote").getServer_key() > 0);
    }
}
