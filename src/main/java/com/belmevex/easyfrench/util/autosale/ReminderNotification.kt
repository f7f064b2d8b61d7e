/*
 * Builds and posts one reminder notification; tapping it opens MainActivity in a fresh task.
 * createNotification does all the work in a single call, in order: intent, PendingIntent, builder,
 * then posting under a fixed id.
 */
package com.belmevex.easyfrench.util.autosale

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.MainActivity

class ReminderNotification (val context: Context) {

    companion object {
        const val CHANNEL_ID = "reminder_start_sale"
        /**
         * The id is fixed, so each new reminder replaces the one already showing instead of adding
         * another.
         */
        const val NOTIFICATION_ID = 1111
    }

    fun createNotification(title: String, message: String) {
        val notifyIntent = Intent(context, MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK discards any existing task before MainActivity starts.
        notifyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // FLAG_IMMUTABLE exists only from API 23, which is why the version is checked.
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            notifyIntent, pendingIntentFlags
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_live)
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        var notification = builder.build()
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
    }
}
