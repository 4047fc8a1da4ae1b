/*
 * A callback that drops the attachment at one fixed index from the shared pending list.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class RemoveAttachmentAction(
    private val pendingAttachments: MutableState<List<TalkPendingAttachment>>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // An index outside the list matches nothing, so every item is kept.
        pendingAttachments.value = pendingAttachments.value.filterIndexed { currentIndex, _ -> currentIndex != index }
    }
}
