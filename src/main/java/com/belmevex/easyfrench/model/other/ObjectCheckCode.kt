package com.belmevex.easyfrench.model.other

import com.google.gson.annotations.SerializedName

/**
 * Reply of the code activation endpoint: result is the expiry date "yyyy-MM-dd HH:mm:ss", or null
 * when the code was refused.
 */
data class ObjectCheckCode(@SerializedName("result") val result: String?)
