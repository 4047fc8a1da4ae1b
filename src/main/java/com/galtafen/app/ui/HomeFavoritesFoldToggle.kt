/*
 * Flips the shared expanded state and persists the new value under the home-favorites key.
 */
package com.galtafen.app.ui

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

internal class HomeFavoritesFoldToggle(
    private val foldPrefs: SharedPreferences,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
        // Reads after the flip, so the saved value matches the shown state.
        foldPrefs.edit().putBoolean("home-favorites", expanded.value).apply()
    }
}
