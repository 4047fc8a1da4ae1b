/*
 * Fills the support screen's lazy list with two items: a hero card followed by the form item.
 * Every form state holder and the submit callback pass unchanged to SupportFormItem, so the list,
 * the item and the form all share one set of state.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Implements the LazyListScope builder function type, so an instance can be passed wherever list
 * content is expected.
 */
internal class SupportLazyListContent(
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
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {

        // Item order sets screen order: the hero card comes first and the form second.
        lazyListScope.item { SupportPfpHeroCard() }
        lazyListScope.item(
            content = { SupportFormItem(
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
            )(this) }
        )
    }
}
