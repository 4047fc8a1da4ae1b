/*
 * Action bound to one user that requests the opposite of its isSuspended flag. For example, a
 * suspended user yields false.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AdminUserSummary

internal class ToggleSuspendedAction(val onToggleSuspended: (String, Boolean) -> Unit, val user: AdminUserSummary) : Function0<Unit> {
    override fun invoke(): Unit = run { onToggleSuspended(user.username, !user.isSuspended) }
}
