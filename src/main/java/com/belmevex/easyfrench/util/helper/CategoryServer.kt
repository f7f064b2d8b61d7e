/*
 * A Gson-mapped category record whose snake_case JSON keys bind to camelCase properties; defaults
 * fill any absent keys.
 */
package com.belmevex.easyfrench.util.helper

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class CategoryServer(
    var id: Int = -1,
    var name: String? = null,
    @SerializedName("user_id") var userId: Int = 0,
    @SerializedName("language") var language: String = "",
    @SerializedName("created_at") var createdAt: Int = 0,
    @SerializedName("updated_at") var updatedAt: Int = 0,
    @SerializedName("deleted_at") var deletedAt: Boolean = false,
)
