/*
 * Picker button text that follows the shared image selection on each composition.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ButtonLabel(private val selectedListingImage: MutableState<PendingLocalUploadSelection?>) {
    @Composable
    operator fun invoke(buttonScope: RowScope): Unit { Text(if (selectedListingImage.value == null) "画像を選ぶ" else "画像を差し替え") }
}
