package com.galtafen.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Night-theme translation: light-mode color literals → CrewNightTokens. One switch for
 * all light-mode literals so every screen themes without a full rewrite.
 */

/** Light-mode ink literal → its dark-surface counterpart. */
private val NIGHT_INK: Map<Long, Color> = mapOf(
    0xFF3B2416L to CrewNightTokens.Ink1,
    0xFF3A2418L to CrewNightTokens.Ink1,
    0xFF2E2118L to CrewNightTokens.Ink1,
    0xFF3E2723L to CrewNightTokens.Ink1,
    0xFF4E342EL to CrewNightTokens.Ink1,
    0xFF5D4037L to CrewNightTokens.Ink2,
    0xFF5E4633L to CrewNightTokens.Ink3,
    0xFF5F4A35L to CrewNightTokens.Ink3,
    0xFF4A3A2AL to CrewNightTokens.Ink2,
    0xFF5A3B18L to CrewNightTokens.GoldInk,
    0xFF7B4A2EL to CrewNightTokens.GoldInk,
    0xFF8B6B3EL to CrewNightTokens.GoldInk,
    0xFF7B6248L to CrewNightTokens.Line,
    0xFFF0D57AL to Color(0xFFE2C055),
    0xFFE2C055L to Color(0xFFD1AE48),
    0xFFCCA43BL to Color(0xFFC5A045),
)

/** Light-mode surface/background literal → its dark counterpart. */
private val NIGHT_SURFACE: Map<Long, Color> = mapOf(
    0xFFF3E8D2L to CrewNightTokens.Surf1,
    0xFFF4EBD7L to CrewNightTokens.Surf1,
    0xFFE8E4C9L to CrewNightTokens.Surf1,
    0xFFFFF2C8L to CrewNightTokens.Surf1,
    0xFFE4D7C0L to CrewNightTokens.Surf2,
    0xFFFFF9D8L to CrewNightTokens.Field,
    0xFFFFFBF3L to CrewNightTokens.Surf2,
    0xFFF3EBDDL to CrewNightTokens.Surf1,
    0xFFF5E8C7L to CrewNightTokens.Surf1,
    0xFFF0E2BDL to CrewNightTokens.Surf1,
    0xFFF1E3BFL to CrewNightTokens.Surf2,
    0xFFFFF8E5L to CrewNightTokens.Surf2,
    0xFFD7CCB0L to CrewNightTokens.Surf1,
)

/** Fixed text colors, the same on every face. */
val CrewTextWhite: Color = Color(0xFFFFFFFF)
val CrewTextNavy: Color = Color(0xFF0A192F)
val CrewTextCream: Color = Color(0xFFF5F5DC)

/** Day literal → its night pair (identity in day mode). Unmapped literals pass through unchanged. */
fun nc(argb: Long): Color = if (CrewNight.active) NIGHT_INK[argb] ?: Color(argb) else Color(argb)
fun ncSurface(argb: Long): Color = if (CrewNight.active) NIGHT_SURFACE[argb] ?: Color(argb) else Color(argb)

/** Card/row fill goes slightly translucent in night (4% see-through). Day: identity. */
fun crewCardFill(day: Color): Color = if (CrewNight.active) CrewNightTokens.Surf1.copy(alpha = 0.96f) else day

/** sRGB channel → linear value. */
private fun channel(value: Float): Double {
    val c = value.toDouble()
    // Standard sRGB decoding: below the 0.04045 knee the curve is linear; 0.5 maps to about 0.214.
    return if (c <= 0.04045) c / 12.92 else Math.pow((c + 0.055) / 1.055, 2.4)
}

/** WCAG relative luminance. */
fun crewLuminance(color: Color): Double {
    // Alpha is ignored, so translucent colors must be flattened first.
    return channel(color.red) * 0.2126 + channel(color.green) * 0.7152 + channel(color.blue) * 0.0722
}

fun crewContrast(a: Color, b: Color): Double {
    val la = crewLuminance(a)
    val lb = crewLuminance(b)
    // WCAG ratio from 1 to 21, the same whichever argument is brighter: white on black gives 1.05
    // / 0.05 = 21.
    return (maxOf(la, lb) + 0.05) / (minOf(la, lb) + 0.05)
}

