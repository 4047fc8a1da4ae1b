/*
 * Ignores its argument and always returns null as the content type.
 */
package com.galtafen.app.ui

object BoardArchiveUserNullContentType : Function1<Any?, Nothing?> {
    override fun invoke(ignored: Any?): Nothing? = null
}
