/*
 * Profile-list section, callable only within a LazyItemScope, that shows a support-contact
 * description and a full-width button inside a CrewFoldSectionCard; tapping the button only calls
 * onOpenSupport, so the caller decides how the report is written and sent. Unlike the admin and
 * avatar sections, it tags both the card toggle and the button so tests can find them.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Help
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding

@Composable
internal fun LazyItemScope.ProfileSupportSectionItem(onOpenSupport: () -> Unit) {
    // testTag is a named argument, so it can follow the positional booleans without depending on
    // where it sits among CrewFoldSectionCard's parameters.
    CrewFoldSectionCard(
        title = "お問い合わせ・サポート",
        summary = "不具合の報告や要望を運営へ送れる。",
        false,
        true,
        false,
        true,
        testTag = "profile-support-section-toggle",
    ) {
        Text(
            text = "アプリの不具合・ご要望・ご質問を運営へ伝令として送れます。返信用メールアドレス宛に折り返しご連絡します。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The toggle and the button carry different tags, so each can be looked up on its own;
        // renaming either string breaks any test that searches by the old one.
        Button(
            onClick = onOpenSupport,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .testTag("profile-open-support-button"),
        ) {
            Icon(Icons.Rounded.Help, contentDescription = null)
            Text("サポートへ伝令を送る", modifier = Modifier.padding(start = 8.dp))
        }
    }
}
