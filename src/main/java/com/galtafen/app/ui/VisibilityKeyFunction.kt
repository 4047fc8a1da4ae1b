/*
 * Keys each visibility chip by the member's user id.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningFleetMember

internal object VisibilityKeyFunction : (WarningFleetMember) -> Any {
    override fun invoke(member: WarningFleetMember): Any = member.userId
}
