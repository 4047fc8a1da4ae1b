/*
 * Request holding only the shift id, which has no default and must always be given.
 */
package com.galtafen.app.data

data class DeleteShiftAssignmentRequest(
    val shiftId: String
)
