/*
 * Stateless singleton function that maps each AdminUserSummary to its username.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AdminUserSummary

private object UsernameSelector : Function1<AdminUserSummary, String> {
    override fun invoke(it: AdminUserSummary): String = it.username
}
