/*
 * Button label whose text depends on the selected module: tavern_report gets its own wording, and
 * any other value, null included, gets the default wording.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ChronicleArchiveButtonLabel(
    private val selectedChronicleModule: String?,
) {
  @Composable
  operator fun RowScope.invoke() {
    Text(text=when(selectedChronicleModule) { "tavern_report"-> "記録ワークスペースを開く"
    else -> "課題ワークスペースを開く" })
  }
}
