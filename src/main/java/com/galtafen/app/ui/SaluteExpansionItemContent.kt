/*
 * Wraps the salute card body in ExpansionSurfaceCard. It passes all ten constructor values through
 * unchanged and in the same order, so it adds no behaviour of its own.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.BinaryUploadPart
import com.galtafen.app.data.SaluteSnapshotResponse

import kotlinx.coroutines.CoroutineScope

internal class SaluteExpansionItemContent(
    private val title: MutableState<String>,
    private val recipient: MutableState<String>,
    private val saluteState: SaluteUiState,
    private val onOpenShishi: () -> Unit,
    private val snapshot: SaluteSnapshotResponse?,
    private val selectedAudioFiles: MutableState<List<PendingAudioUploadSelection>>,
    private val audioPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val context: Context,
    private val onSubmit: (String, String, Int, List<BinaryUploadPart>) -> Unit,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        // A new content object is built on every composition. It keeps no state, so nothing is
        // lost by rebuilding it, and current values reach it through the holders.
        val content = SaluteExpansionCardContent(title, recipient, saluteState, onOpenShishi, snapshot, selectedAudioFiles, audioPicker, context, onSubmit, scope)
        ExpansionSurfaceCard {
            content()
        }
    }
}
