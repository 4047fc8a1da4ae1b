/*
 * Button label that shows the first string while isSaving is true and the second otherwise.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.ProfileSaveButtonLabel(isSaving: Boolean): Unit {
    Text(if (isSaving) "保存中..." else "プロフィールを保存")
}
