/*
 * Builds a button label from the shared open flag, showing 閉じる while the composer is open and 開く
 * while it is closed.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private fun AssignmentToggleLabel(
    assignmentComposerOpen: MutableState<Boolean>,
): @Composable RowScope.() -> Unit =
    {
        Text(text = if (assignmentComposerOpen.value) "閉じる" else "開く")
    }
