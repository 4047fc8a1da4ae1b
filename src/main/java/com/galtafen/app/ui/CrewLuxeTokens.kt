package com.galtafen.app.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galtafen.app.ui.theme.nc

/**
 * Gold chrome tokens: hairlines, corner ticks, radii, spacing and row heights, and the easing of
 * the press and glow motions. The colors are getters, so they follow the night palette on each
 * read, as in [CrewTokens].
 */
object CrewLuxe {
    val Gold300: Color get() = CrewTokens.Gold300
    val Gold400: Color get() = CrewTokens.Gold400
    /** Gold 500 at low alpha: frames and outlines that should not compete with the content. */
    val GoldHairline: Color get() = nc(0xFFCCA43B).copy(alpha = 0.45f)
    val CornerTick: Color get() = CrewTokens.Gold300
    /** The light band of the press sweep. */
    val sweepLight: Color get() = Color(0xFFFFF3C4).copy(alpha = 0.35f)

    val Line: Dp = 1.dp
    val CornerSize: Dp = 10.dp
    val CornerInset: Dp = 4.dp

    val RadiusS: Dp = 8.dp
    val RadiusM: Dp = 14.dp
    val RadiusL: Dp = 20.dp
    val SpaceS: Dp = 8.dp
    val SpaceM: Dp = 12.dp
    val SpaceL: Dp = 16.dp
    val RowSmall: Dp = CrewTokens.RowSmall
    val RowLarge: Dp = CrewTokens.RowLarge

    /** Quick start, soft landing. */
    val ease: Easing = CubicBezierEasing(0.2f, 0f, 0f, 1f)

    // The same tokens under the lower-case names part of the screens use (distinct JVM getter
    // names, since getGold300 would clash).
    @get:JvmName("gold300Alias")
    val gold300: Color get() = Gold300
    @get:JvmName("gold400Alias")
    val gold400: Color get() = Gold400
    @get:JvmName("goldHairlineAlias")
    val goldHairline: Color get() = GoldHairline
    @get:JvmName("radiusSAlias")
    val radiusS: Dp get() = RadiusS
    @get:JvmName("radiusMAlias")
    val radiusM: Dp get() = RadiusM
    @get:JvmName("radiusLAlias")
    val radiusL: Dp get() = RadiusL
    @get:JvmName("spaceLAlias")
    val spaceL: Dp get() = SpaceL
    @get:JvmName("rowSmallAlias")
    val rowSmall: Dp get() = RowSmall
    @get:JvmName("rowLargeAlias")
    val rowLarge: Dp get() = RowLarge
}
