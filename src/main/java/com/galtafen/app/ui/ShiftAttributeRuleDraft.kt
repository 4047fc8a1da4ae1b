/*
 * Holds a tag rule's editable text inputs, defaulting to minimum "1" per "day".
 */
package com.galtafen.app.ui

internal data class ShiftAttributeRuleDraft(
    val tagName: String = "",
    val minCount: String = "1",
    val period: String = "day"
)
