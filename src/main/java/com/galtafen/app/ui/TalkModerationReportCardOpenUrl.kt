/*
 * Click handler that passes the held context and screenshot URL to openExternalUrl.
 */
package com.galtafen.app.ui

import android.content.Context

internal class TalkModerationReportCardOpenUrl(
    private val context: Context,
    private val screenshotUrl: String,
) : () -> Unit {
    override fun invoke() {
        openExternalUrl(context, screenshotUrl)
    }
}
