/*
 * Button text for an archive entry: the in-use label when isCurrent is true, otherwise the
 * use-this-image label.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.AvatarArchiveCurrentLabel(isCurrent: Boolean) {
    Text(if (isCurrent) "現在使用中" else "この画像にする")
}
