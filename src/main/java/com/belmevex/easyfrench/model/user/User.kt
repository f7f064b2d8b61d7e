/*
 * Models a user as read from server JSON, with snake_case keys mapped to these properties through
 * SerializedName. create and toJson convert between JSON text and this class. Premium status
 * combines the isPremium flag with premiumExpired, an expiry time in seconds. getListDeviceId
 * reads deviceId as a JSON array held inside a string and returns it as a list.
 */
package com.belmevex.easyfrench.model.user

import android.util.MalformedJsonException

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class User(
    @SerializedName("id") val id: Int,
    @SerializedName("token") val token: String? = null,
    @SerializedName("username") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("image") var image: String?,
    @SerializedName("is_premium") var isPremium: Int,
    @SerializedName("premium_expired") var premiumExpired: Long,
    @SerializedName("provider") val provider: String?,
    @SerializedName("provider_id") val providerId: String?,
    @SerializedName("apple_token") val appleToken: String?,
    @SerializedName("apple_user") val appleUser: String?,
    @SerializedName("language") val language: String,
    @SerializedName("share") var share: Int?,
    @SerializedName("rating") var rating: Int?,
    @SerializedName("device_id") var deviceId: String?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
) {

    companion object {
        /**
         * Unlike HandleError.create, this does not catch parse errors, so a JsonSyntaxException
         * from bad input reaches the caller.
         */
        fun create(json: String): User {
            val gson: Gson = GsonBuilder().create()
            return gson.fromJson(json, User::class.java)
        }
    }

    fun isPremiumDay():Boolean {
        // premiumExpired is stored in seconds
        return try {
            // The expiry is scaled to milliseconds before it is compared with the clock; for
            // example, 1700000000 seconds becomes 1700000000000 ms, and premium holds only while
            // the current time is earlier.
            premiumExpired * 1000 > System.currentTimeMillis()
        }catch (e:Exception) {
            false
        }
    }

    fun isUserPremium():Boolean {
        // An isPremium of exactly 1 grants premium whatever the expiry; any other value falls back
        // to the expiry check.
        return isPremium == 1 || isPremiumDay()
    }

    fun getPremiumDay():Long {
        return try {
            premiumExpired
        } catch (e: NumberFormatException) {
            0L
        } catch (e: ClassCastException) {
            0L
        }
    }

    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }

    fun getListDeviceId():List<String> {
        return try {
            // A null deviceId gives an empty list. Text that parses to JSON null makes let return
            // null, so the elvis also gives an empty list, as the catch blocks do for unparseable
            // text.
            deviceId?.let {
                Gson().fromJson(it, object : TypeToken<List<String>>() {}.type)
            } ?: ArrayList()
        } catch (ex: JsonSyntaxException) {
            ArrayList()
        } catch (ex: MalformedJsonException) {
            ArrayList()
        } catch (ex: NullPointerException) {
            ArrayList()
        }
    }
}
