/*
 * Holds the shared helpers for the account tests plus three tests of its own. launch records every
 * ActivityController in STARTED so that closeScreens can tear them down after each test, and
 * follow turns the intent a screen started into a launched activity, as the system would. Taps and
 * waits drive the Robolectric main looper by hand: tap idles after a click, and settle loops until
 * a condition holds. Server-side checks go through otherDevice, which posts JSON straight to the
 * account API with its own OkHttp client, outside the app. setUp calls online before each test, so
 * every test gets a new device ID.
 */
package com.belmevex.easyfrench;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.activity.userprofile.SignInActivity;
import com.belmevex.easyfrench.activity.userprofile.UserProfileActivity;
import com.belmevex.easyfrench.model.user.User;
import com.belmevex.easyfrench.util.app.PreferenceHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belmevex.easyfrench.fragment.UserDetailInformationBSDF;
import com.belmevex.easyfrench.activity.userprofile.ListNewsActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Account jobs from the app's start, against the account stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Built anew on each call over the current test's Application, so it never holds an earlier
     * test's context.
     */
    static PreferenceHelper prefs() {
        return new PreferenceHelper(RuntimeEnvironment.getApplication(), "com.belmevex.easyfrench");
    }

    /** Robolectric's network lacks INTERNET, and its device has no ANDROID_ID; a device has both. */
    static void online() {
        // A random eight-character suffix gives each test its own device, for example
        // dev-1a2b3c4d.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "dev-" + UUID.randomUUID().toString().substring(0, 8));
        DictionaryJobsTest.online(true);
        // Each test has a new Application, but the view models' factory keeps the first one it was given.
        NewsJobsTest.freshViewModels();
    }

    /** Runs the main looper (animations, posted results) until done holds, or about 15 s. */
    static void settle(BooleanSupplier done) {
        // Up to 300 rounds of 100 ms looper time and a 50 ms real sleep each: about 30 s of looper
        // time and 15 s of wall time. The sleep gives background threads, such as network calls,
        // real time to finish.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // The condition is read once more after the loop, so a condition first met in the last
        // round still passes.
        assertTrue("screen did not settle", done.getAsBoolean());
    }

    /** A tap as the user makes it: the click, then the press animation that runs its action. */
    static void tap(View v) {
        // performClick returns false when the view has no click listener, so tapping a view that
        // does nothing fails the test here.
        assertTrue(v.performClick());
        // 600 ms of looper time lets delayed actions posted by the click run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * The random part keeps accounts apart on the server across tests and runs; the part before
     * '@' is the name that signedInProfile waits to see.
     */
    static String uniqueEmail() {
        return "acct-" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
    }

    /**
     * Static, so it collects controllers from every launch call until closeScreens clears it.
     */
    static final List<ActivityController<?>> STARTED = new ArrayList<>();

    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already on screen.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        STARTED.add(c);
        return c.get();
    }

    /** Screens left open would keep their EventBus subscriptions and requests into the next test. */
    @After
    public void closeScreens() {
        // Each activity is paused, stopped and destroyed in turn; a failure on one is ignored so
        // the rest still close.
        for (ActivityController<?> c : STARTED) {
            try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
        STARTED.clear();
        // Idling afterwards runs whatever the teardown posted.
        shadowOf(getMainLooper()).idle();
    }

    static MainActivity startApp() {
        // The package's launch intent starts MainActivity the way a launcher would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = launch(MainActivity.class, launch);
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** Opens what the given screen started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // The intent is peeked first so its class can be checked before it is consumed;
        // getNextStartedActivity then removes it, so a later follow sees the next one.
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        T to = launch(cls, next);
        shadowOf(getMainLooper()).idle();
        return to;
    }

    /** Main screen, News tab avatar: the profile. */
    static UserProfileActivity openProfile() {
        MainActivity main = startApp();
        tap(main.findViewById(R.id.iv_avatar));
        return follow(main, UserProfileActivity.class);
    }

    /** Creates an account through the sign-up card; returns the e-mail. */
    static String signUp(SignInActivity signIn, String email, String password) {
        // The button opens the sign-up card, whose fields are filled next.
        tap(signIn.findViewById(R.id.btn_create_account));
        ((EditText) signIn.findViewById(R.id.edt_signup_email)).setText(email);
        ((EditText) signIn.findViewById(R.id.edt_signup_password)).setText(password);
        ((EditText) signIn.findViewById(R.id.edt_signup_confirm_password)).setText(password);
        // Clicked without idling, since the tap on the sign-up button that follows runs the
        // looper.
        signIn.findViewById(R.id.checkbox).performClick();
        tap(signIn.findViewById(R.id.btn_sign_up));
        return email;
    }

    static void signIn(SignInActivity signIn, String email, String password) {
        ((EditText) signIn.findViewById(R.id.edt_email)).setText(email);
        ((EditText) signIn.findViewById(R.id.edt_password)).setText(password);
        tap(signIn.findViewById(R.id.btn_sign_in));
    }

    /** Signs a new account in from the profile screen and hands the result back to it. */
    static User signedInProfile(UserProfileActivity profile, String email) {
        tap(profile.findViewById(R.id.tv_sign_in_out));
        // The request intent is kept so that receiveResult can answer the profile's request with
        // it.
        Intent toSignIn = shadowOf(profile).peekNextStartedActivityForResult().intent;
        SignInActivity signIn = follow(profile, SignInActivity.class);
        signUp(signIn, email, "secret1");
        // Sign-up succeeded once the sign-in screen finishes itself.
        settle(signIn::isFinishing);
        // Robolectric does not pass a finished activity's result back on its own, so the sign-in
        // screen's code and intent are handed to the profile here.
        shadowOf(profile).receiveResult(toSignIn, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        // The profile shows the part of the e-mail before '@' as the name, so acct-1a2b3c4d is
        // expected for an address starting with that.
        settle(() -> profile.<TextView>findViewById(R.id.tv_user_name).getText().toString().equals(email.substring(0, email.indexOf('@'))));
        return prefs().getUserData();
    }

    static void confirmLatestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the confirmation posted before the caller checks anything.
        shadowOf(getMainLooper()).idle();
    }

    static final String USER_API = "https://api-fr.newsapp.example/api/user/";
    static final OkHttpClient HTTP = new OkHttpClient();

    /** What another device sends to the account server; returns the status code. */
    static int otherDevice(String path, String json) throws IOException {
        // try-with-resources closes the response; only the status code is returned and the body is
        // never read.
        try (Response r = HTTP.newCall(new Request.Builder().url(USER_API + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute()) {
            return r.code();
        }
    }

    static String creds(String email, String device) {
        // Hand-built JSON with the password fixed to secret1; the e-mail and the device are
        // inserted without escaping, so they must contain no quotes.
        return "{\"email\":\"" + email + "\",\"password\":\"secret1\",\"language\":\"en\",\"device_id\":\"" + device + "\"}";
    }

    static <T extends Fragment> T shownFragment(AppCompatActivity a, Class<T> cls) {
        shadowOf(getMainLooper()).idle();
        // Returns the first fragment of that class; with none present the test fails with the
        // class name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError(cls.getSimpleName() + " is not shown");
    }

    /** The shown alert whose message is the given text, or null. */
    static AlertDialog alertSaying(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only shown AlertDialogs are compared, by the text of their message view.
            if (d instanceof AlertDialog && d.isShowing()) {
                TextView m = d.findViewById(android.R.id.message);
                if (m != null && message.equals(m.getText().toString())) return (AlertDialog) d;
            }
        }
        return null;
    }

    static AlertDialog latestAlert() {
        // Idles first so that a dialog posted by the last action is already shown; the cast fails
        // if the latest dialog is not an AlertDialog.
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Before
    public void setUp() {
        online();
    }

    // From the profile, create an account, then sign in with it; the user is stored and shown.
    @Test
    public void createAccountThenSignInFromProfile() {
        UserProfileActivity profile = openProfile();
        assertEquals(profile.getString(R.string.sign_in), profile.<TextView>findViewById(R.id.tv_sign_in_out).getText().toString());
        String email = uniqueEmail();
        User created = signedInProfile(profile, email);
        assertEquals(email, created.getEmail());
        assertNotNull(created.getToken());
        assertEquals(profile.getString(R.string.sign_out), profile.<TextView>findViewById(R.id.tv_sign_in_out).getText().toString());

        // Signed out locally, the same account signs in again with its password.
        prefs().setUserData(null);
        SignInActivity signIn = launch(SignInActivity.class, new Intent().putExtra("TYPE", 0));
        signIn(signIn, email, "secret1");
        settle(signIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertEquals(created.getId(), prefs().getUserData().getId());
        // The stored user's device list must include this test's device ID, which online set.
        assertTrue(prefs().getUserData().getListDeviceId().contains(prefs().getDeviceId()));
    }

    // With the account server out of reach, signing up stops waiting and says so.
    @Test
    public void signUpWithTheServerOutOfReach() {
        java.net.ProxySelector direct = java.net.ProxySelector.getDefault();
        // Routing every connection through a local proxy address makes the sign-up request fail;
        // finally restores the previous selector so later tests reach the server.
        java.net.ProxySelector.setDefault(java.net.ProxySelector.of(new java.net.InetSocketAddress("127.0.0.1", 9)));
        try {
            SignInActivity signIn = launch(SignInActivity.class, new Intent().putExtra("TYPE", 0));
            signUp(signIn, uniqueEmail(), "secret1");
            // Passes once the progress layout is gone and the error text appears somewhere in the
            // window.
            settle(() -> signIn.findViewById(R.id.layout_progress).getVisibility() == View.GONE
                    && NewsJobsTest.texts(signIn.getWindow().getDecorView()).contains(signIn.getString(R.string.something_went_wrong)));
        } finally {
            java.net.ProxySelector.setDefault(direct);
        }
    }

    // The profile shows streak, time, the seven-day chart and the counts; they open their lists and the detail sheet.
    @Test
    public void profileShowsStatisticsAndOpensTheirLists() {
        // Stored before the profile opens, so the screen reads it on its first load.
        prefs().setStreak();
        UserProfileActivity profile = openProfile();
        String email = uniqueEmail();
        signedInProfile(profile, email);
        settle(() -> profile.<TextView>findViewById(R.id.desc_analystics_news).getText().length() > 0
                && profile.<TextView>findViewById(R.id.desc_analystics_time).getText().length() > 0
                && profile.<TextView>findViewById(R.id.desc_favorite_word).getText().length() > 0);
        assertTrue(profile.<TextView>findViewById(R.id.tv_streak).getText().toString().contains("Streak"));
        // The time reads as minutes and seconds, for example 3m 5s.
        assertTrue(profile.<TextView>findViewById(R.id.desc_analystics_time).getText().toString().matches("\\d+m \\d+s"));
        com.github.mikephil.charting.charts.LineChart chart = profile.findViewById(R.id.chart1);
        // One point for each of the seven days.
        assertEquals(7, chart.getData().getDataSetByIndex(0).getEntryCount());

        tap(profile.findViewById(R.id.layout_analystics_news));
        Intent list = shadowOf(profile).getNextStartedActivity();
        assertEquals(ListNewsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(UserProfileActivity.TYPE_READED, list.getStringExtra("TYPE"));

        // On the profile, the avatar opens the detail sheet rather than a new screen.
        tap(profile.findViewById(R.id.iv_avatar));
        UserDetailInformationBSDF detail = shownFragment(profile, UserDetailInformationBSDF.class);
        assertEquals(email, detail.requireView().<TextView>findViewById(R.id.tvEmail).getText().toString());
        assertTrue(detail.requireView().<TextView>findViewById(R.id.tvAccountInfo).getText().toString()
                .contains(profile.getString(R.string.free)));
    }
}
