/*
 * Maps a fleet member to its user id, returned as Any for use as a key.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningFleetMember

internal object WarningFleetMemberUserId : (WarningFleetMember) -> Any {
    override fun invoke(
        warningFleetMember: WarningFleetMember,
    ): Any = warningFleetMember.userId
}
