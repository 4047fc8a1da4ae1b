/*
 * Shows the save button's label, switching to an in-progress text while this card's entry is the
 * one being saved.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.AvatarArchiveEntry

internal class SaveArchiveButtonLabel(
    private val currentArchive: AvatarArchiveEntry,
    private val savingArchiveId: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading savingArchiveId.value during composition makes the label recompose when the id
        // changes. Only an exact id match shows 保存中..., so other cards keep the default label.
        Text(if (savingArchiveId.value == currentArchive.id) "保存中..." else "この姿を保存")
    }
}
