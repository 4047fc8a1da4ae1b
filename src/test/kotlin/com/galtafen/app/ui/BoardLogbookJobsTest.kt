/*
 * Walks the fleet screens through MainActivity under Robolectric against a StubServer: sign in,
 * open はやぶさ丸's bridge from home, then the board, logbook or late-report card. Tests seed check-ins
 * straight into server.world under its lock before signing in, then act only through the UI and
 * check both the screen text and the world's board state. Taps go through the semantic click
 * action after scrolling the first scrollable container on screen to the node, with most lookups
 * retried for up to ten seconds while data loads.
 */
package com.galtafen.app.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.galtafen.app.MainActivity
import com.galtafen.app.screenDumpOnFailure
import com.galtafen.app.signIn
import com.galtafen.app.textNodes
import com.galtafen.app.waitForText
import com.galtafen.stub.BoardLog
import com.galtafen.stub.StubServer
import com.galtafen.stub.nowTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the start: sign in, the fleet, the ship's bridge, and from there the board,
 * the logbook and the late report, against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BoardLogbookJobsTest {
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.stop()

    /** On a failure the screen's semantics go to the test output. */
    @get:Rule
    val dump = compose.screenDumpOnFailure()

    /**
     * Looked up by name under the world's lock on each access.
     */
    private val fleet get() = synchronized(server.world) { server.world.fleets.values.first { it.name == "暁の船団" } }
    private val hayabusa get() = fleet.ships.values.first { it.name == "はやぶさ丸" }

    private fun userId(username: String) = synchronized(server.world) { server.world.userNamed(username)!!.id }

    /** Puts [username] into a room of はやぶさ丸 on the stand-in, as their own check-in would. */
    private fun checkedIn(username: String, roomName: String) = synchronized(server.world) {
        // The ship's room with that name; first throws if there is none.
        val room = server.world.board.rooms[hayabusa.id].orEmpty().first { it.name == roomName }
        // A board log at the current time for that user and room, the state the board reads as
        // being in a room.
        server.world.board.logs += BoardLog(server.world.id("bl"), fleet.id, hayabusa.id, userId(username), room, nowTime())
    }

    /** Home → はやぶさ丸's bridge (the home's ship shortcut) → the card with [cardTag]. */
    private fun openFromBridge(username: String, cardTag: String) {
        compose.signIn(server, username, "$username-pass")
        compose.waitForText("はやぶさ丸（暁の船団）")
        // The home lists はやぶさ丸 first, each ship with its bridge button.
        compose.onAllNodes(hasText("艦橋") and hasClickAction()).onFirst().click()
        // The bridge screen has appeared.
        waitFor(hasTestTag(GaltaFenTestTags.BridgeScreen))
        // Retried because the card may not be in the list until the bridge has loaded.
        compose.waitUntil(10_000) {
            runCatching { compose.onNodeWithTag(GaltaFenTestTags.BridgeScreen).performScrollToNode(hasTestTag(cardTag)) }.isSuccess
        }
        compose.onNodeWithTag(cardTag).click()
    }

    @Test
    fun theBoardShowsRoomsPlansHandoversLogsAndRest() {
        // ren is in 操舵室 before sora signs in, so the board already lists him.
        checkedIn("ren", "操舵室")
        openFromBridge("sora", GaltaFenTestTags.FleetBoardCard)
        waitFor(hasTestTag(GaltaFenTestTags.BoardScreen))
        compose.waitForText("操舵室")
        compose.onNodeWithText("甲板").assertExists()
        // Each section heading can be reached in the scrollable list.
        for (section in listOf("Today's Plan", "Messages", "Recent Logs", "Rest Summary")) scrollTo(section)
        // ren's log line, name and room.
        scrollTo("レン / 操舵室")
    }

    @Test
    fun joinARoomSaveThePlanWriteAHandoverAndLeaveTheShip() {
        checkedIn("ren", "操舵室")
        openFromBridge("sora", GaltaFenTestTags.FleetBoardCard)
        waitFor(hasTestTag(GaltaFenTestTags.BoardScreen))
        compose.waitForText("甲板")
        // The rooms in order: 操舵室 (ren is in it), 甲板, 船室; the first button left is 甲板's.
        compose.onAllNodesWithText("入室")[1].click()
        compose.waitForText("入室しました。")
        // sora's open log on the server is in 甲板.
        assertEquals("甲板", synchronized(server.world) { server.world.board.open(userId("sora"))!!.room.name })

        scrollTo("予定を保存")
        // One line per item, [x] marking one done, as the field label says.
        field("今日の予定 (1行1項目、完了は [x])").performTextReplacement("[x] 甲板清掃\n見張り")
        tap("予定を保存")
        compose.waitForText("今日の予定を保存しました。")

        scrollTo("申し送りを保存")
        field("申し送り (1行1項目)").performTextReplacement("ロープを補充")
        // 個別指定 lets the handover go to chosen members; レン is then chosen.
        tap("個別指定")
        tap("レン")
        tap("申し送りを保存")
        compose.waitForText("申し送りを保存しました。")
        val handover = synchronized(server.world) { server.world.board.handovers.single { it.userId == userId("sora") } }
        // The handover names ren as its only target.
        assertEquals(listOf(userId("ren")), handover.targetUserIds)

        tap("Leave Ship")
        compose.waitForText("下船しました。")
        // Leaving the ship closes sora's open log on the server.
        assertTrue(synchronized(server.world) { server.world.board.open(userId("sora")) == null })
    }

    @Test
    fun theArchiveByDayAndMemberAndOneMembersHistory() {
        checkedIn("sora", "甲板")
        openFromBridge("sora", GaltaFenTestTags.FleetBoardCard)
        waitFor(hasTestTag(GaltaFenTestTags.BoardScreen))
        // The first node reading Archive opens the day and member archive.
        compose.onAllNodesWithText("Archive").onFirst().click()
        compose.waitForText("Recent 24 Hours")
        scrollTo("Days")
        scrollTo("ソラ")
        // Opens sora's own history.
        compose.onAllNodesWithText("ソラ").onFirst().click()
        compose.waitForText("User Archive", substring = true)
        scrollTo("甲板", substring = true)
    }

    @Test
    fun writeAndSubmitTheDailyReportAndTheCaptainReadsIt() {
        // A finished watch of today gives the report its one item.
        checkedIn("sora", "操舵室")
        // Ending the log now makes it a finished watch of today.
        synchronized(server.world) { server.world.board.open(userId("sora"))!!.end = nowTime() }
        openFromBridge("sora", GaltaFenTestTags.FleetLogbookCard)
        waitFor(hasTestTag(GaltaFenTestTags.LogbookScreen))
        compose.waitForText("操舵室")
        // Sending with the work field empty is refused.
        tap("報告を送信")
        // The refusal names the room whose item is missing its work text.
        scrollTo("操舵室: 業務内容を入力してください。")

        field("業務内容").performTextReplacement("舵を取り、針路を保った")
        field("振り返り").performTextReplacement("交代の引き継ぎを早めにする")
        tap("報告を送信")
        scrollTo("航海日誌を送信しました。", substring = true)
        scrollTo("件の当直", substring = true)
        // Only the second, complete send stored a report.
        assertEquals(1, synchronized(server.world) { server.world.board.reports.size })
    }

    @Test
    fun theLogbookArchiveListsMembersThenOneMembersReports() {
        // ren, the captain of はやぶさ丸, sends his own report and finds it in the archive.
        checkedIn("ren", "操舵室")
        synchronized(server.world) { server.world.board.open(userId("ren"))!!.end = nowTime() }
        openFromBridge("ren", GaltaFenTestTags.FleetLogbookCard)
        waitFor(hasTestTag(GaltaFenTestTags.LogbookScreen))
        compose.waitForText("操舵室")
        field("業務内容").performTextReplacement("見張りの配置を決めた")
        tap("報告を送信")
        scrollTo("航海日誌を送信しました。", substring = true)

        // The captain's toggle shows the archive button tapped next.
        tapTag(GaltaFenTestTags.LogbookCaptainReportsToggle)
        tapTag(GaltaFenTestTags.LogbookArchiveButton)
        waitFor(hasTestTag(GaltaFenTestTags.LogbookArchiveScreen))
        // Member cards are tagged by username.
        tapTag(GaltaFenTestTags.logbookArchiveMemberCard("ren"))
        waitFor(hasTestTag(GaltaFenTestTags.LogbookArchiveUserScreen))
        compose.waitForText("見張りの配置を決めた")
    }

    @Test
    fun aLateReportWithAMissingFieldIsRefusedThenSent() {
        openFromBridge("sora", GaltaFenTestTags.FleetLateReportCard)
        waitFor(hasTestTag(GaltaFenTestTags.LateReportScreen))
        compose.waitForText("はやぶさ丸", substring = true)
        compose.onNodeWithTag(GaltaFenTestTags.LateReportTargetDateField).performTextReplacement("2026-12-01")
        compose.onNodeWithTag(GaltaFenTestTags.LateReportTitleField).performTextReplacement("甲板の点検")
        scrollToTag(GaltaFenTestTags.LateReportSubmit)
        // The button waits for the form's data (the recipients) to load.
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasTestTag(GaltaFenTestTags.LateReportSubmit) and isEnabled()).fetchSemanticsNodes().isNotEmpty()
        }
        // The first send has no body and is refused.
        compose.onNodeWithTag(GaltaFenTestTags.LateReportSubmit).click()
        compose.waitForText("本文を入力してください。")

        compose.onNodeWithTag(GaltaFenTestTags.LateReportContentField).performTextReplacement("点検が遅れました")
        scrollToTag(GaltaFenTestTags.LateReportSubmit)
        compose.onNodeWithTag(GaltaFenTestTags.LateReportSubmit).click()
        compose.waitForText("遅報を送信しました。", substring = true)
        // Only the second send reached the server.
        val sent = synchronized(server.world) { server.world.board.lateReports.single() }
        assertEquals("点検が遅れました", sent.request.content)
    }

    /**
     * Waits until at least one node matches.
     */
    private fun waitFor(matcher: androidx.compose.ui.test.SemanticsMatcher) {
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun scrollTo(text: String, substring: Boolean = false) {
        compose.waitUntil(10_000) {
            // Scrolls the first scrollable container on screen; retried while the text is not yet
            // there, since performScrollToNode throws.
            runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text, substring = substring)) }.isSuccess
        }
    }

    private fun scrollToTag(tag: String) {
        // Not retried; tapTag wraps it in a wait.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasTestTag(tag))
    }

    private fun tap(text: String) {
        scrollTo(text)
        // The first clickable node with that exact text, so a plain label with the same words is
        // passed over.
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().click()
    }

    private fun tapTag(tag: String) {
        compose.waitUntil(10_000) { runCatching { scrollToTag(tag) }.isSuccess }
        compose.onNodeWithTag(tag).click()
    }

    /**
     * The first editable node whose text contains the label.
     */
    private fun field(label: String) = compose.onAllNodes(hasSetTextAction() and hasText(label)).onFirst()
}

/**
 * Private top-level functions are visible only in their own file, so this file keeps its own copy.
 */
private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)
