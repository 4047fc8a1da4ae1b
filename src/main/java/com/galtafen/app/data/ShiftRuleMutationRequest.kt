/*
 * Bundles rule type, name, untyped value and enabled flag; all four are required.
 */
package com.galtafen.app.data

data class ShiftRuleMutationRequest(
    val ruleType: String,
    val name: String,
    val value: Any?,
    val enabled: Boolean,
)
