/*
 * Builds a callback that clears the open-command target by passing null.
 */
package com.galtafen.app.ui

internal fun clearOpenCommandAction(
    onOpenCommand: (String?) -> Unit,
): () -> Unit = {
    onOpenCommand(null)
}
