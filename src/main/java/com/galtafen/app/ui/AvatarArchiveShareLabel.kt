/*
 * Share button text: the in-progress label while isSharing is true, otherwise the plain share
 * label.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.AvatarArchiveShareLabel(isSharing: Boolean) {
    Text(if (isSharing) "共有中..." else "共有")
}