/**
 * Composites a translucent [color] onto [under] so contrast is scored against the
 * color actually displayed. Opaque colors pass through.
 */
fun crewFlatten(color: Color, under: Color): Color =
    if (color.alpha >= 0.999f) {
        color
    } else {
        val a = color.alpha
        Color(
            red = color.red * a + under.red * (1f - a),
            green = color.green * a + under.green * (1f - a),
            blue = color.blue * a + under.blue * (1f - a),
            alpha = 1f,
        )
    }

/**
 * Readable text color for [background] composited onto [under]: the better of navy/cream
 * if it clears AA (4.5), else the better of white/near-black if it does, else the better
 * of white/black. A [chosen] color is returned as is.
 */
fun crewTextOn(background: Color, under: Color = CrewTextNavy, chosen: Color? = null): Color {
    if (chosen != null) return chosen
    val bg = crewFlatten(background, under) // score the color actually displayed behind the text
    // On a tie the first argument wins.
    fun better(a: Color, b: Color): Color = if (crewContrast(a, bg) >= crewContrast(b, bg)) a else b
    val warm = better(CrewTextNavy, CrewTextCream)
    if (crewContrast(warm, bg) >= 4.5) return warm
    val neutral = better(CrewTextWhite, Color(0xFF111111))
    if (crewContrast(neutral, bg) >= 4.5) return neutral
    // The better of white and black always reaches at least about 4.58 against any background, so
    // this last pick always clears AA.
    return better(CrewTextWhite, Color(0xFF000000))
}

/** Resolve "white", "navy" or a "#RRGGBB" hex as given; anything else (or an unparsable hex)
 *  falls back to the luminance pick. */
fun crewResolveTextColor(textColor: String?, background: Color, under: Color = CrewTextNavy): Color {
    if (textColor == "white") return CrewTextWhite
    if (textColor == "navy") return CrewTextNavy
    // Only six-digit hex matches, so an eight-digit alpha form falls to the luminance pick. The
    // keywords are case-sensitive, so "White" does too.
    if (textColor != null && Regex("^#[0-9a-fA-F]{6}$").matches(textColor)) {
        return runCatching { Color(android.graphics.Color.parseColor(textColor)) }
            .getOrElse { crewTextOn(background, under) }
    }
    return crewTextOn(background, under)
}

/** Grey-out: luma pulled 8% toward mid-grey, the same value on all channels, at alpha 0.8. */
fun crewGreyOut(color: Color): Color {
    val luma = 0.299f * color.red + 0.587f * color.green + 0.114f * color.blue
    // Example: black (luma 0) becomes 0.04 and white becomes 0.96, so greyed colors never reach
    // either extreme.
    val mid = (0.5f + 0.92f * (luma - 0.5f)).coerceIn(0f, 1f)
    return Color(mid, mid, mid, alpha = 0.8f)
}

/** Keeps [text] if it clears AA over the flattened background; otherwise falls back to
 *  the readable pick from crewTextOn. Draw-time only. */
fun crewReadable(text: Color, background: Color, under: Color = CrewTextNavy): Color {
    val bg = crewFlatten(background, under)
    // bg is already opaque, so the flatten inside crewTextOn leaves it unchanged.
    return if (crewContrast(text, bg) >= 4.5) text else crewTextOn(bg)
}

/** Collapses a caller-picked surface color to a night surface by its channel sum:
 *  ≤ 88 → surf-1, ≤ 160 → surf-2, else surf-3. Day: identity. */
fun ns(argb: Long): Color {
    if (!CrewNight.active) return Color(argb)
    // Alpha bits are masked off, so the key runs 0..765. Example: 0xFF201810 gives 32+24+16 = 72,
    // so Surf1; any light day surface lands in Surf3.
    val key = (argb shr 16 and 0xFF) + (argb shr 8 and 0xFF) + (argb and 0xFF)
    return when {
        key <= 88L -> CrewNightTokens.Surf1
        key <= 160L -> CrewNightTokens.Surf2
        else -> CrewNightTokens.Surf3
    }
}
