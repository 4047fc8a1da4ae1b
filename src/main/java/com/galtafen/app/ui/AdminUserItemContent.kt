/*
 * Draws one user row of the admin lazy list. It looks up the user at the index, that user's
 * generated password in the admin state and the shared submitting flag, then hands them to
 * AdminUserCard. The suspend and reset callbacks are wrapped in per-user action objects held with
 * remember, so the same object is reused across recompositions until the callback or the user
 * changes.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galtafen.app.data.AdminUserSummary

internal class AdminUserItemContent(
    private val items: List<AdminUserSummary>,
    private val adminState: AdminUiState,
    private val onToggleSuspended: (String, Boolean) -> Unit,
    private val onResetPassword: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val user = items[index]
        // This is null when no password has been generated for this username.
        val generatedPassword = adminState.generatedPasswords[user.username]
        val isSubmitting = adminState.isSubmitting
        val onToggleSuspended = onToggleSuspended

        val toggleSuspendedAction = remember(onToggleSuspended, user) {
            ToggleSuspendedAction(
                onToggleSuspended = onToggleSuspended,
                user = user
            )
        }
        val onResetPassword = onResetPassword

        val resetPasswordAction = remember(onResetPassword, user) {
            ResetPasswordAction(
                onResetPassword = onResetPassword,
                user = user
            )
        }
        AdminUserCard(
            user = user,
            generatedPassword = generatedPassword,
            isSubmitting = isSubmitting,
            onToggleSuspended = toggleSuspendedAction,
            onResetPassword = resetPasswordAction,
        )
    }

}
