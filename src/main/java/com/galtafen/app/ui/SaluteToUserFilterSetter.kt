/*
 * Function object that stores each received string in toUserFilterState by calling
 * writeToUserFilter.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SaluteToUserFilterSetter(
    private val toUserFilterState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) = writeToUserFilter(toUserFilterState, it)
}
