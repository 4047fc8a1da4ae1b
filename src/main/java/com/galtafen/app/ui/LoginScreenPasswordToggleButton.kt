/*
 * Composable icon button that flips the shared password-visibility flag on each click and picks
 * its icon and description from the flag's current value. It reads passwordVisible.value during
 * composition, so a click recomposes the button with the opposite icon.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class LoginScreenPasswordToggleButton(
    private val passwordVisible: MutableState<Boolean>,
    private val woodMuted: Color,
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
            Icon(
                imageVector = if (passwordVisible.value) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
                contentDescription = if (passwordVisible.value) "合言葉を隠す" else "合言葉を表示",
                tint = woodMuted,
            )
        }
    }
}
