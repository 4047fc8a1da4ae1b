/*
 * Stores new subject text as the field's change callback and leaves any error message in place.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ContactSupportSubjectChanged(
    private val subject: MutableState<String>,
    private val isSent: MutableState<Boolean>,
    private val receiptId: MutableState<String?>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        subject.value = it
        // An edit after a successful send clears the sent flag and receipt.
        if (isSent.value) {
            isSent.value = false
            receiptId.value = null
        }
    }
}
