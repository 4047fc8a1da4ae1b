/*
 * Bottom-bar click handler whose invoke does nothing and returns Unit.
 */
package com.galtafen.app.ui

internal object GaltaFenBottomBarAction6 : () -> Unit {
    override fun invoke() = Unit
}
