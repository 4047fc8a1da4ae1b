package com.galtafen.app.ui

/**
 * One shared instance for any place needing an action that does nothing.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
