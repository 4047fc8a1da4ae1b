/*
 * Wraps one url string, and its default lets the class be built without arguments.
 */
package com.galtafen.app.data

data class TradingImageUploadResponse(
    val url: String = ""
)
