/*
 * Uses a member's username as its identity, for example as a list key.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MissionMember

internal class MemberUsernameKey : (MissionMember) -> String {
    override fun invoke(member: MissionMember): String {
        return member.username
    }
}
