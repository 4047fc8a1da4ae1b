/*
 * Fills a lazy row with one filter chip per entry in fromUserOptions, all bound to the shared
 * fromUserFilter state. Index-based wrappers feed each option string to
 * ChronicleArchiveFromUserOptionKey for its key and to ChronicleArchiveNoContentType for its
 * content type. Each chip is labelled from membersByUsername, shows as selected when the filter
 * matches its option, and stores that option in the filter when clicked.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ChronicleArchiveLazyRowContent(
    private val fromUserOptions: List<String>,
    private val fromUserFilter: MutableState<String>,
    private val membersByUsername: Map<String, String>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRowScope: LazyListScope) {
        val items = fromUserOptions
        val key = ChronicleArchiveFromUserOptionKey
        val contentType = ChronicleArchiveNoContentType
        lazyRowScope.items(
            count = items.size,
            key = if (key != null) {
                object : Function1<Int, Any> {
                    override operator fun invoke(index: Int): Any {
                        return key(items[index])
                    }
                }
            } else null,
            contentType = object : Function1<Int, Any?> {
                override operator fun invoke(index: Int): Any? {
                    return contentType(items[index])
                }
            }
        ) { index ->
            val value = items[index]
            // Exact string match: an empty filter selects no chip unless some option is itself
            // empty.
            val selected = fromUserFilter.value == value
            // Keyed on the state and the option, so the lambda is rebuilt only when this slot's
            // option changes.
            val onClick = remember(fromUserFilter, value) { { fromUserFilter.value = value } }
            FilterChip(
                selected = selected,
                onClick = onClick,
                // Shows the member's display name, falling back to the username.
                label = @Composable { Text(text = membersByUsername[value] ?: value) }
            )
        }
    }
}
