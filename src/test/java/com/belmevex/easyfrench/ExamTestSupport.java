package com.belmevex.easyfrench;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.activity.hsk.DoExamActivity;
import com.belmevex.easyfrench.activity.hsk.IntroHSKActivity;
import com.belmevex.easyfrench.adapter.MyPagerAdapter;
import com.belmevex.easyfrench.database.HistoryDatabase;
import com.belmevex.easyfrench.viewmodel.HSKHistoryViewModel;
import com.belmevex.easyfrench.viewmodel.HSKViewModel;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Steps the exam tests share: sign-in on the account stand-in, starting screens, tapping, waiting. */
abstract class ExamTestSupport {
    static final String ACCOUNT = "https://api-fr.newsapp.example/api/user/";
    static final String EXAMS = "https://api.exam-service.example/api/test/";

    Application app;
    final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void freshExamState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "exam-test-device");
        // The screen size the launcher stores on the app's first start; the exam sheets size themselves by it.
        android.util.DisplayMetrics screen = app.getResources().getDisplayMetrics();
        app.getSharedPreferences("com.belmevex.easyfrench", 0).edit().putInt("SCREEN_WIDTH", screen.widthPixels)
                .putInt("SCREEN_HEIGHT", screen.heightPixels).commit();
        // The two exam view models keep their first instance in a static field, and the view model
        // factory keeps the first Application; each test starts with none, as a fresh process would.
        for (Class<?> c : new Class<?>[]{HSKViewModel.class, HSKHistoryViewModel.class,
                androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class}) {
            java.lang.reflect.Field f = c.getDeclaredField(c.getSimpleName().equals("AndroidViewModelFactory") ? "sInstance" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The listening questions' audio, as the device's player would find it.
        for (int q : new int[]{10111, 10112, 20111}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://api.exam-service.example/audio/exam/" + q + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
    }

    /** Registers a new account on the stand-in and stores it as the signed-in user; returns its token. */
    String signIn(boolean premium) throws Exception {
        String email = "exam-" + System.nanoTime() + "@mail.example";
        String body = "{\"email\":\"" + email + "\",\"password\":\"secret12\",\"language\":\"en\"}";
        JSONObject user = new JSONObject(http(new Request.Builder().url(ACCOUNT + "register")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build()));
        if (premium) user.put("is_premium", 1);
        app.getSharedPreferences("com.belmevex.easyfrench", 0).edit().putString("userData", user.toString()).commit();
        return user.getString("token");
    }

    static String http(Request request) throws Exception {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(request.url() + " -> " + response.code(), response.isSuccessful());
            return response.body().string();
        }
    }

    static void settle(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
        assertTrue("timed out waiting for: " + what, done.getAsBoolean());
    }

    /** Lets a tap's press animation finish, so its action runs. */
    static void tap(View view) throws InterruptedException {
        assertTrue(view.performClick());
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The next activity the app started of the given class (others started on the way are skipped). */
    Intent nextStarted(Class<? extends Activity> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        settle("start of " + cls.getSimpleName(), () -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        destroyFinished();
        return found[0];
    }

    /** A screen that finished on the way is destroyed, as the system would do. */
    void destroyFinished() {
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        destroyFinished();
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    MainActivity startMain() {
        MainActivity main = NewsJobsTest.start();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** Opens an exam's intro the way ExamPackageAdapter does, and waits until its table shows. */
    IntroHSKActivity openIntro(int id, String label) throws InterruptedException {
        Intent intent = new Intent(app, IntroHSKActivity.class).putExtra("id", id).putExtra("hskName", "TOEIC")
                .putExtra("examName", label).putExtra("hskLevel", 1);
        IntroHSKActivity intro = open(IntroHSKActivity.class, intent);
        settle("exam intro", () -> intro.findViewById(R.id.constraintContent).getVisibility() == View.VISIBLE);
        return intro;
    }

    /** Taps Start on the intro of a signed-in user and opens the exam screen it starts. */
    DoExamActivity startExam(IntroHSKActivity intro) throws InterruptedException {
        tap(intro.findViewById(R.id.tvStart));
        Intent intent = nextStarted(DoExamActivity.class);
        DoExamActivity exam = open(DoExamActivity.class, intent);
        settle("exam pager", () -> page(exam) != null && page(exam).getView() != null);
        return exam;
    }

    static Fragment page(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.vpQuestion);
        if (!(pager.getAdapter() instanceof MyPagerAdapter)) return null;
        List<Fragment> pages = ((MyPagerAdapter) pager.getAdapter()).getMFragmentList();
        return pager.getCurrentItem() < pages.size() ? pages.get(pager.getCurrentItem()) : null;
    }

    /** On the current page, taps the answer with this text and waits for its effect. */
    static void answer(Activity activity, String text) throws InterruptedException {
        View[] target = new View[1];
        settle("answer " + text, () -> {
            Fragment f = page(activity);
            target[0] = f == null || f.getView() == null ? null : findText(f.getView(), text);
            return target[0] != null;
        });
        View clickable = target[0];
        while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
        tap(clickable);
    }

    static void waitForPage(Activity activity, int index) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.vpQuestion);
        settle("page " + index, () -> pager.getCurrentItem() == index && page(activity).getView() != null);
    }

    /** Taps Start on the part intro that is the current page. */
    static void startPart(Activity activity) throws InterruptedException {
        settle("part intro", () -> page(activity) != null && page(activity).getView() != null
                && page(activity).getView().findViewById(R.id.tvStart) != null);
        tap(page(activity).getView().findViewById(R.id.tvStart));
        settle("questions of the part", () -> page(activity) != null && page(activity).getView() != null
                && page(activity).getView().findViewById(R.id.questionHSKView) != null);
    }

    /**
     * Takes exam 1 (listening: 2 + 1 questions, reading: 2): picks the given answers in order,
     * then submits from the preview sheet; returns the exam screen.
     */
    DoExamActivity takeExamOne(IntroHSKActivity intro, String... answers) throws InterruptedException {
        DoExamActivity exam = startExam(intro);
        startPart(exam);
        finishExamOne(exam, answers);
        return exam;
    }

    /** From the first question of exam 1: answers, goes on to the reading part, submits. */
    static void finishExamOne(DoExamActivity exam, String... answers) throws InterruptedException {
        answer(exam, answers[0]);
        answer(exam, answers[1]);
        waitForPage(exam, 1);
        answer(exam, answers[2]);
        waitForPage(exam, 2);
        startPart(exam);
        answer(exam, answers[3]);
        answer(exam, answers[4]);
        tap(exam.findViewById(R.id.imgReview));
        tap(findDialogView(exam, R.id.tvSubmit));
    }

    static View findDialogView(androidx.fragment.app.FragmentActivity activity, int id) throws InterruptedException {
        View[] found = new View[1];
        settle("sheet view " + id, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().findViewById(id) != null) found[0] = f.getView().findViewById(id);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().endsWith(text)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        }
        return out;
    }

    /** Rows of the local exam store (history.db, hsk_answer) for an exam: {is_doing, server_id, data}. */
    List<String[]> storedAnswers(int examId) {
        List<String[]> rows = new ArrayList<>();
        HistoryDatabase db = new HistoryDatabase(app);
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT is_doing, server_id, data FROM hsk_answer WHERE exam_id = ? ORDER BY local_id", new String[]{String.valueOf(examId)})) {
            while (c.moveToNext()) rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
        }
        db.close();
        return rows;
    }

    static <T> T notNull(T t) {
        assertNotNull(t);
        return t;
    }
}
