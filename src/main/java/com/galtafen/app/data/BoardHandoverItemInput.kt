/*
 * Holds one handover item's id and text, both optional and defaulting to null.
 */
package com.galtafen.app.data

data class BoardHandoverItemInput(
    val id: String? = null,
    val text: String? = null,
)
