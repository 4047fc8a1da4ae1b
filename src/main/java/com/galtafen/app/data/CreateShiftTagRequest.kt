/*
 * Immutable value for a shift tag, with color defaulting to "#808080".
 */
package com.galtafen.app.data

data class CreateShiftTagRequest(val name: String, val color: String = "#808080")
