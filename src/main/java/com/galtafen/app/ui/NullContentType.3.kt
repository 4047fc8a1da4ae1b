/*
 * A function object that ignores its argument and always returns null.
 */
package com.galtafen.app.ui

object NullContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
