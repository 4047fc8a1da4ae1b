/*
 * Fills a lazy row with selectable chips for published warnings, using the parent-id state both to
 * mark the current selection and to record a new one.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.WarningEntry

internal class WarningLazyRowContent(
    private val regularPublishedWarnings: List<WarningEntry>,
    private val createParentWarningId: MutableState<String>,
) : (LazyListScope) -> Unit {
    /**
     * One chip per published warning; the selected chip marks the parent warning of the new entry.
     */
    override fun invoke(scope: LazyListScope) {
        // Warning ids serve as item keys, so they must be unique in the list; clicking a chip
        // overwrites the parent id, and clicking the selected one keeps it selected.
        scope.items(regularPublishedWarnings, key = { it.id }) { entry ->
            FilterChip(
                selected = createParentWarningId.value == entry.id,
                onClick = { createParentWarningId.value = entry.id },
                label = { Text(entry.id) },
            )
        }
    }
}
