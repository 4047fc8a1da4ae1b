/*
 * Adds entry-type filter chips to a lazy list. Each chip writes its type string into the shared
 * createEntryType state, which also decides the button label's caption.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.WarningSnapshotResponse

internal fun LazyListScope.warningScreenItems(
    snapshot: WarningSnapshotResponse?,
    createEntryType: MutableState<String>,
) {
    item(key = "warning-entry-incident") {
        FilterChip(
            selected = createEntryType.value == "incident",
            onClick = { createEntryType.value = "incident" },
            label = { Text("申告") },
        )
    }
    // The captain-report chip appears only if at least one snapshot ship lets the viewer review
    // drafts. A null snapshot or ship list counts as having no ships.
    if (snapshot?.ships.orEmpty().any { it.viewerCanReviewDrafts }) {
        item(key = "warning-entry-captain-report") {
            FilterChip(
                selected = createEntryType.value == "captain_report",
                onClick = { createEntryType.value = "captain_report" },
                label = { Text("船長向け密告") },
            )
        }
    }
}
