/*
 * A function that ignores its argument and always returns null.
 */
package com.galtafen.app.ui

object ItemsDefaultContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
