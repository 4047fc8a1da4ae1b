/*
 * Checks the almanac's pure helpers directly (form validation, moving the end time with the start,
 * picking the id to change an occurrence through, reading times in Japan time, recurrence
 * summaries and month windows), then drives GaltaFenViewModel against a StubServer for its failure
 * and delete paths. Each view-model test signs in through signedIn, seeds calendars straight into
 * server.world under its lock, and waits on awaitState. awaitState runs the main looper until the
 * UI state matches, because viewModelScope work only runs when that looper is idled. JUnit makes a
 * new instance per test method, so each test gets its own server and world.
 */
package com.galtafen.app.ui

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.data.AppContainer
import com.galtafen.app.data.CalendarEvent
import com.galtafen.app.data.CalendarTag
import com.galtafen.stub.CalendarState
import com.galtafen.stub.StubServer
import com.galtafen.stub.now
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The date, time and id rules the almanac's forms rest on, and the view model's failure paths. */
@RunWith(RobolectricTestRunner::class)
class AlmanacRulesTest {
    /**
     * Port 0 is passed so the server picks its own port; tests reach it only through server.url.
     */
    private val server = StubServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs after every test so no server started by this instance outlives it.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun theFormRefusesBadDatesAndAnEndBeforeItsStart() {
        // "4/3" is not in the yyyy-MM-dd form, so the date message comes first even though the
        // times are fine.
        assertEquals("日付は 2025-04-03 の形で入力してください。", calendarFormError("4/3", "", "time", "09:00", ""))
        // An end date of 04-02 against a start of 04-03 is refused before any time is looked at.
        assertEquals("終了日は開始日より後にしてください。", calendarFormError("2025-04-03", "2025-04-02", "time", "09:00", ""))
        assertEquals("開始時刻は 09:00 の形で入力してください。", calendarFormError("2025-04-03", "", "time", "9時", ""))
        // With no end date the end falls on the start day, so 09:30 against 10:00 is refused.
        assertEquals("終了時刻は開始時刻より後にしてください。", calendarFormError("2025-04-03", "", "time", "10:00", "09:30"))
        // An end on a later day may be earlier in the day; all-day and open times don't look at the clock.
        assertNull(calendarFormError("2025-04-03", "2025-04-04", "time", "22:00", "01:00"))
        assertNull(calendarFormError("2025-04-03", "", "all_day", "", ""))
        assertNull(calendarFormError("2025-04-03", "", "time", "09:00", ""))
    }

    @Test
    fun aNewStartTimeCarriesTheEndAlongAcrossMidnight() {
        // The old 09:00–10:30 span of 1h30 is kept: 23:30 plus 1h30 is 01:00, which rolls the
        // blank end date over to 2025-04-04.
        assertEquals(
            CalendarTimeAdjustment("23:30", "01:00", "2025-04-04"),
            adjustCalendarEndAfterStartTime("2025-04-03", "", "09:00", "10:30", "23:30"),
        )
        // While the start is still being typed, only the start changes.
        assertEquals(
            CalendarTimeAdjustment("9", "10:30", ""),
            adjustCalendarEndAfterStartTime("2025-04-03", "", "09:00", "10:30", "9"),
        )
        // 23:15 plus one hour crosses midnight, giving 00:15 on the next day.
        assertEquals(CalendarTimeAdjustment("23:15", "00:15", "2025-04-04"), oneHourCalendarEnd("2025-04-03", "23:15"))
    }

    @Test
    fun anOccurrenceIsChangedThroughItsEventAndTimesReadInJapanTime() {
        // The occurrence id joins the series id and a day, and startAt is in UTC.
        val occurrence = CalendarEvent(id = "ev7_2025-04-10", sourceEventId = "ev7", startAt = "2025-04-09T23:30:00Z")
        // Changes to an occurrence go to its series event, ev7.
        assertEquals("ev7", calendarEventMutationId(occurrence))
        // Without a sourceEventId the event's own id is used; the same helper is called here in
        // extension form.
        assertEquals("ev8", CalendarEvent(id = "ev8").calendarEventMutationId())
        // 23:30Z plus nine hours is 08:30 on 2025-04-10 in Japan, so the date moves to the next
        // day.
        assertEquals("2025-04-10", isoDateInput(occurrence.startAt))
        assertEquals("08:30", occurrence.startAt.isoTimeInput())
        // A date with no time part yields an empty time field.
        assertEquals("", isoTimeInput("2025-04-10"))
        // Weekdays given as [3, 0] come out ordered, 0 before 3.
        assertEquals("毎週 日・水", recurrenceSummary("weekly", listOf(3, 0)))
        assertNull(recurrenceSummary("none", emptyList()))
        // February 2025 has 28 days, so the window runs from the 1st to the 28th, both ends
        // inclusive.
        assertEquals("2025-02-01" to "2025-02-28", monthWindow(YearMonth.of(2025, 2)))
    }

