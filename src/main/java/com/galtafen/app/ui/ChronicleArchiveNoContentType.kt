/*
 * Returns null for any item, so every item shares the same null content type.
 */
package com.galtafen.app.ui

object ChronicleArchiveNoContentType : Function1<Any?, Void?> {
    override fun invoke(it: Any?): Void? {
        return null
    }
}
