/*
 * Carries one action string, defaulting to "use-ticket" when none is given.
 */
package com.galtafen.app.data

data class AvatarUseRefreshTicketRequest(
    val action: String = "use-ticket"
)
