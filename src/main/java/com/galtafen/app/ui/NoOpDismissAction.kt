/*
 * Singleton action that does nothing when invoked and returns Unit immediately.
 */
package com.galtafen.app.ui

internal object NoOpDismissAction : () -> Unit {
    override fun invoke() = Unit
}
