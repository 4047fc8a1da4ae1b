/*
 * Returns minus a seventh of the width, so 700 gives -100.
 */
package com.galtafen.app.ui

object EnterSlideOffset : (Int) -> Int {
    override fun invoke(width: Int): Int = -width / 7
}
