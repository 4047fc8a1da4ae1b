/*
 * A text-change callback that writes each new material body string into shared state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ChronicleMaterialBodyChange(
    private val materialBody: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        materialBody.value = it
    }

}
