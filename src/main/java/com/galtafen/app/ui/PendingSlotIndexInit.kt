/*
 * Supplies a fresh int state that starts at -1, a value outside any zero-based index.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object PendingSlotIndexInit : () -> MutableIntState {
    override fun invoke() = mutableIntStateOf(-1)
}
