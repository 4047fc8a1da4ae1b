/*
 * Records one economy transaction: change amounts for fortune, cursed and treasure points, a
 * reason, a creation time and the acting user.
 */
package com.galtafen.app.data

data class EconomyTransaction(
    val id: String = "",
    val fortuneChange: Int = 0,
    val cursedChange: Int = 0,
    val treasureChange: Int = 0,
    val reason: String = "",
    val createdAt: String = "",
    val actor: EconomyTransactionActor = EconomyTransactionActor(),
)
