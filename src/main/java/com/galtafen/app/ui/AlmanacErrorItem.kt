/*
 * Shows the error message from almanacState in a ModuleErrorCard as a lazy list item, taking the
 * Composer and the change bits directly through Function3.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

private class AlmanacErrorItem(
    private val almanacState: AlmanacUiState,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        `$this$item`: LazyItemScope,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        // When the change bits masked with 0x51 equal 16 and the composer reports it may skip, the
        // card is not drawn again and the group is skipped.
        if ((`$changed` and 0x51) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            757911851,
            `$changed`,
            -1,
            "com.galtafen.app.ui.AlmanacListScreen.<anonymous>.<anonymous>.<anonymous> (GaltaFenModules.kt:3363)"
        )
        ModuleErrorCard(
            message = almanacState.errorMessage,
            composer = `$composer`,
            `$changed` = 0
        )
        if (isTraceInProgress()) traceEventEnd()
    }

}
