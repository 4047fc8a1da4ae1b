/*
 * Renders the avatar studio status card as a lazy-list item: an explanatory text, a horizontally
 * scrolling row of badges, and a button that opens the multiple image picker. The badges show how
 * many reference images are registered out of a fixed eight and whether a cooldown is active. The
 * picker launcher is created by the caller, which also receives the chosen Uris. This card does
 * nothing with those Uris itself.
 */
package com.galtafen.app.ui

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.galtafen.app.ui.theme.ns

internal class AvatarStudioStatusItem(
    private val avatarState: AvatarStudioUiState,
    private val filledReferenceCount: Int,
    private val cooldownActive: Boolean,
    private val multipleImagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ModuleSurfaceCard(
            brush = Brush.horizontalGradient(
                listOf(ns(0xFF22364A), ns(0xFF122536), ns(0xFF0C1622)),
            ),
        ) {
            Text(
                text = "自画像を 8 枚登録すると、AI アバターをまとめて生成できます。空き枠が足りない場合は先頭から順に上書きします。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The denominator 8 is fixed text and filledReferenceCount is shown unclamped, so
                // a count of 3 reads "3 / 8" and a count of 9 reads "9 / 8".
                ModuleBadge("登録済み $filledReferenceCount / 8", Color(0xFF63B5D0))
                // The same cooldownActive flag picks both the label and the badge colour, so the
                // two always change together.
                ModuleBadge(
                    if (cooldownActive) "再生成待機中" else "いま生成可能",
                    if (cooldownActive) Color(0xFFDAA251) else Color(0xFF6AB77B),
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // While avatarState.isSubmitting is true the button is disabled, so no new batch can
            // be picked during a submission.
            Button(
                onClick = { multipleImagePicker.launch(crewImageOnlyRequest()) },
                enabled = !avatarState.isSubmitting,
            ) {
                Text("8 枚をまとめて選ぶ")
            }
        }
    }
}
