/*
 * Renders a filter card in a lazy list: two single-line fields edit the month and individual-user
 * filters, and a reload button passes them on. Typing writes straight into the caller's
 * MutableState holders, so the caller recomposes on each keystroke, but nothing reloads until the
 * button is pressed.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * All three states belong to the caller and must persist across recompositions, or typed text is
 * lost.
 */
internal class SaluteFilterItem(
    private val onRefresh: (String?, String?, String) -> Unit,
    private val toUserFilter: MutableState<String>,
    private val month: MutableState<String>,
    private val section: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ExpansionSurfaceCard {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // Each field takes weight 1f, so the two split the row's width equally.
                OutlinedTextField(
                    value = month.value,
                    onValueChange = { month.value = it },
                    label = { androidx.compose.material3.Text("月") },
                    singleLine = true,
                    modifier = Modifier.weight(1f),
                )
                OutlinedTextField(
                    value = toUserFilter.value,
                    onValueChange = { toUserFilter.value = it },
                    label = { androidx.compose.material3.Text("個別ユーザー") },
                    singleLine = true,
                    modifier = Modifier.weight(1f),
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Month and user are trimmed so stray spaces don't filter. Section is passed as
            // stored, since this card never edits it. The user goes first, as onRefresh takes it.
            TextButton(onClick = { onRefresh(toUserFilter.value.trim(), month.value.trim(), section.value) }) {
                androidx.compose.material3.Text("再読込")
            }
        }
    }
}
