/*
 * Gives every item a null content type, whatever the item is.
 */
package com.galtafen.app.ui

internal object NullContentType : Function1<Any, Nothing?> {
    override fun invoke(item: Any): Nothing? = null
}
