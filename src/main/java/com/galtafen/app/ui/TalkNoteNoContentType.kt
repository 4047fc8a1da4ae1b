/*
 * Content-type function that returns null for every note summary.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkNoteSummary

internal object TalkNoteNoContentType : (TalkNoteSummary) -> Any? {
    override fun invoke(item: TalkNoteSummary): Any? = null
}
