package com.belmevex.easyfrench;

import static android.os.Looper.getMainLooper;
import static com.belmevex.easyfrench.AccountJobsTest.*;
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
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.activity.NewsActivity;
import com.belmevex.easyfrench.activity.userprofile.SignInActivity;
import com.belmevex.easyfrench.fragment.PremiumBSDF;
import com.belmevex.easyfrench.host.StoreStandIn;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.autosale.ReminderWorker;
import com.belmevex.easyfrench.viewmodel.AdsInHouseViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The rewarded ad at the free-article limit, the gift from an in-house promotion, the sale reminder. */
@RunWith(RobolectricTestRunner.class)
public class AccountRewardsJobsTest extends AccountTestBase {

    @Before
    public void freshPromotion() {
        // The promotion's view model is kept in a static too, with the Application of the test that made it.
        org.robolectric.util.ReflectionHelpers.setStaticField(AdsInHouseViewModel.class, "instance", null);
    }

    // At the free-article limit the user picks "watch ad"; the ad is watched to its end, its
    // reward gives one more free article, and the article then opens.
    @Test
    public void watchAdAtFreeLimitUnlocksTheArticle() {
        MainActivity main = NewsJobsTest.openNews();
        NewsRulesTest.prefs("kLimitNews", true);
        NewsRulesTest.prefs("kLimitCount", 3);
        NewsJobsTest.row(NewsJobsTest.list(main), NewsJobsTest.EASY_FIRST).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(limit.findViewById(R.id.btn_watch_ad));
        assertFalse(limit.isShowing());
        assertEquals(main.getString(R.string.please_wait), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().isLimitFreeNews());
        NewsJobsTest.row(NewsJobsTest.list(main), NewsJobsTest.EASY_FIRST).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(NewsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // A signed-in user takes the promotion's gift action (share or rate the app); the app asks
    // premium/active-gift for the gift days, the server refuses: no "gift received" alert, the user stays unpaid.
    @Test
    public void giftFromPromotionIsRefusedAndUserStaysUnpaid() {
        SettingsJobsTest.returningUser();
        SignInActivity signIn = launch(SignInActivity.class, new Intent().putExtra("TYPE", 0));
        signUp(signIn, uniqueEmail(), "secret1");
        settle(signIn::isFinishing);
        MainActivity main = startApp();
        View promotion = main.findViewById(R.id.layout_promotion);
        TextView title = promotion.findViewById(R.id.title_mazii_dict);
        settle(() -> promotion.isShown() && title.getText().length() > 0);

        tap(promotion.findViewById(R.id.install_btn));
        assertNotNull(shadowOf(main).getNextStartedActivity());
        AdsInHouseViewModel ads = AdsInHouseViewModel.Companion.getInstance(main);
        settle(() -> Boolean.FALSE.equals(ads.getGiftPremiumResponseLiveData().getValue()));
        shadowOf(getMainLooper()).idle();
        assertNull(alertSaying(main.getString(R.string.gift_premium_desc_success)));
        assertFalse(promotion.isShown());
        assertNotNull(prefs().getUserData().getToken());
        assertFalse(prefs().getUserData().isUserPremium());
        assertFalse(prefs().isPremiumUser());
    }

    /** A device without the Play store: billing never sets up, so no plan and no running sale is shown. */
    @Implements(className = "com.android.billingclient.api.BillingClient$Builder", isInAndroidSdk = false)
    public static class NoStore extends StoreStandIn {
        @Override
        protected BillingClient client(PurchasesUpdatedListener listener) {
            return new StoreStandIn.Client(listener) {
                @Override
                public void startConnection(BillingClientStateListener l) {
                    l.onBillingSetupFinished(result(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE));
                }
            };
        }
    }

    // A free user who opened the app over ten times, six days after the auto sale began, scrolls the
    // premium offer with no sale running (the store stand-in would show the ads stand-in's sale, so this
    // device has no Play store): a reminder is queued for a day later; run then, it posts the sale notification.
    @Test
    @Config(shadows = NoStore.class)
    public void saleReminderIsQueuedThenPostsItsNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new PreferenceHelper(app, "RATE_EJ").setCountOpenApp(11);
        MainActivity main = startApp();
        main.<ViewPager>findViewById(R.id.vp_horizontal_ntb).setCurrentItem(3);
        NestedScrollView offer = shownFragment(main, PremiumBSDF.class).requireView().findViewById(R.id.sv_premium);
        offer.scrollTo(0, 100000);
        shadowOf(getMainLooper()).idle();

        List<WorkInfo> queued = WorkManager.getInstance(app).getWorkInfosByTag(ReminderWorker.class.getName()).get();
        assertEquals(1, queued.size());
        assertEquals(WorkInfo.State.ENQUEUED, queued.get(0).getState());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());

        // A day later the system's job scheduler starts the work, as it does through WorkManager.
        ((WorkManagerImpl) WorkManager.getInstance(app)).startWork(queued.get(0).getId().toString());
        settle(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("reminder_start_sale", n.getChannelId());
        assertTrue(shadowOf(n).getContentText().toString().contains("30%"));
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
