// Stand-in for the Play Billing KTX extension (com.android.billingclient:billing-ktx), which no
// package registry reachable here serves: only what the app calls, written from the caller
// (util/iap/BillingRepository.kt). It wraps the callback API of the served billing 4.0.0 and
// returns what the billing client answers, nothing more.
package com.android.billingclient.api

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The answer to a purchases query: its result code and the purchases found (maybe none). */
data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

/** Suspends until the client reports the purchases of the given type (SkuType.INAPP or SUBS). */
suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult =
    suspendCancellableCoroutine { continuation ->
        queryPurchasesAsync(skuType) { billingResult, purchases ->
            if (continuation.isActive) continuation.resume(PurchasesResult(billingResult, purchases))
        }
    }
