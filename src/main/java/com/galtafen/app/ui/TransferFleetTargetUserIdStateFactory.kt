/*
 * Each call creates a separate nullable Int state whose value starts at null.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TransferFleetTargetUserIdStateFactory : () -> MutableState<Int?> {
    override fun invoke(): MutableState<Int?> = mutableStateOf(null)
}
