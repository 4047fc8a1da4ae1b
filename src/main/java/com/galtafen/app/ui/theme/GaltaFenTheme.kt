/*
 * Wraps app content in a Material 3 theme that always uses one fixed dark color scheme. It loads
 * CrewNight's saved state once for each context, then on every composition passes it the system
 * dark setting and the current hour.
 */
package com.galtafen.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import java.time.LocalTime
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.GenericFontFamily

private val DarkScheme = darkColorScheme(
    primary = Color(0xFFD0A34A),
    onPrimary = Color(0xFF1A1306),
    secondary = Color(0xFF82C6C7),
    onSecondary = Color(0xFF08171E),
    tertiary = Color(0xFFB7714B),
    background = Color(0xFF081624),
    onBackground = Color(0xFFF3E6C7),
    surface = Color(0xFF102235),
    onSurface = Color(0xFFF6ECD7),
    surfaceVariant = Color(0xFF193047),
    onSurfaceVariant = Color(0xFFD6C7A9),
    error = Color(0xFFF08C7B),
    onError = Color(0xFF2C120C),
    outline = Color(0xFF44607A),
)

val CrewDisplayFontFamily: GenericFontFamily = FontFamily.SansSerif

@Composable
fun GaltaFenTheme(content: @Composable () -> Unit) {
    // The saved day/night choice, and the live inputs of its automatic mode, for CrewNight.
    val context = LocalContext.current
    // Because this is keyed on context, load runs again only when the context changes, and its
    // return value is not kept.
    remember(context) { CrewNight.load(context) }
    val systemDark = isSystemInDarkTheme()
    // SideEffect runs after each successful recomposition, so the stored hour is refreshed only
    // when this theme recomposes.
    SideEffect {
        CrewNight.systemDark = systemDark
        CrewNight.hour = LocalTime.now().hour
    }
    // The scheme stays DarkScheme even when systemDark is false.
    MaterialTheme(colorScheme = DarkScheme, content = content)
}
