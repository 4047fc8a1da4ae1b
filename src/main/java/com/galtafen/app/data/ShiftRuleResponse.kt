/*
 * Describes a rule with a system id, untyped value, active flag and nullable timestamps.
 */
package com.galtafen.app.data

data class ShiftRuleResponse(
    val id: String = "",
    val systemId: String = "",
    val name: String = "",
    val ruleType: String = "",
    val value: Any? = null,
    val isActive: Boolean = false,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
