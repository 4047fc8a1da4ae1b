/*
 * Takes a string's first character; an empty input gives an empty result.
 */
package com.galtafen.app.ui

private object InitialsTaker : (String) -> CharSequence {
    override fun invoke(part: String): CharSequence = part.take(1)
}
