/*
 * Binds one warning to the AI polish callback and passes only its id when invoked.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningEntry

internal class AiPolishAction(
    private val onAiPolish: (String) -> Unit,
    private val warning: WarningEntry
) : () -> Unit {
    override fun invoke() {
        onAiPolish(warning.id)
    }
}
