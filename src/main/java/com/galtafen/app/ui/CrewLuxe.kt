/*
 * Draws the app's gold-accented chrome and celebration effects with Compose: a frame modifier, a
 * root wrapper, a theme picker, list rows, calendar helpers and a glow for today's cell.
 * CrewLuxeRoot installs the indication, ripple and minimum touch size as composition locals, and
 * stacks CrewCelebrationHost above the app content. The host reads the current shot from
 * CrewCelebrate and drives a 0..1 progress value with an Animatable keyed by the shot id. It
 * routes that progress by level to the small, medium or large scene, or shows only the chip when
 * system animations are off. Each scene derives every position, alpha and scale from that one
 * value, and seeds its particles from the shot id, so a shot draws the same way on every frame.
 */
package com.galtafen.app.ui

import android.provider.Settings
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galtafen.app.ui.theme.CrewNight
import com.galtafen.app.ui.theme.CrewThemeMode
import com.galtafen.app.ui.theme.CrewDisplayFontFamily as crewDisplayFontFamily
import kotlinx.coroutines.delay
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

// Calendar grid sizes in dp, and the title width in fullwidth characters.
const val CREW_CAL_COLUMN_DP = 120
const val CREW_CAL_GAP_DP = 3
/**
 * Seven columns of 120 plus six gaps of 3 give 7 * 120 + 6 * 3 = 858, so these three values only
 * stay consistent when they change together.
 */
const val CREW_CAL_TABLE_DP = 858
/**
 * Matches the default max of crewClipWide, which counts this many fullwidth characters, that is 14
 * width units.
 */
const val CREW_CAL_TITLE_WIDE = 7

/**
 * Gold hairline frame drawn over the content, with small corner ticks when
 * [ticks] is set and the box is large enough to hold them.
 */
fun Modifier.crewFrame(radius: Dp = CrewLuxe.RadiusM, ticks: Boolean = true): Modifier =
    drawWithContent {
        // Content is drawn first so the frame and ticks sit on top of it.
        drawContent()
        val line = CrewLuxe.Line.toPx()
        val r = radius.toPx()
        // The stroke is centred on its path, so insetting the rectangle by half the line width on
        // every side keeps the whole stroke inside the bounds instead of losing its outer half.
        drawRoundRect(
            color = CrewLuxe.GoldHairline,
            topLeft = Offset(line / 2f, line / 2f),
            size = Size(size.width - line, size.height - line),
            cornerRadius = CornerRadius(r, r),
            style = Stroke(width = line),
        )
        val tick = CrewLuxe.CornerSize.toPx()
        val inset = CrewLuxe.CornerInset.toPx()
        // Ticks are skipped on small boxes: with a 10px tick the box must be wider than 40px and
        // taller than 32px, otherwise only the hairline is drawn.
        if (ticks && size.width > 4 * tick && size.height > 3.2f * tick) {
            val color = CrewLuxe.CornerTick
            // An L-shaped tick at (x, y) with its arms pointing along dx and dy.
            fun corner(x: Float, y: Float, dx: Float, dy: Float) {
                // The horizontal arm runs from the corner point by dx * tick, so a negative dx
                // draws it leftward for the right-hand corners; the vertical arm works the same
                // way with dy.
                drawLine(color, Offset(x, y), Offset(dx * tick + x, y), strokeWidth = line, cap = StrokeCap.Square)
                drawLine(color, Offset(x, y), Offset(x, y + dy * tick), strokeWidth = line, cap = StrokeCap.Square)
            }
            // Ticks are anchored inset from each edge, inside the hairline rather than on it.
            val right = size.width - inset
            val bottom = size.height - inset
            // Each call passes signs that point both arms toward the box interior, so the four L
            // shapes mirror one another.
            corner(inset, inset, 1f, 1f)
            corner(right, inset, -1f, 1f)
            corner(inset, bottom, 1f, -1f)
            corner(right, bottom, -1f, -1f)
        }
    }

/**
 * Wrap around the app UI. Provides the gold-sweep indication and a gold ripple
 * for every clickable, sets the minimum touch size, and draws the celebration
 * overlay over the content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CrewLuxeRoot(content: @Composable () -> Unit) {
    // Warm gold at low alpha; the sweep carries the motion.
    val ripple = RippleConfiguration(
        color = CrewLuxe.Gold300,
        rippleAlpha = RippleAlpha(draggedAlpha = 0.16f, focusedAlpha = 0.12f, hoveredAlpha = 0.08f, pressedAlpha = 0.22f),
    )
    // Every clickable below that does not pass its own indication picks up
    // CrewGoldSweepIndication, and Material 3 components read the ripple settings and the minimum
    // touch size from these locals.
    CompositionLocalProvider(
        LocalIndication provides CrewGoldSweepIndication,
        LocalRippleConfiguration provides ripple,
        LocalMinimumInteractiveComponentSize provides CrewLuxe.RowSmall,
    ) {
        // A Box stacks its children in order, so the host, composed after the content, draws above
        // every screen.
        Box(Modifier.fillMaxSize()) {
            content()
            // Celebration overlay drawn over every screen; renders only while a shot is active.
            CrewCelebrationHost()
        }
    }
}

/**
 * Row of pills, one per [CrewThemeMode]. Tapping a pill stores the choice via
 * [CrewNight] and then calls [onChanged].
 */
