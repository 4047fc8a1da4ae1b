/*
 * Maps each fleet member to its userId.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetMember

private class MemberUserIdKey : (FleetMember) -> Int {
    override fun invoke(it: FleetMember): Int = it.userId
}
