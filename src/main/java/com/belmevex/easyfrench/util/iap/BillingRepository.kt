/*
 * Connects the app to Play Billing for the life of the process: it restores and acknowledges
 * purchases, grants premium through a server call, and loads product details priced by any current
 * sale. Creating the object registers it with the process lifecycle. ON_CREATE builds the client
 * and connects, and only a successful setup lets isReady pass restorePurchase and querySkuDetails,
 * with the first handing off to the second. New purchases arrive through purchaseListener, are
 * acknowledged in handlePurchase, then go through activePremium and syncPremium, which update the
 * stored user and post EventBus events. Sale data from fetchSaleOff (a remote in-house ads
 * response or a locally timed one-day discount) decides which product ids are queried, and results
 * reach observers through the three LiveData fields.
 */
package com.belmevex.easyfrench.util.iap

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseReactiveFunction
import com.belmevex.easyfrench.google.admob.AdsHelper
import com.belmevex.easyfrench.google.admob.ads_inhouse.AdsInHouse
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.other.SaleOffObject
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import com.belmevex.easyfrench.util.userprofile.AccountPremiumHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The context is kept to build the billing client in onCreate and to read strings in fetchSaleOff.
 */
class BillingRepository(private val context: Context) : BaseReactiveFunction, LifecycleObserver {

    private val preferenceHelper = PreferenceHelper(context, "com.belmevex.easyfrench")
    /**
     * All billing and network work runs on this IO scope; once onDestroy cancels it, later launch
     * calls start nothing.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var billingClient: BillingClient? = null

    /**
     * Holds the in-app product followed by the subscriptions; it is posted only when the
     * subscription query also returns OK.
     */
    val skuLiveData = MutableLiveData<List<SkuDetails>>()
    val saleObjectLiveData = MutableLiveData<SaleOffObject>()
    val purchaseSuccessLiveData = MutableLiveData<Purchase>()

    /**
     * Set only after a successful billing setup; restorePurchase and querySkuDetails return at
     * once while it is false.
     */
    private var isReady = false
    /**
     * Cached once a fetch returns non-null, so the sale lookup repeats on later queries only while
     * this is still null.
     */
    private var saleObject: SaleOffObject? = null

