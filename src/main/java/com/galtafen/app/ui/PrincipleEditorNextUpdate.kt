/*
 * Text-change callback for one principle's editor. Each call replaces that principle's entry in
 * the shared editors map with a copy of the captured draft holding the new text.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ShipPrincipleEntry

internal class PrincipleEditorNextUpdate(
    private val principle: ShipPrincipleEntry,
    private val editor: PrincipleEditorDraft,
    private val editors: androidx.compose.runtime.MutableState<Map<String, PrincipleEditorDraft>>,
) : (String) -> Unit {
    override fun invoke(nextText: String) {
        editors.value =
            editors.value + (
                principle.id to
                    editor.copy(text = nextText)
            )
    }
}
