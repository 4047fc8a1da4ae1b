/*
 * Pairs a raw text value with an on/off flag, both empty or off by default.
 */
package com.galtafen.app.ui

internal data class ShiftNumericRuleDraft(
    val value: String = "",
    val enabled: Boolean = false
)
