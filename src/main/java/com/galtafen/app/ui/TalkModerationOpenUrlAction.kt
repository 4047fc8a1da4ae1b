/*
 * Wraps a context and a URL as a no-argument callable that passes both to openExternalUrl.
 */
package com.galtafen.app.ui

import android.content.Context

internal class TalkModerationOpenUrlAction(
    private val context: Context,
    private val openUrl: String
) : () -> Unit {
    override fun invoke() {
        openExternalUrl(context, openUrl)
    }
}
