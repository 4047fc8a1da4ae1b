/*
 * A composable label for the material upload button. It shows a pick wording while no uploads are
 * pending and a replace wording once any exist.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ChronicleMaterialUploadButtonLabel(
    private val materialUploads: MutableState<List<PendingChronicleUploadSelection>>
) {
    @Composable
        operator fun invoke(rowScope: RowScope) {
            Text(if (materialUploads.value.isEmpty()) "資料を選ぶ" else "資料を差し替える")
        }

}
