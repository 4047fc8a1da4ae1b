/*
 * Draws an icon button with a back arrow, labelled 戻る for accessibility, that calls onBack
 * directly when tapped.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun ShishiAudienceBackContent(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
        content = { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "戻る") },
    )
}
