/*
 * WorkManager job that posts the sale reminder, using the title and message from its input data.
 */
package com.belmevex.easyfrench.util.autosale

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.belmevex.easyfrench.util.app.PreferenceHelper

class ReminderWorker(
    val context: Context,
    val params: WorkerParameters
) : Worker(context, params) {

    override fun doWork(): Result {
        val preferenceHelper = PreferenceHelper(context, "com.belmevex.easyfrench")
        // A null user record counts as non-premium, because only an explicit true suppresses the
        // reminder.
        if (preferenceHelper.isTurnOnSaleNotification() && preferenceHelper.getUserData()?.isUserPremium() != true) {
            ReminderNotification(context).createNotification(
                inputData.getString("title").toString(),
                inputData.getString("message").toString()
            )
        }

        // Reports success whether or not a notification was posted.
        return Result.success()
    }
}
