/*
 * Draws the support form into a column: four text fields, an inline error or success card, and the
 * submit button. Every value lives in MutableState holders passed in from outside, so each edit
 * writes straight back to them and Compose redraws from the new values. Editing any field clears
 * the sent flag and the receipt. The button hands the same holders to submitClick, which updates
 * them while the send runs.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import kotlinx.coroutines.CoroutineScope

/**
 * emailValid and canSubmit are plain Booleans fixed at construction, so they change only when a
 * new instance is built.
 */
internal class SupportFormContent(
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
     * columnScope is not read in the body, so the layout comes from whichever column calls this.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {

        // Every field is disabled while isSubmittingState is true, so nothing can be edited during
        // a send. Name edits reset isSent and the receipt but leave any error message on screen.
        OutlinedTextField(
            value = nameState.value,
            onValueChange = {
                nameState.value = it
                isSentState.value = false
                receiptIdState.value = null
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("support-name-field"),
            label = { Text("お名前") },
            placeholder = { Text("山田 太郎") },
            singleLine = true,
            enabled = !isSubmittingState.value,
        )

        // Email edits also clear errorMessageState. The error outline shows only for non-blank
        // text that emailValid rejects: an empty field shows no error, while "abc" with emailValid
        // false shows one.
        OutlinedTextField(
            value = emailState.value,
            onValueChange = {
                emailState.value = it
                isSentState.value = false
                receiptIdState.value = null
                errorMessageState.value = null
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("support-email-field"),
            label = { Text("メールアドレス") },
            placeholder = { Text("captain@example.com") },
            singleLine = true,
            enabled = !isSubmittingState.value,
            isError = emailState.value.isNotBlank() && !emailValid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        )

        // Like name edits, subject edits keep any current error message.
        OutlinedTextField(
            value = subjectState.value,
            onValueChange = {
                subjectState.value = it
                isSentState.value = false
                receiptIdState.value = null
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("support-subject-field"),
            label = { Text("件名") },
            placeholder = { Text("桟橋ロック不具合") },
            singleLine = true,
            enabled = !isSubmittingState.value,
        )

        // The field grows from four to eight visible lines. Edits clear the error, as email edits
        // do, and submitClick empties this field after a successful send.
        OutlinedTextField(
            value = messageState.value,
            onValueChange = {
                messageState.value = it
                isSentState.value = false
                receiptIdState.value = null
                errorMessageState.value = null
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("support-message-field"),
            label = { Text("メッセージ") },
            placeholder = { Text("現場名や端末、発生状況を書くほど調査がはやくなります") },
            minLines = 4,
            maxLines = 8,
            enabled = !isSubmittingState.value,
        )

        // A failure does not reset isSentState. So if a resend fails after a success with no edits
        // in between, the error card and the success card show together.
        errorMessageState.value?.let { message ->
            SupportInlineErrorCard(message)
        }
        if (isSentState.value) {
            // receiptIdState can be null here, for example while a repeat send runs after a
            // success.
            SupportInlineSuccessCard(receiptIdState.value)
        }

        // Whether the button accepts a click follows canSubmit alone. The label follows
        // isSubmitting through ContactSupportSubmitLabel.
        Button(
            onClick = submitClick(
                scope = scope,
                nameState = nameState,
                emailState = emailState,
                subjectState = subjectState,
                messageState = messageState,
                errorMessageState = errorMessageState,
                isSentState = isSentState,
                isSubmittingState = isSubmittingState,
                onSubmit = onSubmit,
                receiptIdState = receiptIdState,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("support-submit-button"),
            enabled = canSubmit,
            content = { ContactSupportSubmitLabel(isSubmittingState) },
        )
    }
}
