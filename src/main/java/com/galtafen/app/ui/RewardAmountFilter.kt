/*
 * Keeps only the digits of the reward amount input, so "1,5a0" is stored as "150".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class RewardAmountFilter(
    private val rewardAmount: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        rewardAmount.value = it.filter { character -> character.isDigit() }
    }
}
