/*
 * Creates a fresh Compose state for the shop tier filter, starting at "1".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TradingScreenShopTierFilterInit : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("1")
    }
}
