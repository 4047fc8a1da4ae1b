/*
 * Button label content: when hasOverride is true it shows the update-individual-setting text,
 * otherwise the save-as-individual-setting text.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class TalkMemberButtonLabel(private val hasOverride: Boolean) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(if (hasOverride) "個別設定を更新" else "個別設定として保存")
    }
}
