package com.belmevex.easyfrench;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.activity.NewsActivity;
import com.belmevex.easyfrench.fragment.LanguageDF;
import com.belmevex.easyfrench.fragment.NotificationSelectDF;
import com.belmevex.easyfrench.fragment.SettingsAllFragment;
import com.belmevex.easyfrench.fragment.SettingsBSDF;
import com.belmevex.easyfrench.fragment.SettingsDetailFragment;
import com.belmevex.easyfrench.google.admob.AdsInterval;
import com.belmevex.easyfrench.google.fcm.FCMService;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import devlight.io.library.ntb.NavigationTabBar;

/** Settings, notifications, start-up work, ads and analytics, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static PreferenceHelper prefs() {
        return new PreferenceHelper(app(), "com.belmevex.easyfrench");
    }

    /** A returning user: no first-run language question and no welcome tip. */
    static void returningUser() {
        prefs().setCountOpenApp(1);
        prefs().setShowedTipMain(true);
    }

    static ActivityController<MainActivity> start(Intent extras) {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (extras != null) launch.putExtras(extras);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launch).setup();
        settle(() -> false, 15);
        return c;
    }

    /** Ends a started screen as leaving the app does; night mode goes back to the default day. */
    static void finish(ActivityController<MainActivity> c) {
        c.pause().stop().destroy();
        settle(() -> false, 2);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** Runs the main looper (and its clock) until the condition holds, at most steps * 100 ms. */
    static boolean settle(BooleanSupplier done, int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** The last shown alert whose message is the given text, or null. */
    static AlertDialog alert(String message) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()) {
                TextView msg = dialogs.get(i).findViewById(android.R.id.message);
                if (msg != null && message.contentEquals(msg.getText())) return (AlertDialog) dialogs.get(i);
            }
        }
        return null;
    }

    static void answer(String message, int which) {
        AlertDialog alert = alert(message);
        assertNotNull("alert: " + message, alert);
        alert.getButton(which).performClick();
        settle(() -> false, 3);
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    /** The item view at a position, laying the list out first when it has not been yet. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        settle(() -> rv.findViewHolderForAdapterPosition(position) != null, 10);
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(View view) {
        view.performClick();
        settle(() -> false, 6); // the bounce animation runs before the action
    }

    static SettingsBSDF openSettings(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.item_settings);
        settle(() -> find(activity.getSupportFragmentManager(), SettingsBSDF.class) != null, 20);
        SettingsBSDF sheet = find(activity.getSupportFragmentManager(), SettingsBSDF.class);
        assertNotNull(sheet);
        settle(() -> find(sheet.getChildFragmentManager(), SettingsDetailFragment.class) != null, 20);
        return sheet;
    }

    static SettingsDetailFragment detailTab(SettingsBSDF sheet) {
        tap(sheet.getView().findViewById(R.id.btn_setting_news));
        return find(sheet.getChildFragmentManager(), SettingsDetailFragment.class);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // The settings sheet from the menu: rate, share and feedback rows start the store, share
    // sheet and mail; the detail tab shows the current settings.
    @Test
    public void settingsSheetOffersRateShareFeedbackAndDetailTab() {
        returningUser();
        MainActivity activity = start(null).get();
        SettingsBSDF sheet = openSettings(activity);
        SettingsAllFragment all = find(sheet.getChildFragmentManager(), SettingsAllFragment.class);
        RecyclerView rows = all.getView().findViewById(R.id.rv);
        assertEquals(4, rows.getAdapter().getItemCount());
        while (nextStarted() != null) ;

        tap(row(rows, 1));
        assertEquals("market://details?id=com.belmevex.easyfrench", nextStarted().getDataString());
        tap(row(rows, 2));
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.belmevex.easyfrench"));
        tap(row(rows, 3));
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@app-support.example", mail.getDataString());

        SettingsDetailFragment detail = detailTab(sheet);
        assertEquals("English", ((TextView) detail.getView().findViewById(R.id.your_language_btn)).getText().toString());
    }

    // Change the language from the settings and choose "later": the choice waits for the
    // next start of the app.
    @Test
    public void languageChosenLaterIsAppliedAtNextStart() {
        returningUser();
        MainActivity activity = start(null).get();
        SettingsDetailFragment detail = detailTab(openSettings(activity));
        tap(detail.getView().findViewById(R.id.your_language_btn));
        LanguageDF languages = find(detail.getChildFragmentManager(), LanguageDF.class);
        assertNotNull(languages);
        tap(row(languages.getView().findViewById(R.id.rv), 18)); // Dutch
        answer(app().getString(R.string.restart_change_setting), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("en", prefs().getCurrentLanguageCode());

        ((AnalyticsApp) app()).onCreate();
        assertEquals("nl", prefs().getCurrentLanguageCode());
        assertEquals("Dutch", prefs().getCurrentLanguageName());
    }

    // The night mode switch, then restart now: stored, the app restarts and starts dark.
    @Test
    public void nightModeSwitchRestartsIntoDarkTheme() {
        returningUser();
        prefs().setNightMode(false);
        ActivityController<MainActivity> c = start(null);
        SettingsDetailFragment detail = detailTab(openSettings(c.get()));
        while (nextStarted() != null) ;
        ((View) detail.getView().findViewById(R.id.nightmode_sc)).performClick();
        answer(app().getString(R.string.restart_change_setting), DialogInterface.BUTTON_POSITIVE);

        assertTrue(prefs().isNightMode());
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        finish(c);
        ((AnalyticsApp) app()).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    // Notification preferences: turning off easy news is stored when the dialog closes and
    // the settings row shows what is left.
    @Test
    public void notificationChoicesAreStoredAndShown() {
        returningUser();
        MainActivity activity = start(null).get();
        SettingsDetailFragment detail = detailTab(openSettings(activity));
        TextView button = detail.getView().findViewById(R.id.notification_btn);
        assertEquals(app().getString(R.string.all), button.getText().toString());
        tap(button);
        NotificationSelectDF select = find(detail.getChildFragmentManager(), NotificationSelectDF.class);
        assertNotNull(select);
        row(select.getView().findViewById(R.id.rv), 0).performClick();
        select.dismiss();
        settle(() -> false, 5);

        assertFalse(prefs().isTurnOnEasyNotification());
        assertTrue(prefs().isTurnOnDifficultNotification());
        String expected = app().getString(R.string.difficult) + " + " + app().getString(R.string.sale);
        assertEquals(expected, button.getText().toString());
    }

    // The fifth counted start of a user who has seen the welcome tip asks to share the app.
    @Test
    public void fifthOpenAsksToShareTheApp() {
        returningUser();
        new PreferenceHelper(app(), "RATE_EJ").setCountOpenApp(5);
        MainActivity activity = start(null).get();
        AlertDialog prompt = alert(app().getString(R.string.share_desc));
        assertNotNull(prompt);
        while (nextStarted() != null) ;
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> false, 2);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(6, new PreferenceHelper(app(), "RATE_EJ").getCountOpenApp());
        assertFalse(activity.isFinishing());
    }

    // The update check on start: without the store no update is offered and the start goes on.
    @Test
    public void updateCheckWithoutStoreOffersNothing() {
        returningUser();
        ActivityController<MainActivity> c = start(null);
        c.pause().resume();
        settle(() -> false, 10);
        assertNull(shadowOf(c.get()).getNextStartedActivityForResult());
        assertFalse(c.get().isFinishing());
    }

    // A news push: the data total shows as the badge of the News tab; the notification
    // payload is shown, and tapping it opens its own article, also with a newer one in the tray.
    @Test
    public void newsPushShowsBadgeAndNotificationOpensArticle() {
        returningUser();
        MainActivity activity = start(null).get();
        Bundle message = new Bundle();
        message.putString("from", "/topics/normal-news");
        message.putString("newsID", "n-push-70");
        message.putString("total", "7");
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Nouvel article");
        message.putString("gcm.n.body", "Le printemps arrive");
        FCMService service = Robolectric.setupService(FCMService.class);
        service.onMessageReceived(new RemoteMessage(message));
        settle(() -> false, 3);
        // A newer push while the first is still in the tray.
        message.putString("newsID", "n-push-71");
        message.putString("gcm.n.title", "Autre article");
        service.onMessageReceived(new RemoteMessage(message));
        settle(() -> false, 3);

        assertEquals("7", prefs().getTotalNews());
        NavigationTabBar tabs = activity.findViewById(R.id.ntb_horizontal);
        Object newsTab = tabs.getModels().get(0);
        assertEquals("7", ReflectionHelpers.getField(newsTab, "badgeTitle"));
        assertTrue((Boolean) ReflectionHelpers.getField(newsTab, "badgeShown"));

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(2, shown.size());
        Notification older = shown.stream().filter(n -> "Nouvel article".equals(shadowOf(n).getContentTitle().toString())).findFirst().get();
        Intent tapped = shadowOf(older.contentIntent).getSavedIntent();
        while (nextStarted() != null) ;
        Robolectric.buildActivity(MainActivity.class, tapped).setup();
        Intent article = nextStarted();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n-push-70", article.getStringExtra("news_id"));
        assertTrue(article.getBooleanExtra("isDifficult", false));
    }

    // Start-up housekeeping: grammar.db unpacked, streak started, notebook migration done
    // once, and the remote config fetched from the config server into the preferences.
    @Test
    public void startUpUnpacksGrammarAndAppliesRemoteConfig() {
        returningUser();
        start(null);
        PreferenceHelper p = prefs();
        settle(() -> p.isExistDBGrammar() && p.getIdBanner().equals("stub-banner"), 100);
        assertTrue(p.isExistDBGrammar());
        assertTrue(app().getDatabasePath("grammar.db").length() > 0);
        assertEquals(1, p.getStreak());
        assertFalse(p.needUpdateOldNotebook());
        assertEquals("stub-banner", p.getIdBanner());
        assertEquals("stub-interstitial", p.getIdInter());
        assertEquals(0.3f, p.getInterstitial(), 0.0001f);
        assertTrue(p.isLimitServerNews());
    }

    // A free user gets a banner slot with the ad unit of the remote config; the ad host fills
    // it, and the slot shows the placeholder ad.
    @Test
    public void freeUserGetsBannerSlotThatShowsTheAd() {
        returningUser();
        ActivityController<MainActivity> first = start(null);
        settle(() -> prefs().getIdBanner().equals("stub-banner"), 100);
        finish(first);
        MainActivity activity = start(null).get();
        LinearLayout slot = activity.findViewById(R.id.adView);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof AdView);
        assertEquals("stub-banner", ((AdView) slot.getChildAt(0)).getAdUnitId());
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Ad", ((TextView) ((AdView) slot.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    // An interstitial on a page change of a user past ten opens: the first one comes with the
    // premium offer; choosing the ad shows it, and it is counted.
    @Test
    public void interstitialIsOfferedThenShownAndCounted() {
        returningUser();
        new PreferenceHelper(app(), "RATE_EJ").setCountOpenApp(12);
        MainActivity activity = start(null).get();
        activity.<androidx.viewpager.widget.ViewPager>findViewById(R.id.vp_horizontal_ntb).setCurrentItem(1);
        settle(() -> false, 5);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertNotNull(AdsInterval.Companion.getMInterstitialAd());
        tap(offer.findViewById(R.id.btn_watch_ad));
        assertFalse(offer.isShowing());
        assertNull(AdsInterval.Companion.getMInterstitialAd());
        assertEquals(1, prefs().getNumShowFullAds());
    }

    // Restore in the settings: the store holds no purchase of this store account, so the
    // "restore failed" alert is shown.
    @Test
    public void restoreWithoutPurchaseShowsRestoreFailed() {
        returningUser();
        MainActivity activity = start(null).get();
        SettingsAllFragment all = find(openSettings(activity).getChildFragmentManager(), SettingsAllFragment.class);
        tap(all.getView().findViewById(R.id.tv_restore));
        assertTrue(settle(() -> alert(app().getString(R.string.premium_restore_failed_desc)) != null, 50));
    }

    /** What the in-house ads stand-in has counted for a banner action, after one more of the same. */
    static int trackedAfterOneMore(String action, int click) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("https://ads.example/resapi/ads/adsInhouseAction").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("ad_group_id=7&ad_id=31&banner_id=3&click=" + click + "&name=" + action + "&platforms=android").getBytes());
        String body = new String(c.getInputStream().readAllBytes());
        return new org.json.JSONObject(body).getInt("count");
    }

    // In-house promotions: once the store has answered, the in-house ads fill the News page's
    // promotion row (its showing tracked) and the settings' other-apps list, whose install row
    // opens the store page and is tracked.
    @Test
    public void inHousePromotionRowAndOtherAppsAreShownAndTracked() throws Exception {
        returningUser();
        MainActivity activity = start(null).get();
        View promotion = activity.findViewById(R.id.layout_promotion);
        TextView title = activity.findViewById(R.id.title_mazii_dict);
        settle(() -> promotion.getVisibility() == View.VISIBLE && title.getText().length() > 0, 100);
        String shown = title.getText().toString();
        assertTrue(shown, shown.equals("Share the app") || shown.equals("Rate the app"));
        String action = shown.startsWith("Share") ? "share" : "rating";
        assertTrue(trackedAfterOneMore(action, 0) >= 2);

        SettingsAllFragment all = find(openSettings(activity).getChildFragmentManager(), SettingsAllFragment.class);
        RecyclerView apps = all.getView().findViewById(R.id.rv_apps);
        settle(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 2, 50);
        View words = row(apps, 0);
        assertEquals("Learn words every day", ((TextView) words.findViewById(R.id.desc_tv)).getText().toString());
        while (nextStarted() != null) ;
        tap(words);
        Intent store = nextStarted();
        assertNotNull(store);
        assertTrue(store.getDataString(), store.getDataString().endsWith("id=com.belmevex.faztaa"));
        settle(() -> false, 10);
        assertEquals(2, trackedAfterOneMore("install", 1));
    }

    // Analytics: the app's start brings up the analytics services and screens log events.
    @Test
    public void analyticsStartWithTheAppAndScreensLogEvents() {
        returningUser();
        MainActivity activity = start(null).get();
        settle(com.facebook.FacebookSdk::isInitialized, 50);
        assertTrue(com.facebook.FacebookSdk.isInitialized());
        assertNotNull(ReflectionHelpers.getField(activity, "mFirebaseAnalytics"));
        activity.trackerEvent("settings", "main", "clicked");
    }
}
