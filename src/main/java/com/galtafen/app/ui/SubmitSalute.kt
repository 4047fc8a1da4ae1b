/*
 * Reads every selected audio file into upload parts on the IO dispatcher. It then hands them to
 * the submit callback with the title, recipient and summed duration, and finally clears the title
 * and selection.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.BinaryUploadPart

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun submitSalute(
    onSubmit: (String, String, Int, List<BinaryUploadPart>) -> Unit,
    selectedAudioFiles: MutableState<List<PendingAudioUploadSelection>>,
    context: Context,
    title: MutableState<String>,
    recipient: MutableState<String>
) {
    val binaries = try {
        withContext(Dispatchers.IO) {
            selectedAudioFiles.value.map { selection -> context.readAudioBinaryUploadPart(selection) }
        }
    } catch (error: Throwable) {
        null
    }.orEmpty()

    // This also returns early with no selection, leaving title and selection untouched.
    if (binaries.isEmpty()) {
        return
    }

    onSubmit(
        title.value,
        recipient.value,
        selectedAudioFiles.value.sumOf { selection -> selection.durationSec },
        binaries
    )
    title.value = ""
    selectedAudioFiles.value = emptyList()
}
