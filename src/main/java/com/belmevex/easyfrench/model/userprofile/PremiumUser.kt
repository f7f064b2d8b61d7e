package com.belmevex.easyfrench.model.userprofile

import com.google.gson.annotations.SerializedName

/**
 * The list of premium users shown on the premium screen, with their total count.
 */
data class PremiumUser(
    @SerializedName("total") val total: Int,
    @SerializedName("users") val users: List<User>
) {
    data class User(
        @SerializedName("name") val name: String?,
        @SerializedName("image") val image: String?
    )
}
