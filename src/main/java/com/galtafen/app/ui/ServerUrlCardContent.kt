/*
 * Lays out the server URL editor: a single-line text field bound to a shared URL state, and a
 * button that hands the current URL to a switch callback. Typing only updates the state, and
 * nothing switches until the button is pressed.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ServerUrlCardContent(
    private val serverUrl: MutableState<String>,
    private val onSwitchServer: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        OutlinedTextField(
            value = serverUrl.value,
            onValueChange = remember(serverUrl) { ServerUrlChangeHandler(serverUrl) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = { Text("Server URL") },
        )
        Button(
            onClick = remember(onSwitchServer, serverUrl) { SwitchServerClickHandler(onSwitchServer, serverUrl) },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onSecondary,
            ),
        ) {
            Text("接続先を切り替える")
        }
    }
    }
}
