/*
 * Robolectric tests that drive the notebook and profile screens through menu clicks, row buttons
 * and dialogs, then check what was stored through WordReviewDB and PreferenceHelper. Screen and
 * server steps come from helpers imported from NotebookJobsTest; every click here is followed by
 * settle() before anything is read. The sync test also changes data directly on the server with
 * the signed-in user's token, so its local and remote checks depend on the order of the calls.
 */
package com.belmevex.easyfrench;

import static com.belmevex.easyfrench.NotebookJobsTest.answerDialog;
import static com.belmevex.easyfrench.NotebookJobsTest.category;
import static com.belmevex.easyfrench.NotebookJobsTest.openNotebooks;
import static com.belmevex.easyfrench.NotebookJobsTest.row;
import static com.belmevex.easyfrench.NotebookJobsTest.seedNotebook;
import static com.belmevex.easyfrench.NotebookJobsTest.serverCall;
import static com.belmevex.easyfrench.NotebookJobsTest.settle;
import static com.belmevex.easyfrench.NotebookJobsTest.start;
import static com.belmevex.easyfrench.NotebookJobsTest.syncAndWait;
import static com.belmevex.easyfrench.NotebookJobsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belmevex.easyfrench.activity.NotebookActivity;
import com.belmevex.easyfrench.activity.WordsReviewActivity;
import com.belmevex.easyfrench.activity.userprofile.UserProfileActivity;
import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.model.user.User;
import com.belmevex.easyfrench.model.word.CategoryItem;
import com.belmevex.easyfrench.model.word.WordReviewItem;
import com.belmevex.easyfrench.util.app.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The rules the notebook jobs rest on: the free limit, sort orders, membership, sync merge and deletion, import once. */
@RunWith(RobolectricTestRunner.class)
public class NotebookRulesTest {

