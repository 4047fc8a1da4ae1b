/*
 * Immutable value for a new shift employee; only name is required.
 */
package com.galtafen.app.data

data class CreateShiftEmployeeRequest(
    val name: String, val color: String? = null, val attributes: List<String> = emptyList(), val shipId: String? = null
)
