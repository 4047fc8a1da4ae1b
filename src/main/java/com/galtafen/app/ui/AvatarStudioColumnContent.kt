/*
 * Builds the introductory section of the avatar studio column: an explanation, status badges and a
 * button that opens the system multiple-image picker. Everything shown comes from the constructor
 * values. Selected images come back through the launcher's own result callback, not through this
 * class.
 */
package com.galtafen.app.ui

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class AvatarStudioColumnContent(
    private val avatarState: AvatarStudioUiState,
    private val filledReferenceCount: Int,
    private val cooldownActive: Boolean,
    private val multipleImagePicker: ManagedActivityResultLauncher<String, List<Uri>>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The text says that registering 8 self-portraits enables batch AI avatar generation, and
        // that when free slots run short they are overwritten in order from the first.
        Text(
            "自画像を 8 枚登録すると、AI アバターをまとめて生成できます。空き枠が足りない場合は先頭から順に上書きします。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(10.dp))
        // Horizontal scrolling keeps both badges reachable when their labels are wider than the
        // column.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The total of 8 is fixed text, so a filledReferenceCount of 3 shows as 登録済み 3 / 8.
            ModuleBadge(text = "登録済み $filledReferenceCount / 8", accent = Color(0xFF63B5D0))
            // The cooldown flag picks both the label and the accent: when active, the waiting
            // label shows in amber, otherwise the ready label shows in green.
            ModuleBadge(
                text = if (cooldownActive) "再生成待機中" else "いま生成可能",
                accent = if (cooldownActive) Color(0xFFDAA251) else Color(0xFF6AB77B),
            )
        }
        Spacer(Modifier.height(12.dp))
        // The picker button is disabled while isSubmitting is true, so new images cannot be chosen
        // during a submission.
        Button(
            onClick = { multipleImagePicker.launch("image/*") },
            enabled = !avatarState.isSubmitting,
        ) {
            Text("自画像を選ぶ")
        }
    }
}
