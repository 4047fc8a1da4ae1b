package com.galtafen.app.data

/**
 * A failed API call: message is the text to show, statusCode the HTTP status (or the code the
 * repository picks for a bad answer, e.g. 500 or 502).
 */
class ApiException(
    message: String,
    val statusCode: Int,
) : Exception(message)
