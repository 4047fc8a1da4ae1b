/*
 * Holds a composable from the caller and draws it unchanged as one lazy list item. Content needs a
 * LazyItemScope receiver.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * ホーム: Box の通知設定。
 */
internal class HomeBoxNotificationSettingsItem(
    private val homeBoxNotificationSettings: @Composable () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        homeBoxNotificationSettings()
    }
}
