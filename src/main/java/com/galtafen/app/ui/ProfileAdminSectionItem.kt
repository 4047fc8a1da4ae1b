/*
 * Renders one section of a profile list, as a LazyItemScope extension so it can only be called
 * inside a lazy list item, placing an explanatory text and a full-width button inside a
 * CrewFoldSectionCard. The button does no work itself: tapping it only calls the
 * onOpenAdminConsole lambda, so navigation and any role check are left to the caller.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AdminPanelSettings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ProfileAdminSectionItem(onOpenAdminConsole: () -> Unit) {
    // The four booleans are passed by position, so their meaning follows CrewFoldSectionCard's
    // parameter order, and reordering those parameters would silently change this card.
    CrewFoldSectionCard(
        title = "運営管理",
        summary = "監査ログ、停止、再発行を実行できる。",
        false,
        true,
        false,
        true,
    ) {
        Text(
            text = "admin 権限のユーザーは、ユーザー停止、パスワード再発行、監査ログ確認をこの端末から実行できます。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Tertiary colours set this button apart from the default-coloured buttons in the avatar
        // and support sections.
        Button(
            onClick = onOpenAdminConsole,
            modifier = Modifier.fillMaxWidth(),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.tertiary,
                    contentColor = MaterialTheme.colorScheme.onTertiary,
                ),
        ) {
            // With a null content description the icon is skipped by accessibility services,
            // leaving the label text beside it as the button's spoken name.
            Icon(Icons.Rounded.AdminPanelSettings, contentDescription = null)
            Text("運営コンソールを開く", modifier = Modifier.padding(start = 8.dp))
        }
    }
}
