/*
 * Tests the shift logic of GaltaFenViewModel without any screen. Each test builds a view model on
 * the app's repository, signs ren in against the StubServer, and creates or opens a table. It then
 * calls view-model methods and checks the results both in uiState and in the server's world, read
 * under its lock. awaitState advances Robolectric's main looper, where viewModelScope runs, until
 * a condition holds. Each condition pairs a busy flag turning false with the expected change, so a
 * state from before the call finishes cannot satisfy it.
 */
package com.galtafen.app.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.data.AppContainer
import com.galtafen.app.data.CalendarEvent
import com.galtafen.app.data.ShiftConsultAction
import com.galtafen.stub.CalendarState
import com.galtafen.stub.ShiftSystemState
import com.galtafen.stub.StubServer
import com.galtafen.stub.World
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The shift table rules of GaltaFenViewModel against the stand-in server, through
 * the app's own repository. ren is captain of はやぶさ丸.
 */
@RunWith(RobolectricTestRunner::class)
class ShiftViewModelTest {
    private val server = StubServer.start(0)
    /**
     * Application context that each AppContainer is built from.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = server.stop()

    @Test
    fun aTableIsCreatedForAMonthAndABadMonthIsRefused() {
        val viewModel = onShiftList()

        viewModel.createShiftSystem("十二月当直", "2026-12")
        val created = viewModel.awaitState { !it.shift.isSubmitting && it.shift.systems.isNotEmpty() }
        assertEquals(listOf("十二月当直"), created.shift.systems.map { it.title })
        assertEquals("2026-12", created.shift.systems.single().targetMonth)

        // A thirteenth month is refused: an error message appears and neither the list nor the
        // world gains a table.
        viewModel.createShiftSystem("誤り", "2026-13")
        val refused = viewModel.awaitState { !it.shift.isSubmitting && it.shift.errorMessage != null }
        assertEquals(1, refused.shift.systems.size)
        assertEquals(1, world { shifts.systems.size })
    }

    @Test
    fun crewAndAssignmentsAreAddedEditedAndCleared() {
        val viewModel = onTable()
        // Padding around the name is trimmed before it is stored.
        viewModel.addShiftEmployee("  ミカ  ")
        val employee = viewModel.awaitState { !it.shift.isSubmitting && it.shift.detail?.employees?.size == 1 }
            .shift.detail!!.employees.single()
        assertEquals("ミカ", employee.name)

        // A null last argument creates an assignment; passing an existing id, as further down,
        // edits that one.
        viewModel.saveShiftAssignment(employee.id, "2026-12-03", "09:00", "17:00", "regular", null)
        viewModel.awaitState { !it.shift.isSubmitting && it.shift.detail?.shifts?.size == 1 }
        viewModel.saveShiftAssignment(employee.id, "2026-12-04", "09:00", "17:00", "regular", null)
        // Each save is awaited before the next, so the counted size grows by one at a time.
        viewModel.awaitState { !it.shift.isSubmitting && it.shift.detail?.shifts?.size == 2 }
        // A business trip is saved with empty start and end times.
        viewModel.saveShiftAssignment(employee.id, "2026-12-05", "", "", "business_trip", null)
        val three = viewModel.awaitState { !it.shift.isSubmitting && it.shift.detail?.shifts?.size == 3 }.shift.detail!!.shifts

        // Editing changes the times and type of that assignment only.
        val first = three.first { it.date == "2026-12-03" }
        viewModel.saveShiftAssignment(employee.id, first.date, "13:00", "21:00", "partial_leave", first.id)
        // The edit is found by its new start time; the count stays three, so the row changed in
        // place.
        val edited = viewModel.awaitState { s -> !s.shift.isSubmitting && s.shift.detail?.shifts?.any { it.startTime == "13:00" } == true }
            .shift.detail!!.shifts.first { it.id == first.id }
        assertEquals("21:00", edited.endTime)
        assertEquals("partial_leave", edited.effectiveAssignmentType)
        assertEquals(3, viewModel.uiState.value.shift.detail!!.shifts.size)

        viewModel.deleteShiftAssignment(first.id)
        viewModel.awaitState { !it.shift.isSubmitting && it.shift.detail?.shifts?.size == 2 }
        // The remaining two go in one batch call, whose snackbar reports the count of 2.
        viewModel.deleteShiftAssignments(three.filter { it.id != first.id }.map { it.id })
        val cleared = viewModel.awaitState { !it.shift.isSubmitting && it.shift.detail?.shifts?.isEmpty() == true }
        assertEquals("2 件の勤務をクリアしました。", cleared.snackbarMessage)

        viewModel.removeShiftEmployee(employee.id)
        viewModel.awaitState { !it.shift.isSubmitting && it.shift.detail?.employees?.isEmpty() == true }
    }

    @Test
    fun theAlmanacsEventsOfTheMonthGiveTheTitlesByDay() {
        val viewModel = onTable()
        world {
            val fleet = fleets.getValue(tableOf().fleetId)
            val calendar = CalendarState(id("cal"), fleet.id, "航海暦", userNamed("ren")!!.id, "2026-11-01T00:00:00+09:00")
                .also { it.members += userNamed("ren")!!.id }
            almanac.calendars[calendar.id] = calendar
            // Two events share one day and one falls in the next month, outside the table's month.
            listOf("2026-12-10" to "入港", "2026-12-10" to "点検", "2027-01-02" to "翌月").forEach { (day, title) ->
                val event = CalendarEvent(id("ev"), calendarId = calendar.id, title = title, startAt = "${day}T09:00:00+09:00", endAt = "${day}T10:00:00+09:00")
                almanac.events[event.id] = event
            }
        }

        viewModel.loadShiftScheduleTitles()
        val state = viewModel.awaitState { !it.shift.isLoadingSchedules && it.shift.scheduleTitlesByDate.isNotEmpty() }

        // Both same-day titles sit under one date, and the next month's event is left out.
        assertEquals(mapOf("2026-12-10" to listOf("入港", "点検")), state.shift.scheduleTitlesByDate)
    }

    @Test
    fun settingsAddATagSetACrewRowAndSaveTheRules() {
        val viewModel = onTable()
        viewModel.addShiftEmployee("ミカ")
        viewModel.awaitState { !it.shift.isSubmitting && it.shift.detail?.employees?.size == 1 }
        val table = viewModel.uiState.value.shift.detail!!
        // The settings open for the loaded table's fleet, id and ship.
        viewModel.openShiftSettings(table.fleetId!!, table.id, table.shipId)
        val settings = viewModel.awaitState { !it.shift.isLoadingSettings }
        // Loading the settings brings the fleet's members, among them mika.
        assertTrue(settings.shift.fleetMembers.any { it.username == "mika" })

        viewModel.createShiftTag("機関", "#ff0000")
        viewModel.awaitState { !it.shift.isSubmitting && it.shift.tags.isNotEmpty() }
        val mika = settings.shift.fleetMembers.first { it.username == "mika" }
        // Sets the row's tags to the new tag and links the row to mika's user id.
        viewModel.updateShiftEmployeeSettings(table.employees.single().id, listOf("機関"), mika.userId, true)
        val updated = viewModel.awaitState { s -> !s.shift.isSubmitting && s.shift.detail?.employees?.single()?.userId == mika.userId }
        assertEquals(listOf("機関"), updated.shift.detail!!.employees.single().attributes)

        // Fresh drafts built from no rules. Only the maximum consecutive days and the weekly
        // minimum are edited, the latter with text that is no number.
        val drafts = ShiftRuleDraftStates(emptyList())
        drafts.maxConsecutive.value = ShiftNumericRuleDraft("4", true)
        drafts.minStaffWeek.value = ShiftNumericRuleDraft("abc", true)
        // SaveShiftRules is built from the save function and every draft state, then invoked at
        // once.
        SaveShiftRules(
            viewModel::saveShiftRules, drafts.minStaffDay, drafts.minStaffWeek, drafts.minStaffMonth, drafts.maxConsecutive,
            drafts.minDaysOff, drafts.maxShifts, drafts.attributeRules, drafts.requiredPairs, drafts.incompatiblePairs,
            drafts.countBusinessTripAsConsecutive, drafts.countPartialLeaveAsConsecutive,
        )()
        val saved = viewModel.awaitState { !it.shift.isSubmitting && it.shift.rules.isNotEmpty() }
        assertEquals("航海規定を更新しました。", saved.snackbarMessage)
        // The saved rules come back into the editors; a value that is no number is kept as none.
        val reloaded = ShiftRuleDraftStates(saved.shift.rules)
        assertEquals(ShiftNumericRuleDraft("4", true), reloaded.maxConsecutive.value)
        assertEquals(ShiftNumericRuleDraft("", true), reloaded.minStaffWeek.value)
        // minStaffDay was not edited here, yet it comes back as 2.
        assertEquals(ShiftNumericRuleDraft("2", true), reloaded.minStaffDay.value)
    }

    @Test
    fun aTemplateAndADuplicateCarryOnlyTheDaysTheOtherMonthHas() {
        val viewModel = onTable()
        viewModel.addShiftEmployee("ミカ")
        val employee = viewModel.awaitState { !it.shift.isSubmitting && it.shift.detail?.employees?.size == 1 }.shift.detail!!.employees.single()
        // The last day of December is used because February has no such day.
        viewModel.saveShiftAssignment(employee.id, "2026-12-31", "09:00", "17:00", "regular", null)
        viewModel.awaitState { !it.shift.isSubmitting && it.shift.detail?.shifts?.size == 1 }
        val source = viewModel.uiState.value.shift.detail!!

        viewModel.saveShiftTemplate("月末当直")
        val templates = viewModel.awaitState { !it.shift.isSubmitting && it.shift.templates.isNotEmpty() }.shift.templates
        viewModel.duplicateShiftSystem("二月当直", "2027-02")
        val systems = viewModel.awaitState { !it.shift.isSubmitting && it.shift.systems.size == 2 }.shift.systems
        val copy = systems.first { it.title == "二月当直" }
        // The duplicate into February starts with no assignments.
        assertEquals(0, world { shifts.systems.getValue(copy.id).shifts.size })

        viewModel.applyShiftTemplate(templates.single().id, copy.id)
        viewModel.awaitState { !it.shift.isSubmitting }
        // February has no 31st: that assignment is left out.
        assertEquals(0, world { shifts.systems.getValue(copy.id).shifts.size })
        // The template still brings the crew row.
        assertEquals(listOf("ミカ"), world { shifts.systems.getValue(copy.id).employees.values.map { it.name } })
        // The source table keeps its one assignment.
        assertEquals(1, world { shifts.systems.getValue(source.id).shifts.size })
    }

    @Test
    fun theCrewIsNotifiedAndTheMonthComesOutAsAPdf() {
        val viewModel = onTable()
        val before = world { notices.size }

        viewModel.notifyShiftCrew("2026-12")
        // The snackbar appearing marks the end of the notify call.
        val notified = viewModel.awaitState { !it.shift.isSubmitting && it.snackbarMessage != null }
        assertTrue(world { notices.size } > before)
        // The count in the message equals the number of notices the world gained.
        assertEquals("${world { notices.size } - before} 名に通知しました。", notified.snackbarMessage)

        viewModel.exportShiftPdf("2026-12", listOf("time"), listOf("days"))
        // The PDF waits in state as pendingPdfExport, named with the month, until it is cleared.
        val exported = viewModel.awaitState { !it.shift.isExportingPdf && it.shift.pendingPdfExport != null }.shift.pendingPdfExport!!
        assertTrue(exported.fileName.endsWith("2026-12.pdf"))
        assertEquals("%PDF", String(exported.bytes.copyOf(4)))
        viewModel.clearPendingShiftPdfExport()
        assertNull(viewModel.uiState.value.shift.pendingPdfExport)
    }

    @Test
    fun shishisConsultActionsAndThePlannerFillTheTable() {
        val viewModel = onTable()
        viewModel.addShiftEmployee("ミカ")
        viewModel.awaitState { !it.shift.isSubmitting && it.shift.detail?.employees?.size == 1 }

        viewModel.consultShiftShishi("2026-12", "空きを埋めて", listOf("2026-12-01"))
        val consult = viewModel.awaitState { !it.shift.isConsulting && it.shift.consultResponse != null }.shift.consultResponse!!
        // The actions come from the first plan when there is one, else from the response's own
        // list.
        val actions: List<ShiftConsultAction> = consult.plans.firstOrNull()?.actions ?: consult.actions
        // 30 is December's 31 days less the one day listed with the request.
        assertEquals(30, actions.size)
        viewModel.applyShiftConsultActions(actions.take(2))
        // Applying two actions clears the consult response and leaves two assignments.
        val applied = viewModel.awaitState { !it.shift.isApplyingConsultActions && it.shift.consultResponse == null }
        assertEquals(2, applied.shift.detail!!.shifts.size)

        // The 25th is passed in the list; afterwards it has no assignment and the table holds 30.
        viewModel.runShiftShishiPlanner("2026-12", listOf("2026-12-25"), null, emptyList())
        val planned = viewModel.awaitState { !it.shift.isRunningPlanner && it.shift.plannerResponse != null }
        assertEquals("planned", planned.shift.plannerResponse!!.status)
        assertEquals(30, planned.shift.detail!!.shifts.size)
        assertTrue(planned.shift.detail!!.shifts.none { it.date == "2026-12-25" })
    }

    @Test
    fun thePlannerWithoutCrewAsksBackAndFillsNothing() {
        val viewModel = onTable()

        viewModel.runShiftShishiPlanner("2026-12", emptyList(), null, emptyList())
        val state = viewModel.awaitState { !it.shift.isRunningPlanner && it.shift.plannerResponse != null }

        // With no crew row the planner answers needs_input and the table stays empty.
        assertEquals("needs_input", state.shift.plannerResponse!!.status)
        assertNotNull(state.shift.detail)
        assertTrue(state.shift.detail!!.shifts.isEmpty())
    }

    @Test
    fun anAssignmentDayOutsideTheTablesMonthCannotBeSaved() {
        assertTrue(isShiftDateInTargetMonth("2026-12-31", "2026-12"))
        assertTrue(!isShiftDateInTargetMonth("2027-01-01", "2026-12"))
        // A day that cannot be parsed is rejected.
        assertTrue(!isShiftDateInTargetMonth("2026-12-xx", "2026-12"))
        // A null target month accepts the date.
        assertTrue(isShiftDateInTargetMonth("2027-01-01", null))
    }

    private fun <T> world(block: World.() -> T): T = synchronized(server.world) { server.world.block() }

    /**
     * The first table in the world, used where only one table exists.
     */
    private fun World.tableOf(): ShiftSystemState = shifts.systems.values.first()

