/*
 * Draws the notifications title bar as one lazy-list item, and its back action calls onBackToHome.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class NotificationsHeader(
  private val onBackToHome: () -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    InlineScreenHeader(
      title = "通知",
      onBack = onBackToHome,
    )
  }
}
