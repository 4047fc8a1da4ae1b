/*
 * Drives MainActivity under Robolectric against a StubServer in the same JVM and acts on the
 * warning screen as different crew members (sora files reports, ren reviews, mika is named in
 * warnings). It then checks what the server stored. Every test opens the screen through
 * openWarningsAs, which signs in, follows the fleet's warning link as a notification would and
 * waits for the board's heading. Some tests first seed drafts or a published warning straight
 * through CrewMate posts to the warning API. Checks of work that finishes after a tap poll the
 * server's state for up to ten seconds with waitUntil.
 */
package com.galtafen.app.ui

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import com.galtafen.app.CrewMate
import com.galtafen.app.ListSteps
import com.galtafen.app.MainActivity
import com.galtafen.app.screenDumpOnFailure
import com.galtafen.app.data.CreateWarningDraftRequest
import com.galtafen.app.data.PublishWarningDraftRequest
import com.galtafen.app.openNotificationLink
import com.galtafen.app.signIn
import com.galtafen.stub.StubServer
import com.galtafen.stub.WarningState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The warning board, from a crew member's draft to the published warning. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WarningJobsTest {
    /**
     * Created with the test instance, so it is running before the compose rule launches
     * MainActivity. stop() shuts it down after each test.
     */
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** On a failure the screen's semantics go to the test output. */
    @get:Rule
    val dump = compose.screenDumpOnFailure()

    private val screen = ListSteps(compose, "warning-screen")

    @After
    fun stop() = server.stop()

    private val fleet get() = server.world.fleets.values.first { it.name == "暁の船団" }
    private val hayabusa get() = fleet.ships.values.first { it.name == "はやぶさ丸" }.id
    private val warningPath get() = "api/fleets/${fleet.id}/warning"
    /**
     * The !! throws a NullPointerException when no user has that name.
     */
    private fun userId(username: String) = server.world.userNamed(username)!!.id

    private fun openWarningsAs(username: String) {
        // Passwords follow the pattern <username>-pass; for example, sora signs in with sora-pass.
        compose.signIn(server, username, "$username-pass")
        compose.openNotificationLink("/fleets/${fleet.id}/warning")
        screen.see("警告板")
    }

    private fun warnings(): List<WarningState> = synchronized(server.world) { server.world.warnings[fleet.id].orEmpty().toList() }

    /**
     * Seeds a published incident without the UI. sora files the draft, and ren publishes it with
     * mika as the only actor, no extra viewers and the reporter hidden. The returned id is what
     * the tests tap to pick the parent warning.
     */
    private fun publishedIncident(content: String): String {
        CrewMate(server, "sora").post(warningPath, CreateWarningDraftRequest(shipId = hayabusa, rawContent = content))
        // Takes the last entry of the fleet's list as the draft that was just posted.
        val id = warnings().last().id
        CrewMate(server, "ren").post(
            warningPath,
            PublishWarningDraftRequest(warningId = id, reviewContent = content, actorUserIds = listOf(userId("mika")), visibilityUserIds = emptyList(), reporterVisible = false),
        )
        return id
    }

    @Test
    fun aCrewMemberFilesAnIncidentDraftAndHasItPolished() {
        openWarningsAs("sora")
        screen.tap("はやぶさ丸")
        screen.type("申告内容", "甲板で  ロープが 放置されていた,危ない")
        screen.tap("申告を下書き保存")
        screen.see("はやぶさ丸 / 申告")
        assertEquals("incident", warnings().single().entryType)

        screen.tap("AI polish")
        screen.see("ShiShi 整文:")
        // The polished text reaches the server after the tap. The test therefore polls until the
        // stored summary ends with 危ない。, giving up after 10 s.
        compose.waitUntil(10_000) { warnings().single().aiSummary?.endsWith("危ない。") == true }
    }

    @Test
    fun aSupplementAndAnAppealAreFiledUnderAPublishedWarning() {
        val parent = publishedIncident("見張りの交代に遅れた")
        openWarningsAs("sora")
        screen.tap("はやぶさ丸")
        screen.tap("補足")
        // The parent is chosen on screen by its id, the one that publishedIncident returned.
        screen.tap(parent)
        screen.type("補足内容", "交代の時刻が変わっていた")
        screen.tap("補足を下書き保存")
        // A follow-up stands under the warning it adds to.
        screen.see("補足: 交代の時刻が変わっていた")

        screen.tap("異議申し立て")
        screen.tap(parent)
        screen.type("異議申し立て内容", "連絡が届いていなかった")
        screen.tap("異議申し立てを下書き保存")
        screen.see("異議申し立て: 連絡が届いていなかった")
        // Both follow-ups point to the parent through parentId and are expected in the order they
        // were filed.
        assertEquals(listOf("supplement", "appeal"), warnings().filter { it.parentId == parent }.map { it.entryType })
    }

    @Test
    fun aCaptainFilesAReportOfAnIncidentDate() {
        openWarningsAs("ren")
        screen.tap("船長向け密告")
        screen.tap("はやぶさ丸")
        screen.type("発生日", "2026-12-01")
        screen.type("問題行動の内容", "当直中に持ち場を離れた")
        screen.tap("密告を下書き保存")
        screen.see("はやぶさ丸 / 船長向け密告")
        val report = warnings().single()
        assertEquals("captain_report", report.entryType)
        assertEquals("2026-12-01", report.incidentDate)
    }

    @Test
    fun aReviewerSavesAndPublishesADraftAndItShowsToTheCrewItNames() {
        CrewMate(server, "sora").post(warningPath, CreateWarningDraftRequest(shipId = hayabusa, rawContent = "食堂の片付けがされていない"))
        openWarningsAs("ren")
        screen.see("食堂の片付けがされていない")
        screen.type("整文テキスト", "食堂の片付けが行われていませんでした。")
        // Tapping ミカ marks her as an actor. The check after the save confirms that actorUserIds
        // holds only her id.
        screen.tap("ミカ")
        screen.tap("Save draft")
        // Save draft writes asynchronously, so the test waits for the server to hold the typed
        // text before checking the actor.
        compose.waitUntil(10_000) { warnings().single().reviewContent == "食堂の片付けが行われていませんでした。" }
        assertEquals(listOf(userId("mika")), warnings().single().actorUserIds)

        screen.tap("Publish")
        compose.waitUntil(10_000) { warnings().single().status == "published" }
        screen.see("公開済みの警告")
        screen.see("食堂の片付けが行われていませんでした。")
    }

    @Test
    fun thePublishedWarningShowsToTheMemberItNames() {
        publishedIncident("倉庫の鍵を掛け忘れた")
        openWarningsAs("mika")
        screen.see("公開済みの警告")
        screen.see("倉庫の鍵を掛け忘れた")
        screen.see("ミカ")
    }

    @Test
    fun aReviewerWithdrawsADraftWithAReason() {
        CrewMate(server, "sora").post(warningPath, CreateWarningDraftRequest(shipId = hayabusa, rawContent = "誤って送った申告"))
        openWarningsAs("ren")
        screen.type("撤回理由", "本人の取り下げ")
        screen.tap("Withdraw")
        compose.waitUntil(10_000) { warnings().single().status == "withdrawn" }
        assertEquals("本人の取り下げ", warnings().single().withdrawalReason)
        // Once the only draft is withdrawn, the reviewer's list is expected to show its
        // empty-state text.
        screen.see("まだありません。")
    }

    @Test
    fun anEmptyReportIsRefused() {
        openWarningsAs("sora")
        screen.tap("はやぶさ丸")
        screen.tap("申告を下書き保存")
        // Saving with no content is expected to show the server's rawContent error and store
        // nothing, which the next line confirms.
        screen.see("rawContent を入力してください。")
        assertEquals(emptyList<WarningState>(), warnings())
    }
}
