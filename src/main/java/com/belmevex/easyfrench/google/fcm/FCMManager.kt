/*
 * Shows push notifications and subscribes the device to messaging topics through one shared
 * instance. The lazily created preference helper and notification manager use the context passed
 * to the first getInstance call. displayNotification checks the sale-notification setting and the
 * news id. It then builds an Intent to MainActivity carrying both extras, wraps it in a
 * PendingIntent keyed by the id and posts it on the default channel.
 */
package com.belmevex.easyfrench.google.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.MainActivity
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.google.firebase.messaging.FirebaseMessaging

class FCMManager(private val context: Context) {
    private val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelper(
            context,
            "com.belmevex.easyfrench"
        )
    }
    private val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    companion object {
        @Volatile
        var mInstance: FCMManager? = null

        @JvmStatic
        fun getInstance(context: Context): FCMManager? = synchronized(this) {
            if (mInstance == null) mInstance = FCMManager(context)
            mInstance
        }
    }

    /**
     * The success callback receives the topic name. On failure, the optional callback can get the
     * topic from the completion listener and also, when the exception has a message, that message.
     */
    fun subscriberToTopic(
        topic: String,
        onSuccessCallback: ((String) -> Unit),
        onFailedCallback: ((String) -> Unit)? = null
    ) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    onSuccessCallback(topic)
                } else onFailedCallback?.invoke(topic)
            }
            .addOnFailureListener { ex -> onFailedCallback?.invoke(ex.message ?: return@addOnFailureListener) }
    }

    fun getTokenDeviceFCM() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            val token = task.result
        }
    }

    fun displayNotification(title: String, body: String, id: String, topic: String) {
        // Returns early only when sale notifications are off and there is no news id, so a message
        // tied to an article is shown regardless of that setting.
        if (!preferenceHelper.isTurnOnSaleNotification() && id.isEmpty()) return
        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra("newsID", id)
            putExtra("from", topic)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        val pendingIntentFlags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        // The request code comes from the news id, so each article's notification keeps its own
        // PendingIntent and extras.
        val pendingIntent = PendingIntent.getActivity(
            context, id.hashCode() /* Request code */, intent,
            pendingIntentFlags
        )
        val channelId = context.getString(R.string.default_notification_channel_id)
        val notificationBuilder =
            NotificationCompat.Builder(context, channelId!!.toString())
                .setSmallIcon(R.drawable.ic_live)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
        // The id is the clock in milliseconds truncated to Int, so notifications posted at
        // different moments normally get different ids and stack instead of replacing each other.
        notificationManager.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
    }
}
