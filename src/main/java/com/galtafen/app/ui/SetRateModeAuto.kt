/*
 * An onClick function object that sets the shared rate mode to "auto".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/** レートモードを「auto」に切り替える onClick。 */
internal class SetRateModeAuto(
    private val rateMode: MutableState<String>,
) : () -> Unit {
    override fun invoke() { rateMode.value = "auto" }
}
