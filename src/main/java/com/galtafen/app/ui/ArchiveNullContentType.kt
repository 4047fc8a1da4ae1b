package com.galtafen.app.ui

// Items without an explicit content type report null.
private val archiveNullContentType: (Any?) -> Nothing? = {
    null
}
