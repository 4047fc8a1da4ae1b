/*
 * Calls onGenerate with the date state's value as read at click time, not at construction.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ShishiGenerateAction(
    private val onGenerate: (targetDate: String) -> Unit,
    private val dateDelegate: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        onGenerate(dateDelegate.value)
    }
}
