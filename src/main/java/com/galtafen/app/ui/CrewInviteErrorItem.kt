/*
 * Shows a failure message as a lazy list item: an InviteCard that wraps CrewInviteErrorText for
 * the given message.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class CrewInviteErrorItem(
    private val message: String,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        InviteCard {
            CrewInviteErrorText(message)()
        }
    }
}
