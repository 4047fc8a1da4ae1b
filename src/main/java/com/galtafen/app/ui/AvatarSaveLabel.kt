/*
 * Shows one Text: 保存中... while isSaving was true at construction, otherwise 保存.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class AvatarSaveLabel(
    private val isSaving: Boolean,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(if (isSaving) "保存中..." else "保存")
    }
}
