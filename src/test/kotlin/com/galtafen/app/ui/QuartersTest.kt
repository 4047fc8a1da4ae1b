/*
 * Drives the quarters screen of MainActivity with Compose UI tests under Robolectric on a fixed
 * phone-sized screen, against a StubServer whose in-memory world the tests read afterwards to
 * check what the app sent. Each test either signs in and follows a quarters notification link, or
 * opens the screen from home's quick deck as mika. The helpers scroll the list found by the LIST
 * tag to a node before acting on it, because rows further down may be off screen.
 */
package com.galtafen.app.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.galtafen.app.MainActivity
import com.galtafen.app.dumpTexts
import com.galtafen.app.openNotificationLink
import com.galtafen.app.openFromHomeDeck
import com.galtafen.app.scrollAndClick
import com.galtafen.app.signIn
import com.galtafen.app.waitForSnackbar
import com.galtafen.app.waitForText
import com.galtafen.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The captain's quarters of はやぶさ丸 from a quarters notification, as the fleet's admiral. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class QuartersTest {
    /**
     * One server per test instance; stop closes it after each test.
     */
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val dump = object : TestWatcher() {
        // runCatching keeps a failing dump from hiding the test's own failure.
        override fun failed(e: Throwable?, description: Description?) {
            runCatching { compose.dumpTexts(description?.methodName ?: "") }
        }
    }

    @After
    fun stop() = server.stop()

    /**
     * These are getters, so each read looks the fleet and ship up by name in the current world
     * instead of keeping an id from construction.
     */
    private val fleetId get() = server.world.fleets.values.first { it.name == "暁の船団" }.id
    private val shipId get() = server.world.fleets.getValue(fleetId).ships.values.first { it.name == "はやぶさ丸" }.id
    private val ren get() = server.world.userNamed("ren")!!

    /** From the start: home's quick deck, はやぶさ丸's 船室. */
    private fun openQuartersAsMika() {
        compose.openFromHomeDeck(server, "mika", "船室")
        compose.waitForText("公開範囲を保存")
        see("船長室から船員の金貨を直接調整します。")
    }

    private fun see(text: String) {
        // Polls for up to 10 seconds until the list can scroll to the text, because it may appear
        // only once loading ends. The assertion below then fails if the node is still absent.
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithTag(LIST).performScrollToNode(hasText(text)) }.isSuccess }
        compose.onNodeWithText(text).assertExists()
    }

    private fun tap(text: String) = compose.scrollAndClick(LIST, text)

    private fun type(label: String, value: String) {
        compose.onNodeWithTag(LIST).performScrollToNode(hasSetTextAction() and hasText(label))
        // Several nodes can carry the label, so the first editable match gets its whole text
        // replaced in one step.
        compose.onAllNodes(hasSetTextAction() and hasText(label)).onFirst().performTextReplacement(value)
    }

    /** As a user types: the field is emptied first, then the value goes in after it. */
    private fun typeKeys(label: String, value: String) {
        compose.onNodeWithTag(LIST).performScrollToNode(hasSetTextAction() and hasText(label))
        compose.onAllNodes(hasSetTextAction() and hasText(label)).onFirst().performTextClearance()
        compose.onAllNodes(hasSetTextAction() and hasText(label)).onFirst().performTextInput(value)
    }

    @Test
    fun aQuartersNotificationOpensTheShipsQuarters() {
        compose.signIn(server, "ren", "ren-pass")
        compose.openNotificationLink(server, "ren", "/fleets/$fleetId/quarters?shipId=$shipId")
        compose.waitForText("船長 レン / 乗組員 3 名")
        see("お宝の鍵")
    }

    @Test
    fun theCaptainGivesCoinsToAMemberWithAReason() {
        openQuartersAsMika()
        // The member row is tapped by the text of ren's user id.
        tap(ren.id.toString())
        type("★増減", "15")
        type("✦増減", "-2")
        type("理由", "見張りの褒美")
        tap("調整する")
        compose.waitForSnackbar("ポイントを配分しました。")
        see("レン")
        // ren starts with 100 fortune points, as the refusal test also asserts, so adding 15 shows
        // 115.
        see("115")
        val wallet = server.world.economy.wallet(server.world, fleetId, ren.id)
        assertEquals(115, wallet.points.fortune)
        assertEquals(-2, wallet.points.cursed)
        assertEquals("見張りの褒美", wallet.history.last().reason)
    }

    @Test
    fun aDistributionWithoutCoinsShowsTheServersRefusal() {
        openQuartersAsMika()
        tap(ren.id.toString())
        tap("調整する")
        see("配る枚数を入力してください。")
        // The balance stays at 100: the refused distribution changes nothing in the world.
        assertEquals(100, server.world.economy.wallet(server.world, fleetId, ren.id).points.fortune)
    }

    @Test
    fun theRateModeItsInputsAndTheMoneyScopeAreSaved() {
        openQuartersAsMika()
        tap("手動")
        type("1コインの価値（円）", "1200")
        tap("レート設定を保存")
        compose.waitForSnackbar("報酬レート設定を保存しました。")
        see("現在レート（1コイン）")
        // onFirst allows the formatted rate to show more than once on the screen.
        compose.onAllNodesWithText("1,200円").onFirst().assertExists()
        assertEquals("manual", server.world.economy.rate(fleetId).mode)

        // These fields go through typeKeys, which clears and then types, unlike the rate field
        // above.
        typeKeys("平均勤務時間（時間/月）", "120")
        typeKeys("平均（基本）給与（円）", "240000")
        tap("平均（基本）給与を保存")
        compose.waitForSnackbar("平均（基本）給与を保存しました。")
        // single() requires exactly one stored input entry after the save.
        val input = server.world.economy.rate(fleetId).inputs.values.single()
        assertEquals(120.0, input.avgWorkHours, 0.0)
        assertEquals(240000.0, input.avgSalary!!, 0.0)

        tap("船団全体")
        tap("公開範囲を保存")
        compose.waitForSnackbar("金額の公開範囲を更新しました。")
        // Choosing the fleet-wide chip is stored as the fleet_members scope.
        assertEquals("fleet_members", server.world.economy.visibility[fleetId])
        compose.onNodeWithTag(LIST).performScrollToNode(hasText("直接金額公開"))
        // The scope line now names the fleet scope, beside its chip.
        assertEquals(2, compose.onAllNodesWithText("船団全体", useUnmergedTree = true).fetchSemanticsNodes().size)
    }

    @Test
    fun theMonthsRewardIsSuggestedAndSharedWithAChosenMember() {
        openQuartersAsMika()
        tap("報酬を提案")
        see("別船の船長クラスへ共有")
        tap("レン（はやぶさ丸）")
        type("共有メモ", "来月もよろしく")
        tap("共有する")
        compose.waitForSnackbar("報酬提案を1人に共有しました。")
        // shares must hold exactly one entry. Its second element is the recipient's id and its
        // third carries the note.
        val share = server.world.economy.shares.single()
        assertEquals(ren.id, share.second)
        assertEquals("来月もよろしく", share.third.note)
    }

    private companion object {
        /**
         * Test tag of the quarters screen's scrollable list; every helper scrolls it.
         */
        const val LIST = "quarters-screen"
    }
}
