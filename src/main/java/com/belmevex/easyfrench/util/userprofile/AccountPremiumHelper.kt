/*
 * Posts a purchase to a premium-verification endpoint on a background thread and hands the
 * response text to a StringCallback. The caller passes three strings to execute, in this order:
 * auth token, product id and purchase token. The token goes into the Authorization header, and the
 * other two go into a form body together with the fixed package name.
 */
package com.belmevex.easyfrench.util.userprofile

import android.os.AsyncTask

import com.belmevex.easyfrench.listener.StringCallback

import java.io.IOException

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class AccountPremiumHelper(private var onPostExecute: StringCallback?) : AsyncTask<String, Void?, String?>() {
    private val client = OkHttpClient()

    override fun doInBackground(vararg strings: String): String? {
        var result = ""
        val token = strings[0]
        val productId = strings[1]
        val purchaseToken = strings[2]

        // If any argument is empty, the request is skipped and the result is null; a failed call
        // or a non-2xx status gives an empty string instead.
        if (token.isNotEmpty() && productId.isNotEmpty() && purchaseToken.isNotEmpty()) {
            val builder: FormBody.Builder = FormBody.Builder()
            builder.add("packageName", "com.belmevex.easyfrench")
            builder.add("productId", productId)
            builder.add("purchaseToken", purchaseToken)
            val formBody: RequestBody = builder.build()

            val request = Request.Builder()
                .addHeader("Authorization", token)
                .post(formBody)
                .url("https://api.example/api/premium/verify-android")
                .build()

            try {
                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    result = response.body?.string() ?: ""
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return ""
            }
        } else {
            return null
        }

        return result
    }

    override fun onPostExecute(s: String?) {
        onPostExecute!!.execute(s!!)
        super.onPostExecute(s)
    }
}
