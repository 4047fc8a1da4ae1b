/*
 * Picks a captain's line for the day and supplies the loading, empty and error footers, a pulsing
 * placeholder and a time-of-day sky backdrop for the crew screens. shishiLineOfTheDay hashes the
 * date, a kind string and an optional salt into an index in SHISHI_LINES, and ShishiLineText shows
 * the result in brackets. The three tail composables pair that line with either the skeleton bars
 * or a retry hint. SkyOverlay maps the current hour to a SkyMood and draws a gradient, a soft glow
 * and, at night, a fixed star field.
 */
package com.galtafen.app.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import java.time.LocalDate
import java.time.LocalTime

/**
 * Thirty lines, chosen by hash modulo the list size, so adding or removing an entry changes which
 * line every day and kind maps to.
 */
val SHISHI_LINES = listOf(
    "風は必ず変わる。帆を畳むな。",
    "焦るな。良い港は逃げん。",
    "俺の船に、無駄な航海は一つもない。",
    "凪の日は、次の嵐の支度日和だ。",
    "金貨は、動いた者の足元に落ちる。",
    "海図が白い？なら描く側に回れ。",
    "一息つけ。船長命令だ。",
    "迷ったら北だ。俺はいつもそうしてきた。",
    "小さな一手が、大きな航路を作る。",
    "嵐の後の朝日は、格別にうまいぞ。",
    "宝は逃げん。お前が来るのを待っている。",
    "今日の一歩は、明日の百里だ。",
    "錨を上げるのは、いつだってお前だ。",
    "波は高いほど、越えた時に笑える。",
    "俺が見ている。胸を張って進め。",
    "腹が減っては舵も取れん。まず食え。",
    "良い船乗りは、待つのもうまい。",
    "失敗？ただの寄り道だ。土産話にしろ。",
    "星が出ている。道はもう見えているな。",
    "仲間を頼れ。船は一人じゃ動かん。",
    "儲け話は、いつも静かな朝に来る。",
    "帆を張れ。風は俺が呼んでやる。",
    "何も無い甲板ほど、夢が載るものだ。",
    "急がば回れ。だが止まるなよ。",
    "お前の働き、この目でしかと見たぞ。",
    "潮が満ちるまで、茶でも飲んでいろ。",
    "羅針盤より、お前の勘を信じてやれ。",
    "今日も良い顔だ。海が喜んでいる。",
    "一番乗りには、一番の景色がある。",
    "船は港にいる時が、一番つまらんぞ。",
)

fun shishiLineOfTheDay(kind: String, salt: String = "", date: LocalDate = LocalDate.now()): String {
    // Month and day are not zero-padded, and the separators keep the fields apart, so different
    // dates or kinds give different keys.
    val key = "${date.year}-${date.monthValue}-${date.dayOfMonth}|$kind|$salt"
    // FNV-1a hash of date, kind and salt picks a stable line for the day
    var hash = 0x811C9DC5u
    for (char in key) {
        // Each UTF-16 char code is folded in, not UTF-8 bytes. UInt multiplication wraps modulo
        // 2^32, which the hash relies on.
        hash = hash xor char.code.toUInt()
        hash *= 0x01000193u
    }
    // The unsigned remainder is always 0..29 for 30 lines, so the index cannot be negative.
    return SHISHI_LINES[(hash % SHISHI_LINES.size.toUInt()).toInt()]
}

@Composable
fun ShishiLineText(kind: String, salt: String = "", modifier: Modifier = Modifier) {
    // The date is not a remember key, so a screen kept open past midnight keeps the earlier line
    // until kind or salt changes or the text leaves composition.
    val line = remember(kind, salt) { shishiLineOfTheDay(kind, salt) }
    Text(
        "「$line」",
        modifier = modifier,
        color = CrewTokens.Gold300,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelMedium,
    )
}

@Composable
fun ParchmentSkeleton(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "parchment-skeleton")
    // Alpha runs from 0.10 to 0.24 in 900 ms and back, and this one value is shared by all three
    // bars so they pulse together.
    val alpha by transition.animateFloat(
        initialValue = 0.10f,
        targetValue = 0.24f,
        animationSpec = infiniteRepeatable(animation = tween(900), repeatMode = RepeatMode.Reverse),
        label = "parchment-skeleton-alpha",
    )
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
        // The bars narrow to 92%, 74% and 52% of the width, like short lines of text.
        listOf(0.92f, 0.74f, 0.52f).forEach { fraction ->
            Box(
                Modifier.fillMaxWidth(fraction).height(10.dp).clip(RoundedCornerShape(4.dp)).background(Color(0xFFE8E4C9).copy(alpha = alpha)),
            )
        }
    }
}

/**
 * Any hour outside 5..18, including negative or out-of-range values, falls through to Night. For
 * example, 4 and 19 both give Night.
 */
