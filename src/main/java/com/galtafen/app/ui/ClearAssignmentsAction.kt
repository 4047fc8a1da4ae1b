/*
 * Confirms a staged clear: it passes the pending shift ids to the callback, then empties the
 * staged list so the confirmation state resets.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

internal class ClearAssignmentsAction(
  private val onClearAssignments: (List<String>) -> Unit,
  private val pendingClearShiftIds: MutableState<List<String>>,
) : Function0<Unit> {
  /**
   * The value is read before the reset; swapping the two lines would hand the callback an empty
   * list.
   */
  override fun invoke() {
    onClearAssignments(pendingClearShiftIds.value)
    pendingClearShiftIds.value = emptyList()
  }
}
