/*
 * Does nothing when invoked; it is passed as a required click handler.
 */
package com.galtafen.app.ui

internal object BoardScreenEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
