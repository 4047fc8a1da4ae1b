/*
 * Carries only an action field, defaulting to the ticket purchase name.
 */
package com.galtafen.app.data

data class BuyAvatarRefreshTicketRequest(val action: String = "buy-avatar-refresh-ticket")