    @Test
    fun aMoveIntoACalendarDeletedMeanwhileShowsTheServersMessage() {
        val viewModel = signedIn("mika")
        val fleetId = viewModel.uiState.value.home.fleets.single().id
        val source = seedCalendar(fleetId, "出航の暦")
        val target = seedCalendar(fleetId, "寄港の暦")
        viewModel.openCalendar(fleetId, source, null)
        viewModel.awaitState { it.almanac.detail != null && !it.almanac.isLoadingDetail }
        // The first day of the current month in Tokyo, so the date is valid on whatever day this
        // runs.
        val first = YearMonth.now(ZoneId.of("Asia/Tokyo")).atDay(1).toString()
        // A timed event at 08:00 with no recurrence; the empty lists and strings leave the
        // optional fields blank.
        viewModel.createAlmanacEvent("点呼", first, "", "time", "08:00", "", "none", emptyList(), emptyList(), "", "", "")
        val event = viewModel.awaitState { !it.almanac.isSubmitting && it.almanac.events.isNotEmpty() }.almanac.events.single()
        // Archiving the target straight on the server, after the app has seen it, acts like a
        // delete made elsewhere meanwhile.
        synchronized(server.world) { server.world.almanac.calendars.getValue(target).archived = now() }

        // The move is addressed by calendarEventMutationId and names the archived calendar as
        // target.
        viewModel.moveCopyAlmanacEvent(calendarEventMutationId(event), "move", null, target, first, null, null, null, "time")
        val state = viewModel.awaitState { !it.almanac.isSubmitting && it.almanac.errorMessage != null }

        assertEquals("移動先の航海暦が見つかりません。", state.almanac.errorMessage)
        // After the refused move the event is still listed under its source calendar.
        assertEquals(source, state.almanac.events.single().calendarId)
    }

    @Test
    fun deletingTheOpenCalendarLeavesItRecoverableAndClosesIt() {
        val viewModel = signedIn("mika")
        val fleetId = viewModel.uiState.value.home.fleets.single().id
        val calendarId = seedCalendar(fleetId, "片付ける暦")
        viewModel.openCalendar(fleetId, calendarId, null)
        viewModel.awaitState { it.almanac.detail != null && !it.almanac.isLoadingDetail }
        // Set only if deleteAlmanacCalendar calls back.
        var closed = false

        viewModel.deleteAlmanacCalendar { closed = true }
        val state = viewModel.awaitState { !it.almanac.isSubmitting }

        assertTrue(closed)
        assertNull(state.almanac.selectedCalendarId)
        // The deleted calendar now appears among recoverableCalendars, matched by title.
        assertEquals(listOf("片付ける暦"), state.almanac.recoverableCalendars.map { it.title })
        assertTrue(state.almanac.calendars.none { it.id == calendarId })
    }

    @Test
    fun aTagsTextColourIsSavedAndTheMonthShownReloadedOnlyWithACalendarOpen() {
        val repository = AppContainer(app).repository
        // The holder gets a repository before TagColorRefresher is called below.
        CrewRepositoryHolder.repository = repository
        val viewModel = signedIn("mika")
        val fleetId = viewModel.uiState.value.home.fleets.single().id
        val calendarId = seedCalendar(fleetId, "色の暦")
        viewModel.openCalendar(fleetId, calendarId, null)
        viewModel.awaitState { it.almanac.detail != null && !it.almanac.isLoadingDetail }
        viewModel.createAlmanacTag("航海", "#1d4ed8")
        val tag = viewModel.awaitState { !it.almanac.isSubmitting && it.almanac.tags.isNotEmpty() }.almanac.tags.single()
        // Records each (first, last) date pair the refresher asks to reload.
        val refreshed = mutableListOf<Pair<String, String>>()
        val month = mutableStateOf(YearMonth.of(2025, 2))

        // The refresher gets the open almanac state, the tag, the reload callback and the shown
        // month, and answers whether the colour was saved.
        val saved = runBlocking { TagColorRefresher(viewModel.uiState.value.almanac, tag, { a, b -> refreshed += a to b }, month)("navy") }
        val withoutCalendar = runBlocking {
            // This state has only a fleet and no open calendar, and the tag carries only its id.
            TagColorRefresher(AlmanacUiState(fleetId = fleetId), CalendarTag(id = tag.id), { a, b -> refreshed += a to b }, month)("white")
        }

        assertTrue(saved)
        assertFalse(withoutCalendar)
        // A single reload, for February 2025's window, shows the call without a calendar reloaded
        // nothing.
        assertEquals(listOf("2025-02-01" to "2025-02-28"), refreshed)
        assertEquals("navy", synchronized(server.world) { server.world.almanac.tags.getValue(tag.id).textColor })
        // A blank colour puts the tag back on automatic.
        assertTrue(runBlocking { TagColorRefresher(viewModel.uiState.value.almanac, tag, { _, _ -> }, month)("") })
        assertNull(synchronized(server.world) { server.world.almanac.tags.getValue(tag.id).textColor })
    }

    /**
     * Writes the calendar into the server's world under the same lock the other tests read it
     * with, owned by mika, and returns its id.
     */
    private fun seedCalendar(fleetId: String, title: String): String = synchronized(server.world) {
        val owner = server.world.userNamed("mika")!!.id
        val cal = CalendarState(server.world.id("cal"), fleetId, title, owner, now())
        // The owner is also added to the members.
        cal.members += owner
        server.world.almanac.calendars[cal.id] = cal
        cal.id
    }

    private fun signedIn(username: String): GaltaFenViewModel {
        val viewModel = GaltaFenViewModel(AppContainer(app).repository)
        // Waits out the start-up work before logging in.
        viewModel.awaitState { !it.isBootstrapping }
        // Stub users sign in with their username followed by "-pass".
        viewModel.login(server.url, username, "$username-pass")
        // Waits until the profile and home, with its fleets, have loaded.
        viewModel.awaitState { it.home.profile != null && !it.home.isLoading }
        return viewModel
    }

    /** Runs the main looper (viewModelScope's dispatcher) until the state matches. */
    private fun GaltaFenViewModel.awaitState(condition: (GaltaFenUiState) -> Boolean): GaltaFenUiState {
        // A ten-second wall-clock limit for the whole wait.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = uiState.value
            if (condition(state)) return state
            // Fails with the last state seen, so a timeout shows how far the state got.
            check(System.currentTimeMillis() < deadline) { "state not reached: $state" }
            // Gives work that runs off the main looper time to finish before the next poll.
            Thread.sleep(10)
        }
    }
}
