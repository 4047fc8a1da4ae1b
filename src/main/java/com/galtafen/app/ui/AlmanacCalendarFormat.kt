package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.AlmanacShareEntry
import com.galtafen.app.data.CalendarEvent
import com.galtafen.app.data.FleetMember
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Shared values of the almanac screens: the form inputs an event's ISO date-times split into,
 * the month window the calendar loads, and the labels of its rows. Times are Japan time, as in
 * the app's other formats.
 */
private val almanacZone: ZoneId = ZoneId.of("Asia/Tokyo")

private val timeInputFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

/** An ISO date-time in Japan time; a date alone has no time. */
private fun almanacMoment(raw: String?): Pair<LocalDate, LocalTime?>? {
    val text = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    runCatching { OffsetDateTime.parse(text) }.getOrNull()?.atZoneSameInstant(almanacZone)?.let {
        return it.toLocalDate() to it.toLocalTime()
    }
    runCatching { LocalDateTime.parse(text) }.getOrNull()?.let { return it.toLocalDate() to it.toLocalTime() }
    runCatching { LocalDate.parse(text.take(10)) }.getOrNull()?.let { return it to null }
    return null
}

/** The id a change of [event] goes by: an occurrence of a repeating event answers to its source. */
fun calendarEventMutationId(event: CalendarEvent): String = event.sourceEventId.ifBlank { event.id }

@JvmName("calendarEventMutationIdOf")
fun CalendarEvent.calendarEventMutationId(): String = calendarEventMutationId(this)

/** "2025-04-03" for the form's date field; blank when there is no date. */
fun isoDateInput(raw: String?): String = almanacMoment(raw)?.first?.toString().orEmpty()

@JvmName("isoDateInputOf")
fun String?.isoDateInput(): String = isoDateInput(this)

/** "14:05" for the form's time field; blank when the value has no time. */
fun isoTimeInput(raw: String?): String = almanacMoment(raw)?.second?.format(timeInputFormat).orEmpty()

@JvmName("isoTimeInputOf")
fun String?.isoTimeInput(): String = isoTimeInput(this)

/** The first and last day of [month] as ISO dates, the range the calendar loads. */
fun monthWindow(month: YearMonth): Pair<String, String> =
    month.atDay(1).toString() to month.atEndOfMonth().toString()

fun monthLabel(month: YearMonth): String = "${month.year}年${month.monthValue}月"

fun previousMonthLabel(): String = "‹ 前の月"

fun nextMonthLabel(): String = "次の月 ›"

/** Weekday chips of a weekly repeat; the index is the weekday the server stores (0 = Sunday). */
val weekdayLabels: List<String> = listOf("日", "月", "火", "水", "木", "金", "土")

/** "毎週 月・水" and the like; null when the event does not repeat. */
fun recurrenceSummary(recurrenceMode: String, recurrenceWeekdays: List<Int>): String? = when (recurrenceMode) {
    "daily" -> "毎日"
    "weekly" -> recurrenceWeekdays.sorted().mapNotNull { weekdayLabels.getOrNull(it) }
        .takeIf { it.isNotEmpty() }?.joinToString("・", prefix = "毎週 ") ?: "毎週"
    "monthly" -> "毎月"
    "yearly" -> "毎年"
    else -> null
}

/** "09:00-10:30", "09:00", "終日" or "時刻未定" for an event row. */
fun formatEventTime(event: CalendarEvent): String = when {
    event.timeMode == "all_day" || event.isAllDay -> "終日"
    event.timeMode == "unspecified" -> "時刻未定"
    else -> {
        val start = isoTimeInput(event.startAt).ifBlank { "--:--" }
        val end = isoTimeInput(event.endAt)
        if (end.isBlank()) start else "$start-$end"
    }
}

/** One event as an entry of a share to talk: its time and the lines under it. */
fun buildAlmanacShareEntry(event: CalendarEvent, participantNamesById: Map<Int, String>): AlmanacShareEntry =
    AlmanacShareEntry(
        key = calendarEventMutationId(event),
        kind = "event",
        title = event.title,
        summary = formatEventTime(event),
        lines = listOfNotNull(
            event.location?.takeIf { it.isNotBlank() }?.let { "場所: $it" },
            event.participants.mapNotNull { participantNamesById[it] }.takeIf { it.isNotEmpty() }
                ?.joinToString("、", prefix = "参加: "),
            event.description?.takeIf { it.isNotBlank() },
        ),
    )

private fun dateTimeOf(date: String, time: String): LocalDateTime? {
    val day = runCatching { LocalDate.parse(date.trim()) }.getOrNull() ?: return null
    val clock = runCatching { LocalTime.parse(time.trim()) }.getOrNull() ?: return null
    return day.atTime(clock)
}

/** An end one hour after [startTime] on [date]; the end date is blank when either does not parse. */
internal fun oneHourCalendarEnd(date: String, startTime: String): CalendarTimeAdjustment {
    val end = dateTimeOf(date, startTime)?.plusHours(1)
        ?: return CalendarTimeAdjustment(startTime, "", "")
    return CalendarTimeAdjustment(startTime, end.toLocalTime().format(timeInputFormat), end.toLocalDate().toString())
}

/**
 * A new start time keeps the event's length: the end moves with it (to the next day when it
 * passes midnight). Without an end time, or with values that do not parse yet, only the start
 * changes.
 */
internal fun adjustCalendarEndAfterStartTime(
    date: String,
    endDate: String,
    startTime: String,
    endTime: String,
    nextTime: String,
): CalendarTimeAdjustment {
    val start = dateTimeOf(date, startTime)
    val end = dateTimeOf(endDate.ifBlank { date }, endTime)
    val nextStart = dateTimeOf(date, nextTime)
    if (start == null || end == null || nextStart == null) return CalendarTimeAdjustment(nextTime, endTime, endDate)
    val nextEnd = nextStart.plus(java.time.Duration.between(start, end))
    return CalendarTimeAdjustment(
        nextTime,
        nextEnd.toLocalTime().format(timeInputFormat),
        nextEnd.toLocalDate().toString().takeIf { endDate.isNotBlank() || it != date }.orEmpty(),
    )
}

/** The details of a history row as indented JSON; nothing for a row without details. */
fun formatAlmanacHistoryDetails(details: Map<String, Any?>?): String =
    if (details.isNullOrEmpty()) "" else AlmanacHistoryJsonPrinterFactory().toJson(details)

/** [userId] added when absent, removed when present. */
fun List<Int>.toggleMemberSelection(userId: Int): List<Int> = if (contains(userId)) minus(userId) else plus(userId)

/** [id] added when absent, removed when present. */
fun List<String>.toggleStringSelection(id: String): List<String> = if (contains(id)) minus(id) else plus(id)

/** A member chip's label; the owner is marked and can't be unselected. */
@Composable
fun memberChipLabel(member: FleetMember, isOwner: Boolean) {
    val name = member.displayName.ifBlank { member.username }
    Text(if (isOwner) "$name (オーナー)" else name)
}