@Composable
fun CrewThemeToggle(
    modifier: Modifier = Modifier,
    onChanged: (CrewThemeMode) -> Unit = {},
) {
    // The context is captured during composition because CrewNight.choose runs later inside the
    // click lambda, where LocalContext cannot be read.
    val ctx = LocalContext.current
    val scheme = MaterialTheme.colorScheme
    Row(
        modifier = modifier.testTag("galtafen-theme-toggle"),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "画面の姿",
            style = MaterialTheme.typography.labelMedium,
            color = scheme.onSurfaceVariant,
        )
        // One pill per enum entry in declaration order; active is recomputed on each recomposition
        // from CrewNight.mode, so at most one pill is highlighted.
        CrewThemeMode.values().forEach { mode ->
            val active = CrewNight.mode == mode
            // clip comes before clickable so the press feedback is confined to the pill; the
            // Surface shape and border repeat the same 50 percent rounding.
            Surface(
                modifier = Modifier
                    .heightIn(min = 40.dp)
                    .clip(RoundedCornerShape(50))
                    .clickable {
                        // The choice is stored first, and only then is the caller notified with
                        // the same mode.
                        CrewNight.choose(ctx.applicationContext, mode)
                        onChanged(mode)
                    }
                    .semantics(mergeDescendants = false) {
                        // The spoken label names the mode and, for the active pill, appends a
                        // marker so screen readers can tell which choice is current.
                        contentDescription =
                            "画面の姿を「${mode.label}」にする" + if (active) "（今の選び）" else ""
                    }
                    .testTag("galtafen-theme-${mode.key}"),
                shape = RoundedCornerShape(50),
                color = if (active) CrewLuxe.Gold400.copy(alpha = 0.18f) else Color.Transparent,
                border = BorderStroke(1.dp, if (active) CrewLuxe.Gold300 else CrewLuxe.GoldHairline),
            ) {
                Box(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 9.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "${mode.icon} ${mode.label}",
                        style = MaterialTheme.typography.labelMedium,
                        color = if (active) CrewLuxe.Gold300 else scheme.onSurface,
                        fontWeight = if (active) FontWeight.Bold else FontWeight.Medium,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

// ---------------- Celebration host ----------------

/**
 * Clips [text] for a calendar cell. [max] counts fullwidth characters, each two
 * cells wide; ASCII and halfwidth katakana take one cell. Newlines become
 * spaces. When the text had to be clipped, the result ends with "…". With
 * [ellipsisInside] a clipped result is cut one fullwidth character shorter so
 * the "…" fits inside the width.
 */
fun crewClipWide(text: String, max: Int = 7, ellipsisInside: Boolean = false): String {
    // This pass runs the normal clip first and only re-clips one fullwidth character shorter when
    // that pass actually cut the text.
    if (ellipsisInside) {
        val clipped = crewClipWide(text, max)
        // Comparing with the flattened text keeps input that fits but happens to end in its own
        // ellipsis. Example: max 2 on three fullwidth characters gives two characters plus
        // ellipsis, so it re-clips with max 1 to one character plus ellipsis, which by this
        // function's measure is 2 + 2 = 4, the original limit.
        return if (clipped.endsWith("…") && clipped != text.replace('\n', ' ')) {
            crewClipWide(text, max - 1)
        } else clipped
    }
    // Widths are counted in half-cells: each fullwidth character costs 2 and the limit is twice
    // max, so max 7 allows 14 units.
    val limit = max * 2
    // Newlines are flattened before measuring, so the returned string never contains one, clipped
    // or not.
    val flat = text.replace('\n', ' ')
    var w = 0
    var i = 0
    while (i < flat.length) {
        // Iteration is by code point, so a surrogate pair is measured once, as width 2, and never
        // split in half.
        val c = flat.codePointAt(i)
        // Printable ASCII and the halfwidth katakana block cost 1; everything else, including
        // kana, kanji and the ellipsis itself, costs 2.
        val advance = if ((c in 0x20..0x7E) || (c in 0xFF61..0xFF9F)) 1 else 2
        // The cut happens before the character that would overflow, trailing spaces are trimmed,
        // and the ellipsis is added past the limit. Example: max 2 on A, B and two kanji: A=1,
        // B=2, first kanji=4, the second would reach 6, so the result is A, B, the first kanji and
        // the ellipsis.
        if (w + advance > limit) return flat.substring(0, i).trimEnd() + "…"
        w += advance
        // Advancing by charCount keeps i on code point boundaries, so the substring cut never
        // lands inside a pair.
        i += Character.charCount(c)
    }
    // Text that fits is returned flattened and without an ellipsis.
    return flat
}

/**
 * Gold ring around today's calendar cell with a pulsing outer glow; when
 * animations are switched off system-wide it draws a steady, thicker ring.
 * With [focusOnFirstShow] it calls [onFocused] and, 80ms later, brings the
 * cell into view once.
 */
@Composable
fun CrewTodayGlow(
    modifier: Modifier = Modifier,
    focusOnFirstShow: Boolean = false,
    onFocused: () -> Unit = {},
) {
    val ctx = LocalContext.current
    // An animator duration scale of 0 counts as reduced motion; the setting is read once per
    // context and is not re-read while this stays composed with the same context.
    val reduced = remember(ctx) {
        Settings.Global.getFloat(ctx.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f
    }
    val transition = rememberInfiniteTransition(label = "today-glow")
    // Reverse repeat swings the value from 0.45 to 1 and back, each way taking 1400 ms.
    val pulse by transition.animateFloat(
        initialValue = 0.45f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1400, easing = CrewLuxe.ease), RepeatMode.Reverse),
        label = "today-glow-alpha",
    )
    val bring = remember { BringIntoViewRequester() }
    // The flag is captured on first composition, so changing focusOnFirstShow later neither starts
    // nor cancels the focus step.
    val doFocus = remember { focusOnFirstShow }
    if (doFocus) {
        // Keyed on Unit, the effect runs once per entry into composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            onFocused()
            // onFocused runs first and the bring-into-view request follows 80 ms later rather than
            // in the same frame.
            delay(80)
            // Any exception from the scroll request is caught here, so it does not escape the
            // effect.
            runCatching { bring.bringIntoView() }
        }
    }
    Box(
        modifier = modifier
            .bringIntoViewRequester(bring)
            .drawWithContent {
                drawContent()
                val r = CornerRadius(CrewLuxe.RadiusM.toPx(), CrewLuxe.RadiusM.toPx())
                // Reduced motion pins a to 1 instead of following the pulse.
                val a = if (reduced) 1f else pulse
                // The steady ring is 3dp wide against 2dp when animated.
                val stroke = (if (!reduced) 2f else 3f).dp.toPx()
                val off = 2.dp.toPx()
                // The bloom extends 2dp past the bounds on every side and its corner radius grows
                // by the same 2dp so the curves stay concentric; its alpha runs from 0.45 * 0.28 ≈
                // 0.13 up to 0.28 with the pulse.
                if (!reduced) {
                    // Outer bloom (drawn first so the crisp ring sits on top).
                    drawRoundRect(
                        color = CrewLuxe.Gold300.copy(alpha = a * 0.28f),
                        topLeft = Offset(-off, -off),
                        size = Size(size.width + off * 2, size.height + off * 2),
                        cornerRadius = CornerRadius(r.x + off, r.y + off),
                        style = Stroke(width = stroke * 2.5f),
                    )
                }
                // Ring alpha 0.55 + a * 0.45 ranges from about 0.75 at the pulse low to 1 at the
                // peak, and is 1 under reduced motion; the half-stroke inset keeps the ring inside
                // the cell.
                drawRoundRect(
                    color = CrewLuxe.Gold300.copy(alpha = 0.55f + a * 0.45f),
                    topLeft = Offset(stroke / 2f, stroke / 2f),
                    size = Size(size.width - stroke, size.height - stroke),
                    cornerRadius = r,
                    style = Stroke(width = stroke),
                )
            }
            .semantics(mergeDescendants = false) {
                contentDescription = "今日のマス。タップで今日の合図へ"
                // No click handler is attached here; the button role and description only describe
                // the cell to accessibility services.
                role = Role.Button
            }
            .testTag("galtafen-calendar-today"),
    )
}

/**
 * Full-bleed overlay for the current celebration shot. Renders nothing while no
 * shot is queued. When animations are switched off system-wide it shows only
 * the message chip, holds it briefly and clears the shot.
 */
@Composable
fun CrewCelebrationHost() {
    // Returning before any remember means nothing is composed and no effect runs while no shot is
    // queued.
    val s = CrewCelebrate.shot ?: return
    val context = LocalContext.current
    // Read the system animator scale once per context, not inside the per-frame draw lambdas.
    val reduced = remember(context) {
        Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f,
        ) == 0f
    }

    // Keying on the shot id discards the Animatable and restarts the effect whenever a different
    // shot arrives, so each shot animates from 0 even if the previous one had not finished.
    key(s.id) {
        val progress = remember { Animatable(0f) }
        LaunchedEffect(Unit) {
            // Both branches end in the same clear call once the hold or the animation completes.
            if (reduced) {
                // Reduced motion: skip choreography, hold the end state briefly, clear.
                delay(1200)
            } else {
                // Linear easing keeps progress proportional to elapsed time; the scenes turn it
                // back into milliseconds or seconds with the level's durationMs, so they rely on
                // this tween using exactly that duration.
                progress.animateTo(1f, tween(s.level.durationMs, easing = LinearEasing))
            }
            // The id of the shot that ran is passed, captured when the key block was entered.
            CrewCelebrate.clear(s.id)
        }
        val t = if (reduced) 0.5f else progress.value

        // Reduced motion is checked first, so it overrides the level; any level other than Small
        // and Medium falls through to the large scene.
        when {
            reduced -> CelebrateChipOnly(s)
            s.level == CelebrateLevel.Small -> CelebrateSmall(s, t)
            s.level == CelebrateLevel.Medium -> CelebrateMedium(s, t)
            else -> CelebrateLarge(s, t)
        }
    }
}

/** Gold pill holding the celebration text; [big] uses the larger type and padding. */
@Composable
private fun CelebrateChip(text: String, modifier: Modifier = Modifier, big: Boolean = false) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(50),
        color = CrewLuxe.Gold400,
        shadowElevation = 8.dp,
    ) {
        // The text colour is a fixed constant rather than a theme colour, so it does not follow
        // the night or day scheme.
        Text(
            text = text,
            style = (if (big) MaterialTheme.typography.titleMedium else MaterialTheme.typography.labelLarge)
                .copy(fontFamily = crewDisplayFontFamily),
            fontWeight = FontWeight.Bold,
            color = Color(0xFF0A192F),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = if (big) 22.dp else 16.dp, vertical = if (big) 12.dp else 8.dp),
        )
    }
}

