/*
 * Chooses the save button's text from editingTemplateId: a blank id shows the save label, and any
 * other value shows the update label.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RowScope.TemplateSaveButtonLabel(editingTemplateId: MutableState<String>) {
    Text(
        text = if (editingTemplateId.value.isBlank()) "テンプレートを保存" else "テンプレートを更新",
    )
}
