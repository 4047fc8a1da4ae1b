/*
 * Holds an optional error message that stays null unless one is given.
 */
package com.galtafen.app.data

data class ErrorResponse(val error: String? = null)
