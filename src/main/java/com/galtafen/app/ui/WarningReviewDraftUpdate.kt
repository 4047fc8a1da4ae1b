/*
 * Text-change callback that stores the typed review draft under the warning's id. It assigns a new
 * map to the shared state rather than changing the old one.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.WarningEntry

internal class WarningReviewDraftUpdate(
    private val warning: WarningEntry,
    private val reviewDrafts: MutableState<Map<String, String>>,
) : (String) -> Unit {
    override fun invoke(
        value: String,
    ) {
        reviewDrafts.value = reviewDrafts.value.plus(warning.id to value)
    }
}