/** Reduced-motion end state: only the message chip, or nothing without a message. */
@Composable
private fun CelebrateChipOnly(s: CelebrateShot) {
    // A shot without a message shows nothing at all under reduced motion, though the host still
    // holds and clears it.
    val text = s.message ?: return
    // The navigation-bar inset plus 96dp keeps the chip clear of the system bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(bottom = 96.dp),
        contentAlignment = Alignment.BottomCenter,
    ) { CelebrateChip(text) }
}

/** Palette for the celebration particles. */
private val CELEBRATE_COLORS = listOf(
    Color(0xFFCCA43B), Color(0xFFE2C055), Color(0xFFF0D57A), Color(0xFFFFF3C4),
    Color(0xFFF5F5DC), Color(0xFFB98F2C),
)

/**
 * SMALL: a burst of seeded dots rising from the bottom edge, with the message
 * chip fading in and out.
 */
@Composable
private fun CelebrateSmall(s: CelebrateShot, t: Float) {
    // Remembered per shot id and seeded from it, the dots keep one layout on every frame of a
    // shot; the + 31 gives this scene a different seed from the large scene's + 7 for the same id.
    val points = remember(s.id) {
        val r = SeededRandom(s.id + 31)
        // Each dot stores five floats read by index in the canvas: 0 dx, 1 dy, 2 size, 3 start, 4
        // palette. The five next calls must stay in this order to keep layouts reproducible.
        List(14) {
            floatArrayOf(
                (r.next() - 0.5f) * 150f, // dx (dp) spread
                -(r.next() * 52f + 18f),  // dy (dp) upward
                r.next() * 4f + 3f,       // dot size
                r.next() * 0.2f,          // start offset 0..0.2
                r.next(),                 // palette pick
            )
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(bottom = 78.dp)
            .testTag("galtafen-celebrate-small"),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Dots start at the middle of the bottom edge of this 200 by 90 dp box and rise because dy
        // is negative.
        Canvas(Modifier.size(200.dp, 90.dp)) {
            // pt is elapsed time in units of 600 ms, so 300 ms gives 0.5. Because local divides by
            // 1 - start, a dot flies from 600 * start ms to 600 ms, and all dots are done by 600
            // ms however long the level lasts; a dot with start 0.1 has local (0.5 - 0.1) / 0.9 ≈
            // 0.44 at 300 ms.
            val pt = (t * CelebrateLevel.Small.durationMs) / 600f
            points.forEach { p ->
                val local = ((pt - p[3]) / (1f - p[3])).coerceIn(0f, 1f)
                // Dots before their start or past their end are skipped rather than drawn at rest.
                if (local <= 0f || local >= 1f) return@forEach
                // Quadratic ease-out: local 0.5 gives 0.75, so dots move fast at first and slow
                // near the top.
                val ease = 1f - (1f - local) * (1f - local)
                val x = size.width / 2f + p[0].dp.toPx() * ease
                val y = size.height + p[1].dp.toPx() * ease
                // Radius shrinks to 60 percent and alpha falls to 0 as local reaches 1; the
                // palette index is clamped to 0..3, so only the first four colours appear here, a
                // pick of 0.8 giving index 3.
                drawCircle(
                    color = CELEBRATE_COLORS[(p[4] * 4f).toInt().coerceIn(0, 3)],
                    radius = (p[2].dp.toPx() / 2f) * (1f - local * 0.4f),
                    center = Offset(x, y),
                    alpha = (1f - local).coerceIn(0f, 1f),
                )
            }
        }
        s.message?.let { msg ->
            // Fade in over the first 12%, out over the last 20%.
            val alpha = when {
                // At t = 0.06 the chip is half visible, and at t = 0.9 it is half faded out.
                t < 0.12f -> t / 0.12f
                t > 0.8f -> (1f - t) / 0.2f
                else -> 1f
            }.coerceIn(0f, 1f)
            // Alpha is applied in a graphics layer, so the fade changes only drawing, not layout.
            CelebrateChip(msg, Modifier.graphicsLayer { this.alpha = alpha })
        }
    }
}

/**
 * A small treasure chest drawn on Canvas: body, band, clasp and a lid lifted by
 * [lidOpen] (0..1), with a glint at the seam once it is open.
 */
private fun DrawScope.drawChest(
    center: Offset,
    unit: Float,
    lidOpen: Float,
) {
    // All dimensions scale with unit: the body is 2.6 by 1.5 units, centred on center.
    val w = 2.6f * unit
    val h = 1.5f * unit
    val left = center.x - w / 2f
    val top = center.y - h / 2f
    // Body
    drawRoundRect(
        color = Color(0xFF5D4037),
        topLeft = Offset(left, top),
        size = Size(w, h),
        cornerRadius = CornerRadius(0.18f * unit),
    )
    // Gold outline drawn over the same body rectangle.
    drawRoundRect(
        color = Color(0xFFCCA43B),
        topLeft = Offset(left, top),
        size = Size(w, h),
        cornerRadius = CornerRadius(0.18f * unit),
        style = Stroke(width = 0.1f * unit),
    )
    // Band and clasp
    drawRect(
        color = Color(0xFFCCA43B),
        topLeft = Offset(left + w * 0.44f, top),
        size = Size(w * 0.12f, h),
    )
    // The band spans 44 to 56 percent of the width, so it is centred; the clasp sits on it about a
    // third of the way down the body.
    drawCircle(
        color = Color(0xFFF0D57A),
        radius = 0.16f * unit,
        center = Offset(center.x, top + h * 0.34f),
    )
    // Lid, raised above the body by lidOpen.
    val lidH = 0.7f * unit
    // At lidOpen 0 the 0.7-unit lid rests directly on the body top; at 1 it floats 0.55 unit
    // above, so with a 20px unit the gap is 11px.
    val lift = lidOpen * unit * 0.55f
    val lidTop = top - lidH - lift
    drawRoundRect(
        color = Color(0xFF6D4C41),
        topLeft = Offset(left, lidTop),
        size = Size(w, lidH),
        cornerRadius = CornerRadius(0.3f * unit),
    )
    drawRoundRect(
        color = Color(0xFFE2C055),
        topLeft = Offset(left, lidTop),
        size = Size(w, lidH),
        cornerRadius = CornerRadius(0.3f * unit),
        style = Stroke(width = 0.1f * unit),
    )
    // Glint at the seam as it opens.
    if (lidOpen > 0.1f) {
        // The glint spans from 0.1 unit above the lid's lower edge to 0.1 unit below the body top
        // across the middle 76 percent, covering the opening; below lidOpen 0.1 it is not drawn.
        drawOval(
            color = Color(0x66FFF3C4),
            topLeft = Offset(left + w * 0.12f, top - lift - 0.1f * unit),
            size = Size(w * 0.76f, lift + 0.2f * unit),
        )
    }
}

/**
 * MEDIUM: shishi beside a chest whose lid lifts while six sparkles arc over to
 * it, with the message and any points in a gold chip below. The whole group
 * fades in and out.
 */
@Composable
private fun CelebrateMedium(s: CelebrateShot, t: Float) {
    // Lid lifts over the first 15% and closes again near the end.
    val lidOpen = if (t < 0.15f) t / 0.15f else if (t > 0.78f) ((0.9f - t) / 0.12f).coerceIn(0f, 1f) else 1f
    // lidOpen holds at 1 until t 0.78 and reaches 0 at t 0.9, being 0.5 at t 0.84; this group fade
    // runs in over the first 10 percent and out over the last 15 percent.
    val entryFade = (if (t < 0.1f) t / 0.1f else if (t > 0.85f) (1f - t) / 0.15f else 1f).coerceIn(0f, 1f)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(bottom = 74.dp)
            .testTag("galtafen-celebrate-medium"),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The fade is applied to the whole Column, so portrait, chest, sparkles and chip fade
        // together.
        Column(
            modifier = Modifier.graphicsLayer { alpha = entryFade },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Shishi on the left, chest and sparkles to the right.
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The portrait uses the pose carried by the shot, while the large scene always
                // uses the celebrate pose.
                ShishiPortrait(Modifier.width(96.dp).height(128.dp), s.pose, false)
                Canvas(Modifier.size(150.dp, 128.dp)) {
                    // On the 150dp canvas unit = 150 / 6.4 ≈ 23.4dp, so the 2.6-unit chest is
                    // about 61dp wide.
                    val unit = size.width / 6.4f
                    // The chest centre sits one unit above the bottom; with a body half-height of
                    // 0.75 unit, a quarter unit is left below it.
                    val chestC = Offset(size.width * 0.62f, size.height - unit * 1.0f)
                    drawChest(chestC, unit, lidOpen = lidOpen)
                    // Six staggered sparkles arc from the left to just above the chest.
                    for (i in 0 until 6) {
                        val fi = i.toFloat()
                        // Sparkle i starts at t = 0.12 + 0.085 i and lasts 0.34 of the run:
                        // sparkle 0 flies from 0.12 to 0.46, sparkle 5 from 0.545 to 0.885.
                        val pt = ((t - (0.085f * fi + 0.12f)) / 0.34f).coerceIn(0f, 1f)
                        if (pt <= 0f || pt >= 1f) continue
                        val step = fi * unit
                        // Origins start just left of the canvas and step right and down with i;
                        // every sparkle ends 1.2 units above the chest centre, which with the lid
                        // fully lifted lies in the opening between the lid's lower edge at 1.3
                        // units and the body top at 0.75.
                        val origin = Offset(-unit * 0.6f + step * 0.12f, size.height * 0.2f + step * 0.1f)
                        val bloom = Offset(chestC.x, chestC.y - 1.2f * unit)
                        val x = origin.x + (bloom.x - origin.x) * pt
                        // Sine half-bell lift on top of the straight path.
                        val lift = sin(pt * PI.toFloat()) * unit * (fi * 0.12f + 1.6f)
                        // Lift peaks at pt 0.5, at 1.6 units for sparkle 0 and 2.2 for sparkle 5,
                        // and is zero at both ends, so the start and end points are unchanged.
                        val y = origin.y + (bloom.y - origin.y) * pt - lift
                        // twinkle swings between 0.35 and 1 three times over the flight and scales
                        // only the width, so each sparkle flickers by narrowing and widening.
                        val twinkle = abs(cos(pt * 3f * PI.toFloat())) * 0.65f + 0.35f
                        val outer = 0.3f * unit
                        val outerSize = 0.6f * unit
                        // Subtracting outer * twinkle while the width is 2 * outer * twinkle keeps
                        // each oval centred on x at any twinkle.
                        drawOval(
                            Color(0xFFB98F2C),
                            topLeft = Offset(x - outer * twinkle, y - outer),
                            size = Size(outerSize * twinkle, outerSize),
                        )
                        val inner = 0.22f * unit
                        val innerSize = 0.44f * unit
                        // The smaller, lighter oval is drawn second so it sits on top as the core.
                        drawOval(
                            Color(0xFFF0D57A),
                            topLeft = Offset(x - inner * twinkle, y - inner),
                            size = Size(innerSize * twinkle, innerSize),
                        )
                    }
                }
            }
            // A null or non-positive points value adds no suffix; otherwise the chip reads the
            // message, or a default line, then two spaces and +points.
            val points = s.points ?: 0
            val shown = buildString {
                append(s.message ?: "受け取った！")
                if (points > 0) append("  +$points")
            }
            CelebrateChip(shown)
        }
    }
}

