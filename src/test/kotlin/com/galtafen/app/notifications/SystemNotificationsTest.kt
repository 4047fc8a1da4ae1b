/*
 * Exercises the push path from GaltaFenFirebaseMessagingService to the system tray under
 * Robolectric's shadow NotificationManager, along with the helpers that path relies on. A data
 * message becomes one notification on the channel for its kind. Its tap intent targets
 * MainActivity and carries the link, and its id is recorded in GaltaFenSettings. Posting depends
 * on the POST_NOTIFICATIONS grant. Preferences resolve per fleet, using a fleet id read from the
 * link's path. Timestamps parse to epoch millis, with 0 as the fallback.
 */
package com.galtafen.app.notifications

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.data.GaltaFenSettings
import com.galtafen.app.data.NotificationKindOverridePreferences
import com.galtafen.app.data.NotificationPreferenceOverride
import com.galtafen.app.data.NotificationPreferences
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SystemNotificationsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager = app.getSystemService(NotificationManager::class.java)

    @Test
    fun pushedMessageIsPostedOnItsKindsChannelAndOpensItsLink() {
        // Posting is skipped without this grant, as the permission test below shows, so it must
        // come before the message.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // setupService builds the service and runs its creation before the message is delivered.
        val service = Robolectric.setupService(GaltaFenFirebaseMessagingService::class.java)

        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(mapOf("notificationId" to "n7", "kind" to "talk", "title" to "談話室", "message" to "新着 1 件", "link" to "/fleets/f1/talk/r2"))
                .build(),
        )

        val posted = shadowOf(manager).allNotifications.single()
        // The talk kind maps to the chat channel id, not to an id named after the kind.
        assertEquals("galtafen.chat", posted.channelId)
        assertEquals("新着 1 件", shadowOf(posted).contentText)
        // savedIntent is the Intent wrapped by the notification's PendingIntent, so its component
        // and extras are what a tap would launch.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals("com.galtafen.app.MainActivity", tap.component?.className)
        assertEquals("/fleets/f1/talk/r2", tap.getStringExtra("galtafen.notification_link"))
        // The sync worker will not post it a second time.
        assertTrue("n7" in GaltaFenSettings(app).backgroundUnreadNotificationIds())
    }

    @Test
    fun nothingIsPostedWithoutThePermission() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertFalse(canPostSystemNotifications(app))
        postSystemNotification(app, com.galtafen.app.data.AppNotification(id = "n1", title = "t"))
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun aFleetsOverrideWinsOnlyForThatFleet() {
        val prefs = NotificationPreferences(
            fleetOverrides = mapOf(
                "f1" to NotificationPreferenceOverride(kinds = NotificationKindOverridePreferences(chat = false)),
                "f2" to NotificationPreferenceOverride(pushEnabled = false),
            ),
        )
        // The query string after the path doesn't stop f1 being read from the link. f1's override
        // turns only the chat kind off, so push stays on, talk is off and mission keeps its
        // default.
        val f1 = resolveNotificationPreferences(prefs, fleetIdFromNotificationLink("/fleets/f1/talk/r2?focus=m1"))
        assertTrue(f1.pushEnabled)
        assertFalse(notificationKindEnabled(f1.kinds, "talk"))
        assertTrue(notificationKindEnabled(f1.kinds, "mission"))
        // f2's override affects only f2, and f3 has none, so it falls back to the general
        // preferences.
        assertFalse(resolveNotificationPreferences(prefs, "f2").pushEnabled)
        assertTrue(notificationKindEnabled(resolveNotificationPreferences(prefs, "f3").kinds, "chat"))
    }

    @Test
    fun unknownKindsFollowTheGeneralSwitch() {
        val kinds = NotificationPreferences().kinds.copy(general = false)
        // birthday has no switch of its own, so it follows general, which is off here.
        assertFalse(notificationKindEnabled(kinds, "birthday"))
        // A null kind also lands on the general channel.
        assertEquals("galtafen.general", GaltaFenNotificationChannels.channelId(null))
    }

    @Test
    fun fleetIdIsReadFromPathsAndFullUrlsOnly() {
        // A full URL is read for its path, and the fragment after the fleet segment is ignored.
        assertEquals("f9", fleetIdFromNotificationLink("https://host.example/fleets/f9/board#x"))
        assertNull(fleetIdFromNotificationLink("/profile"))
        // A fleets segment with nothing after it yields no id.
        assertNull(fleetIdFromNotificationLink("/fleets"))
        assertNull(fleetIdFromNotificationLink(null))
    }

    @Test
    fun timestampsWithOrWithoutOffsetParseAndGarbageSortsFirst() {
        assertEquals(1_743_465_600_000L, parseNotificationEpochMillis("2025-04-01T00:00:00Z"))
        // The Z form and the +09:00 form of the same instant give the same millis, so the offset
        // is applied, not dropped.
        assertEquals(1_743_465_600_000L, parseNotificationEpochMillis("2025-04-01T09:00:00+09:00"))
        assertEquals(0L, parseNotificationEpochMillis("yesterday"))
        assertEquals(0L, parseNotificationEpochMillis(""))
        // A space in place of the T and no offset still parse, here to a positive value.
        assertTrue(parseNotificationEpochMillis("2025-04-01 09:00:00") > 0L)
    }
}
