/*
 * Returns a member's username, widened to Any? to match its function type.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.SaluteMember

private object SaluteMemberName : (SaluteMember) -> Any? {
    override fun invoke(member: SaluteMember): Any? {
        return member.username
    }
}