    private fun signedIn(username: String): GaltaFenViewModel {
        // The view model sits on the repository of a new AppContainer.
        val viewModel = GaltaFenViewModel(AppContainer(app).repository)
        viewModel.awaitState { !it.isBootstrapping }
        // Logs in at the server's url with the test password pattern, then waits for the home
        // profile to load.
        viewModel.login(server.url, username, "$username-pass")
        viewModel.awaitState { it.home.profile != null && !it.home.isLoading }
        return viewModel
    }

    /** ren on the shift tables of はやぶさ丸, as the shifts destination opens them. */
    private fun onShiftList(): GaltaFenViewModel {
        val viewModel = signedIn("ren")
        val (fleetId, shipId) = world {
            val fleet = fleets.values.first { f -> f.ships.values.any { it.name == "はやぶさ丸" } }
            fleet.id to fleet.ships.values.first { it.name == "はやぶさ丸" }.id
        }
        viewModel.openShiftList(fleetId, shipId)
        viewModel.awaitState { !it.shift.isLoadingList }
        return viewModel
    }

    /** A December table created and opened, as the shift-detail destination opens it. */
    private fun onTable(): GaltaFenViewModel {
        val viewModel = onShiftList()
        viewModel.createShiftSystem("十二月当直", "2026-12")
        // single() requires the new table to be the only one listed.
        val system = viewModel.awaitState { !it.shift.isSubmitting && it.shift.systems.isNotEmpty() }.shift.systems.single()
        viewModel.openShiftDetail(viewModel.uiState.value.shift.fleetId!!, system.id, viewModel.uiState.value.shift.shipId)
        viewModel.awaitState { !it.shift.isLoadingDetail && it.shift.detail != null }
        return viewModel
    }

    /** Runs the main looper (viewModelScope's dispatcher) until the state matches. */
    private fun GaltaFenViewModel.awaitState(condition: (GaltaFenUiState) -> Boolean): GaltaFenUiState {
        // A wall-clock deadline of 10 seconds, separate from the looper time advanced below.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // idleFor moves the looper's clock on, so the planner's 3-second polls come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val state = uiState.value
            if (condition(state)) return state
            // Fails with the last state seen once the deadline has passed.
            check(System.currentTimeMillis() < deadline) { "state not reached: $state" }
            // A short real sleep gives work on other threads, such as network calls, time to run.
            Thread.sleep(20)
        }
    }
}
