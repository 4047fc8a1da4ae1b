/*
 * Renders the archive action message as one green, body-medium line of text inside a column.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
internal fun ColumnScope.AvatarStudioArchiveMessageColumn(
    archiveActionMessage: MutableState<String?>
) {
    Text(
        text = archiveActionMessage.value.orEmpty(),
        color = Color(0xFF8CD49A),
        style = MaterialTheme.typography.bodyMedium
    )
}
