/*
 * Renders a handover item as draft text: its bare text, with no prefix.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.BoardHandoverItem

internal object HandoverDraftItemText : (BoardHandoverItem) -> CharSequence {
    override fun invoke(item: BoardHandoverItem): CharSequence = item.text
}
