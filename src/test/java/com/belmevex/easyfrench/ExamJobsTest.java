/*
 * Drives the exam screens end to end under Robolectric, each test starting from its own entry
 * point: the package list inside the main screen, the exam intro, the exam itself, or its result.
 * No screen is chained in automatically. Each step reads the next started intent with nextStarted
 * and opens it with open, and that also destroys the screens that finished on the way. Waits go
 * through settle, which advances the main looper until a condition holds. The signed-in account
 * and the local history store carry over between steps of one test, so later steps read what
 * earlier ones wrote, such as exam 1's stored attempt.
 */
package com.belmevex.easyfrench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.appcompat.widget.SearchView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.activity.hsk.DoExamActivity;
import com.belmevex.easyfrench.activity.hsk.ExplainHSKExamActivity;
import com.belmevex.easyfrench.activity.hsk.IntroHSKActivity;
import com.belmevex.easyfrench.activity.hsk.ResultHSKExamActivity;
import com.belmevex.easyfrench.custom_view.MyRecyclerView;
import com.belmevex.easyfrench.fragment.hsk.HSKFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.Request;

/** The exam jobs, each from its own start, against the exam and account stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest extends ExamTestSupport {

    /**
     * The five choices finishExamOne taps in order: two on the first listening page, one on the
     * second, then two reading answers. Swapping "8 h" for "7 h" gives exactly one wrong answer,
     * as resultPerPartAndExplanations does.
     */
    static final String[] ALL_RIGHT = {"Devant la gare", "8 h", "en retard", "Lundi", "rien"};

    /** The exam page lists the server's packages, marks the premium one, filters by search and opens one. */
    @Test
    public void browseSearchAndOpenPackage() throws Exception {
        MainActivity main = startMain();
        HSKFragment page = new HSKFragment();
        // commitNow attaches the fragment at once, so requireView works on the next line; the list
        // itself fills later from the server, hence the settle.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        MyRecyclerView list = page.requireView().findViewById(R.id.rvExam);
        // settle polls up to 150 times, each time advancing the looper by 100 ms, so the list gets
        // about 15 s of looper time before the test fails.
        settle("two packages", () -> list.getChildCount() == 2);
        View a1 = row(list, "DELF A1");
        assertTrue(((TextView) a1.findViewById(R.id.tvHSKName)).getText().toString().contains("Free"));
        View a2 = row(list, "DELF A2");
        assertTrue(((TextView) a2.findViewById(R.id.tvHSKName)).getText().toString().contains("Premium"));
        assertEquals(View.VISIBLE, a2.findViewById(R.id.imgLock).getVisibility());
        // INVISIBLE, not GONE, is asserted, so either change to how the free row hides its lock
        // fails here.
        assertEquals(View.INVISIBLE, a1.findViewById(R.id.imgLock).getVisibility());

        SearchView search = main.findViewById(R.id.search_view_hsk);
        // Passing false filters without submitting; the lowercase "a2" still matching "DELF A2"
        // shows the filter ignores case.
        search.setQuery("a2", false);
        settle("search result", () -> list.getChildCount() == 1 && row(list, "DELF A2") != null);
        // An empty query must bring back both rows, not leave the last filtered list.
        search.setQuery("", false);
        settle("full list again", () -> list.getChildCount() == 2);

        // tap idles the looper for about 1 s after the click so the row's action runs after its
        // press animation.
        tap(row(list, "DELF A1").findViewById(R.id.cardMainContent));
        Intent intro = nextStarted(IntroHSKActivity.class);
        assertEquals(1, intro.getIntExtra("id", -1));
        assertEquals("DELF A1", intro.getStringExtra("examName"));
    }

    /** A signed-in user sees the exam's parts table and starts it. */
    @Test
    public void introShowsPartsAndStarts() throws Exception {
        // A fresh non-premium account is written to the userData preference, which is enough for
        // the intro to allow Start.
        signIn(false);
        IntroHSKActivity intro = openIntro(1, "DELF A1");
        assertEquals("DELF A1", ((TextView) intro.findViewById(R.id.tvExamName)).getText().toString());
        List<String> table = texts(intro.findViewById(R.id.tableIntro));
        assertTrue(table.toString(), table.contains("Compréhension de l'oral") && table.contains("Compréhension des écrits"));
        // A row ending in ": 5" matches exam 1's five questions in all.
        assertTrue(table.toString(), table.stream().anyMatch(t -> t.endsWith(": 5")));
        // Rework stays hidden because this new account has no stored attempt for the exam.
        assertEquals(View.GONE, intro.findViewById(R.id.tvRework).getVisibility());

        tap(intro.findViewById(R.id.tvStart));
        assertEquals(1, nextStarted(DoExamActivity.class).getIntExtra("id", -1));
        // Start finishes the intro, and nextStarted has already destroyed it through
        // destroyFinished.
        assertTrue(intro.isFinishing());
    }

    /** The user goes through both parts, answers, submits; the attempt is stored and sent. */
    @Test
    public void takeAndSubmitExam() throws Exception {
        // The token is kept to read this user's history from the server at the end.
        String token = signIn(false);
        DoExamActivity exam = startExam(openIntro(1, "DELF A1"));
        // Page 0 is the listening part's intro until startPart taps its Start.
        assertEquals("Partie 1", ((TextView) page(exam).getView().findViewById(R.id.tvIntroduction)).getText().toString());
        startPart(exam);
        assertEquals(View.VISIBLE, exam.findViewById(R.id.lnToolbar).getVisibility());
        // The first question page carries two of the five questions, which is why answers[0] and
        // answers[1] are both tapped before waiting for page 1.
        assertEquals("1 - 2 / 5", ((TextView) exam.findViewById(R.id.tvPositionQuestion)).getText().toString());
        assertEquals(View.VISIBLE, page(exam).getView().findViewById(R.id.mp3View).getVisibility());
        finishExamOne(exam, ALL_RIGHT);
        Intent result = nextStarted(ResultHSKExamActivity.class);
        assertTrue(exam.isFinishing());
        // storedAnswers gives {is_doing, server_id, data} rows for exam 1 in local_id order.
        List<String[]> rows = storedAnswers(1);
        assertEquals(1, rows.size());
        // "0" marks a finished attempt; an attempt left with Back is stored as "1".
        assertEquals("0", rows.get(0)[0]);

        // Only after the result screen opens does the row get a server_id; right after submit it
        // is still null.
        open(ResultHSKExamActivity.class, result);
        settle("attempt synced", () -> storedAnswers(1).get(0)[1] != null);
        JSONArray server = new JSONArray(http(new Request.Builder()
                .url(EXAMS + "history-exam?exam_id=1").header("Authorization", token).build()));
        assertEquals(1, server.length());
        // The server copy keeps each chosen answer as a string inside the part's JSON.
        assertTrue(server.getJSONObject(0).getString("part_read").contains("\"answer\":\"1\""));
    }

    /** The result shows the score per part; explanations open for all, only wrong, or one question. */
    @Test
    public void resultPerPartAndExplanations() throws Exception {
        signIn(true);
        // A premium user is needed here, because explanations are shown only to premium users.
        takeExamOne(openIntro(1, "DELF A1"), "Devant la gare", "7 h", "en retard", "Lundi", "rien");
        ResultHSKExamActivity result = open(ResultHSKExamActivity.class, nextStarted(ResultHSKExamActivity.class));
        settle("result", () -> ((View) result.findViewById(R.id.lnDetailAnalytics)).isShown()
                && texts(result.findViewById(R.id.lnDetailAnalytics)).size() > 0);
        List<String> analytics = texts(result.findViewById(R.id.lnAnalytics));
        // Each analytics line holds a label with its count on a new line; 4 of the 5 answers are
        // correct.
        assertTrue(analytics.toString(), analytics.stream().anyMatch(t -> t.startsWith("Correct") && t.endsWith("\n4")));
        String detail = String.join("|", texts(result.findViewById(R.id.lnDetailAnalytics)));
        // Each part's points are shown out of 495: 2 correct listening answers give 3, and 2
        // correct reading answers give 2.
        assertTrue(detail, detail.contains("Compréhension de l'oral (3/495)") && detail.contains("Correct: 2"));
        assertTrue(detail, detail.contains("Compréhension des écrits (2/495)"));

        tap(result.findViewById(R.id.tvExplainWrong));
        ExplainHSKExamActivity wrong = open(ExplainHSKExamActivity.class, nextStarted(ExplainHSKExamActivity.class));
        settle("wrong only", () -> page(wrong) != null && page(wrong).getView() != null);
        ViewPager pages = wrong.findViewById(R.id.vpQuestion);
        // Only the single wrong answer is left, so the pager holds one page.
        assertEquals(1, pages.getAdapter().getCount());
        settle("explanation", () -> findText(page(wrong).getView(), "Marie says « devant la gare ».") != null);

        tap(result.findViewById(R.id.tvExplainAll));
        ExplainHSKExamActivity all = open(ExplainHSKExamActivity.class, nextStarted(ExplainHSKExamActivity.class));
        settle("all questions", () -> page(all) != null);
        // All five questions fit on 3 pages, so a page can hold more than one question.
        assertEquals(3, ((ViewPager) all.findViewById(R.id.vpQuestion)).getAdapter().getCount());

        // The preview cell "4" opens the explanations at question 4, which sits on page index 2 of
        // those 3 pages.
        tap(findText(result.findViewById(R.id.hskPreview), "4"));
        Intent one = nextStarted(ExplainHSKExamActivity.class);
        ExplainHSKExamActivity single = open(ExplainHSKExamActivity.class, one);
        settle("question 4 shown", () -> ((ViewPager) single.findViewById(R.id.vpQuestion)).getCurrentItem() == 2);
    }

    /** The history sheet of the intro lists the past attempt and opens its result. */
    @Test
    public void historyOpensPastResult() throws Exception {
        signIn(false);
        takeExamOne(openIntro(1, "DELF A1"), ALL_RIGHT);
        open(ResultHSKExamActivity.class, nextStarted(ResultHSKExamActivity.class));
        // The intro is reopened only after the attempt has a server id.
        settle("attempt synced", () -> storedAnswers(1).get(0)[1] != null);

        IntroHSKActivity intro = openIntro(1, "DELF A1");
        tap(intro.findViewById(R.id.imgHistory));
        // The history list lives in a sheet fragment, so findDialogView searches the activity's
        // fragments until one holds rvHistory.
        MyRecyclerView history = (MyRecyclerView) findDialogView(intro, R.id.rvHistory);
        settle("one attempt listed", () -> history.isShown() && history.getChildCount() == 1);
        // The listed score is out of 990, the two 495 scales together.
        assertNotNull(findText(history, "/990"));
        tap(history.getChildAt(0));
        Intent review = nextStarted(ResultHSKExamActivity.class);
        // isReview tells the result screen it was opened from history, not from a fresh submit.
        assertTrue(review.getBooleanExtra("isReview", false));
        assertTrue(intro.isFinishing());
        // Opening a past result leaves its stored row in place.
        assertFalse(storedAnswers(1).isEmpty());
    }

    /**
     * Only the attached children are scanned, so a row scrolled out of view is not found. Labels
     * match by prefix because each carries a suffix such as Free or Premium. A null result when
     * nothing matches is what settle conditions test against.
     */
    static View row(MyRecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((TextView) child.findViewById(R.id.tvHSKName)).getText().toString().startsWith(label)) return child;
        }
        return null;
    }
}
