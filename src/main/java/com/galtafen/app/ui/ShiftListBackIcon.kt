/*
 * Draws a back-arrow icon button that passes each click straight to the caller's onBack callback.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun ShiftListBackIcon(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
        content = { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "戻る") }
    )
}
