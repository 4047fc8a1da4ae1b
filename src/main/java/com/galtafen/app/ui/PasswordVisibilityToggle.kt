/*
 * Inverts the shared password-visibility flag on each call; two calls restore the original value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class PasswordVisibilityToggle(
    private val passwordVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        passwordVisible.value = !passwordVisible.value
    }
}
