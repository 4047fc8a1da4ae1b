/*
 * Supplies the back control of a shift detail top bar; tapping it calls onBack.
 */
package com.galtafen.app.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class ShiftDetailNavigationContent(
    private val onBack: () -> Unit,
) {
    @Composable
    fun invoke() {
        IconButton(onClick = onBack) {
            ShiftDetailBackIcon()
        }
    }
}
