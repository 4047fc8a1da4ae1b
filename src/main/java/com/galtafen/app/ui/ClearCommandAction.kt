/*
 * Wraps the command callback as an action that opens the command with no ship id.
 */
package com.galtafen.app.ui

internal class ClearCommandAction(
    private val onOpenCommand: (String?) -> Unit
) : () -> Unit {
    override fun invoke() {
        onOpenCommand(null)
    }
}
