/*
 * Shared no-argument action whose invocation does nothing and returns Unit.
 */
package com.galtafen.app.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
