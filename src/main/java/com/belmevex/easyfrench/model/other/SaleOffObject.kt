/*
 * Describes a sale offer that is built from and written back to JSON with Gson, and decides from
 * its start and end times whether the sale is running. Both isSale and getDate treat start and end
 * as seconds since the epoch and compare them with the device clock in milliseconds. If either
 * bound is missing, there is no sale and no time left.
 */
package com.belmevex.easyfrench.model.other

import com.belmevex.easyfrench.google.admob.ads_inhouse.AdsInHouse
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import java.text.ParseException
import java.util.Calendar

class SaleOffObject(
    @SerializedName("country") var country: String? = null,
    @SerializedName("sale") var sale: Int = 0,
    @SerializedName("version") var version: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("link") var link: String? = null,
    @SerializedName("active") var active: Int = 0,
    @SerializedName("start") var start: Long? = null,
    @SerializedName("end") var end: Long? = null,
    var ads: AdsInHouse.TopAndroid? = null,
    @SerializedName("sale_package") var salePackage: List<SalePackage>? = null
) {

    data class SalePackage(
        @SerializedName("premium") var premium: String,
        @SerializedName("percent") var percent: Int,
    )

    companion object {
        fun create(json: String): SaleOffObject {
            return GsonBuilder().create().fromJson(json, SaleOffObject::class.java)
        }
    }

    fun isSale(): Boolean {
        try {
            if (start != null && end != null) {
                // Current time in whole seconds, e.g. 1,700,000,000,123 ms gives 1,700,000,000;
                // both bounds are exclusive.
                val now: Long = (Calendar.getInstance().timeInMillis / 1000).toInt().toLong()
                return now > start!! && end!! > now
            }
            return false
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return false
    }

    fun getDate(): Long {
        try {
            if (start != null && end != null) {
                // Milliseconds until the end, negative once it has passed, e.g. end 100 s at
                // 101,000 ms gives -1000.
                return end!! * 1000 - Calendar.getInstance().time.time
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }


    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }

}
