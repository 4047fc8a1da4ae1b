/*
 * Wraps rate input rows; action defaults to "update-rate-inputs", inputs to empty.
 */
package com.galtafen.app.data

data class UpdateRateInputsRequest(
    val action: String = "update-rate-inputs",
    val inputs: List<UpdateRateInputRow> = emptyList(),
)
