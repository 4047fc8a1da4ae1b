/*
 * Sends the invite URL through a system share chooser as a plain-text message after a short
 * preface.
 */
package com.galtafen.app.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.RowScope

internal class ShareInviteUrlAction(
    private val rowScope: RowScope,
    private val url: String,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The URL goes on its own line, after a newline that follows the preface text.
            putExtra(Intent.EXTRA_TEXT, "GaltaFen への招待です（24 時間・1 回かぎり）。\n$url")
        }
        // Failures to open the chooser are ignored.
        runCatching {
            context.startActivity(Intent.createChooser(intent, "招待の道を渡す"))
        }
    }
}
