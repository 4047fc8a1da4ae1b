/*
 * Each invoke returns a new Compose mutable state for a nullable string, initially null.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ArchiveActionMessageStateFactory : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> = mutableStateOf<String?>(null)
}
