package com.galtafen.app.ui

import java.text.NumberFormat
import java.time.YearMonth
import java.time.ZoneId
import java.util.Locale

/** A coin count with thousands separators: 12000 gives "12,000". */
internal fun Int.formatPointCount(): String = NumberFormat.getIntegerInstance(Locale.JAPAN).format(this)

/**
 * A yen amount of the coin rate (yen per coin, or an hourly pay), with at most two decimals:
 * 1250.0 gives "1,250円", 12.5 gives "12.5円". No rate yet (null) gives "未設定".
 */
internal fun Double?.formatCoinRate(): String {
    val value = this ?: return "未設定"
    val format = NumberFormat.getNumberInstance(Locale.JAPAN).apply { maximumFractionDigits = 2 }
    return format.format(value) + "円"
}

/** Who sees the direct money amounts, as the quarters' scope chips name the three scopes. */
internal fun directMoneyVisibilityLabel(scope: String): String = when (scope) {
    "ship_captains" -> "船長クラスのみ"
    "ship_members" -> "この船まで"
    "fleet_members" -> "船団全体"
    else -> scope
}

/**
 * The reward month [delta] months on from [month] ("yyyy-MM"). A month that can't be read counts
 * as the current month in Tokyo time, like the month field's first value.
 */
internal fun shiftRewardMonth(month: String, delta: Int): String {
    val base = runCatching { YearMonth.parse(month.trim()) }.getOrElse { YearMonth.now(ZoneId.of("Asia/Tokyo")) }
    return base.plusMonths(delta.toLong()).toString()
}
