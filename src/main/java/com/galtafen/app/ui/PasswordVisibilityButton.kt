/*
 * Draws an icon button that flips the passwordVisible flag on each click. The icon and its content
 * description are both chosen from that same flag, so they always match the current state.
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

internal class PasswordVisibilityButton(
    private val passwordVisible: MutableState<Boolean>,
    private val woodMuted: Color
) {
    @Composable
    operator fun invoke() {
        // The click reads the flag and writes back its negation. Because it is a MutableState, the
        // change recomposes this button and any field that reads the flag.
        IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
            Icon(
                imageVector = if (passwordVisible.value) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
                contentDescription = if (passwordVisible.value) "合言葉を隠す" else "合言葉を表示",
                tint = woodMuted
            )
        }
    }

}
