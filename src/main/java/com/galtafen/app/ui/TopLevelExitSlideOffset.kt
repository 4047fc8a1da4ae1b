/*
 * Returns minus a seventh of the width; integer division makes widths under 7 give 0.
 */
package com.galtafen.app.ui

object TopLevelExitSlideOffset : (Int) -> Int {
    override fun invoke(width: Int): Int = -width / 7
}
