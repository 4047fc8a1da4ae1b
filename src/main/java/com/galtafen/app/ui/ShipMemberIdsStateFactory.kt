/*
 * Each call creates a separate mutable state holding an empty list of ints.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShipMemberIdsStateFactory : () -> MutableState<List<Int>> {
    override fun invoke(): MutableState<List<Int>> = mutableStateOf(emptyList())
}
