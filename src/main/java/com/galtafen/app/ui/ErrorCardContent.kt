/*
 * Shows ExpansionErrorCard with the error state's current value, which is read during composition
 * so a change to it recomposes; the LazyItemScope receiver is unused.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyItemScope

private class ErrorCardContent(
    private val localActionErrorState: MutableState<String?>,
) {
    @Composable
    operator fun invoke(receiver: LazyItemScope) {
        ExpansionErrorCard(localActionErrorState.value)
    }
}
