/*
 * Full-width button that flips the caller-owned flag which opens or closes the talk creation
 * section.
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
internal fun LazyItemScope.TalkCreationToggleItem(isCreationExpanded: MutableState<Boolean>) {
    Button(onClick = { setTalkHubScreenCreationExpanded(isCreationExpanded, !talkHubScreenCreationExpanded(isCreationExpanded)) }, modifier = Modifier.fillMaxWidth()) {
        // The label comes from the same flag, so it switches after each click.
        Text(if (talkHubScreenCreationExpanded(isCreationExpanded)) "談話室の作成欄を閉じる −" else "新規グループ +")
    }
}
