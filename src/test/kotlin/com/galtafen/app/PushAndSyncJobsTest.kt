/*
 * Covers notifications that arrive outside the UI: a push handled by the app's messaging service,
 * the background sync worker, and what happens at app start and when the push token changes.
 * Pushes are delivered by calling the service's callbacks directly, and the results are read from
 * Robolectric's shadow NotificationManager. runSyncWorker enqueues the sync worker as one-time
 * work and pumps the main looper until it succeeds. The Before hooks grant POST_NOTIFICATIONS and
 * clear WorkManager's process-wide instances, so each test builds WorkManager against its own
 * application.
 */
package com.galtafen.app

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.galtafen.app.data.GaltaFenSettings
import com.galtafen.app.notifications.GaltaFenFirebaseMessagingService
import com.galtafen.app.notifications.GaltaFenNotificationSyncWorker
import com.galtafen.app.ui.GaltaFenTestTags
import com.galtafen.stub.StubServer
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push shown and tapped, the background sync, and the push token staying off. */
@RunWith(RobolectricTestRunner::class)
class PushAndSyncJobsTest {
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The getter fetches the service on each use, from whichever application the current test has.
     */
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    @Before
    fun allowNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * WorkManager keeps one instance per process, bound to the first test's application; this
     * test's application gets its own, as a fresh app process would.
     */
    @Before
    fun freshWorkManager() {
        // With both static fields set to null, the next WorkManager.getInstance(app) initializes
        // WorkManager again for this test's application.
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { name ->
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    @After
    fun stop() = server.stop()

    private val mika get() = server.world.userNamed("mika")!!
    private val fleetId get() = server.world.fleets.values.first().id

    /**
     * This lists every notification posted so far in the test, so the counts below add up across
     * worker runs.
     */
    private fun posted() = shadowOf(manager).allNotifications

    /** Runs the app's sync worker through WorkManager, as the system would. */
    private fun runSyncWorker() {
        // Polls every 50 ms for up to 20 s, idling the main looper each time; only SUCCEEDED ends
        // the loop, so a failed or stuck worker ends in the AssertionError.
        val request = OneTimeWorkRequestBuilder<GaltaFenNotificationSyncWorker>().build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (workManager.getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED) return
            Thread.sleep(50)
        }
        throw AssertionError("the sync worker did not finish")
    }

    @Test
    fun aPushIsShownOnItsKindsChannelAndItsTapOpensItsScreen() {
        compose.signIn(server, "mika", "mika-pass")
        val link = "/fleets/$fleetId/council"
        synchronized(server.world) { server.world.notify(listOf(mika.id), "council", "投票の依頼", "甲板の掃除当番", link) }
        // single() also checks that the world holds exactly one notice before the push refers to
        // its id.
        val id = synchronized(server.world) { server.world.notices.single().id }

        // The data map repeats the notice's fields; the service builds the shown notification from
        // this map alone.
        Robolectric.setupService(GaltaFenFirebaseMessagingService::class.java).onMessageReceived(
            RemoteMessage.Builder("galtafen@fcm.googleapis.com").setData(
                mapOf("notificationId" to id, "kind" to "council", "severity" to "info", "title" to "投票の依頼",
                    "message" to "甲板の掃除当番", "link" to link, "createdAt" to "2026-12-16T10:00:00Z"),
            ).build(),
        )
        val notification = posted().single()
        // The channel id is the prefix followed by the kind, so "council" goes on
        // "galtafen.council".
        assertEquals("galtafen.council", notification.channelId)
        assertEquals("投票の依頼", shadowOf(notification).contentTitle)

        // The tap reaches the running app, which opens the council and marks the notification read.
        val tap = shadowOf(notification.contentIntent).savedIntent
        compose.activityRule.scenario.onActivity { activity ->
            // The launch intent carries the tap's extras, so the scenario still knows its activity after setIntent.
            val delivered = Intent(activity.intent).putExtras(tap)
            // This delivers the tap as onNewIntent to the running activity instead of launching a
            // new one.
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, delivered)
        }
        compose.waitFor(hasTestTag(GaltaFenTestTags.route("council")))
        compose.waitUntil(5_000) { synchronized(server.world) { server.world.notices.single().readAt != null } }
    }

    @Test
    fun theSyncWorkerPostsAtMostSixAllowedNewOnesAndNotAgain() {
        // Trading notifications are switched off in the account.
        synchronized(server.world) { mika.preferences = mika.preferences.copy(kinds = mika.preferences.kinds.copy(trading = false)) }
        compose.signIn(server, "mika", "mika-pass")
        // The worker reads preferences stored on the device, so the test waits until they match
        // the account before seeding notices.
        compose.waitUntil(10_000) { !GaltaFenSettings(app).notificationPreferences().kinds.trading }
        synchronized(server.world) {
            server.world.notify(listOf(mika.id), "trading", "金貨が届きました", "幸運 3", "/fleets/$fleetId/quarters")
            (1..7).forEach { server.world.notify(listOf(mika.id), "mission", "ミッション $it", "本文 $it", "/fleets/$fleetId/missions") }
        }

        runSyncWorker()
        assertEquals(6, posted().size)
        assertTrue(posted().none { shadowOf(it).contentTitle == "金貨が届きました" })
        assertTrue(posted().all { it.channelId == "galtafen.mission" })

        // The next run posts none of those again, only what is new since.
        runSyncWorker()
        // The second run finds nothing new, so the count stays at 6.
        assertEquals(6, posted().size)
        synchronized(server.world) { server.world.notify(listOf(mika.id), "general", "乗船の案内", "ようこそ", "/fleets/$fleetId") }
        runSyncWorker()
        // Only the notice added after the second run is posted, so the count goes from 6 to 7.
        assertEquals(7, posted().size)
        assertTrue(posted().any { shadowOf(it).contentTitle == "乗船の案内" })
    }

    @Test
    fun theAppEnqueuesTheSyncAndANewPushTokenIsNotSentWhilePushIsOff() {
        // The app's start (here on this test's fresh WorkManager) schedules the periodic sync.
        app.onCreate()
        // The unique work name must match the one the app schedules; exactly one work entry is
        // expected.
        val scheduled = WorkManager.getInstance(app).getWorkInfosForUniqueWork("galtafen.notification_sync").get()
        assertEquals(1, scheduled.size)
        compose.signIn(server, "mika", "mika-pass")

        Robolectric.setupService(GaltaFenFirebaseMessagingService::class.java).onNewToken(" token-1 ")
        // The token is stored on the device with its surrounding spaces trimmed.
        assertEquals("token-1", GaltaFenSettings(app).nativePushToken())
        // Token sync returns before any call in this build.
        Thread.sleep(500)
        assertTrue(synchronized(server.world) { mika.pushTokens.isEmpty() })
    }
}
