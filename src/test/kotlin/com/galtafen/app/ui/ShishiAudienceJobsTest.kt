/*
 * Opens the ShiShi audience screen for はやぶさ丸 through the salute hub's deep link, then checks the
 * day summary or the error that comes back for a typed date. openAudienceAs signs in, opens the
 * link, taps into the audience screen and waits for its generate button. After that, the tests
 * type a date and read the result through the audience ListSteps.
 */
package com.galtafen.app.ui

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import com.galtafen.app.ListSteps
import com.galtafen.app.MainActivity
import com.galtafen.app.screenDumpOnFailure
import com.galtafen.app.data.ChronicleTextPost
import com.galtafen.app.openNotificationLink
import com.galtafen.app.signIn
import com.galtafen.stub.PostState
import com.galtafen.stub.StubServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ShiShi audience of a ship for a day, opened from the ship's salute hub. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShishiAudienceJobsTest {
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** On a failure the screen's semantics go to the test output. */
    @get:Rule
    val dump = compose.screenDumpOnFailure()

    /**
     * Two step helpers, each bound to the test tag of one screen: hub works on the salute screen
     * and audience on the ShiShi audience screen.
     */
    private val hub = ListSteps(compose, "salute-screen")
    private val audience = ListSteps(compose, "shishi-audience-screen")

    @After
    fun stop() = server.stop()

    private val fleet get() = server.world.fleets.values.first { it.name == "暁の船団" }
    private val hayabusa get() = fleet.ships.values.first { it.name == "はやぶさ丸" }.id

    private fun openAudienceAs(username: String) {
        compose.signIn(server, username, "$username-pass")
        compose.openNotificationLink("/fleets/${fleet.id}/ships/$hayabusa/salute")
        hub.tap("シシを開く")
        // The generate button being present shows that the audience screen is open.
        audience.see("謁見を生成")
    }

    @Test
    fun theCaptainHasTheDaysRecordsSummedUp() {
        // Adds sora's post while holding the world's lock, before any screen has been opened.
        synchronized(server.world) {
            val sora = server.world.userNamed("sora")!!
            // Dated 2026-12-10 at 21:00 +09:00, the same day typed below, so the post counts for
            // that day.
            server.world.chronicles.posts += PostState(
                "cp1", fleet.id, hayabusa, sora.id,
                ChronicleTextPost(id = "cp1", module = "impression", authorUsername = "sora", title = "初当直", body = "星がきれいだった", createdAt = "2026-12-10T21:00:00+09:00"),
            )
        }
        openAudienceAs("ren")
        audience.type("日付", "2026-12-10")
        audience.tap("謁見を生成")
        audience.see("暁の船団 / はやぶさ丸 / 2026-12-10")
        // Only sora posted, so one member of the three counted has a record.
        audience.see("3 名中 1 名が記録を残しました。")
        audience.see("初当直")
        audience.see("報告者数")
    }

    @Test
    fun aDateThatIsNoDayIsRefusedWithTheServersReason() {
        openAudienceAs("ren")
        // This is not in YYYY-MM-DD form, so the screen shows the server's message about the
        // format.
        audience.type("日付", "12月10日")
        audience.tap("謁見を生成")
        audience.see("日付は YYYY-MM-DD で指定してください。")
    }
}
