package com.galtafen.app.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * A click only calls onBack; the icon content is a shared lambda.
 */
@Composable
internal fun ShiftListBackIcon(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
        content = ComposableSingletonsGaltaFenModulesKt.lambda2AppRelease
    )
}
