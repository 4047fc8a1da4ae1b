/*
 * Composable top-bar actions for the talk screen: a search toggle, a notes button, a settings
 * toggle and a refresh icon. The toggles flip MutableState flags owned by the caller, so the
 * screen reacts to them. The notes and settings buttons stay disabled until room detail is loaded.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.TalkRoomDetail

@Composable
internal fun TalkTopBarActions(
    showSearch: MutableState<Boolean>,
    onClearSearch: () -> Unit,
    searchNotice: MutableState<String>,
    onOpenNotes: () -> Unit,
    detail: TalkRoomDetail?,
    showSettings: MutableState<Boolean>,
    onRefresh: () -> Unit
) {
    TextButton(
        onClick = {
            showSearch.value = !showSearch.value
            if (!showSearch.value) {
                onClearSearch()
                searchNotice.value = ""
            }
        },
        enabled = true
    ) { Text(if (showSearch.value) "閉じる" else "検索") }
    TextButton(onClick = onOpenNotes, enabled = detail != null) { Icon(Icons.Filled.EditNote, contentDescription = "ノート") }
    TextButton(
        onClick = { showSettings.value = !showSettings.value },
        enabled = detail != null
    ) { Text(if (showSettings.value) "設定閉じる" else "設定") }
    IconButton(onClick = onRefresh) { Icon(Icons.Filled.Refresh, contentDescription = "更新") }
}
