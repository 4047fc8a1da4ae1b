/*
 * Renders a row's button label that switches to an in-progress wording while isSubmitting is true,
 * and a fixed action wording otherwise.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.TalkMessageActionCardSendLabel(isSubmitting: Boolean) {
    Text(if (isSubmitting) "処理中..." else "送信取消")
}
