/*
 * Shows the current server URL as a collapsible card header with an editable field inside, and
 * passes the typed URL to onSwitchServer when the button is pressed. The field writes straight
 * into the caller-owned serverUrl state, so the header text follows each keystroke and the value
 * lasts as long as the caller keeps that state.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ProfileServerItem(
    private val serverUrl: androidx.compose.runtime.MutableState<String>,
    private val onSwitchServer: (String) -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        CrewFoldSectionCard("接続先", serverUrl.value, false, true, false, true) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The field neither trims nor validates its input, so any string,
                        // including an empty one, can reach onSwitchServer.
                        OutlinedTextField(
                            value = serverUrl.value,
                            onValueChange = { serverUrl.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("サーバーURL") },
                            singleLine = true
                        )
                        // The click reads serverUrl.value at press time, so it sends the latest
                        // edited text rather than the value from when the card was first composed.
                        Button(
                            onClick = { onSwitchServer(serverUrl.value) },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.secondary,
                                contentColor = MaterialTheme.colorScheme.onSecondary
                            )
                        ) {
                                    Text("接続先を切り替え")
                                }
                    }
                }
    }
}
