/*
 * Save button label that shows the in-progress text only for the archive whose id equals
 * savingArchiveId, so while one archive saves, the others keep the normal save text.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AvatarArchiveEntry

@Composable
private fun RowScope.AvatarStudioSaveButtonLabel(
    currentArchive: AvatarArchiveEntry,
    savingArchiveId: MutableState<String?>
) {
    Text(
        text = if (savingArchiveId.value == currentArchive.id) {
            "保存中..."
        } else {
            "この姿を保存"
        }
    )
}
