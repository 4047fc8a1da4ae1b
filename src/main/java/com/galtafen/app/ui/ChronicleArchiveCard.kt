/*
 * Lazy-list item that puts the archive card body inside ExpansionSurfaceCard. It passes the
 * selected module and both callbacks unchanged to ChronicleArchiveCardContent.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ChronicleArchiveCard(
    private val selectedChronicleModule: String?,
    private val onOpenChronicleArchive: (module: String) -> Unit,
    private val onOpenShishi: () -> Unit,
) {
  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
    // A new content object is built on each composition; it holds only these three values, so
    // nothing carries over between builds.
    ExpansionSurfaceCard(content={ with(ChronicleArchiveCardContent(selectedChronicleModule =
        selectedChronicleModule, onOpenChronicleArchive = onOpenChronicleArchive, onOpenShishi =
        onOpenShishi)) { invoke() } })
  }
}
