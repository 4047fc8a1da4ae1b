/*
 * Renders the admin console intro as a fixed description above a month heading, stacked in a
 * column with 10dp spacing.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class AdminConsoleIntroContent(
    private val adminState: AdminUiState
) {
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(
                text = "Web 管理画面で扱っていた統計、ユーザー制御、監査ログを Android 側にまとめています。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // isBlank treats empty and whitespace-only months alike and shows the bare label, so
            // the heading never ends in a dangling colon; any other month string is appended after
            // ": " unchanged.
            Text(
                text = if (adminState.month.isBlank()) "当月 API 利用料金" else "当月 API 利用料金: ${adminState.month}",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
