/*
 * Wraps a shift tag string in a composable that displays it as text.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private fun ShiftTagLabel(
    tag: String,
): @Composable () -> Unit =
    {
        Text(text = tag)
    }
