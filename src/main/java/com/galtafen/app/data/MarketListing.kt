/*
 * Describes one market listing with its price, status, seller, optional buyer and sale time, and
 * its visibility scope with an optional ship id. It also carries flags for mine, can-buy and
 * system entries, with an optional system action. Every field has a default, so an instance can be
 * built when only some values are given.
 */
package com.galtafen.app.data

data class MarketListing(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val imageUrl: String? = null,
    val visibilityScope: String = "fleet",
    val visibleShipId: String? = null,
    val priceFortune: Int = 0,
    val status: String = "active",
    val createdAt: String = "",
    val soldAt: String? = null,
    val seller: TradingUser = TradingUser(),
    val buyer: TradingUser? = null,
    val isMine: Boolean = false,
    val canBuy: Boolean = false,
    val isSystem: Boolean = false,
    val systemAction: String? = null
)
