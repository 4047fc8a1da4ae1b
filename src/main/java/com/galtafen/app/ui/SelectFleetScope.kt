/*
 * Click handler that sets the shared visibility scope to the "fleet" value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

class SelectFleetScope(private val visibilityScope: MutableState<String>) : () -> Unit {
    override fun invoke(): Unit { visibilityScope.value = "fleet" }
}
