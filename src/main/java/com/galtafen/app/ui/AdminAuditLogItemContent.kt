/*
 * Renders one audit log row of a lazy list by taking the entry at the given index and drawing its
 * card.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.AdminAuditLogEntry

internal class AdminAuditLogItemContent(
    private val items: List<AdminAuditLogEntry>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        AdminAuditLogCard(entry = items[index])
    }

}
