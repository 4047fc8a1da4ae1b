/*
 * Renders a full-width lazy-list button that flips a shared expanded flag, so anything reading
 * that MutableState can show or hide the creation area.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
internal fun LazyItemScope.TalkHubCreateButtonItem(
    isCreationExpanded: MutableState<Boolean>,
) {
    Button(
        onClick = { isCreationExpanded.value = !isCreationExpanded.value },
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The label reads the same state, so it changes on each toggle.
        Text(if (isCreationExpanded.value) "談話室の作成欄を閉じる −" else "新規グループ +")
    }
}
