/*
 * Runs MainActivity under the Compose test rule against a local StubServer. A user signs in,
 * follows a notification link to a ship's salute hub, and opens a chronicle workspace from it.
 * ListSteps helpers are built with the hub's and the archive's screen tags. Tests act through the
 * screen, then check the server's world for the stored assignment or posts. Assignments are set up
 * directly as ren through CrewMate, and pick answers the file picker the app launches.
 */
package com.galtafen.app.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.CrewMate
import com.galtafen.app.ListSteps
import com.galtafen.app.MainActivity
import com.galtafen.app.screenDumpOnFailure
import com.galtafen.app.data.CreateChronicleAssignmentRequest
import com.galtafen.app.openNotificationLink
import com.galtafen.app.signIn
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

/** A module's chronicle archive, opened from the ship's salute hub. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ChronicleJobsTest {
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** On a failure the screen's semantics go to the test output. */
    @get:Rule
    val dump = compose.screenDumpOnFailure()

    private val hub = ListSteps(compose, "salute-screen")
    private val archive = ListSteps(compose, "chronicle-archive-screen")
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = server.stop()

    /**
     * fleet and hayabusa are getters, so each use looks the fleet and ship up again by name.
     */
    private val fleet get() = server.world.fleets.values.first { it.name == "暁の船団" }
    private val hayabusa get() = fleet.ships.values.first { it.name == "はやぶさ丸" }.id

    /**
     * The order matters: sign in, then deep-link to the salute hub, tap the section, open its
     * workspace, and wait for the archive heading.
     */
    private fun openArchiveAs(username: String, section: String, button: String) {
        compose.signIn(server, username, "$username-pass")
        compose.openNotificationLink("/fleets/${fleet.id}/ships/$hayabusa/salute")
        hub.tap(section)
        hub.tap(button)
        archive.see("アーカイブ")
    }

    /**
     * Posts the assignment as ren, for the "impression" module on the ship, targeting all members;
     * minBodyLength defaults to 10.
     */
    private fun assignment(title: String, minBodyLength: Int = 10) = CrewMate(server, "ren").post(
        "api/fleets/${fleet.id}/chronicles/assignments",
        CreateChronicleAssignmentRequest(shipId = hayabusa, module = "impression", title = title, targetMode = "all", minBodyLength = minBodyLength),
    )

    private fun posts() = synchronized(server.world) { server.world.chronicles.posts.map { it.post } }

    /**
     * Writes a 4096-byte file into the cache directory, with byte values wrapping from 255 back to
     * 0. It then takes the activity Robolectric recorded as started for a result and feeds back
     * RESULT_OK with the file's Uri. If the tap launched no activity, error fails the test. The
     * waits before and after let the launch be recorded and the result be shown.
     */
    private fun pick(name: String) {
        compose.waitForIdle()
        val uri = Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(ByteArray(4096) { it.toByte() }) })
        val activity = shadowOf(compose.activity)
        val started = activity.nextStartedActivityForResult ?: error("no picker was opened")
        activity.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        compose.waitForIdle()
    }

    @Test
    fun theCaptainCreatesAnAssignment() {
        openArchiveAs("ren", "感想", "課題ワークスペースを開く")
        archive.tap("課題を作る")
        archive.type("課題名", "初航海の感想")
        archive.type("期限（YYYY-MM-DD）", "2026-12-31")
        archive.type("最低文字数", "20")
        archive.tap("課題を作成")
        archive.see("必要 3")
        // single() also asserts that exactly one assignment was created.
        val created = synchronized(server.world) { server.world.chronicles.assignments.single().req }
        assertEquals("初航海の感想", created.title)
        assertEquals("2026-12-31", created.dueAt)
        assertEquals(20, created.minBodyLength)
    }

    @Test
    fun aCrewMemberSubmitsAPostWithMediaForAnAssignment() {
        assignment("嵐の夜の感想")
        openArchiveAs("sora", "感想", "課題ワークスペースを開く")
        archive.tap("嵐の夜の感想")
        archive.type("本文", "帆を畳むのに全員で声を掛け合った")
        archive.tap("ファイルを添付 (0)")
        pick("storm.png")
        archive.see("storm.png / ")
        archive.tap("課題を投稿")

        archive.see("帆を畳むのに全員で声を掛け合った")
        archive.see("storm.png (")
        // The post must be stored on the server with exactly one media item.
        assertEquals(1, posts().single().mediaItems.size)
    }

    @Test
    fun aCrewMemberMarksTheDetailImpossibleAndTheArchiveFiltersByIt() {
        assignment("甲板当番の感想")
        openArchiveAs("sora", "感想", "課題ワークスペースを開く")
        archive.tap("甲板当番の感想")
        archive.tap("詳細を書けない")
        archive.type("書けない理由", "当番の日は寝込んでいた")
        archive.tap("課題を投稿")
        archive.see("詳細を書けない理由: 当番の日は寝込んでいた")
        assertEquals("detail_impossible", posts().single().submissionMode)

        archive.tap("詳細不可")
        archive.see("詳細を書けない理由: 当番の日は寝込んでいた")
        archive.tap("報告")
        archive.see("まだ投稿はありません。")
    }

    @Test
    fun aShortBodyIsRefusedWithTheServersReason() {
        assignment("長めの感想", minBodyLength = 50)
        openArchiveAs("sora", "感想", "課題ワークスペースを開く")
        archive.tap("長めの感想")
        archive.type("本文", "短い")
        archive.tap("課題を投稿")
        // The server's reason is shown, and no post was stored.
        archive.see("本文は 50 文字以上必要です")
        assertEquals(0, posts().size)
    }

    @Test
    fun theTavernRecordsTakeAFreePost() {
        openArchiveAs("sora", "酒場", "記録ワークスペースを開く")
        archive.type("タイトル", "港の酒場にて")
        archive.type("本文", "地元の漁師から潮の話を聞いた")
        archive.tap("投稿する")
        // Waits on the server, not the screen, before checking that the free post went to the
        // "tavern_report" module.
        compose.waitUntil(10_000) { posts().isNotEmpty() }
        assertEquals("tavern_report", posts().single().module)
        // Once the post is taken the form is emptied, and the title stands only on the post's card.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction() and hasText("港の酒場にて")).fetchSemanticsNodes().isEmpty() }
        archive.see("港の酒場にて")
        archive.see("地元の漁師から潮の話を聞いた")
    }
}
