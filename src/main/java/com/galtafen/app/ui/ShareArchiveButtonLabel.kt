/*
 * Shows the share button's label, switching to an in-progress text while this card's entry is the
 * one being shared.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.AvatarArchiveEntry

internal class ShareArchiveButtonLabel(
    private val currentArchive: AvatarArchiveEntry,
    private val sharingArchiveId: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading sharingArchiveId.value during composition makes the label recompose when the id
        // changes. Only an exact id match shows 共有中..., so other cards keep the default label.
        Text(if (sharingArchiveId.value == currentArchive.id) "共有中..." else "この姿を共有")
    }
}
