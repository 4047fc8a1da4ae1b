/*
 * Flips a shared Boolean state on each call and can be passed as a plain () -> Unit callback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

class ToggleCaptainReports(
    private val showCaptainReports: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showCaptainReports.value = showCaptainReports.value.not()
    }
}
