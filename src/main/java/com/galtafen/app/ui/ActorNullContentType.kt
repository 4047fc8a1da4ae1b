/*
 * Returns null for every item, so all actor chips share one content type.
 */
package com.galtafen.app.ui

object ActorNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
