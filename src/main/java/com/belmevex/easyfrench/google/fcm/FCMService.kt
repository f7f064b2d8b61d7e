/*
 * Handles incoming push messages: it stores the news count they carry, announces it on the event
 * bus, and hands any notification payload to the shared FCMManager for display.
 */
package com.belmevex.easyfrench.google.fcm

import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.greenrobot.eventbus.EventBus

class FCMService : FirebaseMessagingService() {
    private val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelper(
            this,
            "com.belmevex.easyfrench"
        )
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Missing data keys become empty strings, so a message without newsID passes an empty id
        // and is then gated by the sale-notification setting.
        val id = if (remoteMessage.data.isNotEmpty()) remoteMessage.data["newsID"] ?: ""
        else ""
        val total = if (remoteMessage.data.isNotEmpty()) remoteMessage.data["total"] ?: ""
        else ""
        // The count is saved and the TOTAL_NEWS event posted for every message, even when the
        // count is an empty string.
        preferenceHelper.setTotalNews(total)
        EventBus.getDefault().post(EventSettingsHelper(EventBusState.TOTAL_NEWS))
        remoteMessage.notification?.let { notification ->
            FCMManager.getInstance(this)?.displayNotification(
                notification.title ?: "",
                notification.body ?: "",
                id,
                remoteMessage.from ?: ""
            )
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
