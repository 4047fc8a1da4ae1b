/*
 * When invoked, passes the map's current draft rows, taken at click time, as a list to the save
 * callback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.UpdateRateInputRow


internal class SaveRateInputsAction(
    private val onSaveRateInputs: (List<UpdateRateInputRow>) -> Unit,
    private val rateDrafts: MutableState<Map<Int, UpdateRateInputRow>>,
) : () -> Unit {
    override fun invoke() { onSaveRateInputs(rateDrafts.value.values.toList()) }
}