    private val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            // Only the first purchase of an OK update is handled; other response codes and empty
            // or null lists do nothing.
            handlePurchase(purchases.first())
        }
    }

    init {
        // Adding the observer delivers ON_CREATE at once if the process lifecycle already reached
        // that state, so onCreate runs with no other call.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun handlePurchase(purchase: Purchase?) {
        purchase ?: return
        // Purchases that are not in the PURCHASED state are skipped, and acknowledged ones are
        // left to restorePurchase, which syncs them directly.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                scope.launch {
                    // Premium is granted and purchaseSuccessLiveData posted only after
                    // acknowledgement returns OK and the purchase names at least one product.
                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams.build()) {
                        if (it.responseCode == BillingResponseCode.OK) {
                            val productId = purchase.skus
                            val time = purchase.purchaseTime
                            if (productId.isNotEmpty()) {
                                activePremium(productId.first(), time, purchase)
                                purchaseSuccessLiveData.postValue(purchase)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun activePremium(productId: String, timePurchase: Long, purchase: Purchase?) {
        // Product ids are matched by substring, so suffixed sale variants such as
        // easyfrench.premium.forever.30 match too; the forever product syncs with no time check.
        if (productId.contains("easyfrench.premium.forever")) {
            // forever
            syncPremium(purchase ?: return)
        } else if (productId.contains("easyfrench.sub.3months")) {
            // 3 months
            if (timePurchase + 7889231490 > System.currentTimeMillis()) {
                // A subscription syncs only while its purchase time plus the fixed millisecond
                // offset is still later than now; an older purchase grants nothing here.
                syncPremium(purchase ?: return)
            }
        } else if (productId.contains("easyfrench.sub.1year")) {
            // 1 year
            if (timePurchase + 31556926000 > System.currentTimeMillis()) {
                syncPremium(purchase ?: return)
            }
        }
    }

    private fun syncPremium(purchase: Purchase?) {
        purchase ?: return
        val userData = preferenceHelper.getUserData()
        val token = userData?.token
        // A stored user with a non-empty token is needed, and users already marked premium return
        // early, so no server call or event happens for them.
        if (token != null && token.isNotEmpty()) {
            if (userData?.isUserPremium() == true) return
            // The helper runs on the shared thread pool with the token, the first product id (or
            // an empty string) and the purchase token, in that order.
            AccountPremiumHelper(object : StringCallback {
                override fun execute(str: String) {
                    if (str.isNotEmpty()) {
                        try {
                            // Missing keys or a malformed body throw JSONException, which is
                            // ignored and leaves the stored user unchanged.
                            val data = JSONObject(str)
                            val premium = data.getString("is_premium")
                            val premiumExpired = data.getString("premium_expired")
                            val user = preferenceHelper.getUserData()
                            // Non-numeric values fall back to 0, e.g. is_premium "1" gives 1 but
                            // "yes" gives 0.
                            user?.isPremium = premium.toIntOrNull() ?: 0
                            user?.premiumExpired = premiumExpired.toLongOrNull() ?: 0
                            preferenceHelper.setUserData(user)
                            EventBus.getDefault().post(AdsHelper(AdsHelper.State.REMOVE_ADS))
                            EventBus.getDefault()
                                .post(EventSettingsHelper(EventBusState.PURCHASE_SUCCESS))
                        } catch (_: JSONException) {
                        } catch (_: NullPointerException) {
                        }
                    }
                }
            }).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                token,
                if (purchase.skus.isNotEmpty()) purchase.skus[0] else "",
                purchase.purchaseToken
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Pending purchases are allowed here; they reach handlePurchase but are skipped until
        // their state becomes PURCHASED.
        billingClient = BillingClient.newBuilder(context).setListener(purchaseListener)
            .enablePendingPurchases().build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    isReady = true
                    // Purchases are restored before products are queried; with the default
                    // sendEventBus of false, restorePurchase invokes onDone on each path, so the
                    // product query always follows.
                    restorePurchase(onDone = {
                        querySkuDetails()
                    })
                }
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        scope.cancel()
    }

    fun querySkuDetails() {
        if (!isReady) return
        scope.launch {
            var maxSale = 0
            var sale3months = 0
            var saleyear = 0
            var saleforever = 0

            // The first call fetches the sale on the IO thread, and a null result is fetched again
            // on the next call.
            if (saleObject == null) {
                saleObject = fetchSaleOff()
            }

            // maxSale starts at the general sale and rises to the largest package percent; e.g.
            // sale 20 with packages pre3months 30 and pre12months 40 gives maxSale 40, sale3months
            // 30, saleyear 40 and saleforever 0.
            maxSale = saleObject?.sale ?: 0
            if ((saleObject?.salePackage?.size ?: 0) > 0) {
                for (item in saleObject?.salePackage ?: ArrayList()) {
                    if (item.percent > maxSale) {
                        maxSale = item.percent
                    }
                    // Package names are compared in lower case; unknown names only raise maxSale.
                    when (item.premium.lowercase(Locale.getDefault())) {
                        "pre3months" -> sale3months = item.percent
                        "pre12months" -> saleyear = item.percent
                        "preforevermonths" -> saleforever = item.percent
                    }
                }
            } else {
                // Without packages, a general sale applies to all three products, e.g. sale 20
                // sets each to 20.
                if (maxSale > 0) {
                    saleforever = maxSale
                    saleyear = saleforever
                    sale3months = saleyear
                }
            }

            // The sale is published when any percentage or package exists; otherwise observers
            // receive null.
            if (maxSale != 0 || (saleObject?.salePackage?.size ?: 0) > 0) {
                if (saleObject != null) {
                    EventBus.getDefault().post(saleObject)
                }
                saleObjectLiveData.postValue(saleObject)
            } else {
                saleObjectLiveData.postValue(null)
            }

            val skuList = ArrayList<String>()
            val skuList2 = ArrayList<String>()
            // A non-zero percent selects the discounted product by suffix, e.g. saleforever 20
            // queries easyfrench.premium.forever.20, while 0 queries the plain id.
            skuList.add("easyfrench.premium.forever${if (saleforever != 0) ".$saleforever" else ""}")
            skuList2.add("easyfrench.sub.1year${if (saleyear != 0) ".$saleyear" else ""}")
            skuList2.add("easyfrench.sub.3months${if (sale3months != 0) ".$sale3months" else ""}")

            val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(SkuType.INAPP).build()

            val params2 = SkuDetailsParams.newBuilder().setSkusList(skuList2).setType(SkuType.SUBS).build()

            val skuData = ArrayList<SkuDetails>()

            // The subscription query is chained inside the first callback so both results land in
            // skuData before posting; a null in-app list returns before the subscription query
            // starts.
            billingClient?.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    skuData.addAll(skuDetailsList ?: return@querySkuDetailsAsync)
                }
                billingClient?.querySkuDetailsAsync(params2) { result, iapSkuDetailsList ->
                    if (result.responseCode == BillingResponseCode.OK) {
                        skuData.addAll(iapSkuDetailsList ?: return@querySkuDetailsAsync)
                        skuLiveData.postValue(skuData)
                    }
                }
            }
        }
    }

    /**
     * In-app purchases are checked before subscriptions, and the first PURCHASED one ends the
     * search; sendEventBus decides whether RESTORE_SUCCESS or RESTORE_FAILED is posted.
     */
    fun restorePurchase(sendEventBus: Boolean = false, onDone: (() -> Unit)? = null) {
        if (!isReady) return

        scope.launch {
            // This is the suspending queryPurchasesAsync extension, so the coroutine waits for the
            // in-app result before it looks at subscriptions.
            val purchasesResultInApp = billingClient?.queryPurchasesAsync(SkuType.INAPP)
            if (purchasesResultInApp != null) {
                if (purchasesResultInApp.billingResult?.responseCode == BillingResponseCode.OK) {
                    for (purchase in purchasesResultInApp.purchasesList) {
                        if (purchase?.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            if (!purchase.isAcknowledged) {
                                // Unacknowledged purchases go through acknowledgement, which
                                // grants premium itself; acknowledged ones are checked by
                                // activePremium directly.
                                handlePurchase(purchase)
                            } else {
                                val productId = purchase.skus
                                val time = purchase.purchaseTime
                                if (productId.isNotEmpty()) {
                                    activePremium(productId.first(), time, purchase)
                                }
                            }
                            if (sendEventBus) {
                                EventBus.getDefault().post(EventSettingsHelper(EventBusState.RESTORE_SUCCESS))
                            }
                            // onDone runs before the USER_PROFILE event, and return@launch skips
                            // the subscription check entirely.
                            onDone?.invoke()
                            EventBus.getDefault()
                                .post(EventSettingsHelper(EventBusState.USER_PROFILE))
                            return@launch
                        }
                    }
                }
            }

            // Reached only when no in-app purchase is PURCHASED or the in-app query did not
            // succeed.
            val purchasesResultSubs = billingClient?.queryPurchasesAsync(SkuType.SUBS)
            if (purchasesResultSubs != null) {
                if (purchasesResultSubs.billingResult?.responseCode == BillingResponseCode.OK) {
                    for (purchase in purchasesResultSubs.purchasesList) {
                        if (purchase?.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            if (!purchase.isAcknowledged) {
                                handlePurchase(purchase)
                            } else {
                                val productId = purchase.skus
                                val time = purchase.purchaseTime
                                if (productId.isNotEmpty()) {
                                    activePremium(productId.first(), time, purchase)
                                }
                            }
                            if (sendEventBus) {
                                EventBus.getDefault().post(EventSettingsHelper(EventBusState.RESTORE_SUCCESS))
                            }
                            onDone?.invoke()
                            EventBus.getDefault()
                                .post(EventSettingsHelper(EventBusState.USER_PROFILE))
                            return@launch
                        }
                    }
                }
            }

            // Nothing was restored, so the profile refresh is posted only for users not already
            // premium.
            if (preferenceHelper.getUserData()?.isUserPremium() != true) {
                EventBus.getDefault().post(EventSettingsHelper(EventBusState.USER_PROFILE))
            }

            // With sendEventBus, the caller gets RESTORE_FAILED and onDone is not invoked;
            // otherwise onDone runs, as it does after setup in onCreate.
            if (sendEventBus) {
                EventBus.getDefault().post(EventSettingsHelper(EventBusState.RESTORE_FAILED))
            } else {
                onDone?.invoke()
            }
        }
    }

    fun purchase(activity: Activity, skuDetails: SkuDetails) {
        // The result arrives through purchaseListener, not from this call, and nothing happens
        // before onCreate has built the client.
        billingClient?.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
    }

    private fun getPercentSale(preferenceHelper: PreferenceHelper): Int {
        // Maps how many automatic sales were shown to a percent: 0 or 1 gives 30, 2 gives 40, and
        // 3 or more gives 50.
        val numberShowed = preferenceHelper.getNumAutoSale()
        return when {
            numberShowed <= 1 -> return 30
            numberShowed == 2 -> return 40
            numberShowed >= 3 -> return 50
            else -> 50
        }
    }

    /**
     * The remote sale is tried first; an unsuccessful response or any exception falls through to
     * the locally timed sale below.
     */
    private fun fetchSaleOff(): SaleOffObject? {
        val listLanguage = listOf("ko", "vi", "zh-CN", "zh-TW")
        val currentLanguageCode = preferenceHelper.getCurrentLanguageCode()
        // Only the four listed codes are sent as they are; any other, e.g. fr, is sent as en.
        val current =
            if (currentLanguageCode in listLanguage) currentLanguageCode else "en"
        try {
            val client = OkHttpClient()
            val urlFull = String.format(
                "https://api.example/resapi/ads/adsInhouse?platform=android&project_id=27&language=%s",
                current
            )
            val request: Request = Request.Builder()
                .url(urlFull)
                .build()
            // execute blocks the calling thread, which is why this runs inside the IO scope of
            // querySkuDetails.
            val response: Response = client.newCall(request).execute()
            if (response.isSuccessful && response.body != null) {
                val gson = Gson()
                val adsInHouse = gson.fromJson(response.body?.string() ?: "{}", AdsInHouse::class.java)
                val saleObject = SaleOffObject().apply {
                    country = adsInHouse.ads?.country
                    version = adsInHouse.ads?.version
                    // A non-numeric start or end throws and is caught by the Throwable clause, so
                    // the local sale is used instead.
                    start = adsInHouse.ads?.startAndroid?.toLong()
                    end = adsInHouse.ads?.endAndroid?.toLong()
                    title = adsInHouse.ads?.top1Android?.title
                    description = adsInHouse.ads?.top1Android?.description
                    link = adsInHouse.ads?.top1Android?.image
                    salePackage = adsInHouse.ads?.saleAndroid
                    // random picks one listed ad on each fetch and throws on an empty list, which
                    // the Throwable clause also catches.
                    ads = adsInHouse.ads?.top3Android?.random()
                    if (!this.link.isNullOrEmpty() && !this.link?.contains("http")!!) {
                        this.link = "https:" + this.link
                    }
                    // When isSale() is false, the packages are emptied, so querySkuDetails falls
                    // back to the general sale value.
                    if (this.isSale().not()) {
                        this.salePackage = ArrayList()
                    }
                }
                return saleObject
            }
        } catch (ioException: IOException) {
            ioException.printStackTrace()
        } catch (je: JsonSyntaxException) {
            je.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        var saleObject: SaleOffObject? = null
        val timeTriggerAutoSale = preferenceHelper.getTimeTriggerAutoSale()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // A trigger time that is set and more than 24 hours (86,400,000 ms) old starts a sale now
        // and is reset to 0, so it starts only once.
        if (timeTriggerAutoSale > 0 && System.currentTimeMillis() >= (timeTriggerAutoSale + (3600 * 24 * 1000))) {
            preferenceHelper.setTimeTriggerAutoSale(0)
            preferenceHelper.setTimeStartAutoSale(format.format(Calendar.getInstance().time))
        }
        val start = preferenceHelper.getTimeStartAutoSale()
        // An empty start means no local sale has begun, and null is returned.
        if (start != "") {
            try {
                val date = format.parse(start)
                val calendar = Calendar.getInstance()
                if (date != null) {
                    calendar.time = date
                    // The sale lasts one calendar day from its start; e.g. a start at 10:00 stays
                    // active until 10:00 the next day.
                    calendar.add(Calendar.DATE, 1)
                    val endDate = calendar.time
                    if (Calendar.getInstance().time.before(endDate)) {
                        val percentSale = getPercentSale(preferenceHelper)
                        val salePackages = ArrayList<SaleOffObject.SalePackage>()
                        saleObject = SaleOffObject(
                            preferenceHelper.getCurrentLanguageCode(),
                            percentSale,
                            "",
                            context.getString(R.string.special_discount),
                            String.format(context.getString(R.string.discount_50_for_you), percentSale.toString()),
                            "",
                            1,
                            date.time,
                            calendar.time.time,
                            null,
                            salePackages
                        )
                        saleObject.apply {
                            // All three products get the same percent only when isSale() accepts
                            // the built object; otherwise the list is emptied.
                            if (this.isSale()) {
                                salePackages.add(SaleOffObject.SalePackage("pre3months", percentSale))
                                salePackages.add(SaleOffObject.SalePackage("pre12months", percentSale))
                                salePackages.add(SaleOffObject.SalePackage("preforevermonths", percentSale))
                                this.salePackage = salePackages
                            } else {
                                this.salePackage = ArrayList()
                            }
                        }
                    }
                }
            } catch (e: ParseException) {
                // A start that cannot be parsed leaves saleObject null, so no sale is offered.
                e.printStackTrace()
            }
        }
        return saleObject
    }
}
