/*
 * Runs one submission with the values captured at click time, then writes the outcome into shared
 * form state: a receipt and cleared fields on success, or an error message on failure.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ContactSupportSubmitRequest(
    private val onSubmit: suspend (name: String, email: String, subject: String, message: String) -> String,
    private val nameValue: String,
    private val emailValue: String,
    private val subjectValue: String,
    private val messageValue: String,
    private val isSubmitting: MutableState<Boolean>,
    private val isSent: MutableState<Boolean>,
    private val receiptId: MutableState<String?>,
    private val name: MutableState<String>,
    private val email: MutableState<String>,
    private val subject: MutableState<String>,
    private val message: MutableState<String>,
    private val errorMessage: MutableState<String?>,
) {
    suspend fun submit() {
        // runCatching routes any exception thrown by onSubmit into the onFailure branch.
        runCatching {
            onSubmit(nameValue, emailValue, subjectValue, messageValue)
        }.onSuccess { receipt ->
            isSubmitting.value = false
            isSent.value = true
            receiptId.value = receipt
            // The fields are emptied only after success, so a failed send keeps the user's input
            // for another try.
            name.value = ""
            email.value = ""
            subject.value = ""
            message.value = ""
        }.onFailure { error ->
            isSubmitting.value = false
            // Falls back to a fixed message when the exception carries none.
            errorMessage.value = error.message ?: "お問い合わせの送信に失敗しました。"
        }
    }
}
