/*
 * Shows one Text: 現在使用中 when isCurrent was true at construction, otherwise この画像にする.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class AvatarCurrentLabel(
    private val isCurrent: Boolean,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(if (isCurrent) "現在使用中" else "この画像にする")
    }
}
