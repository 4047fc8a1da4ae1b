/*
 * An onClick function object that sets the shared rate mode to "manual".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/** レートモードを「manual」に切り替える onClick。 */
internal class SetRateModeManual(
    private val rateMode: MutableState<String>,
) : () -> Unit {
    override fun invoke() { rateMode.value = "manual" }
}
