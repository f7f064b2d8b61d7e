/*
 * Checks the rules that the exam flows rest on: the premium gates on packages, download mode and
 * explanations, the sign-in gate on Start and History, scoring, the countdown, and the local
 * attempt store and its sync with the server. Most tests drive the screens through the shared
 * helpers, as ExamJobsTest does. scoringPerPartAndSkill instead builds the exam model from the
 * server's detail JSON and sets chosen answers directly. Local state is read, and wiped where
 * needed, straight from the hsk_answer and hsk_exam tables of HistoryDatabase.
 */
package com.belmevex.easyfrench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.activity.hsk.DoExamActivity;
import com.belmevex.easyfrench.activity.hsk.ExplainHSKExamActivity;
import com.belmevex.easyfrench.activity.hsk.IntroHSKActivity;
import com.belmevex.easyfrench.activity.hsk.ResultHSKExamActivity;
import com.belmevex.easyfrench.activity.userprofile.SignInActivity;
import com.belmevex.easyfrench.custom_view.MyRecyclerView;
import com.belmevex.easyfrench.database.HistoryDatabase;
import com.belmevex.easyfrench.fragment.hsk.HSKFragment;
import com.belmevex.easyfrench.model.hsk.HSKAnswer;
import com.belmevex.easyfrench.model.hsk.HSKExam;
import com.belmevex.easyfrench.util.app.EventState;
import com.belmevex.easyfrench.util.eventbus.MessageEvent;
import com.belmevex.easyfrench.viewmodel.HSKViewModel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.Request;

/** The rules the exam jobs rest on: premium and sign-in gates, scoring, time-out, the local store and its sync. */
@RunWith(RobolectricTestRunner.class)
public class ExamRulesTest extends ExamTestSupport {

