/*
 * Renders an icon button that runs the stored back callback when tapped; callers invoke the
 * instance as a composable.
 */
package com.galtafen.app.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class CrewInviteBackIconContent(
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onBack) {
            ShishiIcon("chainDismantle", "戻る")
        }
    }
}
