/*
 * Returns a seventh of the width, so 700 gives 100 to the right.
 */
package com.galtafen.app.ui

object ExitSlideOffset : (Int) -> Int {
    override fun invoke(width: Int): Int = width / 7
}
