/*
 * Wraps a Compose string state as a setter function that overwrites its value.
 */
package com.galtafen.app.ui

internal class DeleteReasonSetter(
    private val deleteReason: androidx.compose.runtime.MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) { deleteReason.value = value }
}
