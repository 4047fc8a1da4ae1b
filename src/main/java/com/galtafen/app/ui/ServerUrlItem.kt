/*
 * Wraps the server URL editor in a collapsible section card for a lazy list, shows the current URL
 * as the card's summary and forwards both arguments to ServerUrlCardContent.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ServerUrlItem(
    private val serverUrl: MutableState<String>,
    private val onSwitchServer: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CrewFoldSectionCard(
        "接続先",
        serverUrl.value,
        false,
        true,
        false,
        true,
    ) {
        ServerUrlCardContent(
            serverUrl       = serverUrl,
            onSwitchServer  = onSwitchServer,
        )(this)
    }
    }
}
