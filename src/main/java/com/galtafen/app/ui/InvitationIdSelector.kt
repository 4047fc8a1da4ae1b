/*
 * Returns an invitation's id as Any, shaped as a key selector function.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.CrewInvitationItem

internal object InvitationIdSelector : (CrewInvitationItem) -> Any {
    override fun invoke(it: CrewInvitationItem): Any {
        return it.id
    }
}
