/*
 * Robolectric tests that drive MainActivity and its settings screen through helpers imported from
 * SettingsJobsTest, then check the stored preferences, the intents the activity started, the
 * notifications posted and the alert dialogs shown. The app preferences are shared through
 * prefs(), and each test sets them before the first start, because the activity reads them while
 * it starts. Changes to the stored user go through setPremium as a read-modify-write. Launch
 * intents that mimic a tapped push are built by fromNotification.
 */
package com.belmevex.easyfrench;

import static com.belmevex.easyfrench.SettingsJobsTest.alert;
import static com.belmevex.easyfrench.SettingsJobsTest.answer;
import static com.belmevex.easyfrench.SettingsJobsTest.app;
import static com.belmevex.easyfrench.SettingsJobsTest.detailTab;
import static com.belmevex.easyfrench.SettingsJobsTest.find;
import static com.belmevex.easyfrench.SettingsJobsTest.finish;
import static com.belmevex.easyfrench.SettingsJobsTest.nextStarted;
import static com.belmevex.easyfrench.SettingsJobsTest.openSettings;
import static com.belmevex.easyfrench.SettingsJobsTest.prefs;
import static com.belmevex.easyfrench.SettingsJobsTest.returningUser;
import static com.belmevex.easyfrench.SettingsJobsTest.row;
import static com.belmevex.easyfrench.SettingsJobsTest.settle;
import static com.belmevex.easyfrench.SettingsJobsTest.start;
import static com.belmevex.easyfrench.SettingsJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.activity.NewsActivity;
import com.belmevex.easyfrench.fragment.LanguageDF;
import com.belmevex.easyfrench.fragment.SettingsDetailFragment;
import com.belmevex.easyfrench.google.fcm.FCMManager;
import com.belmevex.easyfrench.model.user.User;
import com.belmevex.easyfrench.util.app.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rules the settings, notification, start-up and ads jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * Premium is stored as level 1; tests that need a free user again call setPremium(0).
     */
    private static void premium() {
        setPremium(1);
    }

    /**
     * Reads the whole stored User, changes only its premium level and writes it back, so its other
     * fields are kept; only activities started afterwards see the new level.
     */
    private static void setPremium(int premium) {
        User user = prefs().getUserData();
        user.setPremium(premium);
        prefs().setUserData(user);
    }

    /**
     * Builds the intent MainActivity gets from a tapped push; a null argument leaves that extra
     * out, so a test can model a push with no news id or no topic.
     */
    private static Intent fromNotification(String newsId, String from) {
        Intent intent = new Intent(app(), MainActivity.class);
        if (newsId != null) intent.putExtra("newsID", newsId);
        if (from != null) intent.putExtra("from", from);
        return intent;
    }

    // First run: the language question, a language, and restart now: stored at once and the app
    // restarts; nothing is left pending.
    @Test
    public void firstRunLanguageRestartNowStoresAndRestarts() {
        MainActivity activity = start(null).get();
        // The first start asks whether to change the language; the positive button opens the
        // LanguageDF list.
        answer(app().getString(R.string.des_change_language), DialogInterface.BUTTON_POSITIVE);
        LanguageDF languages = find(activity.getSupportFragmentManager(), LanguageDF.class);
        assertNotNull(languages);
        while (nextStarted() != null) ;
        // The index must match the position in the adapter's language list; reordering that list
        // changes which code is stored.
        tap(row(languages.getView().findViewById(R.id.rv), 20)); // Esperanto
        // The positive button means restart now; the negative one would leave the change pending.
        answer(app().getString(R.string.restart_change_setting), DialogInterface.BUTTON_POSITIVE);

        assertEquals("eo", prefs().getCurrentLanguageCode());
        assertFalse(prefs().isRestartChangeLanguage());
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The first start counted once; the restart intent is only recorded by Robolectric, not
        // run, so it adds nothing.
        assertEquals(1, prefs().getCountOpenApp());
    }

    // Rebuilt with the screen, the language dialog has lost its callbacks, so it closes.
    @Test
    public void languageDialogClosesWhenTheScreenIsRebuilt() {
        ActivityController<MainActivity> c = start(null);
        answer(app().getString(R.string.des_change_language), DialogInterface.BUTTON_POSITIVE);
        assertNotNull(find(c.get().getSupportFragmentManager(), LanguageDF.class));
        c.recreate();
        // The condition given is never met, so nothing cuts the wait short, and posted work such
        // as the dismissal can run.
        settle(() -> false, 3);
        assertNull(find(c.get().getSupportFragmentManager(), LanguageDF.class));
    }

    // Night mode at start: "later" keeps the choice for the next start, which applies it once;
    // auto night mode is premium only.
    @Test
    public void nightModeLaterAppliesAtNextStartAndAutoIsPremiumOnly() {
        // Unlike the first-run test, no language question is answered here before the settings are
        // opened.
        returningUser();
        prefs().setNightMode(false);
        ActivityController<MainActivity> c = start(null);
        SettingsDetailFragment detail = detailTab(openSettings(c.get()));
        SwitchCompat night = detail.getView().findViewById(R.id.nightmode_sc);
        night.performClick();
        // The negative button is "later": night mode stays off now and is only kept as the choice
        // for the next start.
        answer(app().getString(R.string.restart_change_setting), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs().isNightMode());
        assertTrue(prefs().isStartWithNightMode());

        SwitchCompat auto = detail.getView().findViewById(R.id.auto_nightmode_sc);
        auto.performClick();
        settle(() -> false, 3);
        // A free user's click is undone: the switch stays off, nothing is stored and a
        // premium-only alert is shown instead.
        assertFalse(auto.isChecked());
        assertFalse(prefs().isAutoNightMode());
        assertNotNull(alert(app().getString(R.string.auto_night_mode_premium_only)));

        premium();
        auto.performClick();
        settle(() -> false, 3);
        assertTrue(prefs().isAutoNightMode());
        // Once auto mode is on, the manual switch is disabled.
        assertFalse(night.isEnabled());

        // Auto mode is turned off so that the next start is checked with the kept choice alone.
        prefs().setAutoNightMode(false);
        finish(c);
        c = start(null); // the next start applies the kept choice once
        assertTrue(prefs().isNightMode());
        // The kept choice is cleared once applied, so the start after that does not apply it
        // again.
        assertFalse(prefs().isStartWithNightMode());
        finish(c);
    }

    // A tapped news notification opens the article: difficult from the normal-news topic (pager
    // on page 1), easy from the easy-news topic; without an origin nothing opens.
    @Test
    public void notificationRoutesToArticleByTopic() {
        returningUser();
        // setup runs create, start and resume, so any routing done at start has already happened
        // when the pager is read.
        ViewPager pager = Robolectric.buildActivity(MainActivity.class, fromNotification("n-easy-1", "/topics/easy-news"))
                .setup().get().findViewById(R.id.vp_horizontal_ntb);
        Intent easy = nextStarted();
        while (easy != null && !NewsActivity.class.getName().equals(easy.getComponent().getClassName())) easy = nextStarted();
        assertEquals(NewsActivity.class.getName(), easy.getComponent().getClassName());
        assertEquals("n-easy-1", easy.getStringExtra("news_id"));
        // With a default of true, this passes only when the extra is present and false.
        assertFalse(easy.getBooleanExtra("isDifficult", true));
        // The easy topic leaves the pager on page 0; the normal-news case below expects page 1.
        assertEquals(0, pager.getCurrentItem());

        pager = Robolectric.buildActivity(MainActivity.class, fromNotification("n-hard-1", "/topics/normal-news"))
                .setup().get().findViewById(R.id.vp_horizontal_ntb);
        settle(() -> false, 3);
        Intent hard = nextStarted();
        while (hard != null && !NewsActivity.class.getName().equals(hard.getComponent().getClassName())) hard = nextStarted();
        // The default of false makes this pass only when the extra is present and true.
        assertTrue(hard.getBooleanExtra("isDifficult", false));
        assertEquals(1, pager.getCurrentItem());

        while (nextStarted() != null) ;
        Robolectric.buildActivity(MainActivity.class, fromNotification("n-x", null)).setup();
        Intent next = nextStarted();
        // Passes when nothing was started, or when the next intent is for another screen.
        assertTrue(next == null || !NewsActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    // A push without a news id is a sale notice: shown only while sale notifications are on.
    @Test
    public void saleNoticeFollowsSaleNotificationChoice() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        prefs().setTurnOnSaleNotification(false);
        FCMManager.getInstance(app()).displayNotification("Sale", "-40%", "", "/topics/sale");
        // With sale notifications off, nothing is posted; the count is read from Robolectric's
        // record of the manager.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        prefs().setTurnOnSaleNotification(true);
        FCMManager.getInstance(app()).displayNotification("Sale", "-40%", "", "/topics/sale");
        // The count covers both calls on the same manager, so 1 means only the second call posted.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    // A start on a new day resets the free-article counter and extends the streak; a start on the
    // same day keeps both; after a gap of days the streak starts over.
    @Test
    public void newDayResetsFreeArticlesAndCountsStreak() {
        returningUser();
        Context c = app();
        PreferenceHelper p = prefs();
        // 24 × 60 × 60 × 1000 ms, one day.
        long day = 86_400_000L;
        // Writes the streak keys straight into the package-named preference file: last streak day
        // yesterday, count 4. commit() writes synchronously, so the next start reads them.
        c.getSharedPreferences("com.belmevex.easyfrench", Context.MODE_PRIVATE).edit()
                .putLong("kStreakDay", System.currentTimeMillis() - day).putInt("kStreakCount", 4).commit();
        p.setLimitCount(3);
        assertFalse(p.isLimitFreeNews());
        finish(start(null));
        assertTrue(p.isLimitFreeNews());
        // Yesterday plus a start today continues the streak: 4 becomes 5.
        assertEquals(5, p.getStreak());

        p.setLimitCount(3);
        // The streak day is now today, so this start leaves the counter and the streak (5)
        // unchanged.
        finish(start(null));
        assertFalse(p.isLimitFreeNews());
        assertEquals(5, p.getStreak());

        c.getSharedPreferences("com.belmevex.easyfrench", Context.MODE_PRIVATE).edit()
                .putLong("kStreakDay", System.currentTimeMillis() - 3 * day).commit();
        finish(start(null));
        assertEquals(1, p.getStreak());
    }

    // Premium users see no ads: no banner slot is filled, and an upgrade removes the banner.
    @Test
    public void premiumUserGetsNoBannerAndUpgradeRemovesIt() {
        returningUser();
        premium();
        LinearLayout slot = start(null).get().findViewById(R.id.adView);
        // For a premium user the banner slot stays empty.
        assertEquals(0, slot.getChildCount());

        setPremium(0);
        MainActivity free = start(null).get();
        slot = free.findViewById(R.id.adView);
        assertEquals(1, slot.getChildCount());
        // REMOVE_ADS is posted on the default EventBus; the running free activity must receive it
        // to hide the slot.
        org.greenrobot.eventbus.EventBus.getDefault().post(
                new com.belmevex.easyfrench.google.admob.AdsHelper(com.belmevex.easyfrench.google.admob.AdsHelper.State.REMOVE_ADS));
        settle(() -> false, 2);
        // The banner is hidden by setting the slot to GONE; its child is not checked.
        assertEquals(android.view.View.GONE, slot.getVisibility());
    }

    // Prompts by open count: rate at 10, none at 15, share every 15th after that for free users
    // only.
    @Test
    public void ratePromptsFollowOpenCount() {
        // The open counter lives in its own store, named "RATE_EJ", apart from prefs().
        PreferenceHelper rate = new PreferenceHelper(app(), "RATE_EJ");
        returningUser();
        rate.setCountOpenApp(10);
        start(null);
        // A stored count of 10 before the start brings up the rate prompt.
        assertNotNull(alert(app().getString(R.string.alert_rate_app_desc)));

        rate.setCountOpenApp(15);
        start(null);
        assertNull(alert(app().getString(R.string.share_desc)));
        // One start adds one to the stored count: 15 becomes 16.
        assertEquals(16, rate.getCountOpenApp());

        rate.setCountOpenApp(30);
        premium();
        start(null);
        // At 30 a premium user gets no share prompt.
        assertNull(alert(app().getString(R.string.share_desc)));

        setPremium(0);
        rate.setCountOpenApp(45);
        start(null);
        // At 45 a free user gets the share prompt.
        assertNotNull(alert(app().getString(R.string.share_desc)));
    }
}
