/*
 * Polish result with summary text; defaults are unsuccessful and empty, and model and source are
 * nullable.
 */
package com.galtafen.app.data

data class WarningAiPolishResponse(
    val success: Boolean = false,
    val summary: String = "",
    val model: String? = null,
    val source: String? = null
)
