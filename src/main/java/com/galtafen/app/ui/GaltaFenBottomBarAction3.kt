/*
 * Bottom-bar click handler whose invoke does nothing and returns Unit.
 */
package com.galtafen.app.ui

internal object GaltaFenBottomBarAction3 : () -> Unit {
    override fun invoke() = Unit
}
