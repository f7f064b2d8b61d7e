/*
 * Robolectric creates AnalyticsApp from the manifest and runs its onCreate before the test. The
 * test first checks what that start prepared: the notification channels, the billing repository
 * and an open, empty database. It then writes preferences and calls onCreate by hand twice, to
 * check that night mode follows the stored flag on each start and that a pending language choice
 * is applied once.
 */
package com.belmevex.easyfrench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its manifest, and AnalyticsApp.onCreate prepares what the screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAppTest {

    @Test
    public void startSetsUpChannelsDatabasesNightModeAndPendingLanguage() {
        AnalyticsApp app = (AnalyticsApp) RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("easy_french_channel_id"));
        assertNotNull(nm.getNotificationChannel("reminder_start_sale"));
        assertNotNull(nm.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
        assertNotNull(app.billingRepository);
        // The databases are open and empty after FlowManager.init.
        assertNotNull(FlowManager.getDatabase(WordReviewDB.class).getWritableDatabase());
        assertEquals(0, WordReviewDB.fetchAllCategory().size());

        // The app's own preferences live in the file named after the package, so this helper reads
        // and writes the same values the app does.
        PreferenceHelper prefs = new PreferenceHelper(app, "com.belmevex.easyfrench");
        prefs.setNightMode(true);
        prefs.setRestartChangeLanguage(true);
        prefs.setValueRestartChangeLanguage(3);
        // On this start the restart flag is set, so the pending value 3 becomes the current
        // language position and the flag is cleared.
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(3, prefs.getCurrentLanguagePosition());
        assertFalse(prefs.isRestartChangeLanguage());

        // Applied once: a later start keeps the language chosen since.
        prefs.setCurrentLanguagePosition(5);
        prefs.setNightMode(false);
        // The restart flag is now false, so position 5 is kept, while night mode is read again and
        // turned off.
        app.onCreate();
        assertEquals(5, prefs.getCurrentLanguagePosition());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // A launch intent exists only if the manifest declares a launcher activity.
        assertTrue(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()) != null);
    }
}
