/*
 * Shows the archive title on one ellipsized line: the module state's title, or
 * chronicleModuleLabel(module) when there is no state title, followed by a fixed suffix.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.galtafen.app.data.ChronicleModuleState

internal class ChronicleArchiveTitle(
    private val moduleState: ChronicleModuleState?,
    private val module: String,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = "${moduleState?.title ?: chronicleModuleLabel(module)} / 記録",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
