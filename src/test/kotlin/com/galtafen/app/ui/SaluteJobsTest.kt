/*
 * Exercises the salute hub of MainActivity under Robolectric against a StubServer. A user signs in
 * and follows a ship's salute link, and ListSteps drives the screen's list by its test tag. The
 * audio picker is answered through Robolectric's activity shadow with a cache file whose duration
 * is registered on ShadowMediaMetadataRetriever. Extra salutes are written into the server's
 * world, under its lock, before the screen opens.
 */
package com.galtafen.app.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.ListSteps
import com.galtafen.app.MainActivity
import com.galtafen.app.screenDumpOnFailure
import com.galtafen.app.openNotificationLink
import com.galtafen.app.signIn
import com.galtafen.stub.SaluteState
import com.galtafen.stub.StubServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/** The salute hub of a ship, its filters, and an audio salute sent from it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SaluteJobsTest {
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** On a failure the screen's semantics go to the test output. */
    @get:Rule
    val dump = compose.screenDumpOnFailure()

    private val screen = ListSteps(compose, "salute-screen")
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = server.stop()

    private val fleet get() = server.world.fleets.values.first { it.name == "暁の船団" }
    private val hayabusa get() = fleet.ships.values.first { it.name == "はやぶさ丸" }.id
    /**
     * Looks the user up in the world; the !! makes an unknown name fail the test at once.
     */
    private fun userId(username: String) = server.world.userNamed(username)!!.id

    private fun openSaluteAs(username: String) {
        compose.signIn(server, username, "$username-pass")
        compose.openNotificationLink("/fleets/${fleet.id}/ships/$hayabusa/salute")
        // Seeing the send button's label marks the screen as loaded.
        screen.see("港の記録を送信")
    }

    /** The phone's picker hands back [uri]. */
    private fun pick(uri: Uri) {
        // Idling first lets the tap that opened the picker run, so its start request is recorded.
        compose.waitForIdle()
        val activity = shadowOf(compose.activity)
        // Pops the next start-for-result the activity made; none means the tap opened no picker.
        val started = activity.nextStartedActivityForResult ?: error("no picker was opened")
        // Hands the result back as a picker would, with the uri as the intent's data, then idles
        // so the app handles it.
        activity.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        compose.waitForIdle()
    }

    private fun audioFile(name: String, seconds: Int): Uri {
        // The file holds 2048 counting bytes; the assertions check its duration, not its content.
        val uri = Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(ByteArray(2048) { it.toByte() }) })
        // Durations are registered in milliseconds as a string, keyed by the file's data source,
        // so 12 seconds registers as 12000 for any retriever reading this uri.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, (seconds * 1000).toString())
        return uri
    }

    /**
     * Locks the world for the write, as every other access to it in these tests does.
     */
    private fun salute(from: String, to: String, title: String, uploadedAt: String) = synchronized(server.world) {
        server.world.salutes += SaluteState(
            server.world.id("sa"), fleet.id, hayabusa, userId(from), to, title, listOf("/uploads/$title.mp3"), 30, 1000, uploadedAt,
        )
    }

    @Test
    fun anAudioSaluteIsSentToAShipMateAndListed() {
        openSaluteAs("sora")
        screen.type("タイトル", "当直おつかれさま")
        screen.tap("レン")
        screen.tap("音声ファイルを選ぶ")
        pick(audioFile("salute.m4a", 12))
        // The picked file's name, followed by a separator, shows that the picker result reached
        // the form.
        screen.see("salute.m4a / ")
        screen.tap("港の記録を送信")

        // The submission's card names its sender.
        screen.see("差出人")
        val sent = synchronized(server.world) { server.world.salutes.single() }
        // The recipient was tapped by display name and is stored by username.
        assertEquals("ren", sent.toUsername)
        // The 12 seconds registered on the shadow come back as the stored duration.
        assertEquals(12, sent.duration)
    }

    @Test
    fun aSaluteWithoutAudioIsRefusedWithTheAppsMessage() {
        openSaluteAs("sora")
        screen.type("タイトル", "声なし")
        // Here the recipient is typed into the field instead of tapped.
        screen.type("宛先", "ren")
        screen.tap("港の記録を送信")
        screen.see("音声ファイルがありません。")
        // The refusal leaves the world without any salute.
        assertEquals(0, synchronized(server.world) { server.world.salutes.size })
    }

    @Test
    fun theHubFiltersByRecipientAndByMonth() {
        // One salute has a fixed November timestamp and two are made now, for two recipients.
        salute("sora", "ren", "十一月の手旗", "2026-11-05T09:00:00+09:00")
        salute("sora", "ren", "レンへの手旗", java.time.OffsetDateTime.now().toString())
        salute("sora", "mika", "ミカへの手旗", java.time.OffsetDateTime.now().toString())
        openSaluteAs("sora")
        screen.see("ミカへの手旗")
        screen.see("レンへの手旗")

        screen.type("個別ユーザー", "mika")
        screen.tap("再読込")
        screen.see("ミカへの手旗")
        // Waits up to 10 seconds for the other recipient's salute to leave the list.
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("レンへの手旗")).fetchSemanticsNodes().isEmpty() }

        screen.type("個別ユーザー", "")
        // With the user filter emptied and the month set, the older salute comes back and the
        // current ones drop out.
        screen.type("月", "2026-11")
        screen.tap("再読込")
        screen.see("十一月の手旗")
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("ミカへの手旗")).fetchSemanticsNodes().isEmpty() }
    }
}
