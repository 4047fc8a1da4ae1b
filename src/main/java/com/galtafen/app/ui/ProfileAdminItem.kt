/*
 * Renders a profile list item as a foldable card for the admin console, with explanatory text and
 * a full-width button that passes taps straight to onOpenAdminConsole.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LazyItemScope.ProfileAdminItem(
    onOpenAdminConsole: () -> Unit
) {
    CrewFoldSectionCard(
        title = "運営管理",
        subtitle = "監査ログ、停止、再発行を実行できる。",
        false,
        true,
        false,
        true,
    ) {
        Text(
            text = "admin 権限のユーザーは、ユーザー停止、パスワード再発行、監査ログ確認をこの端末から実行できます。",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Button(
            onClick = onOpenAdminConsole,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.tertiary,
                contentColor = MaterialTheme.colorScheme.onTertiary,
            ),
        ) {
            Text("運営管理コンソールを開く")
        }
    }
}
