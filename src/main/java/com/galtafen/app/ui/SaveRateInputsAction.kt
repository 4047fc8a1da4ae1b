package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.UpdateRateInputRow

import kotlin.jvm.functions.Function0

/**
 * Holds the MutableState rather than its map, so a click sends the drafts as they are at that
 * moment.
 */
internal class SaveRateInputsAction(
    private val onSaveRateInputs: (List<UpdateRateInputRow>) -> Unit,
    private val rateDrafts: MutableState<Map<Int, UpdateRateInputRow>>,
) : Function0<Unit> {
    override fun invoke() { onSaveRateInputs(rateDrafts.value.values.toList()) }
}
