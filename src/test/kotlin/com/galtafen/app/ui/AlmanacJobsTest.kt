/*
 * Runs MainActivity against a StubServer and drives the almanac screens through semantics. A test
 * signs in, scrolls home's quick deck to the almanac entry of one seeded ship, then opens a
 * calendar card. Calendars and events are written straight into server.world under its lock. After
 * each UI step the test waits for the app's message and then reads the stored state back under the
 * same lock. Lists are lazy, so list() scrolls a node into composition before returning it, and
 * taps go through the click action rather than touch input. Today is taken in Asia/Tokyo, the zone
 * seedEvent uses for start times.
 */
package com.galtafen.app.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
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
import com.galtafen.app.MainActivity
import com.galtafen.app.signIn
import com.galtafen.app.data.CalendarEvent
import com.galtafen.stub.ArchiveState
import com.galtafen.stub.CalendarState
import com.galtafen.stub.StubServer
import com.galtafen.stub.now
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The almanac's calendars, events, tags, templates, search and history, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AlmanacJobsTest {
    /**
     * Port 0 gives each test instance its own free port, and stop() shuts the server after each
     * test.
     */
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.stop()

    /**
     * Getters, so each read looks the fleet and ship up by name in the world as it is at that
     * moment.
     */
    private val fleet get() = server.world.fleets.values.first { it.name == "暁の船団" }
    private val shipId get() = fleet.ships.values.first { it.name == "はやぶさ丸" }.id
    private fun userId(username: String) = server.world.userNamed(username)!!.id
    /**
     * Taken once per test in the same zone seedEvent writes start times in, so today and the
     * stored dates agree.
     */
    private val today = LocalDate.now(ZoneId.of("Asia/Tokyo"))

    // ---- the way in: the login screen, then home's quick deck into the ship's almanac

    private fun openAlmanac(username: String = "mika") {
        // Each seeded user's password is the username followed by -pass, so the username alone
        // picks the account.
        compose.signIn(server, username, "$username-pass")
        // Home's quick deck has a way into each module of the viewer's ships.
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithTag(GaltaFenTestTags.HomeScreen).performScrollToNode(hasTestTag(almanacDeck)) }.isSuccess }
        compose.onNodeWithTag(almanacDeck).tap()
        waitFor(hasTestTag(GaltaFenTestTags.AlmanacActiveToggle))
    }

    /**
     * The tag joins the ship's id with the module's label, so it follows whatever id the seeded
     * ship has in this world.
     */
    private val almanacDeck get() = "home-deck-$shipId-暦"

    private fun openCalendar(title: String) {
        waitInList(GaltaFenTestTags.AlmanacListScreen, hasTestTag(GaltaFenTestTags.almanacCalendarCard(title)))
        list(GaltaFenTestTags.AlmanacListScreen, hasTestTag(GaltaFenTestTags.almanacCalendarCard(title))).tap()
        // Participant text inside the calendar screen is the sign that the chosen calendar has
        // opened.
        waitFor(hasText("参加者", substring = true) and hasAnyAncestor(hasTestTag(GaltaFenTestTags.AlmanacCalendarScreen)))
    }

    /**
     * fetchSemanticsNodes on the whole tree is used, so this waits for existence anywhere on
     * screen, not inside a list.
     */
    private fun waitFor(matcher: SemanticsMatcher, timeoutMillis: Long = 10_000) =
        compose.waitUntil(timeoutMillis) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /** Waits until the list holds a node that matches, wherever the list is scrolled. */
    private fun waitInList(listTag: String, matcher: SemanticsMatcher) =
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithTag(listTag).performScrollToNode(matcher) }.isSuccess }

    private fun waitGone(matcher: SemanticsMatcher) =
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty() }

    /** The node of a lazy list, scrolled into the composed part of the list first. */
    private fun list(listTag: String, matcher: SemanticsMatcher): SemanticsNodeInteraction {
        waitInList(listTag, matcher)
        // Once the list is scrolled, the same label can be composed more than once, so onFirst
        // picks the first match.
        return compose.onAllNodes(matcher).onFirst()
    }

    /**
     * Nearly every step on a calendar goes through this, so each lookup scrolls the calendar
     * screen's list first.
     */
    private fun calendar(matcher: SemanticsMatcher) = list(GaltaFenTestTags.AlmanacCalendarScreen, matcher)

    /** A tap through the node's click action, which a snackbar over the list can't swallow. */
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    /**
     * The field is reached through calendar(), so it is scrolled into view before its text is
     * replaced.
     */
    private fun type(tag: String, text: String) = calendar(hasTestTag(tag)).performTextReplacement(text)

    private fun eventFormChip(label: String) =
        calendar(hasText(label) and hasClickAction() and hasAnyAncestor(hasTestTag("almanac-event-form")))

    /**
     * Substring match, so the expected text may sit inside a longer message.
     */
    private fun message(text: String) = waitFor(hasText(text, substring = true))

    // ---- stored state of the stand-in

    private fun seedCalendar(title: String, owner: String = "mika", members: List<String> = listOf("ren")): String =
        synchronized(server.world) {
            // Built the way the server keeps calendars: an id from world.id, this fleet, and the
            // owner added to the members before any others.
            val cal = CalendarState(server.world.id("cal"), fleet.id, title, userId(owner), now())
            cal.members += userId(owner)
            members.forEach { cal.members += userId(it) }
            server.world.almanac.calendars[cal.id] = cal
            cal.id
        }

    private fun seedEvent(calendarId: String, title: String, date: LocalDate, time: String = "10:00") = synchronized(server.world) {
        val id = server.world.id("ev")
        server.world.almanac.events[id] = CalendarEvent(
            id = id, sourceEventId = id, calendarId = calendarId, title = title,
            startAt = date.atTime(java.time.LocalTime.parse(time)).atZone(ZoneId.of("Asia/Tokyo")).toOffsetDateTime().toString(),
            createdBy = userId("mika"), createdAt = now(),
        )
        id
    }

    private fun storedEvents(calendarId: String) = synchronized(server.world) {
        // Only events of the given calendar count, so seeds for other calendars in the same world
        // don't change the results.
        server.world.almanac.events.values.filter { it.calendarId == calendarId }
    }

    @Test
    fun aCalendarIsCreatedWithItsTitleAndMembers() {
        openAlmanac()
        compose.onNodeWithTag(GaltaFenTestTags.AlmanacCreateToggle).performClick()
        list(GaltaFenTestTags.AlmanacListScreen, hasTestTag(GaltaFenTestTags.AlmanacCreateTitleField)).performTextReplacement("寄港予定")
        waitInList(GaltaFenTestTags.AlmanacListScreen, hasText("レン") and hasClickAction())
        list(GaltaFenTestTags.AlmanacListScreen, hasText("レン") and hasClickAction()).tap()
        list(GaltaFenTestTags.AlmanacListScreen, hasTestTag(GaltaFenTestTags.AlmanacCreateSubmit)).tap()

        waitInList(GaltaFenTestTags.AlmanacListScreen, hasTestTag(GaltaFenTestTags.almanacCalendarCard("寄港予定")))
        // Two members means the creator was added alongside the one user who was picked.
        list(GaltaFenTestTags.AlmanacListScreen, hasText("参加者 2 人・作成者")).assertExists()
        val stored = synchronized(server.world) { server.world.almanac.calendars.values.single { it.title == "寄港予定" } }
        assertEquals(setOf(userId("mika"), userId("ren")), stored.members.toSet())
    }

    @Test
    fun aCalendarWithoutATitleIsRefusedWithTheServersMessage() {
        openAlmanac()
        compose.onNodeWithTag(GaltaFenTestTags.AlmanacCreateToggle).performClick()
        list(GaltaFenTestTags.AlmanacListScreen, hasTestTag(GaltaFenTestTags.AlmanacCreateSubmit)).tap()

        message("title を入力してください。")
        // The calendar store is still empty, so the message came back as a refusal and nothing was
        // created.
        assertTrue(synchronized(server.world) { server.world.almanac.calendars.isEmpty() })
    }

    @Test
    fun aDeletedCalendarIsRestoredAndALeftOneRejoined() {
        val deleted = seedCalendar("旧航路")
        val left = seedCalendar("ソラの暦", owner = "sora", members = emptyList())
        synchronized(server.world) {
            // An archived stamp plus a deleted archive entry make the first calendar recoverable.
            // A left entry for a calendar the viewer isn't a member of makes the second one
            // rejoinable.
            server.world.almanac.calendars.getValue(deleted).archived = now()
            server.world.almanac.archives += ArchiveState("ar1", deleted, userId("mika"), "deleted", now())
            server.world.almanac.archives += ArchiveState("ar2", left, userId("mika"), "left", now())
        }
        openAlmanac()
        list(GaltaFenTestTags.AlmanacListScreen, hasTestTag(GaltaFenTestTags.AlmanacRecoverToggle)).tap()
        list(GaltaFenTestTags.AlmanacListScreen, hasTestTag(GaltaFenTestTags.almanacRecoverButton("旧航路"))).tap()
        waitInList(GaltaFenTestTags.AlmanacListScreen, hasTestTag(GaltaFenTestTags.almanacCalendarCard("旧航路")))
        list(GaltaFenTestTags.AlmanacListScreen, hasTestTag(GaltaFenTestTags.almanacRecoverButton("ソラの暦"))).tap()
        waitInList(GaltaFenTestTags.AlmanacListScreen, hasTestTag(GaltaFenTestTags.almanacCalendarCard("ソラの暦")))

        synchronized(server.world) {
            assertEquals(null, server.world.almanac.calendars.getValue(deleted).archived)
            assertTrue(userId("mika") in server.world.almanac.calendars.getValue(left).members)
        }
    }

    @Test
    fun theMonthsOfACalendarShowTheirEvents() {
        val cal = seedCalendar("航海暦A")
        seedEvent(cal, "今月の点検", today)
        // Day 10 exists in every month, so this seed never falls on a date that can't be built.
        seedEvent(cal, "来月の入港", YearMonth.from(today).plusMonths(1).atDay(10))
        openAlmanac()
        openCalendar("航海暦A")
        calendar(hasTestTag(GaltaFenTestTags.almanacEventEntry("今月の点検"))).assertExists()

        calendar(hasText("次の月 ›")).tap()
        calendar(hasText(monthLabel(YearMonth.from(today).plusMonths(1)))).assertExists()
        waitFor(hasTestTag(GaltaFenTestTags.almanacEventEntry("来月の入港")) or hasText("来月の入港"))
        calendar(hasTestTag(GaltaFenTestTags.almanacEventEntry("来月の入港"))).assertExists()
        // After moving to the next month, this month's event isn't composed at all, so the count
        // is 0, not merely hidden.
        assertEquals(0, compose.onAllNodes(hasTestTag(GaltaFenTestTags.almanacEventEntry("今月の点検"))).fetchSemanticsNodes().size)
    }

    @Test
    fun anEventIsCreatedEditedAndDeleted() {
        val cal = seedCalendar("航海暦B")
        openAlmanac()
        openCalendar("航海暦B")
        type(GaltaFenTestTags.AlmanacEventTitleField, "甲板清掃")
        type(GaltaFenTestTags.AlmanacEventDateField, today.toString())
        eventFormChip("毎週").tap()
        // DayOfWeek.value runs from 1 for Monday to 7 for Sunday, and % 7 turns Sunday into 0. A
        // Wednesday therefore picks index 3, the same number the stored recurrence is expected to
        // hold.
        eventFormChip(weekdayLabels[today.dayOfWeek.value % 7]).tap()
        eventFormChip("レン").tap()
        type(GaltaFenTestTags.AlmanacEventLocationField, "後部甲板")
        type(GaltaFenTestTags.AlmanacEventDescriptionField, "ブラシを持参")
        calendar(hasTestTag(GaltaFenTestTags.AlmanacEventSubmit)).tap()
        message("予定「甲板清掃」を追加しました。")
        val created = storedEvents(cal).single()
        assertEquals("weekly", created.recurrenceMode)
        assertEquals(listOf(today.dayOfWeek.value % 7), created.recurrenceWeekdays)
        assertEquals(listOf(userId("ren")), created.participants)
        assertEquals("後部甲板", created.location)

        calendar(hasTestTag(GaltaFenTestTags.almanacEventEdit("甲板清掃"))).tap()
        // The switch to all-day on edit is checked through the stored timeMode below.
        eventFormChip("終日").tap()
        type(GaltaFenTestTags.AlmanacEventTitleField, "甲板大掃除")
        calendar(hasTestTag(GaltaFenTestTags.AlmanacEventSubmit)).tap()
        message("予定「甲板大掃除」を保存しました。")
        assertEquals("all_day", storedEvents(cal).single().timeMode)

        calendar(hasTestTag(GaltaFenTestTags.almanacEventDelete("甲板大掃除"))).tap()
        message("予定を削除しました。")
        assertTrue(storedEvents(cal).isEmpty())
    }

    @Test
    fun anEventFormWithAnEndBeforeItsStartShowsTheFormsMessage() {
        seedCalendar("航海暦C")
        openAlmanac()
        openCalendar("航海暦C")
        type(GaltaFenTestTags.AlmanacEventTitleField, "夜間当直")
        type(GaltaFenTestTags.AlmanacEventDateField, today.toString())
        calendar(hasText("終了日を設定しない")).assertExists()
        // Unticking "no end date" starts the end date at the start date; one day earlier is wrong.
        calendar(hasTestTag(GaltaFenTestTags.AlmanacEventEndDateField)).assertExists()
        // The no-end-date switch has no tag, so it is matched as the first clickable node in the
        // form that carries a toggle state.
        compose.onAllNodes(hasAnyAncestor(hasTestTag("almanac-event-form")) and hasClickAction() and
            SemanticsMatcher.keyIsDefined(androidx.compose.ui.semantics.SemanticsProperties.ToggleableState)).onFirst().tap()
        type(GaltaFenTestTags.AlmanacEventEndDateField, today.minusDays(1).toString())
        message("終了日は開始日より後にしてください。")
        // The message appears while the submit control stays disabled, so the wrong range can't be
        // sent.
        calendar(hasTestTag(GaltaFenTestTags.AlmanacEventSubmit)).assertIsNotEnabled()
    }

    @Test
    fun anEventIsMovedToAnotherDateAndCopiedToAnotherCalendar() {
        val cal = seedCalendar("航海暦D")
        val other = seedCalendar("別の暦")
        // Days 1 and 2 exist in every month and both fall in the month the calendar opens on, so
        // the move target is always valid.
        seedEvent(cal, "補給", today.withDayOfMonth(1))
        openAlmanac()
        openCalendar("航海暦D")

        calendar(hasText("移動") and hasClickAction() and hasAnyAncestor(hasTestTag(GaltaFenTestTags.almanacEventEntry("補給")))).tap()
        val target = today.withDayOfMonth(2)
        calendar(hasText("日付") and hasSetTextAction()).performTextReplacement(target.toString())
        calendar(hasText("移動する")).tap()
        message("予定を移動しました。")
        // Only the date part of the stored start is compared, so the time kept from the seed
        // doesn't matter.
        assertEquals(target.toString(), isoDateInput(storedEvents(cal).single().startAt))

        calendar(hasText("コピー") and hasClickAction() and hasAnyAncestor(hasTestTag(GaltaFenTestTags.almanacEventEntry("補給")))).tap()
        calendar(hasText("別の暦") and hasClickAction()).tap()
        calendar(hasText("コピーする")).tap()
        message("予定をコピーしました。")
        assertEquals(listOf("補給"), storedEvents(other).map { it.title })
        // The copy leaves the original in place, so the source calendar still holds exactly one
        // event.
        assertEquals(1, storedEvents(cal).size)
    }

    @Test
    fun anEventIsSharedToATalkRoom() {
        val cal = seedCalendar("航海暦E")
        seedEvent(cal, "出航式", today)
        openAlmanac()
        openCalendar("航海暦E")
        calendar(hasText("共有") and hasClickAction() and hasAnyAncestor(hasTestTag(GaltaFenTestTags.almanacEventEntry("出航式")))).tap()
        waitFor(hasText("談話室へ共有"))
        // Matching inside the dialog keeps the room name and its share button apart from the
        // calendar's own share buttons with the same label.
        compose.onNode(hasText("航路相談") and hasClickAction() and hasAnyAncestor(isDialog())).tap()
        compose.onNode(hasText("共有") and hasClickAction() and hasAnyAncestor(isDialog())).tap()
        message("談話室へ共有しました（1 件）。")

        val room = synchronized(server.world) { server.world.talk.rooms.values.single { it.title == "航路相談" } }
        // The shared event arrives as the room's newest message and names the event in its body.
        assertTrue(room.messages.last().body.contains("出航式"))
    }

    @Test
    fun aTagIsAddedWithItsTextColourAndATemplateIsSavedAppliedAndDeleted() {
        val cal = seedCalendar("航海暦F")
        openAlmanac()
        openCalendar("航海暦F")
        calendar(hasText("新しい種別名")).performTextReplacement("整備")
        calendar(hasText("種別色")).performTextReplacement("#10b981")
        calendar(hasText("種別を追加")).tap()
        message("種別「整備」を追加しました。")
        // The text colour is picked and saved in its own picker, and the stored tag then holds
        // white.
        calendar(hasTestTag("almanac-tag-textcolor")).tap()
        compose.onNodeWithTag("galtafen-textcolor-white").performClick()
        compose.onNodeWithTag("galtafen-textcolor-save").performClick()
        waitFor(hasText("文字の色：白（変える）"))
        assertEquals("white", synchronized(server.world) { server.world.almanac.tags.values.single().textColor })

        type(GaltaFenTestTags.AlmanacEventTitleField, "定例整備")
        // The new tag is chosen in the form before saving, so the template is saved from the
        // form's current values.
        eventFormChip("整備").tap()
        calendar(hasText("テンプレート名")).performTextReplacement("整備の型")
        calendar(hasText("テンプレートを保存")).tap()
        message("テンプレート「整備の型」を保存しました。")
        calendar(hasText("テンプレ編集")).tap()
        calendar(hasText("テンプレート名")).performTextReplacement("整備の型2")
        calendar(hasText("テンプレートを更新")).tap()
        message("テンプレート「整備の型2」を更新しました。")

        // The title is emptied first, so applying the template is what fills it again.
        type(GaltaFenTestTags.AlmanacEventTitleField, "")
        calendar(hasText("予定に適用")).tap()
        calendar(hasTestTag(GaltaFenTestTags.AlmanacEventTitleField) and hasText("定例整備")).assertExists()
        calendar(hasText("削除") and hasClickAction()).tap()
        message("テンプレートを削除しました。")
        assertTrue(synchronized(server.world) { server.world.almanac.templates.values.none { it.calendarId == cal } })
    }

    @Test
    fun theSettingsChangeTheTitleAndTheCalendarIsDeletedAfterItsConfirmStep() {
        val cal = seedCalendar("航海暦G")
        openAlmanac()
        openCalendar("航海暦G")
        calendar(hasTestTag(GaltaFenTestTags.AlmanacCalendarTitleField)).performTextReplacement("航海暦G改")
        // Excluding the event form keeps this tap on the settings' member chip rather than on the
        // event participant chip with the same name.
        calendar(hasText("ソラ") and hasClickAction() and !hasAnyAncestor(hasTestTag("almanac-event-form"))).tap()
        calendar(hasText("カレンダー設定を更新")).tap()
        message("航海暦の設定を保存しました。")
        synchronized(server.world) {
            val stored = server.world.almanac.calendars.getValue(cal)
            assertEquals("航海暦G改", stored.title)
            assertTrue(userId("sora") in stored.members)
        }

        calendar(hasTestTag(GaltaFenTestTags.AlmanacCalendarDelete)).tap()
        waitFor(hasText("削除する"))
        // The confirm button sits outside the calendar list, so it is clicked directly once it
        // appears.
        compose.onNodeWithText("削除する").performClick()
        waitFor(hasTestTag(GaltaFenTestTags.AlmanacListScreen))
        message("航海暦を削除しました。")
        // Deleting archives the calendar rather than removing it, so it stays in the world with
        // archived set.
        assertTrue(synchronized(server.world) { server.world.almanac.calendars.getValue(cal).archived != null })
    }

    @Test
    fun aMemberLeavesACalendarAfterItsConfirmStep() {
        val cal = seedCalendar("ミカの暦")
        openAlmanac("ren")
        openCalendar("ミカの暦")
        calendar(hasText("このカレンダーから退出")).tap()
        waitFor(hasText("退出する"))
        // Cancelling first checks that the confirm step closes. The second try then goes through.
        compose.onNodeWithText("キャンセル").performClick()
        waitGone(hasText("退出する"))
        calendar(hasText("このカレンダーから退出")).tap()
        compose.onNodeWithText("退出する").performClick()
        message("航海暦から退出しました。")
        // ren was seeded as a member by seedCalendar's default, so leaving removes a membership
        // that really existed.
        assertTrue(synchronized(server.world) { userId("ren") !in server.world.almanac.calendars.getValue(cal).members })
    }

    @Test
    fun theSearchAnswersWithItsReferencesAndIsCleared() {
        val cal = seedCalendar("航海暦H")
        seedEvent(cal, "入港手続き", today)
        openAlmanac()
        openCalendar("航海暦H")
        calendar(hasText("質問") and hasSetTextAction()).performTextReplacement("入港")
        calendar(hasText("質問する")).tap()
        // One seeded event matches the question, so the answer reports a single hit and lists it.
        message("「入港」に当てはまる予定は 1 件です。")
        calendar(hasText("・入港手続き", substring = true)).assertExists()
        calendar(hasText("クリア")).tap()
        // The answer block's heading disappearing shows the clear removed the whole answer.
        waitGone(hasText("ShiShi の返答"))
    }

    @Test
    fun theHistoryShowsTheChangesOfTheLastDays() {
        seedCalendar("航海暦I")
        openAlmanac()
        openCalendar("航海暦I")
        type(GaltaFenTestTags.AlmanacEventTitleField, "測深")
        calendar(hasTestTag(GaltaFenTestTags.AlmanacEventSubmit)).tap()
        message("予定「測深」を追加しました。")
        calendar(hasText("変更履歴")).tap()

        waitFor(hasText("予定を追加「測深」"))
        // Choosing the 30-day range keeps the change made moments ago in the list.
        compose.onNode(hasText("30日") and hasClickAction()).tap()
        waitFor(hasText("予定を追加「測深」"))
        compose.onNodeWithText("航海暦I / 履歴").assertExists()
    }
}
