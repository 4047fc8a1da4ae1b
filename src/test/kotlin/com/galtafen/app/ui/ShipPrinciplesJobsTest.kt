/*
 * Drives the ship-principles screen through MainActivity under Robolectric, while seeding and
 * reading the StubServer's world directly. Each test seeds principles or oaths into
 * server.world.principles before calling openPrinciples, which signs in as mika and walks to the
 * screen. The test then acts through scrollTo, tapTag and the click extension, and checks both
 * what the screen shows and what the store holds. The fleet, ship and store getters re-read the
 * world on every access, so they see whatever the server has changed by then.
 */
package com.galtafen.app.ui

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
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
import com.galtafen.app.waitForText
import com.galtafen.stub.OathState
import com.galtafen.stub.PrincipleState
import com.galtafen.stub.StubServer
import com.galtafen.stub.nowTime
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A ship's principles, the oaths sworn to them and their review, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShipPrinciplesJobsTest {
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.stop()

    /** On a failure the screen's semantics go to the test output. */
    @get:Rule
    val dump = compose.screenDumpOnFailure()

    /**
     * These are getters, not stored values, so each read walks the current world; first throws
     * NoSuchElementException when no fleet or ship has that name.
     */
    private val fleet get() = server.world.fleets.values.first { it.name == "暁の船団" }
    private val ship get() = fleet.ships.values.first { it.name == "はやぶさ丸" }
    private val store get() = server.world.principles

    /**
     * The !! throws NullPointerException when the world has no user with that username.
     */
    private fun userId(username: String) = server.world.userNamed(username)!!.id

    /**
     * The ISO offset format begins with the 10-character date, so daysAgo(5).take(10) yields only
     * the yyyy-MM-dd part, which is what the date filter below is given.
     */
    private fun daysAgo(days: Long) = nowTime().minusDays(days).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    /** A principle of はやぶさ丸 for all its crew, written [days] ago, so an oath is due now. */
    private fun seedPrinciple(text: String, days: Long = 40): PrincipleState =
        PrincipleState("pr-seed", ship.id, text, 1, "months", "ship_all", emptyList(), daysAgo(days), userId("ren"))
            .also { store.principles += it }

    /** As mika (admiral, aboard はやぶさ丸): fleet, ship card, command, the ship's principles. */
    private fun openPrinciples() {
        compose.signIn(server, "mika", "mika-pass")
        compose.openFleetFromHome(server)
        compose.waitForText("船団指揮")
        compose.onNodeWithText("船団指揮").click()
        // The command screen counts as loaded once a "Sub-fleets" text node exists; waitUntil
        // gives up after 10 seconds.
        compose.waitUntil(10_000) { compose.textNodes("Sub-fleets").fetchSemanticsNodes().isNotEmpty() }
        // The "船の掟" entry may lie below the fold of the 891dp-high screen, so the first scrollable
        // container is scrolled to it before the click.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("船の掟"))
        compose.onNodeWithText("船の掟").click()
        // Waits on the screen's test tag rather than on a text, then on the ship name so the
        // loaded content is present.
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag(GaltaFenTestTags.ShipPrinciplesScreen)).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForText("はやぶさ丸")
    }

    private fun scrollTo(text: String) {
        // Substring matching lets a label be found inside a longer text node.
        compose.onNodeWithTag(GaltaFenTestTags.ShipPrinciplesScreen).performScrollToNode(hasText(text, substring = true))
    }

    private fun tapTag(tag: String) {
        // Scrolls the principles screen until the tagged node is reached, so the click that
        // follows has a node to act on.
        compose.onNodeWithTag(GaltaFenTestTags.ShipPrinciplesScreen).performScrollToNode(hasTestTag(tag))
        compose.onNodeWithTag(tag).click()
    }

    @Test
    fun theShipsPrinciplesShowWithTheirStatus() {
        seedPrinciple("毎朝甲板を磨くこと")
        openPrinciples()
        // The single seeded principle is what gives the count 1 in this summary line.
        compose.waitForText("掟 1 件 / 船長クラスは宣誓対象外")
        // seedPrinciple's recurrence value 1, unit "months" and audience "ship_all" are what this
        // label shows.
        compose.onNodeWithText("1か月ごと / 全員").assertExists()
        compose.onNodeWithTag(GaltaFenTestTags.ShipPrinciplesScreen)
            .performScrollToNode(hasTestTag(GaltaFenTestTags.shipPrincipleEntry("毎朝甲板を磨くこと")))
    }

    @Test
    fun aPrincipleIsCreatedEditedAndDeleted() {
        openPrinciples()
        scrollTo("掟を追加")
        compose.onNodeWithTag(GaltaFenTestTags.ShipPrincipleCreateTextField).performTextReplacement("夜の見張りを交代で立てる")
        // The interval field is found by its label; together with "週ごと" picked below, the stored
        // principle gets recurrenceValue 2 and recurrenceUnit "weeks", as asserted afterwards.
        compose.onAllNodes(hasSetTextAction() and hasText("間隔")).onFirst().performTextReplacement("2")
        scrollTo("週ごと")
        compose.onNodeWithText("週ごと").click()
        tapTag(GaltaFenTestTags.ShipPrincipleCreateButton)
        // Waits on the server's store, so this check does not depend on the UI refreshing.
        compose.waitUntil(10_000) { store.principles.any { it.text == "夜の見張りを交代で立てる" } }
        // single() also fails when more than one principle exists; this test seeds none, so only
        // the created one can be there.
        val created = store.principles.single()
        assertEquals(2, created.recurrenceValue)
        assertEquals("weeks", created.recurrenceUnit)

        compose.waitUntil(10_000) {
            // performScrollToNode throws while the editor node is not yet present; runCatching
            // turns that throw into false, so waitUntil keeps retrying.
            runCatching {
                compose.onNodeWithTag(GaltaFenTestTags.ShipPrinciplesScreen)
                    .performScrollToNode(hasTestTag(GaltaFenTestTags.shipPrincipleEditor("夜の見張りを交代で立てる")))
            }.isSuccess
        }
        compose.onNodeWithTag(GaltaFenTestTags.shipPrincipleEditor("夜の見張りを交代で立てる")).performTextReplacement("夜の見張りを二人で立てる")
        tapTag(GaltaFenTestTags.shipPrincipleUpdate("夜の見張りを交代で立てる"))
        // Polls the object read at creation, so this passes only when the update changes that same
        // object in the store.
        compose.waitUntil(10_000) { created.text == "夜の見張りを二人で立てる" }
        compose.waitForText("船の掟を更新しました。")

        // Tags are built from the principle text, so after the edit the delete button is addressed
        // by the new text.
        tapTag(GaltaFenTestTags.shipPrincipleDelete("夜の見張りを二人で立てる"))
        compose.waitUntil(10_000) { store.principles.isEmpty() }
        compose.waitForText("掟はまだありません")
    }

    @Test
    fun anOathForADuePrincipleIsAcceptedAndItsStatusChanges() {
        seedPrinciple("毎朝甲板を磨くこと")
        openPrinciples()
        scrollTo("未対応の宣誓")
        compose.onNode(hasSetTextAction() and hasText("Sign this oath", substring = true))
            .performTextReplacement("毎朝の甲板磨きを欠かさず続けます")
        scrollTo("Sign oath")
        compose.onNodeWithText("Sign oath").click()
        compose.waitForText("を受け付けました", substring = true)
        // Exactly one oath by mika must have reached the store.
        assertEquals(1, store.oaths.count { it.userId == userId("mika") })
        // Sworn, the principle is no longer due: the pending section is gone.
        compose.waitUntil(10_000) { compose.textNodes("未対応の宣誓").fetchSemanticsNodes().isEmpty() }
        scrollTo("毎朝の甲板磨きを欠かさず続けます")
    }

    @Test
    fun aTooShortOathIsSentBackAndTheOathStaysDue() {
        seedPrinciple("毎朝甲板を磨くこと")
        openPrinciples()
        scrollTo("未対応の宣誓")
        // "磨きます" is too short to pass, so the screen shows the refusal, the store stays empty and
        // the pending section stays.
        compose.onNode(hasSetTextAction() and hasText("Sign this oath", substring = true)).performTextReplacement("磨きます")
        scrollTo("Sign oath")
        compose.onNodeWithText("Sign oath").click()
        compose.waitForText("誓いが短すぎます", substring = true)
        assertTrue(store.oaths.isEmpty())
        compose.onNodeWithText("未対応の宣誓").assertExists()
    }

    @Test
    fun theOathLogFiltersByMemberAndDateAndSorts() {
        // Dated 90 days back, so all three oaths (20, 10 and 2 days old) come after the principle.
        val principle = seedPrinciple("毎朝甲板を磨くこと", days = 90)
        store.oaths += OathState("oa-1", principle.id, userId("ren"), "レンの誓いです、毎朝磨きます", daysAgo(20))
        store.oaths += OathState("oa-2", principle.id, userId("sora"), "ソラの誓いです、毎朝磨きます", daysAgo(10))
        store.oaths += OathState("oa-3", principle.id, userId("ren"), "レンの二度目の誓いです", daysAgo(2))
        openPrinciples()
        compose.onNodeWithText("宣誓ログ").click()
        // The count 3 comes from the three seeded oaths.
        compose.waitForText("提出済み宣誓 3 件")
        compose.waitForText("レンの二度目の誓いです")

        // Filtering to ソラ hides both of ren's oaths and keeps oa-2.
        compose.onNodeWithText("ソラ").click()
        compose.waitUntil(10_000) { compose.textNodes("レンの二度目の誓いです").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("ソラの誓いです、毎朝磨きます").assertExists()

        compose.onNodeWithText("全員").click()
        // With the start date 5 days back, oa-1 (20 days old) and oa-2 (10 days old) drop out and
        // oa-3 (2 days old) stays, which gives the count of 1 checked below.
        compose.onNode(hasSetTextAction() and hasText("開始日")).performTextReplacement(daysAgo(5).take(10))
        compose.waitUntil(10_000) { compose.textNodes("ソラの誓いです、毎朝磨きます").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("レンの二度目の誓いです").assertExists()
        compose.onNodeWithText("宣誓 1 件").assertExists()

        // An empty start date removes the date filter.
        compose.onNode(hasSetTextAction() and hasText("開始日")).performTextReplacement("")
        compose.onNodeWithText("古い順").click()
        compose.waitForText("宣誓 2 件")
    }
}

/** A tap through the node's own click action, wherever the list has scrolled it. */
private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)
