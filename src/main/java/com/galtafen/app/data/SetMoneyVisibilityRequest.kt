/*
 * Sends the set-money-visibility action; scope has no default and must be supplied.
 */
package com.galtafen.app.data

data class SetMoneyVisibilityRequest(
    val action: String = "set-money-visibility",
    val scope: String
)
