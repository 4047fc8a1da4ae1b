/*
 * Handles the submit click: it snapshots the four fields, resets the error and sent state, and
 * flags the form as submitting. It then launches ContactSupportSubmitRequest in the given scope
 * and returns before the request finishes.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ContactSupportSubmitClick(
    private val scope: CoroutineScope,
    private val name: MutableState<String>,
    private val email: MutableState<String>,
    private val subject: MutableState<String>,
    private val message: MutableState<String>,
    private val errorMessage: MutableState<String?>,
    private val isSent: MutableState<Boolean>,
    private val isSubmitting: MutableState<Boolean>,
    private val onSubmit: suspend (name: String, email: String, subject: String, message: String) -> String,
    private val receiptId: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        // Values are read before the launch, so the request sends exactly what was shown at click
        // time, even if the fields are edited while it runs.
        val nameValue = name.value
        val emailValue = email.value
        val subjectValue = subject.value
        val messageValue = message.value
        errorMessage.value = null
        isSent.value = false
        // ContactSupportSubmitRequest sets this back to false on both success and failure.
        isSubmitting.value = true
        scope.launch {
            ContactSupportSubmitRequest(
                onSubmit = onSubmit,
                nameValue = nameValue,
                emailValue = emailValue,
                subjectValue = subjectValue,
                messageValue = messageValue,
                isSubmitting = isSubmitting,
                isSent = isSent,
                receiptId = receiptId,
                name = name,
                email = email,
                subject = subject,
                message = message,
                errorMessage = errorMessage,
            ).submit()
        }
    }
}
