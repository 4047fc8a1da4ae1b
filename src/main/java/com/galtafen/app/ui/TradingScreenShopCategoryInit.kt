/*
 * Creates a fresh Compose state for the selected shop category, starting at "hair".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TradingScreenShopCategoryInit : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("hair")
    }
}
