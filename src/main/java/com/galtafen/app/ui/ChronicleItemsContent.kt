package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.ChronicleAssignment

/**
 * Shows the row at an index as a ChronicleAssignmentCard; a non-ChronicleAssignment item makes the
 * cast throw ClassCastException.
 */
class ChronicleItemsContent(
    private val items: List<*>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        ChronicleAssignmentCard(items[index] as ChronicleAssignment)
    }
}