fun skyMoodForHour(hour: Int): SkyMood = when (hour) {
    in 5..7 -> SkyMood.Dawn
    in 8..15 -> SkyMood.Day
    in 16..18 -> SkyMood.Dusk
    else -> SkyMood.Night
}

@Composable
fun SkyOverlay(modifier: Modifier = Modifier) {
    // The first value is computed at once, then the hour is checked again every five minutes, so
    // the mood can change up to five minutes after an hour boundary. The loop ends when the
    // overlay leaves composition.
    val mood by produceState(initialValue = skyMoodForHour(LocalTime.now().hour)) {
        while (true) {
            delay(5 * 60_000L)
            value = skyMoodForHour(LocalTime.now().hour)
        }
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colorStops = *when (mood) {
                        // These stops run top to bottom: the top part stays fully transparent and
                        // the tint appears only toward the bottom edge.
                        SkyMood.Dawn -> arrayOf(
                            0.00f to Color(0x000A192F),
                            0.42f to Color(0x000A192F),
                            0.74f to Color(0x1AC46E8C),
                            1.00f to Color(0x1AFF966E),
                        )
                        SkyMood.Day -> arrayOf(
                            0.00f to Color(0x000A192F),
                            0.38f to Color(0x000A192F),
                            0.76f to Color(0x1A3B82F6),
                            1.00f to Color(0x2460BEEB),
                        )
                        SkyMood.Dusk -> arrayOf(
                            0.00f to Color(0x000A192F),
                            0.40f to Color(0x000A192F),
                            0.72f to Color(0x1F784896),
                            1.00f to Color(0x24E26E46),
                        )
                        // Only Night starts with a visible tint at the top, darkening the whole
                        // upper sky.
                        SkyMood.Night -> arrayOf(
                            0.00f to Color(0x80030814),
                            0.45f to Color(0x57030814),
                            1.00f to Color(0x38121C46),
                        )
                    },
                ),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Canvas(Modifier.fillMaxSize()) {
            val (center, color, radius) = when (mood) {
                // Glow centers sit just below the bottom edge (1.08 of the height) or above the
                // top, so only part of each disc falls on screen.
                SkyMood.Dawn -> Triple(Offset(size.width * 0.50f, size.height * 1.08f), Color(0x24FFB078), size.width * 1.0f)
                SkyMood.Day -> Triple(Offset(size.width * 0.78f, -size.height * 0.12f), Color(0x12D6F0FF), size.width * 0.9f)
                SkyMood.Dusk -> Triple(Offset(size.width * 0.30f, size.height * 1.08f), Color(0x29FF8048), size.width * 1.0f)
                SkyMood.Night -> Triple(Offset(size.width * 0.82f, -size.height * 0.08f), Color(0x12BECDFF), size.width * 0.7f)
            }
            // The circle's radius matches the gradient's radius, so the disc fades to fully
            // transparent exactly at its rim.
            drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(color, Color.Transparent),
                    center = center,
                    radius = radius,
                ),
                radius = radius,
                center = center,
            )
            if (mood == SkyMood.Night) {
                // fixed-seed LCG so the stars stay in the same places on every draw
                var seed = 20261204
                repeat(46) { index ->
                    seed = seed * 1103515245 + 12345
                    // Taking bits 8..23 with ushr gives 0..65535 even when the seed is negative,
                    // which is scaled to 0..width.
                    val x = ((seed ushr 8) and 0xFFFF) / 65535f * size.width
                    seed = seed * 1103515245 + 12345
                    // Each star uses two LCG steps, and y is limited to the upper 62% of the
                    // canvas.
                    val y = ((seed ushr 8) and 0xFFFF) / 65535f * size.height * 0.62f
                    drawCircle(
                        color = if (index % 4 == 0) Color(0xCCFFF3C4) else Color(0xD9FFFFFF),
                        radius = if (index % 5 == 0) 1.9f else 1.2f,
                        center = Offset(x, y),
                        alpha = 0.75f,
                    )
                }
            }
        }
    }
}

/**
 * Emits two children into the caller's layout, skeleton first, so it must sit inside a Column for
 * them to stack.
 */
@Composable
fun ShishiLoadingTail(salt: String = "") {
    ParchmentSkeleton(Modifier.padding(top = 6.dp))
    ShishiLineText("loading", salt)
}

@Composable
fun ShishiEmptyTail(salt: String = "") {
    // The "empty" kind is hashed separately from "loading" and "error", so each state usually gets
    // a different line on the same day.
    ShishiLineText("empty", salt, Modifier.padding(top = 4.dp))
}

@Composable
fun ShishiErrorTail(salt: String = "") {
    Text(
        "右上の「再読み込み」か、少し待ってからもう一度開いてください。",
        modifier = Modifier.padding(top = 4.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelMedium,
    )
    // The hint comes first and the captain's line follows under the error kind. The salt lets two
    // error tails on one screen differ.
    ShishiLineText("error", salt)
}
