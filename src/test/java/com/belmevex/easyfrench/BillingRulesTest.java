package com.belmevex.easyfrench;

import static com.belmevex.easyfrench.BillingJobsTest.*;
import static com.belmevex.easyfrench.SettingsJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.fragment.PremiumBSDF;
import com.belmevex.easyfrench.util.iap.BillingRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The rules the purchase jobs rest on: which plan a product id is, how long each plan counts, and a
 * verification the server refuses. BillingRepository stores nothing itself: within its plan time a
 * purchase is sent to the server for verification (premium/verify-android), and only the server's
 * answer is stored in the user (is_premium, premium_expired). The stand-in always refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BillingJobsTest.StoreWithPurchases.class)
public class BillingRulesTest {

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.online();
        HELD.clear();
        ASKED.clear();
        BOUGHT.clear();
        ACKNOWLEDGED.clear();
        signedIn();
    }

    /** Whether restoring with this one purchase held by the store asks the server to verify it. */
    static boolean verifiedOnRestore(String sku, int daysAgo) throws Exception {
        HELD.clear();
        HELD.add(purchase(sku, daysAgo, true));
        long before = refusedVerifications();
        BillingRepository billing = ((AnalyticsApp) app()).getBillingRepository();
        billing.restorePurchase(false, null);
        return settle(() -> refusedVerifications() > before, 20);
    }

    // The plan durations of activePremium: lifetime always, 3 months = 7 889 231 490 ms (91.3 days),
    // 1 year = 31 556 926 000 ms (365.24 days) from the purchase time; a sale product id
    // (plan id + "." + percent) keeps its plan's duration. A lapsed plan is not verified.
    @Test
    public void planDurationsAndSaleIdsDecideWhatIsVerified() throws Exception {
        assertTrue(verifiedOnRestore("easyfrench.premium.forever", 3650));
        assertTrue(verifiedOnRestore("easyfrench.sub.3months", 91));
        assertFalse(verifiedOnRestore("easyfrench.sub.3months", 92));
        assertTrue(verifiedOnRestore("easyfrench.sub.1year", 365));
        assertFalse(verifiedOnRestore("easyfrench.sub.1year", 366));

        assertTrue(verifiedOnRestore("easyfrench.premium.forever.30", 3650));
        assertTrue(verifiedOnRestore("easyfrench.sub.1year.40", 200));
        assertFalse(verifiedOnRestore("easyfrench.sub.1year.40", 366));
        assertFalse(verifiedOnRestore("easyfrench.sub.3months.30", 92));
        assertFalse(verifiedOnRestore("easyfrench.other.plan", 0));

        settle(() -> false, 10);
        assertFalse(prefs().getUserData().isUserPremium());
        assertFalse(prefs().isPremiumUser());
    }

    // A purchase from the Premium tab during the stand-in's sale (30/40/30 %): the products asked are
    // the plan ids suffixed with their percent; the chosen plan is bought and acknowledged, the server
    // refuses the verification, and the user stays free; the plans stay offered and no welcome is shown.
    @Test
    public void refusedVerificationAfterPurchaseKeepsUserFree() {
        MainActivity main = AccountJobsTest.startApp();
        main.<ViewPager>findViewById(R.id.vp_horizontal_ntb).setCurrentItem(3);
        settle(() -> page(main) != null && page(main).requireView().<android.widget.TextView>findViewById(R.id.tv_price_sub3).getText().length() > 0, 100);
        View v = page(main).requireView();
        long before = refusedVerifications();
        AccountJobsTest.tap(v.findViewById(R.id.layout_sub12));
        assertTrue(settle(() -> refusedVerifications() > before, 100));
        settle(() -> false, 10);
        assertTrue(ASKED.containsAll(List.of("easyfrench.premium.forever.30", "easyfrench.sub.1year.40", "easyfrench.sub.3months.30")));
        assertEquals(List.of("easyfrench.sub.1year.40"), BOUGHT);
        assertEquals(1, ACKNOWLEDGED.size());
        assertFalse(prefs().getUserData().isUserPremium());
        assertFalse(prefs().isPremiumUser());
        assertNull(alert(app().getString(R.string.premium_restore_successful_desc)));
        assertTrue(page(main).requireView().findViewById(R.id.layout_sub12).isShown());
    }

    /** The Premium tab's page (not a sheet shown over it). */
    static PremiumBSDF page(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PremiumBSDF && !((PremiumBSDF) f).getShowsDialog()) return (PremiumBSDF) f;
        }
        return null;
    }
}
