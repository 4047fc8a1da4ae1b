/*
 * A callable like TalkModerationOpenUrlAction, but a null URL makes invoke do nothing. It takes
 * the URL before the context.
 */
package com.galtafen.app.ui

import android.content.Context

internal class TalkModerationOptionalUrlAction(
    private val openUrl: String?,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        openUrl?.let { openExternalUrl(context, it) }
    }
}
