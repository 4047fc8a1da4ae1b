/*
 * Runs mission workflows end to end in MainActivity on a fixed 411 × 891 dp screen, against a
 * StubServer holding the 暁の船団 fleet. Each test sets up the other roles' steps by posting requests
 * through CrewMate. It then signs one user in, opens the missions screen through a notification
 * link and acts through ListSteps. Results are checked both on screen and in the server's mission
 * records. Tests that post after the screen is open tap the 更新 icon before looking for the change.
 */
package com.galtafen.app.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galtafen.app.CrewMate
import com.galtafen.app.ListSteps
import com.galtafen.app.MainActivity
import com.galtafen.app.screenDumpOnFailure
import com.galtafen.app.data.CreateMissionRequest
import com.galtafen.app.data.MissionExtensionRequestPayload
import com.galtafen.app.data.MissionReportRequest
import com.galtafen.app.data.MissionReviewResultRequest
import com.galtafen.app.data.MissionStatusRequest
import com.galtafen.app.openNotificationLink
import com.galtafen.app.signIn
import com.galtafen.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Missions from creation to the reward; each role through the app or beside it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MissionJobsTest {
    /**
     * A new server is created for each test instance on a free port, and stop shuts it down after
     * each test.
     */
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** On a failure the screen's semantics go to the test output. */
    @get:Rule
    val dump = compose.screenDumpOnFailure()

    /**
     * The steps helper is given the mission-screen tag along with the compose rule.
     */
    private val screen = ListSteps(compose, "mission-screen")

    @After
    fun stop() = server.stop()

    /**
     * A getter, so it looks the fleet up by name in the server's world on each read rather than
     * once at construction.
     */
    private val fleetId get() = server.world.fleets.values.first { it.name == "暁の船団" }.id
    private val missionsPath get() = "api/fleets/$fleetId/missions"

    private fun openMissionsAs(username: String) {
        compose.signIn(server, username, "$username-pass")
        // The link path leads to this fleet's missions. Seeing the create button confirms the
        // screen has loaded before the test acts.
        compose.openNotificationLink("/fleets/$fleetId/missions")
        screen.see("ミッションを作成")
    }

    private fun refresh() = compose.onNodeWithContentDescription("更新").performClick()

    /** A mission ren posted for sora alone (through the stand-in, as ren's own app would). */
    private fun missionOfRenForSora(title: String): String {
        val reply = CrewMate(server, "ren").post(
            missionsPath,
            CreateMissionRequest(title = title, description = "港の点検", participantCount = 1, rewardType = "star", rewardAmount = 2, selectedUsernames = listOf("sora")),
        )
        // The mission id is taken from the raw JSON reply with a regex. A reply without a
        // missionId fails on the non-null assertion.
        return Regex("\"missionId\":\"([^\"]+)\"").find(reply)!!.groupValues[1]
    }

    private fun mission(missionId: String) =
        synchronized(server.world) { server.world.missions.getValue(fleetId).first { it.id == missionId } }

    @Test
    fun aCaptainCreatesAMissionForChosenCrewAndAnEmptyTitleIsRefused() {
        openMissionsAs("ren")
        screen.see("ミッションはまだありません。")

        screen.tap("ミッションを作成")
        // Tapping create with an empty form shows the title-required message, and the test then
        // fills in that same form.
        screen.see("title を入力してください。")

        screen.type("タイトル", "甲板の大掃除")
        screen.type("説明", "出航前に甲板を磨き上げる")
        screen.type("参加人数", "1")
        screen.type("期限", "2026-12-31")
        screen.tap("スター")
        screen.type("報酬数量", "3")
        screen.tap("ソラ")
        screen.tap("ミッションを作成")

        // One participant was asked for and ソラ was chosen, so the card lists sora as invited. The
        // deadline prints as 2026/12/31 through the date formatting.
        screen.see("sora / 招待中")
        screen.see("甲板の大掃除")
        screen.see("スター × 3")
        screen.see("2026/12/31")
    }

    @Test
    fun theInvitedCrewAcceptsPostsProgressAndReportsAfterTheCreatorStarts() {
        val missionId = missionOfRenForSora("見張り台の修理")
        openMissionsAs("sora")
        screen.tap("受理")
        screen.see("sora / 参加")
        // Accepting does not start the mission, and the invitee never gets a start button. Only
        // ren's post below starts it.
        assertEquals(0, screen.count("開始"))

        CrewMate(server, "ren").post(missionsPath, MissionStatusRequest("start", missionId))
        refresh()
        screen.see("進行中")

        screen.type("進捗を書く", "柱を二本交換した")
        screen.tap("進捗を投稿")
        screen.see("sora / 柱を二本交換した")

        screen.type("結果報告", "修理完了、点検済み")
        screen.tap("結果報告を送る")
        screen.see("判定待ち")
        // The report moves the mission to review_pending on the server, shown on screen as
        // awaiting judgment.
        assertEquals("review_pending", mission(missionId).status)
    }

    @Test
    fun theCreatorStartsOnceSomeoneAccepted() {
        val missionId = missionOfRenForSora("倉庫の棚卸し")
        CrewMate(server, "sora").post(missionsPath, MissionStatusRequest("accept", missionId))
        openMissionsAs("ren")
        // The creator neither accepts nor declines his own mission.
        assertEquals(0, screen.count("受理"))
        // Start is offered to the creator once one crew member has accepted, and it moves the
        // server record to in_progress.
        screen.tap("開始")
        screen.see("進行中")
        assertEquals("in_progress", mission(missionId).status)
    }

    @Test
    fun anInvitedCrewMemberDeclines() {
        val missionId = missionOfRenForSora("帆の繕い")
        openMissionsAs("sora")
        screen.tap("拒否")
        screen.see("sora / 辞退")
        // Declining leaves the mission in the recruiting status.
        assertEquals("recruiting", mission(missionId).status)
    }

    @Test
    fun theCrewAsksForMoreTimeAndConfirmsTheRewardOnceTheResultIsApproved() {
        val missionId = missionOfRenForSora("錨の手入れ")
        val ren = CrewMate(server, "ren")
        val sora = CrewMate(server, "sora")
        sora.post(missionsPath, MissionStatusRequest("accept", missionId))
        ren.post(missionsPath, MissionStatusRequest("start", missionId))
        openMissionsAs("sora")

        screen.type("延長後期限", "2027-01-15")
        screen.type("理由", "部品の到着待ち")
        screen.tap("期限延長を依頼")
        // The extension request stays pending until the creator answers, and the requested date
        // shows as 2027/01/15.
        screen.see("sora / 2027/01/15 / pending")

        sora.post(missionsPath, MissionReportRequest(missionId = missionId, report = "錨を磨いた"))
        ren.post(missionsPath, MissionReviewResultRequest(missionId = missionId, decision = "success"))
        refresh()
        screen.see("報酬受領待ち")
        screen.tap("報酬受領を確認")
        // The receipt confirmation reaches the server asynchronously, so the test polls the record
        // until it is completed before checking the card.
        compose.waitUntil(10_000) { mission(missionId).status == "completed" }
        screen.see("sora / 参加・報酬受領済み")
    }

    @Test
    fun theCreatorApprovesAnExtensionAndTheResult() {
        val missionId = missionOfRenForSora("舵の調整")
        val sora = CrewMate(server, "sora")
        sora.post(missionsPath, MissionStatusRequest("accept", missionId))
        CrewMate(server, "ren").post(missionsPath, MissionStatusRequest("start", missionId))
        sora.post(missionsPath, MissionExtensionRequestPayload(missionId = missionId, requestedDeadline = "2027-02-01", reason = "嵐"))
        sora.post(missionsPath, MissionReportRequest(missionId = missionId, report = "舵は軽くなった"))
        openMissionsAs("ren")

        screen.type("返信メモ", "了解")
        screen.tap("許可")
        // Approving, with a reply note, marks the request approved and also moves the mission's
        // deadline on the server to the requested date.
        screen.see("sora / 2027/02/01 / approved")
        assertEquals("2027-02-01", mission(missionId).deadline)
        screen.tap("完了確認")
        screen.see("報酬受領待ち")
        // Once the result is confirmed, the mission waits for the crew's receipt, shown on the
        // server as reward_pending_receipt.
        assertEquals("reward_pending_receipt", mission(missionId).status)
    }

    @Test
    fun aFailedResultIsEitherClosedOrPostedAgain() {
        val closed = missionOfRenForSora("甲板の塗装")
        val again = missionOfRenForSora("船首像の修復")
        val sora = CrewMate(server, "sora")
        val ren = CrewMate(server, "ren")
        listOf(closed, again).forEach { id ->
            sora.post(missionsPath, MissionStatusRequest("accept", id))
            ren.post(missionsPath, MissionStatusRequest("start", id))
            sora.post(missionsPath, MissionReportRequest(missionId = id, report = "途中まで"))
        }
        openMissionsAs("ren")

        // The newest mission comes first: 船首像の修復 is sent back to recruiting, then 甲板の塗装
        // is closed as failed.
        screen.tap("差し戻し")
        // Sending back reopens the newer mission for recruiting and counts one repost. The refusal
        // on the older mission closes it as completed, with result type failed_complete.
        compose.waitUntil(10_000) { mission(again).status == "recruiting" }
        screen.see("募集中")
        screen.tap("拒否")
        compose.waitUntil(10_000) { mission(closed).status == "completed" }
        assertEquals("failed_complete", mission(closed).resultType)
        assertEquals(1, mission(again).repostCount)
    }
}
