/*
 * Maps an index to the content type of items[index]; an index outside the list throws.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkNoteSummary

internal class TalkNoteRestoreContentTypeAt(
    private val contentType: (TalkNoteSummary) -> Any?,
    private val items: List<TalkNoteSummary>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
