/*
 * Body of the archive card: a module-specific description, a fixed explanatory line, a primary
 * button that opens the archive for the selected module, and a text button that opens Shishi. The
 * primary button's click handler is a remembered ChronicleArchiveAction, so it keeps the same
 * object until the module or callback changes. With no module selected, the text falls back to
 * default wording and the primary button does nothing.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ChronicleArchiveCardContent(
    private val selectedChronicleModule: String?,
    private val onOpenChronicleArchive: (module: String) -> Unit,
    private val onOpenShishi: () -> Unit,
) {
  @Composable
  operator fun ColumnScope.invoke() {
    // Four known module keys each pick a specific description; any other key, or null, picks the
    // generic one.
    Text(text=when(selectedChronicleModule) { "impression"-> "この section は感想の記録ワークスペースです。"
    "special_report"-> "この section は特報の記録ワークスペースです。"
    "tavern_report"-> "この section は酒場の記録ワークスペースです。"
    "training_report"-> "この section は鍛錬記録のワークスペースです。"
    else -> "この section はテキスト記録ワークスペースです。" }, color=MaterialTheme.colorScheme.onSurfaceVariant,
        style=MaterialTheme.typography.bodyMedium)
    Spacer(modifier=Modifier.height(10.dp))
    Text(text="課題提出、資料提供、添付付き本文、既存アーカイブの絞り込みまで専用のネイティブ画面でまとめて扱えます。",
        color=MaterialTheme.colorScheme.onSurfaceVariant,
        style=MaterialTheme.typography.bodySmall)
    Spacer(modifier=Modifier.height(12.dp))
    // Both inputs are keys, so a new module or callback rebuilds the handler; otherwise clicks
    // would forward a stale module.
    val archiveAction = remember(selectedChronicleModule, onOpenChronicleArchive) {
      ChronicleArchiveAction(selectedChronicleModule = selectedChronicleModule,
          onOpenChronicleArchive = onOpenChronicleArchive)
    }
    Button(onClick=archiveAction, content={ with(ChronicleArchiveButtonLabel(selectedChronicleModule)) { invoke() } })
    Spacer(modifier=Modifier.height(8.dp))
    TextButton(onClick=onOpenShishi, content={ Text(text="Shishi を開く") })
  }
}
