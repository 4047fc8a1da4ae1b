package com.galtafen.app.ui

// Items without an explicit content type report null.
private val slotNullContentType: (Any?) -> Nothing? = {
    null
}
