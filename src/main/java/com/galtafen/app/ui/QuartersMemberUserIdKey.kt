/*
 * Extracts a fleet member's user ID as an untyped key value.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetMemberLite

internal object QuartersMemberUserIdKey : Function1<FleetMemberLite, Any> {
    override fun invoke(member: FleetMemberLite): Any = member.userId
}
