/*
 * Drives the shift tables of MainActivity end to end under Robolectric. ren signs in and reaches
 * the ship's watch bill through home, the fleet screen and the bridge, then works the list, detail
 * and settings screens while the tests check the StubServer's world. Tables, crew, assignments and
 * calendar events are seeded straight into the world through world, which locks it. The fixed id
 * dec lets table find the seeded table again. The helpers wait up to 10 seconds for nodes and
 * scroll the first scrollable node, so they act on the first list the current screen shows.
 */
package com.galtafen.app.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.MainActivity
import com.galtafen.app.screenDumpOnFailure
import com.galtafen.app.openFleetFromHome
import com.galtafen.app.data.CalendarEvent
import com.galtafen.app.data.ShiftEmployee
import com.galtafen.app.data.ShiftRuleResponse
import com.galtafen.app.signIn
import com.galtafen.app.textNodes
import com.galtafen.app.waitForText
import com.galtafen.stub.CalendarState
import com.galtafen.stub.ShiftSystemState
import com.galtafen.stub.StubServer
import com.galtafen.stub.World
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The shift tables from MainActivity against the stand-in: ren, captain of はやぶさ丸,
 * opens the ship's watch bill from its bridge.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShiftJobsTest {
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Application context, used for files in the cache directory such as the PDF target.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = server.stop()

    /** On a failure the screen's semantics go to the test output. */
    @get:Rule
    val dump = compose.screenDumpOnFailure()

    @Test
    fun aTableIsCreatedForAMonthAndABadMonthIsRefused() {
        openShifts()
        // A thirteenth month is refused with the format message; the same title then succeeds with
        // a valid month.
        createTable("十二月当直", "2026-13")
        compose.waitForText("月は YYYY-MM で指定してください。")
        createTable("十二月当直", "2026-12")
        compose.waitForText("2026年12月")
        compose.waitForText("十二月当直")
        // Only the valid attempt reaches the world: exactly one table, for the month given.
        assertEquals(listOf("2026-12"), world { shifts.systems.values.map { it.targetMonth } })
    }

    @Test
    fun crewRowsAreAddedAndRemoved() {
        openTable()
        type("船員名", "ミカ")
        tap("船員を追加")
        // A new row has no linked member yet, so the unset marker follows its name.
        compose.waitForText("ミカ / 未設定")
        assertEquals(listOf("ミカ"), world { table().employees.values.map { it.name } })
        tap("削除")
        // Waits on the world, not the screen, for the row to be gone.
        compose.waitUntil(10_000) { world { table().employees.isEmpty() } }
    }

    @Test
    fun assignmentsAreAddedEditedDeletedAndCleared() {
        openTable(crew = listOf("ミカ"))
        // Tapping the crew row opens the assignment form for that member.
        tap("ミカ / 未設定")
        type("対象日", "2026-12-03")
        type("開始", "09:00")
        type("終了", "17:00")
        tap("勤務を保存")
        see("ミカ  09:00-17:00")
        tap("編集")
        type("終了", "18:00")
        tap("出張")
        tap("勤務を更新")
        // After the edit the row keeps its start time and shows the type label before the times.
        see("ミカ  出張・09:00-18:00")
        tap("削除")
        compose.waitUntil(10_000) { world { table().shifts.isEmpty() } }
        see("シフトなし")

        // The two shifts are written straight into the world, so the app sees them only after the
        // refresh button, found by its content description.
        world { listOf("2026-12-04", "2026-12-05").forEach { addShift(it) } }
        tap("更新", byDescription = true)
        see("12月5日(土)")
        tap("勤務をすべてクリア")
        compose.waitForText("2026年12月 の勤務すべてを削除します。よろしいですか？")
        // last takes the final node reading exactly this text, here the dialog's confirm button.
        tap("クリア", last = true)
        // The shifts go one request after another, each sent from the app's main thread: wait on
        // the screen, which lets that thread run.
        see("シフトなし")
        assertTrue(world { table().shifts.isEmpty() })
    }

    @Test
    fun theAlmanacsTitlesShowOnTheirDays() {
        // A crew row, an assignment and a calendar event share one day, so the day heading and the
        // event title can show together.
        openTable(crew = listOf("ミカ"), shiftsOn = listOf("2026-12-10"), event = "2026-12-10" to "入港")
        see("12月10日(木)")
        tap("予定を表示")
        see("予定  入港")
    }

    @Test
    fun settingsAddATagSetACrewRowAndSaveTheRules() {
        openSettings(crew = listOf("ミカ"))
        tap("Crew")
        type("タグ名", "機関")
        tap("タグを追加")
        compose.waitUntil(10_000) { world { table().tags.values.any { it.name == "機関" } } }
        // Opens the member dropdown of the crew row, whose label still reads as unlinked.
        tap("連携メンバー: 連携なし")
        // last takes the final exact match, the dropdown entry.
        tap("ミカ", exact = true, last = true)
        // The new tag shows twice: in the tag list and as a chip of the crew row.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("機関")).fetchSemanticsNodes().size >= 2 }
        // last takes the later of the nodes showing the tag.
        tap("機関", last = true)
        tap("船員設定を保存")
        compose.waitUntil(10_000) { world { table().employees.values.single().attributes == listOf("機関") } }
        // Linking stores mika's user id on the row.
        assertEquals(world { userNamed("mika")!!.id }, world { table().employees.values.single().userId })

        // A pair rule saved earlier stays when the other rules are saved.
        val pair = mapOf("emp1" to "e0", "emp2" to "e1")
        // emp1 and emp2 name crew row ids; openTable gives the first two rows e0 and e1.
        world { table().rules["r-pair"] = ShiftRuleResponse("r-pair", "dec", "同乗必須", "requiredPairs", listOf(pair), true) }
        // The refresh loads the pair rule written outside the app, so the save that follows starts
        // from it.
        tap("更新", byDescription = true)
        tap("Rules")
        type("最大連勤数", "4")
        tap("規定を保存")
        compose.waitForText("航海規定を更新しました。")
        // The maximum run of work days is stored as the number 4.0 under its rule type.
        assertEquals(4.0, world { table().rules.values.first { it.ruleType == "maxConsecutiveWorkDay" }.value })
        val kept = world { table().rules.getValue("r-pair") }
        // The pair rule's value is read back as a list of maps and reduced to [e0, e1] to compare
        // with the pair written above.
        assertEquals(listOf(pair.values.toList()), (kept.value as List<*>).map { (it as Map<*, *>).let { p -> listOf(p["emp1"], p["emp2"]) } })
        assertTrue(kept.isActive)
    }

    @Test
    fun aTemplateIsSavedAndAppliedAndATableDuplicated() {
        openSettings(crew = listOf("ミカ"), shiftsOn = listOf("2026-12-03"))
        type("テンプレート名", "月初当直")
        tap("この当直表を保存")
        compose.waitUntil(10_000) { world { shifts.templates.isNotEmpty() } }
        type("新しい当直表名", "一月当直")
        type("配置先月 (YYYY-MM)", "2027-01")
        tap("当直表を複製")
        compose.waitUntil(10_000) { world { shifts.systems.size == 2 } }
        // The copy keeps the days the new month has; the template then brings them in again.
        val copy = world { shifts.systems.values.first { it.title == "一月当直" } }
        // The source assignment on the 3rd lands on the 3rd of the target month.
        assertEquals(listOf("2027-01-03"), world { copy.shifts.values.map { it.date } })
        // The copy is emptied so that the template's effect can be seen.
        world { copy.shifts.clear() }

        tap("保存済みテンプレート: テンプレートを選択")
        tap("月初当直", last = true)
        // substring lets the dropdown label match whatever value it shows after its name.
        tap("適用先当直表", substring = true)
        tap("一月当直 (2027年1月)", last = true)
        tap("テンプレートを適用")
        compose.waitUntil(10_000) { world { copy.shifts.values.map { it.date } == listOf("2027-01-03") } }
    }

    @Test
    fun theCrewIsNotifiedAndThePdfSaved() {
        openSettings(crew = listOf("ミカ"), shiftsOn = listOf("2026-12-03"))
        val before = world { notices.size }
        tap("この月だけ全配乗員に通知")
        compose.waitForText("名に通知しました。", substring = true)
        // A watchbill notice reaches mika's user id, and the world gained at least one notice.
        assertTrue(world { notices.any { it.kind == "watchbill" && it.userId == userNamed("mika")!!.id } })
        assertTrue(world { notices.size } > before)

        tap("PDF を出力")
        val target = File(context.cacheDir, "watchbill.pdf")
        // The picker is answered with a cache file as the place to save the PDF.
        answerPicker(Uri.fromFile(target))
        compose.waitForText("を保存しました。", substring = true)
        // %PDF is the header that every PDF file begins with.
        assertEquals("%PDF", String(target.readBytes().copyOf(4)))
    }

    @Test
    fun shishisAdviceIsAppliedAndThePlannerFillsTheTable() {
        openSettings(crew = listOf("ミカ"))
        type("相談したい内容", "空きを埋めて")
        tap("ShiShi に相談")
        compose.waitForText("ShiShi の読み")
        tap("この提案を規定へ反映")
        // Applying the advice fills all 31 days of the month.
        compose.waitUntil(10_000) { world { table().shifts.size == 31 } }

        // Emptied so that only the planner's assignments are counted next.
        world { table().shifts.clear() }
        tap("ShiShi に配置を任せる")
        // The planner runs as a job the app polls every 3 seconds.
        compose.waitUntil(20_000) {
            // Each wait step moves the main looper's clock on by a second, so the delayed polls
            // come due without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            world { table().shifts.size == 31 }
        }
        compose.waitForText("ShiShi の配置結果")
        // Back from the result screen, the table's list must reach its last day.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(10_000) { runCatching { scrollTo(hasText("12月31日(木)")) }.isSuccess }
    }

    // region The way in

    private fun openShifts() {
        compose.signIn(server, "ren", "ren-pass")
        compose.openFleetFromHome(server)
        // The ship may take a moment to show; the first clickable node with its name is tapped.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("はやぶさ丸") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("はやぶさ丸") and hasClickAction()).onFirst().click()
        // The selected ship's label confirms the tap before the bridge button is looked for.
        compose.waitUntil(10_000) { runCatching { scrollTo(hasText("はやぶさ丸（選択中）")) }.isSuccess }
        scrollTo(hasText("艦橋へ"))
        compose.onNodeWithTag(GaltaFenTestTags.FleetSelectedShipBridgeButton).click()
        waitForRoute("bridge")
        // The bridge screen is scrolled by its own tag until the watch bill entry can be reached.
        compose.onNodeWithTag(GaltaFenTestTags.BridgeScreen).performScrollToNode(hasText("当直表 (Watch Bill)"))
        compose.onNodeWithText("当直表 (Watch Bill)").click()
        waitForRoute("shifts")
    }

    private fun createTable(title: String, month: String) {
        tap("+ 新規作成")
        type("タイトル", title)
        type("対象月 (YYYY-MM)", month)
        tap("作成")
    }

    /** ren's December table of はやぶさ丸 with [crew] and assignments on [shiftsOn], opened from the list. */
    private fun openTable(crew: List<String> = emptyList(), shiftsOn: List<String> = emptyList(), event: Pair<String, String>? = null) {
        world {
            val fleet = fleets.values.first { f -> f.ships.values.any { it.name == "はやぶさ丸" } }
            val ship = fleet.ships.values.first { it.name == "はやぶさ丸" }
            // The fixed id dec is what table looks up. The owner is ren's user id and the target
            // month is December.
            val s = ShiftSystemState("dec", fleet.id, ship.id, "十二月当直", userNamed("ren")!!.id, "2026-12", "2026-11-20T09:00:00+09:00")
            shifts.systems[s.id] = s
            // Rows get ids e0, e1, … and a sort order by their place in crew.
            crew.forEachIndexed { i, name -> s.employees["e$i"] = ShiftEmployee("e$i", s.id, name = name, sortOrder = i) }
            // Runs after the crew is added, because addShift gives each assignment to the first
            // crew row; with no crew, keys.first() throws.
            shiftsOn.forEach { addShift(it) }
            event?.let { (day, title) ->
                val calendar = CalendarState(id("cal"), fleet.id, "航海暦", userNamed("ren")!!.id, "2026-11-01T00:00:00+09:00")
                // The calendar lists ren as a member, so its event sits in a calendar ren belongs
                // to.
                calendar.members += userNamed("ren")!!.id
                almanac.calendars[calendar.id] = calendar
                // The event spans one hour on the given day at offset +09:00.
                val e = CalendarEvent(id("ev"), calendarId = calendar.id, title = title, startAt = "${day}T09:00:00+09:00", endAt = "${day}T10:00:00+09:00")
                almanac.events[e.id] = e
            }
        }
        openShifts()
        tap("十二月当直")
        waitForRoute("shift-detail")
        // A text shown only on the detail screen marks the table as loaded.
        compose.waitForText("勤務日数", substring = true)
    }

    private fun openSettings(crew: List<String>, shiftsOn: List<String> = emptyList()) {
        openTable(crew, shiftsOn)
        tap("設定")
        waitForRoute("shift-settings")
        compose.waitForText("複製")
    }

    // endregion

    // region Helpers

    private fun World.table(): ShiftSystemState = shifts.systems.getValue("dec")

    private fun World.addShift(day: String) {
        val s = table()
        // Every added shift goes to the first crew row, from 09:00 to 17:00.
        val a = com.galtafen.app.data.ShiftAssignment(id("sh"), s.id, s.employees.keys.first(), day, "09:00", "17:00")
        s.shifts[a.id] = a
    }

    /**
     * Holds the world's lock while block runs, so reads and writes here don't interleave with
     * other code that synchronizes on it.
     */
    private fun <T> world(block: World.() -> T): T = synchronized(server.world) { server.world.block() }

    private fun scrollTo(matcher: SemanticsMatcher) {
        // The first node that can scroll to a child is taken as the screen's list. This throws
        // when nothing matches, which the callers catch and retry.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(matcher)
    }

    private fun waitForRoute(route: String) {
        // Waits until a node with the tag GaltaFenTestTags.route gives for this route exists.
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag(GaltaFenTestTags.route(route))).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Scrolls to the node showing [text], waiting for it to come, and taps it. */
    private fun tap(text: String, substring: Boolean = false, exact: Boolean = true, last: Boolean = false, byDescription: Boolean = false) {
        val matcher = if (byDescription) {
            androidx.compose.ui.test.hasContentDescription(text)
        } else {
            // exact false widens the match to a substring, the same as substring true.
            hasText(text, substring = substring || !exact)
        }
        // Ready when the node already exists or the list can scroll to it.
        compose.waitUntil(10_000) {
            compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() ||
                runCatching { scrollTo(matcher) }.isSuccess
        }
        // One more scroll, ignoring failure, brings a node that was found without scrolling into
        // view.
        runCatching { scrollTo(matcher) }
        // last takes the final match in the tree; otherwise the first is clicked.
        val nodes = compose.onAllNodes(matcher)
        (if (last) nodes[nodes.fetchSemanticsNodes().size - 1] else nodes.onFirst()).click()
        // Lets the click's effects settle before the next step.
        compose.waitForIdle()
    }

    /** Types [value] into the field labelled [label]. */
    private fun type(label: String, value: String) {
        val field = hasSetTextAction() and hasText(label)
        // Waits until the list can scroll to the field, then replaces the whole text of the first
        // match.
        compose.waitUntil(10_000) { runCatching { scrollTo(field) }.isSuccess }
        compose.onAllNodes(field).onFirst().performTextReplacement(value)
    }

    /** Answers the picker the app opens as the phone's document UI would. */
    private fun answerPicker(uri: Uri) {
        var started: Intent? = null
        compose.waitUntil(10_000) {
            // The start may come after the click has idled, so the shadow is polled; each read
            // pops the next pending start.
            started = shadowOf(compose.activity).nextStartedActivityForResult?.intent
            started != null
        }
        shadowOf(compose.activity).receiveResult(started!!, Activity.RESULT_OK, Intent().setData(uri))
        compose.waitForIdle()
    }

    /** Scrolls the screen's list to the node showing exactly [text], waiting for it to come. */
    private fun see(text: String) {
        compose.waitUntil(10_000) { runCatching { scrollTo(hasText(text)) }.isSuccess }
    }

    /**
     * Clicks through the OnClick semantics action rather than through touch input.
     */
    private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)

    // endregion
}
