/*
 * Supplies a new Compose state holder, initially null, for an optional text value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object AvatarStudioArchiveActionMessageInit : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}
