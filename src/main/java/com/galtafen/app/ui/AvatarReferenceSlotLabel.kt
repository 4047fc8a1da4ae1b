/*
 * Reference slot button text: the register label while no reference image is set (null), and the
 * replace label once one exists.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.AvatarReferenceImage

@Composable
private fun RowScope.AvatarReferenceSlotLabel(reference: AvatarReferenceImage?) {
    Text(if (reference == null) "登録" else "差し替え")
}
