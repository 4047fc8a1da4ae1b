/*
 * Cancels a staged clear by emptying the pending shift id list without calling any clear callback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

internal class ClearPendingSelectionAction(
  private val pendingClearShiftIds: MutableState<List<String>>,
) : Function0<Unit> {
  override fun invoke() {
    pendingClearShiftIds.value = emptyList()
  }
}
