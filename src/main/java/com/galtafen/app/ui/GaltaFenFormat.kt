package com.galtafen.app.ui

import androidx.compose.ui.graphics.Color
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Shared text formats of the screens. The server sends ISO-8601 strings; times are shown in
 * Japan time, as elsewhere in the app. A value that does not parse is shown as it came, and a
 * missing one as "-".
 */
private val displayZone: ZoneId = ZoneId.of("Asia/Tokyo")

/**
 * An ISO date-time, with or without offset ("2025-04-03T05:00:00Z", "2025-04-03T14:00:00"), in
 * Japan time; a date alone ("2025-04-03") gives midnight of that day with [hasTime] false.
 */
private class ParsedMoment(val dateTime: LocalDateTime, val hasTime: Boolean)

private fun parseMoment(raw: String): ParsedMoment? {
    val text = raw.trim()
    runCatching { OffsetDateTime.parse(text) }.getOrNull()?.let {
        return ParsedMoment(it.atZoneSameInstant(displayZone).toLocalDateTime(), true)
    }
    runCatching { LocalDateTime.parse(text) }.getOrNull()?.let { return ParsedMoment(it, true) }
    runCatching { LocalDate.parse(text) }.getOrNull()?.let { return ParsedMoment(it.atStartOfDay(), false) }
    return null
}

/** "2025/04/03 14:05", or "2025/04/03" for a date alone. */
fun formatExpansionDate(raw: String?): String {
    if (raw.isNullOrBlank()) return "-"
    val moment = parseMoment(raw) ?: return raw
    val pattern = if (moment.hasTime) "yyyy/MM/dd HH:mm" else "yyyy/MM/dd"
    return moment.dateTime.format(DateTimeFormatter.ofPattern(pattern))
}

/** "2025年4月3日 14:05", or "2025年4月3日" for a date alone. */
fun formatFriendlyDate(raw: String?): String {
    if (raw.isNullOrBlank()) return "-"
    val moment = parseMoment(raw) ?: return raw
    val pattern = if (moment.hasTime) "yyyy年M月d日 HH:mm" else "yyyy年M月d日"
    return moment.dateTime.format(DateTimeFormatter.ofPattern(pattern))
}

/** A calendar or shift day key "2025-04-03" as "4月3日(木)". */
fun formatDateLabel(date: String): String {
    val day = runCatching { LocalDate.parse(date.trim()) }.getOrNull() ?: return date
    return day.format(DateTimeFormatter.ofPattern("M月d日(E)", Locale.JAPANESE))
}

/** A shift table's target month "2025-04" as "2025年4月"; a table without one shows "未設定". */
fun formatShiftTargetMonth(targetMonth: String?): String {
    if (targetMonth.isNullOrBlank()) return "未設定"
    val month = runCatching { YearMonth.parse(targetMonth.trim()) }.getOrNull() ?: return targetMonth
    return "${month.year}年${month.monthValue}月"
}

/** A file size in bytes as "512 B", "1.5 KB", "2.3 MB" (steps of 1024). */
fun formatBinarySize(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    val units = listOf("KB", "MB", "GB", "TB")
    var value = bytes / 1024.0
    var unit = 0
    while (value >= 1024 && unit < units.lastIndex) {
        value /= 1024
        unit++
    }
    return String.format(Locale.ROOT, "%.1f %s", value, units[unit])
}

/** The salute screens' name for [formatBinarySize]. */
fun formatBytes(bytes: Long): String = formatBinarySize(bytes)

/** A "#RRGGBB" or "#AARRGGBB" color as sent by the server; null or unparsable gives [fallback]. */
fun parseColor(hex: String?, fallback: Color): Color =
    if (hex.isNullOrBlank()) fallback else runCatching { Color(android.graphics.Color.parseColor(hex.trim())) }.getOrDefault(fallback)

/** As [parseColor], for callers that work in ARGB ints. */
fun parseColor(hex: String?, fallback: Int): Int =
    if (hex.isNullOrBlank()) fallback else runCatching { android.graphics.Color.parseColor(hex.trim()) }.getOrDefault(fallback)
