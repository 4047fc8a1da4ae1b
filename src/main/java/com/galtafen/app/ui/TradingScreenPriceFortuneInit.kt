/*
 * Creates a fresh Compose state for the listing price text, starting at "10".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TradingScreenPriceFortuneInit : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("10")
    }
}
