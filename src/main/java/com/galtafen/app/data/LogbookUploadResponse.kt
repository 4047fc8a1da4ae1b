/*
 * Carries a list of URL strings, which is empty unless one is supplied.
 */
package com.galtafen.app.data

data class LogbookUploadResponse(
    val urls: List<String> = emptyList()
)
