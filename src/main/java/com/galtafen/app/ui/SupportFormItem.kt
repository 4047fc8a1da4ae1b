/*
 * Wraps the support form in a section card for use as a lazy list item. Also defines submitClick,
 * which the form's button calls to send. The item passes every state holder unchanged to
 * SupportFormContent. submitClick runs the send in a coroutine and writes progress, the receipt
 * and any error back into those holders.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Carries the same state bundle as SupportFormContent, only to pass it on.
 */
internal class SupportFormItem(
    private val nameState: MutableState<String>,
    private val emailValid: Boolean,
    private val emailState: MutableState<String>,
    private val subjectState: MutableState<String>,
    private val messageState: MutableState<String>,
    private val canSubmit: Boolean,
    private val isSubmittingState: MutableState<Boolean>,
    private val isSentState: MutableState<Boolean>,
    private val receiptIdState: MutableState<String?>,
    private val errorMessageState: MutableState<String?>,
    private val scope: CoroutineScope,
    private val onSubmit: suspend (name: String, email: String, subject: String, message: String) -> String,
) {
    /**
     * itemScope is not read. The card's content lambda supplies the ColumnScope that is passed to
     * the form as this.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {

        CrewFoldSectionCard(
            "お問い合わせフォーム",
            "",
            true,
            false,
            false,
            true,
            content = { SupportFormContent(
                nameState = nameState,
                emailValid = emailValid,
                emailState = emailState,
                subjectState = subjectState,
                messageState = messageState,
                canSubmit = canSubmit,
                isSubmittingState = isSubmittingState,
                isSentState = isSentState,
                receiptIdState = receiptIdState,
                errorMessageState = errorMessageState,
                scope = scope,
                onSubmit = onSubmit,
            )(this) },
        )
    }
}

// Sends the form in the background and records either the receipt or the failure.
internal fun submitClick(
    scope: CoroutineScope,
    nameState: MutableState<String>,
    emailState: MutableState<String>,
    subjectState: MutableState<String>,
    messageState: MutableState<String>,
    errorMessageState: MutableState<String?>,
    isSentState: MutableState<Boolean>,
    isSubmittingState: MutableState<Boolean>,
    onSubmit: suspend (name: String, email: String, subject: String, message: String) -> String,
    receiptIdState: MutableState<String?>,
): () -> Unit = {
    scope.launch {
        // Any earlier error and receipt are cleared before sending, so the cards show no stale
        // result. isSentState is left as it was.
        errorMessageState.value = null
        receiptIdState.value = null
        isSubmittingState.value = true
        // Field values are read when the coroutine body runs. runCatching turns any thrown
        // exception into the failure branch instead of letting it escape the launch.
        runCatching { onSubmit(nameState.value, emailState.value, subjectState.value, messageState.value) }
            .onSuccess {
                isSentState.value = true
                receiptIdState.value = it
                // Only the message is cleared, so name, email and subject stay filled for a
                // follow-up inquiry.
                messageState.value = ""
            }
            .onFailure {
                // Shows the exception's own message, or the fixed fallback text when it has none.
                errorMessageState.value = it.message ?: "送信に失敗しました。"
            }
        // Runs after either branch, which re-enables the fields and restores the button label.
        isSubmittingState.value = false
    }
}
