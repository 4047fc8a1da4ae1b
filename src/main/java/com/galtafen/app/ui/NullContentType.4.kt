package com.galtafen.app.ui

// Default content type for lazy list items: every item gets a null content type.
object NullContentType : Function1<Any?, Any?> {
    /**
     * Null is a valid content type, and all null-typed items count as compatible for reuse.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
