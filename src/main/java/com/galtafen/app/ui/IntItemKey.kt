/*
 * Maps an Int to itself as Any, usable as a lazy-list key function.
 */
package com.galtafen.app.ui

private val IntItemKey: (Int) -> (Any) = {
    it
}
