/*
 * Shows a newly issued invite URL with a heading, the URL as selectable text, and a row of copy,
 * share and close buttons. Copy writes to the clipboard and sets the shared note state. Share
 * opens a system chooser. Close sets issuedUrlState to null.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

internal class InviteLinkContent(
    private val url: String,
    private val context: Context,
    private val noteState: MutableState<String?>,
    private val issuedUrlState: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = "道が出た（この 1 回だけ見える）",
            color = CrewLuxe.gold300,
            style = MaterialTheme.typography.titleSmall,
        )
        // SelectionContainer lets the user select the URL text by hand as well as through the copy
        // button.
        SelectionContainer {
            InviteUrlText(url)()
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The copy and share actions are rebuilt on each recomposition, so they use the
            // current url and context.
            OutlinedButton(
                onClick = CopyInviteUrlAction(
                    context = context,
                    url = url,
                    noteState = noteState,
                ),
            ) { Text("コピー") }
            OutlinedButton(
                onClick = ShareInviteUrlAction(
                    rowScope = this,
                    url = url,
                    context = context,
                ),
            ) { Text("共有") }
            // remember has no keys, so the action keeps the issuedUrlState from the first
            // composition even if a different state instance is passed later.
            TextButton(onClick = remember { ClearIssuedUrlAction(issuedUrlState) }) { Text("閉じる") }
        }
    }
}
