package com.galtafen.app.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun ShishiAudienceBackContent(onBack: () -> Unit) {
    // Clicking only calls onBack and does nothing else.
    IconButton(
        onClick = onBack,
        content = `ComposableSingletons$GaltaFenExpansionModulesKt`.lambda_176,
    )
}
