/*
 * Money-visibility settings; by default direct money is viewable but not manageable.
 */
package com.galtafen.app.data

data class EconomyMoneyVisibility(
    val scope: String = "ship_captains",
    val canManage: Boolean = false,
    val canViewDirectMoney: Boolean = true
)
