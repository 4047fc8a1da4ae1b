package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class NotificationsHeader(
  private val onBackToHome: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
  /**
   * Renders as one lazy list item; back navigation is delegated to onBackToHome.
   */
  @Composable
  override fun invoke(scope: LazyItemScope) {
    InlineScreenHeader(
      title = "通知",
      onBack = onBackToHome,
    )
  }
}
