/*
 * Composable label that switches between two fixed strings based on the detail-impossible flag. It
 * reads the state during composition, so it updates when the flag changes.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class DetailImpossibleLabel(
    private val detailImpossibleState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Text(if (detailImpossibleState.value) "状況メモ" else "本文")
    }
}
