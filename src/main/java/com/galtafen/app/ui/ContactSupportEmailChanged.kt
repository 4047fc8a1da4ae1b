/*
 * Acts as the email field's change callback: it stores the new text in shared form state and
 * clears any earlier error message.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ContactSupportEmailChanged(
    private val email: MutableState<String>,
    private val isSent: MutableState<Boolean>,
    private val receiptId: MutableState<String?>,
    private val errorMessage: MutableState<String?>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        email.value = it
        // Editing after a successful send clears the sent flag and receipt.
        if (isSent.value) {
            isSent.value = false
            receiptId.value = null
        }
        errorMessage.value = null
    }
}
