/*
 * Draws a top-bar back arrow that calls onBack when tapped.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.galtafen.app.R

@Composable
internal fun CalendarScreenBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        // Its accessibility label reuses the dialog_close string, so screen readers announce that
        // text.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.dialog_close))
    }
}
