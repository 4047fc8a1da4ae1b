/*
 * Runs MainActivity in Robolectric at a fixed phone screen size and exercises the trading screen
 * as mika, reached from home's quick deck. Helpers scroll the list tagged trading-screen to a node
 * before asserting, tapping or typing, so items below the visible area can still be found. Each
 * test acts through the UI and then checks the server's World directly: wallet balances and stored
 * listings with their fields. A TestWatcher dumps the on-screen texts when a test fails, and the
 * server is stopped after each test.
 */
package com.galtafen.app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import com.galtafen.app.MainActivity
import com.galtafen.app.data.MarketListing
import com.galtafen.app.data.TradingUser
import com.galtafen.app.dumpTexts
import com.galtafen.app.openFromHomeDeck
import com.galtafen.app.scrollAndClick
import com.galtafen.app.signIn
import com.galtafen.app.textNodes
import com.galtafen.app.waitForSnackbar
import com.galtafen.app.waitForText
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

/** The trading room from a trading notification, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TradingRoomTest {
    /**
     * JUnit makes a new instance per test, so each test starts with its own server and World.
     */
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val dump = object : org.junit.rules.TestWatcher() {
        // Dumps under the failed method's name; runCatching keeps a failing dump from replacing
        // the test's own error.
        override fun failed(e: Throwable?, description: org.junit.runner.Description?) {
            runCatching { compose.dumpTexts(description?.methodName ?: "") }
        }
    }

    @After
    fun stop() = server.stop()

    /**
     * Getters look the ids up by name on every access, reading the live World.
     */
    private val fleetId get() = server.world.fleets.values.first { it.name == "暁の船団" }.id
    private val shipId get() = server.world.fleets.getValue(fleetId).ships.values.first { it.name == "はやぶさ丸" }.id

    /** From the start: home's quick deck, はやぶさ丸's 交易所. */
    private fun openTradingAsMika() {
        compose.openFromHomeDeck(server, "mika", "交易所")
        compose.waitForText("アバターショップ")
    }

    private fun see(text: String) {
        // Scrolls the list until a node with the text is in view, then asserts it exists.
        compose.onNodeWithTag(LIST).performScrollToNode(hasText(text))
        compose.onNodeWithText(text).assertExists()
    }

    private fun tap(text: String) = compose.scrollAndClick(LIST, text)

    private fun type(label: String, value: String) {
        // Matching both a text action and the label picks the field, not plain text that reads the
        // same.
        compose.onNodeWithTag(LIST).performScrollToNode(hasSetTextAction() and hasText(label))
        // Replacement clears the field first, so an empty value leaves it empty.
        compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)
    }

    /**
     * Reads the user's fortune points in this fleet's wallet while holding the world's lock.
     */
    private fun fortuneOf(username: String): Int = synchronized(server.world) {
        val user = server.world.userNamed(username)!!
        server.world.economy.wallet(server.world, fleetId, user.id).points.fortune
    }

    @Test
    fun theRoomShowsTheBalanceTheShopAndTheMarket() {
        openTradingAsMika()
        compose.waitForText("暁の船団")
        see("幸運の金貨")
        // The starting balance, which the coin movements in the other tests subtract from.
        see("100")
        // The shop opens on tier 1 hair: the free short hair everyone owns.
        see("短髪")
        see("所持済み")
        see("出品中の商品はまだありません。")
    }

    @Test
    fun aListingWithTitlePriceVisibilityAndImageGoesOnSale() {
        openTradingAsMika()
        type("Item name", "古い望遠鏡")
        type("Description", "少し曇っています")
        type("Price", "25")
        tap("Ship only")
        // The picker's answer: a file the user chose.
        val image = File.createTempFile("spyglass", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // The tap starts the picker as an activity for result; Robolectric records it, and
        // receiveResult answers it with the temp file's Uri as though the user had chosen it.
        tap("画像を選ぶ")
        compose.activityRule.scenario.onActivity { activity ->
            val started = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        }
        // The file name appearing shows that the picker's result reached the form before it is
        // submitted.
        compose.waitForText(image.name, substring = true)
        tap("Create listing")
        compose.waitForSnackbar("出品しました。")
        see("古い望遠鏡")
        see("出品者: あなたの出品 / 価格 25 幸運の金貨")
        see("公開範囲: 自分の船のみ / 状態: 出品中")
        compose.onNode(hasContentDescription("古い望遠鏡")).assertExists()
        // listings maps an id to a pair of fleet id and listing; single() also checks that only
        // one listing was created.
        val listing = server.world.economy.listings.values.single().second
        // Ship only is stored as scope ship, bound to the ship mika's trading room belongs to.
        assertEquals("ship", listing.visibilityScope)
        assertEquals(shipId, listing.visibleShipId)
        assertEquals(true, listing.imageUrl?.isNotBlank())
    }

    @Test
    fun aZeroOrEmptyPriceIsRefusedWithTheFormsMessage() {
        openTradingAsMika()
        type("Item name", "ただの石")
        type("Price", "0")
        tap("Create listing")
        // Both 0 and an empty price are rejected with the same message.
        see("価格は 1 以上で入力してください。")
        type("Price", "")
        tap("Create listing")
        see("価格は 1 以上で入力してください。")
        // Neither attempt created a listing on the server.
        assertEquals(0, server.world.economy.listings.size)
    }

    @Test
    fun buyingAnotherMembersListingAndCancellingOnesOwnMoveTheCoins() {
        val ren = server.world.userNamed("ren")!!
        synchronized(server.world) {
            // A listing by ren is placed straight into the World under its lock, giving mika
            // another member's item to buy.
            server.world.economy.listings["ls-ren"] = fleetId to MarketListing(
                id = "ls-ren", title = "干し魚", description = "三日分", priceFortune = 30, status = "listed",
                createdAt = "2026-12-01T09:00:00Z", seller = TradingUser(ren.id, ren.username, ren.displayName),
            )
        }
        openTradingAsMika()
        see("干し魚")
        tap("購入する")
        compose.waitForSnackbar("購入しました。")
        see("公開範囲: 船団全体 / 状態: 売約済み")
        see("70")
        // The 30-coin price moves from buyer to seller: mika 100 − 30 = 70 and ren 100 + 30 = 130.
        assertEquals(70, fortuneOf("mika"))
        assertEquals(130, fortuneOf("ren"))

        type("Item name", "予備の帆")
        type("Price", "12")
        tap("Create listing")
        compose.waitForSnackbar("出品しました。")
        tap("出品を取り消す")
        compose.waitForSnackbar("出品を取り消しました。")
        // Waits for the listing's text to leave the screen, then checks that the server kept it
        // with status cancelled rather than removing it.
        compose.waitUntil(5_000) { compose.textNodes("予備の帆").fetchSemanticsNodes().isEmpty() }
        assertEquals("cancelled", server.world.economy.listings.values.single { it.second.title == "予備の帆" }.second.status)
    }

    @Test
    fun aWardrobeItemAndARefreshTicketAreBoughtWithFortuneCoins() {
        openTradingAsMika()
        tap("Tier 2")
        see("三つ編み")
        tap("購入する")
        compose.waitForSnackbar("アイテムを購入しました。")
        // 100 − 40 = 60 after the tier 2 item.
        see("60")
        tap("チケットを購入")
        compose.waitForSnackbar("更新チケットを購入しました。")
        // 60 − 30 = 30 after the refresh ticket.
        see("30")
        assertEquals(30, fortuneOf("mika"))
        // 30 coins left: the 60-coin tier 3 hat is out of reach, so its button stays disabled.
        tap("帽子")
        tap("Tier 3")
        see("三角帽")
        compose.onNodeWithText("金貨不足").assertIsNotEnabled()
    }

    private companion object {
        /**
         * Test tag of the trading screen's scrollable list, used by every scrolling helper above.
         */
        const val LIST = "trading-screen"
    }
}
