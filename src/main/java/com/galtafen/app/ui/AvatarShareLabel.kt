/*
 * Shows one Text: 共有中... while isSharing was true at construction, otherwise 共有.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class AvatarShareLabel(
    private val isSharing: Boolean,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(if (isSharing) "共有中..." else "共有")
    }
}
