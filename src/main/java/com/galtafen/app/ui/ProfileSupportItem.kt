/*
 * Renders a profile list item as a foldable support card with explanatory text and a full-width
 * button that passes taps to onOpenSupport; unlike the admin and avatar items, it tags both the
 * card toggle and the button for Compose UI tests.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
fun LazyItemScope.ProfileSupportItem(
    onOpenSupport: () -> Unit
) {
    CrewFoldSectionCard(
        title = "お問い合わせ・サポート",
        subtitle = "不具合の報告や要望を運営へ送れる。",
        false,
        true,
        false,
        true,
        testTag = "profile-support-section-toggle",
    ) {
        Text(
            text = "アプリの不具合・ご要望・ご質問を運営へ伝令として送れます。返信用メールアドレス宛に折り返しご連絡します。",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Button(
            onClick = onOpenSupport,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("profile-open-support-button"),
        ) {
            Text("お問い合わせフォームを開く")
        }
    }
}
