/*
 * Save button text: the in-progress label while isSaving is true, otherwise the plain save label.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.AvatarArchiveSaveLabel(isSaving: Boolean) {
    Text(if (isSaving) "保存中..." else "保存")
}