    /**
     * Deletes a notebook through the screen. It enters edit mode, presses the delete button of the
     * row with that name, then confirms with the positive button of the latest dialog. The row
     * must exist, and the confirmation must be an AlertDialog or the cast fails.
     */
    static void deleteRow(NotebookActivity notebooks, String name) {
        shadowOf(notebooks).clickMenuItem(R.id.item_edit);
        settle();
        row(notebooks, name).findViewById(R.id.btn_delete).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Favourites fills one of the three free places, so a free user can add only two named
     * notebooks.
     */
    @Test
    public void freeUsersHaveThreeNotebooksWithFavouritesAndPremiumUsersMore() {
        NotebookActivity notebooks = openNotebooks();
        shadowOf(notebooks).clickMenuItem(R.id.item_add);
        answerDialog("Un");
        shadowOf(notebooks).clickMenuItem(R.id.item_add);
        answerDialog("Deux");
        // Favourites + two notebooks: the next add asks for premium and adds nothing.
        shadowOf(notebooks).clickMenuItem(R.id.item_add);
        settle();
        // The upgrade prompt has no edt_code field, which shows it is not the name-entry dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(dialog.findViewById(R.id.edt_code));
        assertEquals(notebooks.getString(R.string.upgrade_to_add_more_notebook),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // fetchAllCategory still counts 2, so the refused add stored nothing.
        assertEquals(2, WordReviewDB.fetchAllCategory().size());

        // A premium account (set here, in the test alone) may add more.
        PreferenceHelper prefs = new PreferenceHelper(notebooks, "com.belmevex.easyfrench");
        // The stored user is read, changed and written back, because the screen reads premium from
        // preferences on the next add.
        User user = prefs.getUserData();
        user.setPremium(1);
        prefs.setUserData(user);
        shadowOf(notebooks).clickMenuItem(R.id.item_add);
        answerDialog("Trois");
        assertEquals(3, WordReviewDB.fetchAllCategory().size());
        // A name already used is refused.
        shadowOf(notebooks).clickMenuItem(R.id.item_add);
        answerDialog("Trois");
        assertEquals(notebooks.getString(R.string.add_category_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(3, WordReviewDB.fetchAllCategory().size());
    }

    @Test
    public void sortOrdersCycleAndAreKeptAcrossVisits() {
        // The dates 1000, 2000 and 3000 give newest-first as cerise, Abricot, banane and
        // oldest-first as banane, Abricot, cerise, which are the orders checked below.
        CategoryItem b = new CategoryItem(); b.setName("banane"); b.setDate(1000); WordReviewDB.addCategory(b);
        CategoryItem a = new CategoryItem(); a.setName("Abricot"); a.setDate(2000); WordReviewDB.addCategory(a);
        CategoryItem c = new CategoryItem(); c.setName("cerise"); c.setDate(3000); WordReviewDB.addCategory(c);
        // Set before the screen opens, so its first listing already uses mode 2.
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "com.belmevex.easyfrench").setSortingNote(2);
        NotebookActivity notebooks = openNotebooks();
        // Mode 2 (kept from before): A-Z, ignoring case.
        assertEquals(List.of("Favorites", "Abricot", "banane", "cerise"), titles(notebooks));
        // One press moves mode 2 to 3, which gives Z-A.
        shadowOf(notebooks).clickMenuItem(R.id.item_sort);
        settle();
        assertEquals(List.of("Favorites", "cerise", "banane", "Abricot"), titles(notebooks));
        // 3 wraps to 0: newest first; then 1: oldest first.
        shadowOf(notebooks).clickMenuItem(R.id.item_sort);
        settle();
        assertEquals(List.of("Favorites", "cerise", "Abricot", "banane"), titles(notebooks));
        shadowOf(notebooks).clickMenuItem(R.id.item_sort);
        settle();
        assertEquals(List.of("Favorites", "banane", "Abricot", "cerise"), titles(notebooks));
        // A new activity shows the oldest-first order, so the last mode came from preferences and
        // not from the old screen.
        NotebookActivity again = start(NotebookActivity.class, new Intent(notebooks, NotebookActivity.class));
        assertEquals(List.of("Favorites", "banane", "Abricot", "cerise"), titles(again));
    }

    @Test
    public void deletingANotebookTakesItsWordsOutOfIt() {
        // The same word goes into two notebooks, so deleting one must keep its link to the other.
        CategoryItem fruits = seedNotebook("Fruits", "pomme", "apple", "1");
        seedNotebook("Marché", "pomme", "apple", "1");
        NotebookActivity notebooks = openNotebooks();
        deleteRow(notebooks, "Fruits");
        WordReviewItem pomme = WordReviewDB.loadWord("pomme");
        // getCategory holds quoted notebook ids, and getCategory_local holds $name$ entries; after
        // the delete only Marché is left in the local list.
        assertFalse(pomme.getCategory().contains("'" + fruits.getId() + "'"));
        assertEquals("$Marché$", pomme.getCategory_local());
        assertTrue(WordReviewDB.getEntryWords(fruits.getId()).isEmpty());
        assertEquals(1, WordReviewDB.getEntryWords(category("Marché").getId()).size());
    }

    @Test
    public void syncPushesDeletionsAndMergesServerChanges() throws Exception {
        NotebookJobsTest.validatedNetwork();
        User user = NotebookJobsTest.signInPremium();
        seedNotebook("Local", "pain", "bread", "1");
        seedNotebook("Partagé", "livre", "book", "1");
        NotebookActivity notebooks = openNotebooks(NotebookJobsTest::makePremium);
        // A server_key above 0 means the row reached the server. The keys are read next so the
        // server changes can point at these rows.
        syncAndWait(notebooks, () -> category("Local").getServer_key() > 0 && category("Partagé").getServer_key() > 0
                && WordReviewDB.loadWord("livre").getServer_key() > 0);
        int localKey = category("Local").getServer_key();
        int sharedKey = category("Partagé").getServer_key();
        int livreKey = WordReviewDB.loadWord("livre").getServer_key();
        // Server clocks tick in seconds: the remote changes below must be later than this sync.
        Thread.sleep(1100);

        // Deleted here by a premium user: kept as trash until the sync tells the server.
        deleteRow(notebooks, "Local");
        // getCategorySync(true) holds one entry, which is the deleted notebook waiting to be sent.
        assertEquals(1, WordReviewDB.getCategorySync(true).size());
        // Meanwhile another device renames "Partagé", marks "livre" remembered and adds a notebook.
        serverCall("PUT", "category", user.getToken(), "{\"data\":[[" + sharedKey + ",\"Lectures\"]]}");
        serverCall("PUT", "notebook", user.getToken(), "{\"data\":[{\"id\":" + livreKey + ",\"category_id\":" + sharedKey
                + ",\"comment\":\"à relire\",\"remember\":3,\"favorite\":1,\"category_local\":\"$Lectures$\"}]}");
        serverCall("POST", "category", user.getToken(), "{\"data\":[\"Voyage\"]}");
        syncAndWait(notebooks, () -> titles(notebooks).contains("Voyage") && titles(notebooks).contains("Lectures"));

        // An empty list after the sync means the deletion was sent.
        assertTrue(WordReviewDB.getCategorySync(true).isEmpty());
        String remote = serverCall("GET", "category?timestamp=0", user.getToken(), null);
        // (?s) lets the pattern run across line breaks; it looks for the entry with the old local
        // key whose deleted_at is true.
        assertTrue(remote, remote.matches("(?s).*\"id\":" + localKey + ",[^}]*\"deleted_at\":true.*"));
        WordReviewItem livre = WordReviewDB.loadWord("livre");
        assertEquals(3, livre.getRemember());
        // The server's comment field shows up locally as the word's note.
        assertEquals("à relire", livre.getNote());
        assertEquals(List.of("Favorites", "Voyage", "Lectures"), titles(notebooks).subList(0, 3));

        // Deleted on another device: gone here after the next sync.
        serverCall("DELETE", "category", user.getToken(), "{\"data\":[" + sharedKey + "]}");
        // Another wait of more than a second, for the same seconds-based clock, before this sync.
        Thread.sleep(1100);
        syncAndWait(notebooks, () -> !titles(notebooks).contains("Lectures"));
        // category returns null, so the local row is removed and not just hidden.
        assertNull(category("Lectures"));
    }

    @Test
    public void aLevelListIsImportedOnceAndDalfUsesItsOwnLevels() {
        UserProfileActivity profile = start(UserProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class));
        // The first tap imports level 2 under mode 0, giving 5 words.
        profile.findViewById(R.id.layout_level_2).performClick();
        settle();
        assertEquals(5, WordReviewDB.loadWordJLPT(2, 0).size());
        // Clears the started activity from the first tap, so the next read sees only the second
        // one.
        shadowOf(profile).getNextStartedActivity();
        // A second tap opens the list without importing again.
        WordReviewDB.setRemember("voyage", 3);
        profile.findViewById(R.id.layout_level_2).performClick();
        settle();
        Intent review = shadowOf(profile).getNextStartedActivity();
        assertEquals(WordsReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(5, WordReviewDB.loadWordJLPT(2, 0).size());
        assertEquals(3, WordReviewDB.getRemember("voyage"));

        // DALF: the first card is level C1 (5), stored under learning mode 1.
        new PreferenceHelper(profile, "com.belmevex.easyfrench").setLearningMode(1);
        // A new profile screen is started so it reads learning mode 1 when it is created.
        UserProfileActivity dalf = start(UserProfileActivity.class, new Intent(profile, UserProfileActivity.class));
        dalf.findViewById(R.id.layout_level_1).performClick();
        settle();
        Intent c1 = shadowOf(dalf).getNextStartedActivity();
        assertEquals(5, c1.getIntExtra("WORD_REVIEW_LEVEL", 0));
        // The second argument of loadWordJLPT is the learning mode, so level 5 under mode 1 is
        // read separately from the mode 0 lists.
        assertEquals(4, WordReviewDB.loadWordJLPT(5, 1).size());
    }
}
