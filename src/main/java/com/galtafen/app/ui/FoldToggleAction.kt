/*
 * Click handler that negates a shared expanded flag, so successive calls alternate between
 * expanded and collapsed.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class FoldToggleAction(private val expanded: MutableState<Boolean>) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        expanded.value = !(expanded.value)
    }
}
