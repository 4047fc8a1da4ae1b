/*
 * Acts as the submit button's click handler. Each call launches a coroutine in the given scope
 * that turns each picked audio file into an upload part, shows a toast for each file that cannot
 * be prepared, and then calls onSubmit.
 */
package com.galtafen.app.ui

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.BinaryUploadPart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaluteSubmitAction(
    private val context: Context,
    private val selectedAudioFiles: MutableState<List<PendingAudioUploadSelection>>,
    private val title: MutableState<String>,
    private val recipient: MutableState<String>,
    private val onSubmit: (String, String, Int, List<BinaryUploadPart>) -> Unit,
    private val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            // mapNotNull works through the files one at a time in list order and drops any null
            // parts. With three files where one fails, there is one toast and two attachments.
            val attachments = selectedAudioFiles.value.mapNotNull {
                val part = preparePendingAudioUpload(context, it)
                if (part == null) {
                    Toast.makeText(
                        context,
                        "音声ファイルの準備中にエラーが発生しました。",
                        Toast.LENGTH_LONG,
                    ).show()
                }
                part
            }
            // Title and recipient are read only after every attachment is prepared, so edits made
            // meanwhile are sent. The duration is the picked files' total.
            onSubmit(title.value, recipient.value, selectedAudioFiles.value.sumOf { it.durationSec }, attachments)
        }
    }
}