/**
 * LARGE: a dimmed full-screen overlay with firework bursts at fixed sites,
 * seeded confetti falling and tumbling, and shishi popping in above a big gold
 * chip. Tapping anywhere dismisses it.
 */
@Composable
private fun CelebrateLarge(s: CelebrateShot, t: Float) {
    // Seeded with id + 7 and remembered per id, the 36 pieces fall the same way on every frame;
    // the rotation entry makes two next calls, so each piece consumes eight and the call order
    // fixes every later piece.
    val confetti = remember(s.id) {
        val r = SeededRandom(s.id + 7)
        // Fields by index: 0 column fraction, 1 shape flag, 2 palette, 3 fall seconds, 4 start
        // seconds, 5 wobble dp, 6 signed total rotation in degrees.
        List(36) {
            floatArrayOf(
                r.next(),                 // fx
                if (r.next() > 0.5f) 1f else 0f, // 1 = wide piece, 0 = tall piece
                r.next(),                 // palette pick
                r.next() * 0.9f + 1.6f,   // fall duration (s)
                r.next() * 0.4f,          // start (s)
                (r.next() - 0.5f) * 160f, // wobble (dp)
                (r.next() * 720f + 360f) * (if (r.next() > 0.5f) 1f else -1f), // total rotation (deg)
            )
        }
    }
    // Burst sites: x and y as fractions of the screen, start time in seconds.
    val bursts = remember {
        // Burst sites are the same for every shot; each lasts 0.9 s from its start, so the last,
        // starting at 1.05 s, ends at 1.95 s.
        listOf(
            floatArrayOf(0.22f, 0.26f, 0.0f),
            floatArrayOf(0.78f, 0.20f, 0.2f),
            floatArrayOf(0.50f, 0.32f, 0.4f),
            floatArrayOf(0.34f, 0.14f, 0.75f),
            floatArrayOf(0.68f, 0.38f, 1.05f),
        )
    }
    // Progress is turned into seconds with the Large duration, matching the tween the host started
    // for this level.
    val et = (t * CelebrateLevel.Large.durationMs) / 1000f // seconds elapsed
    // Fades in over the first 6 percent and out over the last 10 percent.
    val entryFade = (if (t < 0.06f) t / 0.06f else if (t > 0.9f) (1f - t) / 0.1f else 1f).coerceIn(0f, 1f)
    // A remembered interaction source with indication null gives the full-screen tap no ripple or
    // sweep.
    val tap = remember { MutableInteractionSource() }
    // graphicsLayer comes before background, so the dim backdrop fades with the scene instead of
    // appearing at full strength.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { alpha = entryFade }
            .background(Color(0xB3050C18))
            // Tap anywhere to skip the rest.
            .clickable(interactionSource = tap, indication = null, onClickLabel = "祝いの演出を飛ばす") { CrewCelebrate.clear(s.id) }
            .testTag("galtafen-celebrate-large"),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(Modifier.fillMaxSize()) {
            bursts.forEach { b ->
                val pt = ((et - b[2]) / 0.9f).coerceIn(0f, 1f)
                if (pt <= 0f || pt >= 1f) return@forEach
                // Sites are fractions of the canvas, so they scale with the screen size.
                val cx = size.width * b[0]
                val cy = size.height * b[1]
                // Same quadratic ease-out as the small dots: rays race out and slow as they near
                // 96dp.
                val ease = 1f - (1f - pt) * (1f - pt)
                // Twelve rays, 30° apart, growing outward and fading.
                val outR = 96.dp.toPx() * ease
                // Inner ends sit at 45 percent of the outer radius, so each ray is a segment
                // moving outward, not a spoke from the centre.
                val inR = 0.45f * outR
                for (k in 0 until 12) {
                    val ang = (k * 30f) * PI.toFloat() / 180f
                    // Colours cycle through the first four palette entries, three times around the
                    // twelve rays.
                    val col = CELEBRATE_COLORS[k % 4]
                    val dx = cos(ang)
                    val dy = sin(ang)
                    drawLine(
                        col,
                        Offset(cx + dx * inR, cy + dy * inR),
                        Offset(cx + dx * outR, cy + dy * outR),
                        strokeWidth = 2.4f.dp.toPx(),
                        cap = StrokeCap.Round,
                        alpha = (1f - pt).coerceIn(0f, 1f),
                    )
                }
                // Core flash that shrinks as the burst fades.
                drawCircle(Color(0xFFFFF3C4), radius = 5.dp.toPx() * (1f - pt), center = Offset(cx, cy), alpha = (1f - pt))
            }
            confetti.forEach { c ->
                val pt = ((et - c[4]) / c[3]).coerceIn(0f, 1f)
                // Each piece is visible from its start second for its own fall time: start 0.2 s
                // with a 2 s fall gives pt 0.5 at 1.2 s.
                if (pt <= 0f || pt >= 1f) return@forEach
                // The wobble follows a sine half-wave, so a piece drifts sideways and is back over
                // its column when it leaves.
                val x = size.width * c[0] + c[5].dp.toPx() * sin(pt * PI.toFloat())
                // Falling from 20dp above the top to 20dp below the bottom, pieces enter and exit
                // wholly off screen.
                val y = -20.dp.toPx() + (size.height + 40.dp.toPx()) * pt
                val big = c[1] > 0.5f
                // Wide pieces are 10 by 6 dp, tall ones 6 by 12 dp.
                val w = (if (big) 10f else 6f).dp.toPx()
                val hgt = (if (big) 6f else 12f).dp.toPx()
                // Rotation grows linearly with pt up to the stored signed total.
                val angle = c[6] * pt
                // Each piece fades over the last 15 percent of its own fall.
                val fade = if (pt > 0.85f) (1f - pt) / 0.15f else 1f
                // Unlike the small scene, the index spans all six colours, clamped so a pick of
                // exactly 1 still maps to the last.
                val col = CELEBRATE_COLORS[(c[2] * CELEBRATE_COLORS.size).toInt().coerceIn(0, CELEBRATE_COLORS.size - 1)]
                // Rotation is about the piece's own centre, so it tumbles in place along its path.
                withTransform({ rotate(angle, Offset(x, y)) }) {
                    drawRect(col, topLeft = Offset(x - w / 2f, y - hgt / 2f), size = Size(w, hgt), alpha = fade)
                }
            }
        }
        // Pop in from 0.6 to full size over the first 14%, then a slight sway.
        val pop = (t / 0.14f).coerceIn(0f, 1f)
        // Scale eases from 0.6 to 1 by t 0.14; after that a ±3 percent sway follows sin(4 *
        // seconds), one cycle about every 1.57 s.
        val popScale = 0.6f + 0.4f * (1f - (1f - pop) * (1f - pop)) + (if (pop >= 1f) sin(et * 4f) * 0.03f else 0f)
        Column(
            modifier = Modifier.graphicsLayer { scaleX = popScale; scaleY = popScale },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            ShishiPortrait(Modifier.width(210.dp).height(270.dp), ShishiPose.Celebrate, false)
            val points = s.points ?: 0
            // Same suffix rule as the medium chip, with its own default line.
            val shown = buildString {
                append(s.message ?: "見事だ！")
                if (points > 0) append("  +$points")
            }
            CelebrateChip(shown, big = true)
            Text(
                "押すと飛ばせる",
                color = Color(0xFFDCD3B2),
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * A list row: a one-line title with an optional one-line [detail] below,
 * optional [leading] and [trailing] slots, clickable when [onClick] is set.
 * Rows with a detail get the taller minimum height and the wider inset.
 */
@Composable
fun CrewLuxeRow(
    title: String,
    modifier: Modifier = Modifier,
    detail: String? = null,
    onClick: (() -> Unit)? = null,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    val scheme = MaterialTheme.colorScheme
    // Order matters: clip precedes clickable so press feedback follows the rounded shape, and
    // padding comes after clickable so the inset area is still part of the touch target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = if (detail == null) CrewLuxe.RowSmall else CrewLuxe.RowLarge)
            .clip(RoundedCornerShape(CrewLuxe.RadiusM))
            .then(
                if (onClick != null)
                    Modifier.clickable(onClick = onClick)
                else Modifier,
            )
            .padding(horizontal = if (detail == null) CrewLuxe.SpaceM else CrewLuxe.SpaceL),
        horizontalArrangement = Arrangement.spacedBy(CrewLuxe.SpaceS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Slots are invoked only when supplied, so absent ones take no space and add no gap.
        leading?.invoke()
        // Weight 1 lets the text column take the remaining width, which pushes the trailing slot
        // to the end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold,
                color = scheme.onSurface,
                maxLines = 1,
            )
            if (detail != null) {
                Text(
                    text = detail,
                    style = MaterialTheme.typography.bodySmall,
                    color = scheme.onSurfaceVariant,
                    maxLines = 1,
                )
            }
        }
        trailing?.invoke()
    }
}

/** Fill for calendar cells outside the shown month, per night/day palette. */
fun crewOutOfMonthCell(): Color = Color(if (CrewNight.active) 0xFF26272AL else 0xFF3B3B3BL)

/** Day-number color for calendar cells outside the shown month, per night/day palette. */
fun crewOutOfMonthNumber(): Color = Color(if (CrewNight.active) 0xFFAAABAEL else 0xFFBCBCBCL)

/** Translucent rounded veil that dims a calendar cell outside the shown month. */
@Composable
fun OutOfMonthVeil(modifier: Modifier = Modifier) {
    // The veil colour is chosen from CrewNight.active each time this composes; the Box has no
    // content, so its size comes entirely from the caller's modifier.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(CrewLuxe.RadiusM))
            .background(Color(if (CrewNight.active) 0x802C2C2EL else 0x80B4B8BEL))
            .testTag("galtafen-out-of-month"),
    )
}
