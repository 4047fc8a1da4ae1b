/*
 * Each call creates a new empty-string state holder, so no two callers share one instance.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

internal object SaluteTitleStateFactory : Function0<androidx.compose.runtime.MutableState<String>> {
    override fun invoke(): androidx.compose.runtime.MutableState<String> = mutableStateOf("")
}
