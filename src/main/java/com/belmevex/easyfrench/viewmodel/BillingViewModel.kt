/*
 * A thin view-model facade over the BillingRepository owned by the AnalyticsApp application
 * object, to which every getter and action forwards. When the application is not an AnalyticsApp,
 * the repository stays null. The getters then return fresh, empty MutableLiveData that never
 * receives a value, and the actions do nothing.
 */
package com.belmevex.easyfrench.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.belmevex.easyfrench.AnalyticsApp
import com.belmevex.easyfrench.base.BaseViewModel
import com.belmevex.easyfrench.model.other.SaleOffObject
import com.belmevex.easyfrench.util.iap.BillingRepository

class BillingViewModel(application: Application) : BaseViewModel(application) {
    companion object {
        fun newInstance(viewModelStoreOwner: ViewModelStoreOwner): BillingViewModel {
            return newInstanceSuper(viewModelStoreOwner, BillingViewModel::class.java)
        }
    }

    private var billingRepository: BillingRepository? = null;

    init {
        if (application is AnalyticsApp)
            billingRepository = application.billingRepository
    }

    fun getSkuListLiveData() : LiveData<List<SkuDetails>> {
        return billingRepository?.skuLiveData ?: MutableLiveData()
    }

    fun getSaleOffLiveData(): LiveData<SaleOffObject> {
        return billingRepository?.saleObjectLiveData ?: MutableLiveData()
    }

    /**
     * Unlike the other getters this exposes the mutable type, so callers can also post to the
     * repository's purchase stream.
     */
    fun getPurchaseSuccessLiveData(): MutableLiveData<Purchase> {
        return billingRepository?.purchaseSuccessLiveData ?: MutableLiveData()
    }

    fun purchase(activity : Activity, skuDetails : SkuDetails) {
        billingRepository?.purchase(activity, skuDetails)
    }

    fun updateBilling() {
        billingRepository?.querySkuDetails()
    }

    /**
     * Yields null when there is no repository, otherwise Unit.
     */
    fun restore(sendEventBus: Boolean = false): Unit? {
        return billingRepository?.restorePurchase(sendEventBus)
    }

}
