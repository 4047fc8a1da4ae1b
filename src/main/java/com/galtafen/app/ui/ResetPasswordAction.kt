/*
 * Action bound to one user that passes that user's username to onResetPassword whenever it runs.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AdminUserSummary

internal class ResetPasswordAction(val onResetPassword: (String) -> Unit, val user: AdminUserSummary) : Function0<Unit> {
    override fun invoke(): Unit = run { onResetPassword(user.username) }
}
