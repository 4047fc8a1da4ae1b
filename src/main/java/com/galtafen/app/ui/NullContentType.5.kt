package com.galtafen.app.ui

// Default content type for lazy list items: every item gets none.
private object NullContentType : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // The argument is ignored, so every item gets the same null type.
        return null
    }
}
