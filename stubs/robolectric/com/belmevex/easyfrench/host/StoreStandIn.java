// Stand-in for the Google Play store, the host that Play Billing (billing 4.0.0) talks to. No Play
// billing service is here, so under Robolectric this shadow of the library's client builder gives
// the app a client that answers in the store's place, in every run (src/test/resources/
// robolectric.properties; the library's own client class can't be shadowed: Robolectric fails to
// rewrite it). It is plain: it connects; it answers product details for the asked products that
// stubs/store/skus.json lists, as the library builds them from the store's JSON; it holds no
// purchase; a purchase flow ends unpaid (the buyer cancels). Nobody becomes premium through it.
// What it answered goes to the log (tag Store).
package com.belmevex.easyfrench.host;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@Implements(className = "com.android.billingclient.api.BillingClient$Builder", isInAndroidSdk = false)
public class StoreStandIn {
    @RealObject BillingClient.Builder builder;
    private PurchasesUpdatedListener listener;

    @Implementation
    public BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return builder;
    }

    @Implementation
    public BillingClient build() {
        return client(listener);
    }

    protected BillingClient client(PurchasesUpdatedListener listener) {
        return new Client(listener);
    }

    /** The billing client of the store stand-in. */
    public static class Client extends BillingClient {
        /** Where the library delivers the outcome of a purchase flow. */
        protected final PurchasesUpdatedListener listener;
        private boolean connected;
        /** The library answers its listeners on the main thread. */
        private final Handler main = new Handler(Looper.getMainLooper());

        public Client(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        protected static BillingResult result(int code) {
            return BillingResult.newBuilder().setResponseCode(code).build();
        }

        @Override
        public void startConnection(BillingClientStateListener l) {
            connected = true;
            main.post(() -> l.onBillingSetupFinished(result(BillingResponseCode.OK)));
        }

        @Override
        public boolean isReady() {
            return connected;
        }

        @Override
        public int getConnectionState() {
            return connected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
        }

        @Override
        public void endConnection() {
            connected = false;
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
        }

        /** The asked products of the asked type that the store's list holds, in the order asked. */
        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
            List<SkuDetails> found = new ArrayList<>();
            try (InputStream in = StoreStandIn.class.getResourceAsStream("/store/skus.json")) {
                JSONArray products = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("products");
                for (String sku : params.getSkusList()) {
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject p = products.getJSONObject(i);
                        if (p.getString("productId").equals(sku) && p.getString("type").equals(params.getSkuType())) found.add(new SkuDetails(p.toString()));
                    }
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("stubs/store/skus.json", e);
            }
            Log.i("Store", "product details of " + params.getSkusList() + ": " + found.size() + " found");
            main.post(() -> l.onSkuDetailsResponse(result(BillingResponseCode.OK), found));
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
            main.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>()));
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK), new ArrayList<>());
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) {
            main.post(() -> l.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>()));
        }

        /** The store's purchase screen opens and the buyer leaves it without paying. */
        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            Log.i("Store", "purchase flow of " + params.zzj().get(0).getSku() + ": cancelled, not paid"); // zzj: the library's (obfuscated) getter of the chosen products
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
            return result(BillingResponseCode.OK);
        }

        /** No purchase is held, so there is nothing to acknowledge or consume. */
        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
            main.post(() -> l.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED)));
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
            main.post(() -> l.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken()));
        }

        @Override
        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener l) {
            main.post(() -> l.onPriceChangeConfirmationResult(result(BillingResponseCode.ITEM_NOT_OWNED)));
        }
    }
}
