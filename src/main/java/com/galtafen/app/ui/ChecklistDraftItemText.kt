/*
 * Renders a checklist item as draft text, marking done items with an "[x] " prefix.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.BoardChecklistItem

internal object ChecklistDraftItemText : (BoardChecklistItem) -> CharSequence {
    override fun invoke(item: BoardChecklistItem): CharSequence = if (item.done) "[x] ${item.text}" else item.text
}
