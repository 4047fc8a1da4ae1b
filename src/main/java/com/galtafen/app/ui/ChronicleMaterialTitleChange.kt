/*
 * A text-change callback that replaces the shared material title with whatever the field reports.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ChronicleMaterialTitleChange(
    private val materialTitle: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        materialTitle.value = it
    }

}
