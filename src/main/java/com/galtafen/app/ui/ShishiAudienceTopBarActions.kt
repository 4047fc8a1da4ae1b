/*
 * Adds a top-bar refresh icon that triggers audience generation with the date held in the shared
 * state, the same action as the card's generate button.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RowScope.ShishiAudienceTopBarActions(
    onGenerate: (String) -> Unit,
    dateState: MutableState<String>,
) {
    IconButton(
        onClick = { onGenerate(dateState.value) },
        content = { Icon(imageVector = Icons.Default.Refresh, contentDescription = "謁見を生成") },
    )
}
