/*
 * Shares a function that maps a card item to its title.
 */
package com.galtafen.app.ui

internal val BridgeCardTitle: (BridgeCardItem) -> String = { it.title }
