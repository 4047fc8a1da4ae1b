package com.galtafen.app.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.galtafen.app.data.GaltaFenCookieStore
import com.galtafen.app.data.GaltaFenRepository
import com.galtafen.app.data.GaltaFenSettings

class GaltaFenNotificationSyncWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    private val settings = GaltaFenSettings(appContext)
    private val cookieStore = GaltaFenCookieStore(appContext)
    private val repository = GaltaFenRepository(settings, cookieStore)

    override suspend fun doWork(): Result {
        // Without a session there is nothing to sync; forget what was seen before.
        if (!cookieStore.hasCookies()) {
            // Clearing means the next signed-in run treats every unread item as new.
            settings.clearBackgroundNotificationSnapshot()
            return Result.success()
        }
        // A failed fetch is not retried; the next scheduled run tries again.
        val fetch = runCatching { repository.fetchNotifications() }
        if (fetch.isFailure) {
            // Returning before the save keeps the previous snapshot, so a failed fetch loses
            // nothing.
            return Result.success()
        }
        val unreadList = fetch.getOrThrow().notifications
            .filter { !it.isRead }
            .sortedBy { parseNotificationEpochMillis(it.createdAt) }
        val seen = settings.backgroundUnreadNotificationIds()
        // Only unread notifications not seen in the previous run, and allowed by the user's preferences.
        val candidates = unreadList.filterNot { seen.contains(it.id) }
            .filter { item ->
                val pref = resolveNotificationPreferences(
                    settings.notificationPreferences(),
                    fleetIdFromNotificationLink(item.link)
                )
                pref.pushEnabled && notificationKindEnabled(pref.kinds, item.kind)
            }
        if (canPostSystemNotifications(applicationContext)) {
            // Post at most six system notifications per run.
            candidates.take(6).forEach { item ->
                rememberUnreadNotification(applicationContext, item.id)
                postSystemNotification(applicationContext, item)
            }
        }
        // Records every current unread id, posted or not, so items dropped by the cap, preferences
        // or missing permission are never posted later.
        settings.saveBackgroundUnreadNotificationIds(unreadList.map { item -> item.id }.toSet())
        return Result.success()
    }
}
