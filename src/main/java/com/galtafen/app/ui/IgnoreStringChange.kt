/*
 * A string-change callback that discards every value it receives.
 */
package com.galtafen.app.ui

private object IgnoreStringChange : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
