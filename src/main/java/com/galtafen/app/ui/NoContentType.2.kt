package com.galtafen.app.ui

// Default content type for lazy list items: none.
private object NoContentType : (Any?) -> Nothing? {
    /**
     * Every item gets null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
