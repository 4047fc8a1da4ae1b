/*
 * Click handler that sets the shared visibility scope to "ship".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

class SelectShipScope(private val visibilityScope: MutableState<String>) : () -> Unit {
    override fun invoke(): Unit { visibilityScope.value = "ship" }
}
