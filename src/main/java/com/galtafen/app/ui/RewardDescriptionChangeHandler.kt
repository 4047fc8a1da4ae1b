/*
 * Stores the reward description input unchanged; blank values are turned into null only when the
 * mission is submitted.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class RewardDescriptionChangeHandler(
    private val rewardDescription: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        rewardDescription.value = it
    }
}
