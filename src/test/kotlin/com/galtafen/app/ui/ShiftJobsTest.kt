package com.galtafen.app.ui

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.platform.app.InstrumentationRegistry
import com.galtafen.app.MainActivity
import com.galtafen.app.data.CalendarEvent
import com.galtafen.app.data.ShiftAssignment
import com.galtafen.app.data.ShiftEmployee
import com.galtafen.stub.CalendarState
import com.galtafen.stub.ShiftSystemState
import com.galtafen.stub.StubServer
import com.galtafen.stub.now
import java.time.YearMonth
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 62–69: the ship's shift tables, their assignments, crew, settings and ShiShi, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShiftJobsTest {
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.stop()

    private val fleet get() = server.world.fleets.values.first { it.name == "暁の船団" }
    private val shipId get() = fleet.ships.values.first { it.name == "はやぶさ丸" }.id
    private fun userId(username: String) = server.world.userNamed(username)!!.id
    private val month = YearMonth.now(ZoneId.of("Asia/Tokyo"))

    // ---- the way in: the login screen, then a notification's link to the ship's shift tables

    private fun openShifts(username: String = "ren") {
        waitFor(hasTestTag(GaltaFenTestTags.LoginScreen))
        compose.onNodeWithText("接続先を変更する").performClick()
        compose.onNodeWithTag(GaltaFenTestTags.LoginServerUrl).performTextReplacement(server.url)
        compose.onNodeWithTag(GaltaFenTestTags.LoginUsername).performTextReplacement(username)
        compose.onNodeWithTag(GaltaFenTestTags.LoginPassword).performTextReplacement("$username-pass")
        compose.onNodeWithTag(GaltaFenTestTags.LoginSubmit).performClick()
        waitFor(hasTestTag(GaltaFenTestTags.AuthenticatedShell))
        // The launcher's intent with the link of a tapped notification, so the test's scenario still
        // knows the activity as the one it started.
        val intent = Intent(InstrumentationRegistry.getInstrumentation().targetContext, MainActivity::class.java)
            .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .putExtra("galtafen.notification_link", "/fleets/${fleet.id}/shifts?shipId=$shipId")
        compose.activityRule.scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent) }
        waitFor(hasText("保存済みシフト一覧"))
    }

    private fun openTable(title: String) {
        list(LIST, hasText(title, substring = true) and hasClickAction()).tap()
        waitFor(hasText("勤務を登録"))
    }

    private fun waitFor(matcher: SemanticsMatcher, timeoutMillis: Long = 10_000) =
        compose.waitUntil(timeoutMillis) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun list(listTag: String, matcher: SemanticsMatcher): SemanticsNodeInteraction {
        compose.onNodeWithTag(listTag).performScrollToNode(matcher)
        return compose.onAllNodes(matcher).onFirst()
    }

    private fun detail(matcher: SemanticsMatcher) = list(DETAIL, matcher)

    /** A tap through the node's click action, which a snackbar over the list can't swallow. */
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    private fun message(text: String) = waitFor(hasText(text, substring = true))

    // ---- stored state of the stand-in

    private fun seedTable(title: String, employees: List<String> = listOf("Aoi", "Kai")): String = synchronized(server.world) {
        val s = ShiftSystemState(server.world.id("sys"), fleet.id, shipId, title, userId("ren"), month.toString(), now())
        employees.forEachIndexed { i, name ->
            val e = ShiftEmployee(server.world.id("emp"), s.id, name = name, sortOrder = i, createdAt = now())
            s.employees[e.id] = e
        }
        server.world.shifts.systems[s.id] = s
        s.id
    }

    private fun seedShift(systemId: String, employee: String, day: Int) = synchronized(server.world) {
        val s = server.world.shifts.systems.getValue(systemId)
        val e = s.employees.values.first { it.name == employee }
        val a = ShiftAssignment(server.world.id("sh"), systemId, e.id, month.atDay(day).toString(), "09:00", "18:00")
        s.shifts[a.id] = a
    }

    private fun table(systemId: String) = synchronized(server.world) { server.world.shifts.systems.getValue(systemId) }

    // ---- job 62

    @Test
    fun aShiftTableIsCreatedForAMonthAndABadMonthIsRefused() {
        openShifts()
        list(LIST, hasText("+ 新規作成")).tap()
        list(LIST, hasText("タイトル") and hasSetTextAction()).performTextReplacement("4月当直")
        list(LIST, hasText("対象月 (YYYY-MM)") and hasSetTextAction()).performTextReplacement("2026-13")
        list(LIST, hasText("作成") and hasClickAction()).tap()
        message("月は YYYY-MM で指定してください。")

        list(LIST, hasText("+ 新規作成")).tap()
        list(LIST, hasText("対象月 (YYYY-MM)") and hasSetTextAction()).performTextReplacement(month.toString())
        list(LIST, hasText("作成") and hasClickAction()).tap()
        message("当直表「4月当直」を作成しました。")
        list(LIST, hasText("4月当直")).assertExists()
        assertEquals(listOf(month.toString()), synchronized(server.world) { server.world.shifts.systems.values.map { it.targetMonth } })
    }

    // ---- job 63

    @Test
    fun aTableOpensAndItsCrewIsAddedAndRemoved() {
        val id = seedTable("甲板当直", employees = listOf("Aoi"))
        openShifts()
        openTable("甲板当直")
        detail(hasText("船員名") and hasSetTextAction()).performTextReplacement("Mio")
        detail(hasText("船員を追加")).tap()
        message("船員「Mio」を追加しました。")
        assertEquals(listOf("Aoi", "Mio"), table(id).employees.values.map { it.name })

        detail(hasTestTag("shift-employee-remove-Aoi")).tap()
        message("船員を外しました。")
        assertEquals(listOf("Mio"), table(id).employees.values.map { it.name })
    }

    // ---- job 64

    @Test
    fun anAssignmentIsAddedEditedDeletedAndSeveralCleared() {
        val id = seedTable("機関当直")
        seedShift(id, "Kai", 3)
        seedShift(id, "Kai", 4)
        openShifts()
        openTable("機関当直")
        detail(hasText("Aoi / 未設定")).tap()
        detail(hasText("対象日") and hasSetTextAction()).performTextReplacement(month.atDay(2).toString())
        detail(hasText("開始") and hasSetTextAction()).performTextReplacement("08:00")
        detail(hasText("終了") and hasSetTextAction()).performTextReplacement("12:00")
        detail(hasText("出張") and hasClickAction()).tap()
        detail(hasText("勤務を保存")).tap()
        message("勤務を登録しました。")
        val added = table(id).shifts.values.single { it.date == month.atDay(2).toString() }
        assertEquals("business_trip", added.assignmentType)
        assertEquals("08:00", added.startTime)

        detail(hasText("編集") and hasAnyAncestor(hasTestTag("shift-day-${month.atDay(2)}"))).tap()
        detail(hasText("終了") and hasSetTextAction()).performTextReplacement("13:30")
        detail(hasText("勤務を更新")).tap()
        message("勤務を更新しました。")
        assertEquals("13:30", table(id).shifts.getValue(added.id).endTime)

        detail(hasText("削除") and hasAnyAncestor(hasTestTag("shift-day-${month.atDay(2)}"))).tap()
        message("勤務を削除しました。")
        detail(hasText("勤務をすべてクリア")).tap()
        waitFor(hasText("クリアする"))
        compose.onNodeWithText("クリアする").performClick()
        message("2 件の勤務をクリアしました。")
        assertTrue(table(id).shifts.isEmpty())
    }

    // ---- job 65

    @Test
    fun theTableShowsTheAlmanacsScheduleTitlesOnTheirDates() {
        val id = seedTable("航海当直")
        seedShift(id, "Aoi", 5)
        synchronized(server.world) {
            val cal = CalendarState(server.world.id("cal"), fleet.id, "船団の暦", userId("ren"), now())
            cal.members += userId("ren")
            server.world.almanac.calendars[cal.id] = cal
            val eventId = server.world.id("ev")
            server.world.almanac.events[eventId] = CalendarEvent(
                id = eventId, sourceEventId = eventId, calendarId = cal.id, title = "補給船入港",
                startAt = month.atDay(5).atTime(10, 0).atZone(ZoneId.of("Asia/Tokyo")).toOffsetDateTime().toString(),
            )
        }
        openShifts()
        openTable("航海当直")
        detail(hasTestTag("shift-schedule-titles-switch")).tap()
        val title = hasText("予定  補給船入港") and hasAnyAncestor(hasTestTag("shift-day-${month.atDay(5)}"))
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithTag(DETAIL).performScrollToNode(title) }.isSuccess }
        compose.onNode(title).assertExists()
    }

    private companion object {
        const val LIST = "shift-list-screen"
        const val DETAIL = "shift-detail-screen"
    }
}
