/*
 * Click handler that sets busy, clears note and launches onSave with the effective color; success
 * calls onDismiss, and failure puts a retry message in note.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 保存。 */
internal class CrewTextColorSaveLauncher(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val note: MutableState<String?>,
    private val onDismiss: () -> Unit,
    private val onSave: suspend (String) -> Boolean,
    private val effective: String,
) : () -> Unit {

    override fun invoke() {
        busy.value = true
        note.value = null
        scope.launch {
            // An exception thrown by onSave is caught and counted as failure, so busy is still
            // reset.
            val ok = runCatching { onSave(effective) }.getOrDefault(false)
            busy.value = false
            if (ok) {
                onDismiss()
            } else {
                note.value = "保存できなかった。少し待ってから、もう一度「保存」を押してください。"
            }
        }
    }
}
