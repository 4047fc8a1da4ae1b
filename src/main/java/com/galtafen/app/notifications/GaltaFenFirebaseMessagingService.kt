/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is stored in settings, and then a
 * forced server sync is started on a background scope. An incoming data message is mapped into an
 * AppNotification with fallback defaults, recorded as unread, and posted as a system notification
 * once the channels exist.
 */
package com.galtafen.app.notifications

import com.galtafen.app.data.AppNotification
import com.galtafen.app.data.GaltaFenSettings
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GaltaFenFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * SupervisorJob keeps one failed sync from cancelling later launches, and IO suits the
     * blocking network and storage work of the sync.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val normalizedToken = token.trim()
        // Blank tokens are dropped before saving, so settings never store whitespace as a token.
        if (normalizedToken.isBlank()) return
        GaltaFenSettings(applicationContext).saveNativePushToken(normalizedToken)
        serviceScope.launch {
            // force = true bypasses the signature comparison, so the new token is sent even if
            // every other field is unchanged.
            GaltaFenFirebasePushManager.syncRegisteredToken(applicationContext, force = true)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val data = message.data
        // Messages carrying only a notification payload and no data map are ignored here.
        if (data.isEmpty()) return

        // The id prefers data notificationId, then the FCM message id, and last "fcm-" plus the
        // current milliseconds; every text field treats blank as missing.
        val notification = AppNotification(
            id = data["notificationId"]?.takeIf(String::isNotBlank)
                ?: message.messageId?.takeIf(String::isNotBlank)
                ?: "fcm-${System.currentTimeMillis()}",
            kind = data["kind"]?.takeIf(String::isNotBlank) ?: "general",
            severity = data["severity"]?.takeIf(String::isNotBlank) ?: "info",
            title = data["title"].orEmpty(),
            message = data["message"]?.takeIf(String::isNotBlank) ?: message.notification?.body.orEmpty(),
            body = data["body"],
            link = data["link"],
            isRead = false,
            createdAt = data["createdAt"]?.takeIf(String::isNotBlank) ?: OffsetDateTime.now().toString(),
        )

        // Channels are created before posting, because the notification is posted on one of them.
        GaltaFenNotificationChannels.ensureCreated(applicationContext)
        rememberUnreadNotification(applicationContext, notification.id)
        postSystemNotification(applicationContext, notification)
    }
}
