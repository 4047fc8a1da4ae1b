/*
 * Copies the invite URL to the clipboard as plain text and posts a note through the shared note
 * state.
 */
package com.galtafen.app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState

internal class CopyInviteUrlAction(
    private val context: Context,
    private val url: String,
    private val noteState: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // If the clipboard service is missing or of another type, the copy is skipped but the note
        // is still set.
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        manager?.setPrimaryClip(ClipData.newPlainText("GaltaFen 招待の道", url))
        noteState.value = "道を写した。相手に渡せ。"
    }
}
