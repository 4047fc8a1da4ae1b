/*
 * Writes each received value into the target template system id state, which apply clicks later
 * read.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class TargetTemplateSystemChange(
    private val targetTemplateSystemId: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        targetTemplateSystemId.value = value
    }
}
