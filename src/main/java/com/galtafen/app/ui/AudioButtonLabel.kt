/*
 * Composes the text label for an audio picking button inside a row.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun RowScope.AudioButtonLabel(selectedAudioFiles: MutableState<List<PendingAudioUploadSelection>>) {
    // An empty selection shows the choose prompt, and any selection shows the replace prompt.
    Text(if (selectedAudioFiles.value.isEmpty()) "音声を選ぶ" else "音声を差し替える")
}
