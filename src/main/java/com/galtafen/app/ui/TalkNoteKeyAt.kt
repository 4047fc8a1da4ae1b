/*
 * Maps an index to the key of items[index]; unlike the content type, the key can never be null.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkNoteSummary

internal class TalkNoteKeyAt(
    private val key: (TalkNoteSummary) -> Any,
    private val items: List<TalkNoteSummary>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
