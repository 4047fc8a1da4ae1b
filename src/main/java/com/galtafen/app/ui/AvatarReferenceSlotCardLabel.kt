/*
 * Labels a reference-image slot card: "登録" when the reference is null, and "差し替え" once an image is
 * set.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.AvatarReferenceImage

@Composable
internal fun RowScope.AvatarReferenceSlotCardLabel(
    reference: AvatarReferenceImage?
) {
    Text(
        text = if (reference == null) "登録" else "差し替え"
    )
}
