/*
 * Draws a rounded back-arrow icon button that calls onBack when tapped; it holds no state and
 * leaves navigation to the caller.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun LogbookArchiveBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Icon(imageVector = Icons.Rounded.ArrowBack, contentDescription = null)
    }
}