    /** Premium packages and download mode are premium only; a premium user's download is kept in history.db. */
    @Test
    public void lockedPackagesAndDownloadModeNeedPremium() throws Exception {
        // No user is signed in yet, so every gate below treats the user as not premium.
        MainActivity main = startMain();
        HSKFragment page = new HSKFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        MyRecyclerView list = page.requireView().findViewById(R.id.rvExam);
        settle("two packages", () -> list.getChildCount() == 2);
        String premiumOnly = app.getString(R.string.update_premium_to_use_this_feature);

        tap(ExamJobsTest.row(list, "DELF A2").findViewById(R.id.cardMainContent));
        // A locked package answers a tap with the premium toast instead of opening its intro.
        assertEquals(premiumOnly, ShadowToast.getTextOfLatestToast());
        // The download event on the default EventBus puts the list into download mode, where the
        // rows show a Download label.
        EventBus.getDefault().post(new MessageEvent(EventState.EVENT_CLICK_DOWNLOAD_HSK, null));
        settle("download labels", () -> findText(list, app.getString(R.string.download)) != null);
        // Clearing the toasts makes sure the next assertion sees a toast from the next tap, not
        // the earlier one.
        ShadowToast.reset();
        tap(ExamJobsTest.row(list, "DELF A1").findViewById(R.id.cardMainContent));
        // In download mode even the free package asks for premium.
        assertEquals(premiumOnly, ShadowToast.getTextOfLatestToast());
        // The refused download wrote nothing to hsk_exam.
        assertEquals(0, downloadedExams());

        // The list is already on screen, and the premium user written now is taken up by the next
        // tap.
        signIn(true);
        tap(ExamJobsTest.row(list, "DELF A1").findViewById(R.id.cardMainContent));
        // The download finishes later, so its success toast is what the test waits for.
        settle("exam downloaded", () -> app.getString(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, downloadedExams());
        // Once the exam is stored, the row's state label changes to downloaded.
        settle("row marked downloaded", () -> ((TextView) ExamJobsTest.row(list, "DELF A1").findViewById(R.id.tvDownloadState))
                .getText().toString().equals(app.getString(R.string.state_downloaded)));
    }

    /** Explanations show only to premium users; others see the upgrade prompt. */
    @Test
    public void explanationsNeedPremium() throws Exception {
        // A user without premium can still finish the exam and reach the result.
        signIn(false);
        takeExamOne(openIntro(1, "DELF A1"), ExamJobsTest.ALL_RIGHT);
        ResultHSKExamActivity result = open(ResultHSKExamActivity.class, nextStarted(ResultHSKExamActivity.class));
        settle("result", () -> result.findViewById(R.id.tvExplainAll).isShown());
        tap(result.findViewById(R.id.tvExplainAll));
        ExplainHSKExamActivity explain = open(ExplainHSKExamActivity.class, nextStarted(ExplainHSKExamActivity.class));
        // The explanation page still opens, but it shows the upgrade text.
        settle("upgrade prompt", () -> page(explain) != null && page(explain).getView() != null
                && findText(page(explain).getView(), app.getString(R.string.update_premium_to_see_explain)) != null);
        // findText matches by text suffix, so this confirms no explanation text is shown anywhere
        // on the page.
        assertNull(findText(page(explain).getView(), "« devant la gare »."));
    }

    /** Signed out, the intro still shows the exam, but Start and History lead to the sign-in screen. */
    @Test
    public void startAndHistoryNeedSignIn() throws Exception {
        // With no userData stored the intro still loads the exam, since openIntro waits for its
        // content to show.
        IntroHSKActivity intro = openIntro(1, "DELF A1");
        // Start and History go through the same not-signed-in dialog, so both are checked in one
        // loop.
        for (int id : new int[]{R.id.tvStart, R.id.imgHistory}) {
            tap(intro.findViewById(id));
            AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull(alert);
            assertTrue(alert.isShowing());
            assertNotNull(findText(alert.getWindow().getDecorView(), app.getString(R.string.not_login)));
            // The dialog's positive button is the path to the sign-in screen.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            nextStarted(SignInActivity.class);
            // Each pass opens a fresh intro before tapping the next button.
            intro = openIntro(1, "DELF A1");
        }
    }

    /** Back mid-exam keeps the answers as in progress; the intro then offers Continue (with progress) or Rework. */
    @Test
    public void backSavesProgressForContinueOrRework() throws Exception {
        signIn(false);
        DoExamActivity exam = startExam(openIntro(1, "DELF A1"));
        startPart(exam);
        answer(exam, "Devant la gare");
        answer(exam, "8 h");
        // Waiting for page 1 makes sure the second answer has moved the pager before Back is
        // pressed.
        waitForPage(exam, 1);
        exam.onBackPressed();
        settle("progress saved", () -> exam.isFinishing());
        // "1" marks the attempt as still in progress.
        assertEquals("1", storedAnswers(1).get(0)[0]);

        IntroHSKActivity intro = openIntro(1, "DELF A1");
        TextView start = intro.findViewById(R.id.tvStart);
        // 2 of 5 answered gives 40%, appended to the Continue label.
        settle("continue offered", () -> start.getText().toString().equals(app.getString(R.string.continute) + " (40%)"));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.tvRework).getVisibility());
        tap(intro.findViewById(R.id.tvRework));
        nextStarted(DoExamActivity.class);
        // Rework removes the stored in-progress attempt before the exam starts again.
        assertTrue(storedAnswers(1).isEmpty());
    }

    /** When the countdown reaches zero the exam is submitted as it stands. */
    @Test
    public void timeOutSubmitsTheExam() throws Exception {
        signIn(false);
        DoExamActivity exam = startExam(openIntro(1, "DELF A1"));
        // The countdown is cut to 3000 ms on the shared view model before the part starts, so it
        // runs out while the test is waiting.
        HSKViewModel.Companion.getInstance(exam).getHskExamData().getValue().setTotalTime(3000L);
        startPart(exam);
        answer(exam, "Devant la gare");
        // No submit is tapped; nextStarted keeps advancing the looper until the countdown ends and
        // the result screen is started.
        nextStarted(ResultHSKExamActivity.class);
        assertEquals("0", storedAnswers(1).get(0)[0]);
        // The attempt is stored as finished with progress 20, which is 1 answer out of 5.
        assertTrue(storedAnswers(1).get(0)[2].contains("\"progress\":20"));
    }

    /** Scores are counted per part and skill; each skill's points come from its band table. */
    @Test
    public void scoringPerPartAndSkill() throws Exception {
        // The exam model is built straight from the detail JSON, without any screen.
        HSKExam exam = HSKExam.Companion.create(http(new Request.Builder().url(EXAMS + "detail?id=1&lang=en").build()));
        // initData runs before any choice is set.
        exam.initData();
        HSKExam.Parts listening = exam.getSkills().get(0).getParts().get(0);
        listening.getQuestions().get(0).getChildren().get(0).setChosenPosition(1);
        listening.getQuestions().get(0).getChildren().get(1).setChosenPosition(0);
        listening.getQuestions().get(1).getChildren().get(0).setChosenPosition(2);
        // Two of the three chosen listening answers are correct.
        assertEquals(2, listening.getAmountCorrectAnswer());
        assertEquals(2, exam.getAmountCorrectAnswers());
        // In the listening skill's band table, 2 correct answers are worth 5 points.
        assertEquals(5f, exam.getSkills().get(0).calculatePoint(), 0f);
        HSKAnswer answer = HSKAnswer.Companion.create(exam, false);
        // With only these listening answers chosen, the attempt's score is 10.
        assertEquals(10f, answer.getScore(), 0f);
        // 3 of 5 questions answered gives progress 60.
        assertEquals(60, (int) answer.getProgress());
        // Each listening answer is stored as its question_id with the chosen position as a string;
        // here the second child chose 0.
        assertTrue(answer.getPartListen().contains("{\"question_id\":101112,\"answer\":\"0\"}"));
    }

    /** Attempts stored while not yet sent go to the server when the intro opens; server attempts come back after a wipe. */
    @Test
    public void localAttemptsAreSentAndServerAttemptsPulled() throws Exception {
        String token = signIn(false);
        takeExamOne(openIntro(1, "DELF A1"), ExamJobsTest.ALL_RIGHT);
        nextStarted(ResultHSKExamActivity.class);
        // The result screen is never opened, so the stored attempt stays without a server id.
        assertNull(storedAnswers(1).get(0)[1]);

        // Opening the intro is enough to send the pending attempt.
        openIntro(1, "DELF A1");
        settle("attempt sent", () -> storedAnswers(1).get(0)[1] != null);
        JSONArray server = new JSONArray(http(new Request.Builder()
                .url(EXAMS + "history-exam?exam_id=1").header("Authorization", token).build()));
        assertEquals(1, server.length());

        HistoryDatabase db = new HistoryDatabase(app);
        // Wiping hsk_answer leaves only the server's copy of the attempt.
        db.getWritableDatabase().delete("hsk_answer", null, null);
        db.close();
        openIntro(1, "DELF A1");
        // Reopening the intro pulls the attempt back as exactly one row carrying its server id,
        // not a duplicate.
        settle("attempt pulled", () -> storedAnswers(1).size() == 1 && storedAnswers(1).get(0)[1] != null);
    }

    /**
     * Counts the downloaded exams in hsk_exam; the finally block closes the database even if the
     * query fails.
     */
    private int downloadedExams() {
        HistoryDatabase db = new HistoryDatabase(app);
        try (android.database.Cursor c = db.getReadableDatabase().rawQuery("SELECT id FROM hsk_exam", null)) {
            return c.getCount();
        } finally {
            db.close();
        }
    }
}
