/*
 * Returns null for every item, so all visibility chips share one content type.
 */
package com.galtafen.app.ui

object VisibilityNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
