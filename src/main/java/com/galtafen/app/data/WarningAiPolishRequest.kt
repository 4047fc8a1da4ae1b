/*
 * Request payload naming one warning to polish; action defaults to aiPolish.
 */
package com.galtafen.app.data

data class WarningAiPolishRequest(
    val action: String = "aiPolish",
    val warningId: String
)
