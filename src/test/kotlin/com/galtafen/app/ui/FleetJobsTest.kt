/*
 * Drives MainActivity through the fleet screens against a local StubServer: the fleet with its
 * ships and roster, a selected ship's bridge and module screens, and the fleet command screen. The
 * command screen covers renaming, invitations, ranks, handing over command, deletion and ship
 * management. Helpers scroll the first scrollable container to a text before acting, because lazy
 * lists only have nodes for composed rows. click fires the node's OnClick semantics action.
 * Results are checked on screen and in the server's world objects, and screens are recognised
 * through GaltaFenTestTags.route tags.
 */
package com.galtafen.app.ui

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import com.galtafen.app.MainActivity
import com.galtafen.app.screenDumpOnFailure
import com.galtafen.app.openFleetFromHome
import com.galtafen.app.signIn
import com.galtafen.app.textNodes
import com.galtafen.app.waitFor
import com.galtafen.app.waitForText
import com.galtafen.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A fleet, its ships and bridge, and its command, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FleetJobsTest {
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.stop()

    /** On a failure the screen's semantics go to the test output. */
    @get:Rule
    val dump = compose.screenDumpOnFailure()

    /**
     * Matches by prefix, so the fleet is still found after the rename test changes its name.
     */
    private val fleet get() = server.world.fleets.values.first { it.name.startsWith("暁") }

    /**
     * !! throws if the server has no user with this name.
     */
    private fun userId(username: String) = server.world.userNamed(username)!!.id

    private fun openFleetAs(username: String) {
        compose.signIn(server, username, "$username-pass")
        compose.openFleetFromHome(server)
        // The fleet counts as loaded once a ship's name appears.
        compose.waitUntil(10_000) { compose.textNodes("はやぶさ丸").fetchSemanticsNodes().isNotEmpty() }
    }

    /** From the fleet, through the selected ship's card, to the fleet command. */
    private fun openCommandAs(username: String) {
        openFleetAs(username)
        compose.onNodeWithText("船団指揮").click()
        compose.waitForText("船団指揮")
        // The command screen counts as ready once either the crew roster or the sub-fleets heading
        // has appeared.
        compose.waitUntil(10_000) { compose.textNodes("Crew roster").fetchSemanticsNodes().isNotEmpty() || compose.textNodes("Sub-fleets").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun scrollTo(text: String) {
        // Only the first node with a scroll-to action is scrolled, matching text by substring.
        // performScrollToNode throws when no such node exists, so callers that wait for text wrap
        // it in runCatching inside waitUntil to retry.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text, substring = true))
    }

    /** Scrolls the node with exactly [text] into view, then taps it. */
    private fun tap(text: String) {
        scrollTo(text)
        compose.onNodeWithText(text).click()
    }

    /**
     * Matches editable nodes carrying the label text; index picks among several matches.
     */
    private fun field(label: String, index: Int = 0) = compose.onAllNodes(hasSetTextAction() and hasText(label))[index]

    private fun back() {
        // Goes through the activity's OnBackPressedDispatcher, as a system back press would, then
        // lets the UI settle.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    private fun waitForRoute(route: String) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag(GaltaFenTestTags.route(route))).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aFleetShowsItsShipsAndItsCrewByRank() {
        openFleetAs("mika")
        scrollTo("かもめ号")
        scrollTo("船団名簿")
        compose.onNodeWithText("船団名簿").click()
        scrollTo("見習い（1）")
        compose.onNodeWithText("ソラ").assertExists()
    }

    @Test
    fun aSelectedShipOpensItsBridgeAndFromThereItsModules() {
        openFleetAs("mika")
        compose.onAllNodesWithText("かもめ号").onFirst().click()
        // Retries until the selected ship's label exists, which shows the selection has been
        // applied.
        compose.waitUntil(10_000) { runCatching { scrollTo("かもめ号（選択中）") }.isSuccess }
        scrollTo("艦橋へ")
        compose.onNodeWithTag(GaltaFenTestTags.FleetSelectedShipBridgeButton).click()
        waitForRoute("bridge")
        compose.waitForText("かもめ号")
        // Each card is opened from the bridge, its route is awaited, and the test goes back and
        // waits for the bridge again, so the next card starts from the bridge.
        for ((card, route) in listOf(
            "航海暦 (Almanac)" to "almanac",
            "航海日誌 (Logbook)" to "logbook",
            "当直表 (Watch Bill)" to "shifts",
            "交易室 (Trading Room)" to "trading",
        )) {
            compose.onNodeWithTag(GaltaFenTestTags.BridgeScreen).performScrollToNode(hasText(card))
            compose.onNodeWithText(card).click()
            waitForRoute(route)
            back()
            waitForRoute("bridge")
        }
    }

    @Test
    fun theBridgeSummarisesTheShipAndEachEntryOpensItsScreen() {
        openFleetAs("mika")
        compose.onNodeWithTag(GaltaFenTestTags.FleetSelectedShipBridgeButton).click()
        waitForRoute("bridge")
        val bridge = compose.onNodeWithTag(GaltaFenTestTags.BridgeScreen)
        bridge.performScrollToNode(hasText("進行状況"))
        compose.onNodeWithText("進行状況").click()
        bridge.performScrollToNode(hasText("今月の港の記録"))
        // The month's port record is only checked to show this status text; nothing there is
        // tapped.
        compose.onNodeWithText("評議中").assertExists()
        bridge.performScrollToNode(hasText("談話室ショートカット"))
        compose.onNodeWithText("談話室ショートカット").click()
        bridge.performScrollToNode(hasText("航路相談"))
        compose.onNodeWithText("航路相談").click()
        waitForRoute("talk")
        back()
        waitForRoute("bridge")
        bridge.performScrollToNode(hasText("ミッション (Mission)"))
        compose.onNodeWithText("ミッション (Mission)").click()
        waitForRoute("mission")
    }

    @Test
    fun theAdmiralRenamesTheFleetAndAnEmptyNameIsRefused() {
        openCommandAs("mika")
        scrollTo("船団名を変更")
        field("新しい船団名").performTextReplacement("暁の大船団")
        tap("変更")
        compose.waitForText("船団名を「暁の大船団」に更新しました。")

        scrollTo("船団名を変更")
        field("新しい船団名").performTextReplacement("")
        tap("変更")
        compose.waitUntil(10_000) { runCatching { scrollTo("name を入力してください。") }.isSuccess }
        compose.onNodeWithText("操作に失敗しました").assertExists()
        assertEquals("暁の大船団", fleet.name)
    }

    @Test
    fun aCrewCodeAndRankInviteTheMemberIntoTheFleet() {
        openCommandAs("mika")
        scrollTo("船団へ招待")
        // Enters the admin's invite ID, then picks the first chip labelled with this rank.
        field("招待ID / 管理用ID").performTextReplacement("admn0001")
        compose.onAllNodesWithText("一等航海士").onFirst().click()
        tap("船団へ招待")
        compose.waitForText("管理者 ハヤセ さんを船団に招待しました。")
        assertEquals("first_officer", fleet.members[userId("admin")]?.rank)
        scrollTo("admin / 一等航海士")
    }

    @Test
    fun anInviteOfSomeoneAlreadyAboardShowsTheServersRefusal() {
        openCommandAs("mika")
        scrollTo("船団へ招待")
        field("招待ID / 管理用ID").performTextReplacement("SORA2403")
        tap("船団へ招待")
        compose.waitUntil(10_000) { runCatching { scrollTo("ソラ さんは既に乗組員です。") }.isSuccess }
    }

    @Test
    fun anInvitationLinkIsIssuedListedAndRevoked() {
        issueAnInvitationAsMika()
        // The waits that follow poll this object's status, so the revoke must update the same
        // object held in the server's world.
        val invitation = server.world.invitations.single()
        tap("取り消す")
        compose.waitUntil(10_000) { invitation.status == "revoked" }
        compose.waitUntil(10_000) { runCatching { scrollTo("取り消し｜") }.isSuccess }
    }

    @Test
    fun anInvitationUsedMeanwhileIsNotRevokedAndTheRefusalShows() {
        issueAnInvitationAsMika()
        // Marks the invitation used on the server after it is listed, so the screen still offers
        // revoke but the server refuses it.
        synchronized(server.world) { server.world.invitations.single().status = "used" }
        tap("取り消す")
        compose.waitUntil(10_000) { runCatching { scrollTo("この招待は取り消せません。") }.isSuccess }
    }

    /** mika opens the fleet's invite screen and issues one link, which is listed as unused. */
    private fun issueAnInvitationAsMika() {
        openCommandAs("mika")
        compose.onNodeWithText("乗組員の招待").click()
        compose.waitFor(hasTestTag("galtafen-invite-screen"))
        compose.waitForText("まだ招待は出していません。")
        compose.onNodeWithTag("galtafen-invite-issue").click()
        compose.waitForText("道が出た（この 1 回だけ見える）")
        compose.waitUntil(10_000) { runCatching { scrollTo("未使用｜") }.isSuccess }
    }

    @Test
    fun aMembersRankChangesAndAMemberIsRemoved() {
        openCommandAs("mika")
        scrollTo("sora / 見習い")
        // Each roster row has its own rank chips and buttons; sora's row is the last.
        compose.onAllNodesWithText("甲板長").onLast().click()
        compose.onAllNodesWithText("階級を更新").onLast().click()
        // Waits for the server's stored rank before the message and the updated row on screen.
        compose.waitUntil(10_000) { fleet.members[userId("sora")]?.rank == "boatswain" }
        compose.waitForText("階級を更新しました。")
        scrollTo("sora / 甲板長")

        // Sora's row is the last in the roster, so its remove button is the last one found.
        compose.onAllNodesWithText("除名").onLast().click()
        compose.waitUntil(10_000) { userId("sora") !in fleet.members }
        compose.waitUntil(10_000) { compose.textNodes("sora / 甲板長").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theAdmiralHandsTheFleetCommandToAnotherMember() {
        openCommandAs("mika")
        // Tapping ren's row selects the member before the handover button is tapped.
        tap("レン / 船長")
        tap("引き継ぎ")
        compose.waitUntil(10_000) { fleet.ownerId == userId("ren") }
        compose.waitForText("現在の提督 レン")
    }

    @Test
    fun aFleetIsDeletedOnlyAfterArmingAndTheAppGoesHome() {
        openCommandAs("mika")
        // The first tap only arms the deletion, so the fleet has no deletedAt yet. The second tap
        // deletes it, sends the app home, and drops the fleet from the list.
        tap("船団を解体する")
        assertEquals(null, fleet.deletedAt)
        tap("本当に解体する")
        waitForRoute("home")
        assertNotNull(fleet.deletedAt)
        compose.waitUntil(10_000) { compose.textNodes("暁の船団").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aShipIsBuiltRenamedCrewedAndHandedOver() {
        openCommandAs("mika")
        scrollTo("船を作る")
        field("船名").performTextReplacement("うみねこ号")
        // Taps the first node labelled レン before building the ship; the assertion then checks that
        // ren is in the new ship's members.
        compose.onAllNodesWithText("レン").onFirst().click()
        tap("船を作る")
        compose.waitUntil(10_000) { fleet.ships.values.any { it.name == "うみねこ号" } }
        val ship = fleet.ships.values.first { it.name == "うみねこ号" }
        compose.waitForText("船「うみねこ号」を建造しました。")
        assertTrue(userId("ren") in ship.members)

        scrollTo("船名を変更")
        field("新しい船名").performTextReplacement("うみねこ丸")
        tap("船名を変更")
        compose.waitUntil(10_000) { ship.name == "うみねこ丸" }
        compose.waitForText("船名を更新しました。")

        scrollTo("船へ招待")
        // Several fields share this label; the first is used for inviting to the ship, and the
        // last (further down) for handing over the captaincy.
        compose.onAllNodes(hasSetTextAction() and hasText("乗組員コード")).onFirst().performTextReplacement("sora2403")
        tap("船へ招待")
        compose.waitUntil(10_000) { userId("sora") in ship.members }
        compose.waitForText("船に招待しました。")

        // The captain has no remove button; the newest member's is the last.
        scrollTo("現在の乗組員")
        scrollTo("外す")
        compose.onAllNodesWithText("外す").onLast().click()
        compose.waitUntil(10_000) { userId("sora") !in ship.members }
        compose.waitForText("船員を船から外しました。")

        scrollTo("船長を引き継ぐ")
        compose.onAllNodes(hasSetTextAction() and hasText("乗組員コード")).onLast().performTextReplacement("renx2402")
        tap("引き継ぐ")
        compose.waitUntil(10_000) { ship.captainId == userId("ren") }
    }

    @Test
    fun aCaptainCommandsOnlyTheShipNotTheFleet() {
        openCommandAs("ren")
        scrollTo("はやぶさ丸")
        assertTrue(compose.textNodes("船団名を変更").fetchSemanticsNodes().isEmpty())
        assertTrue(compose.textNodes("船団を解体").fetchSemanticsNodes().isEmpty())
        scrollTo("船名を変更")
        assertFalse(compose.textNodes("船名を変更").fetchSemanticsNodes().isEmpty())
    }
}

/** A tap through the node's own click action, wherever the list has scrolled it. */
private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)
