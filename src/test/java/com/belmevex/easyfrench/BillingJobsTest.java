package com.belmevex.easyfrench;

import static com.belmevex.easyfrench.AccountJobsTest.HTTP;
import static com.belmevex.easyfrench.AccountJobsTest.USER_API;
import static com.belmevex.easyfrench.AccountJobsTest.creds;
import static com.belmevex.easyfrench.AccountJobsTest.online;
import static com.belmevex.easyfrench.BillingRulesTest.page;
import static com.belmevex.easyfrench.SettingsJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.fragment.SettingsAllFragment;
import com.belmevex.easyfrench.host.StoreStandIn;
import com.belmevex.easyfrench.model.user.User;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** The Premium tab's plans and a plan tap; restore purchases, with a store that holds a purchase of this store account. */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

    /**
     * The store as it answers an account that bought something, set to paid by the tests alone:
     * the purchases held, and a billing flow that the buyer pays at once. The rest is the store
     * stand-in's (stubs/robolectric).
     */
    @Implements(className = "com.android.billingclient.api.BillingClient$Builder", isInAndroidSdk = false)
    public static class StoreWithPurchases extends StoreStandIn {
        @Override
        protected BillingClient client(PurchasesUpdatedListener listener) {
            return new Paid(listener);
        }
    }

    /** Purchases held; the products asked for, what the billing flow bought and what was acknowledged. */
    static final List<Purchase> HELD = new CopyOnWriteArrayList<>();
    static final List<String> ASKED = new CopyOnWriteArrayList<>(), BOUGHT = new CopyOnWriteArrayList<>(), ACKNOWLEDGED = new CopyOnWriteArrayList<>();

    static Purchase purchase(String sku, int daysAgo, boolean acknowledged) throws Exception {
        long time = System.currentTimeMillis() - daysAgo * 86_400_000L;
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseTime\":" + time + ",\"purchaseState\":0,\"purchaseToken\":\"tok-"
                + UUID.randomUUID() + "\",\"acknowledged\":" + acknowledged + "}", "signature");
    }

    static class Paid extends StoreStandIn.Client {
        Paid(PurchasesUpdatedListener listener) {
            super(listener);
        }

        @Override
        public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
            List<Purchase> ofType = new ArrayList<>();
            for (Purchase p : HELD) if (p.getSkus().get(0).contains(".premium.forever") == type.equals(BillingClient.SkuType.INAPP)) ofType.add(p);
            l.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK), ofType);
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
            ASKED.addAll(params.getSkusList());
            super.querySkuDetailsAsync(params, l);
        }

        /** The buyer pays at once: the store reports a new, unacknowledged purchase of the product. */
        @Override
        public BillingResult launchBillingFlow(Activity a, BillingFlowParams params) {
            String sku = params.zzj().get(0).getSku(); // the library's (obfuscated) getter of the chosen product
            BOUGHT.add(sku);
            try {
                listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), List.of(purchase(sku, 0, false)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return result(BillingClient.BillingResponseCode.OK);
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
            ACKNOWLEDGED.add(p.getPurchaseToken());
            l.onAcknowledgePurchaseResponse(result(BillingClient.BillingResponseCode.OK));
        }
    }

    /** The premium verifications the server stand-in refused so far: its log lies beside the hosts file the tests resolve with. */
    static long refusedVerifications() {
        try (Stream<String> lines = Files.lines(Paths.get(System.getProperty("jdk.net.hosts.file")).resolveSibling("server.log"))) {
            return lines.filter(l -> l.endsWith(" 403 POST api.example/api/premium/verify-android")).count();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A free account of the account stand-in, signed in on this device. */
    static User signedIn() throws IOException {
        String email = "bill-" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        MediaType json = MediaType.get("application/json");
        HTTP.newCall(new Request.Builder().url(USER_API + "register").post(RequestBody.create(creds(email, ""), json)).build()).execute().close();
        try (Response r = HTTP.newCall(new Request.Builder().url(USER_API + "login")
                .post(RequestBody.create(creds(email, prefs().getDeviceId()), json)).build()).execute()) {
            User user = User.Companion.create(r.body().string());
            prefs().setUserData(user);
            return user;
        }
    }

    @Before
    public void setUp() {
        online();
        HELD.clear();
        ASKED.clear();
        BOUGHT.clear();
        ACKNOWLEDGED.clear();
    }

    // From the app's start, the Premium tab offers the three plans, each with its name and the
    // store's price (during the sale of the ads stand-in); a signed-in user's plan tap opens the
    // store's purchase flow, which ends unpaid: the user stays free and the plans stay offered.
    @Test
    public void premiumTabShowsThePlansAndAPlanTapStaysFree() throws Exception {
        returningUser();
        signedIn();
        MainActivity main = start(null).get();
        main.<ViewPager>findViewById(R.id.vp_horizontal_ntb).setCurrentItem(3);
        assertTrue(settle(() -> page(main) != null && text(page(main).requireView(), R.id.tv_price_sub3).length() > 0, 100));
        View v = page(main).requireView();
        assertEquals(app().getString(R.string.premium_plan_3_months) + " $6.99", text(v, R.id.tv_title_sub3) + " " + text(v, R.id.tv_price_sub3));
        assertEquals(app().getString(R.string.premium_plan_1_year) + " $17.99", text(v, R.id.tv_title_sub12) + " " + text(v, R.id.tv_price_sub12));
        assertEquals(app().getString(R.string.permanent_premium) + " $41.99", text(v, R.id.tv_title_premium) + " " + text(v, R.id.tv_price_premium));

        tap(v.findViewById(R.id.layout_sub12));
        settle(() -> false, 10);
        assertEquals(List.of("purchase flow of easyfrench.sub.1year.40: cancelled, not paid"), ShadowLog.getLogsForTag("Store").stream()
                .map(l -> l.msg).filter(m -> m.startsWith("purchase flow")).collect(Collectors.toList()));
        assertFalse(prefs().getUserData().isUserPremium());
        assertFalse(prefs().isPremiumUser());
        assertTrue(v.findViewById(R.id.layout_sub12).isShown());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // The settings' restore entry finds the store's purchase and asks the server to verify it;
    // the server refuses, so the user stays free. The screen still says the purchase was restored,
    // as the app tells that from the store's answer alone.
    @Test
    @Config(shadows = StoreWithPurchases.class)
    public void restoreFindsPurchaseButRefusedVerificationKeepsUserFree() throws Exception {
        returningUser();
        HELD.add(purchase("easyfrench.premium.forever", 30, true));
        User user = signedIn();
        MainActivity activity = start(null).get();
        SettingsAllFragment all = find(openSettings(activity).getChildFragmentManager(), SettingsAllFragment.class);
        long before = refusedVerifications();

        tap(all.getView().findViewById(R.id.tv_restore));
        String restored = app().getString(R.string.premium_restore_successful_desc);
        assertTrue(settle(() -> alert(restored) != null && refusedVerifications() > before, 100));
        settle(() -> false, 10);
        assertNotNull(alert(restored));
        assertEquals(user.getToken(), prefs().getUserData().getToken());
        assertFalse(prefs().getUserData().isUserPremium());
        assertFalse(prefs().isPremiumUser());
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.tv_restore).getVisibility());
    }
}
