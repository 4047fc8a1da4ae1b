/*
 * Holds a fortune price and a buy flag, defaulting to zero and false.
 */
package com.galtafen.app.data

data class AvatarShopTicket(
    val priceFortune: Int = 0,
    val canBuy: Boolean = false
)
