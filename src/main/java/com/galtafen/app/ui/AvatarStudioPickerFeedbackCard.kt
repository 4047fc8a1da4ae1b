/*
 * Shows the picker feedback in an error card inside a lazy list item, recomposing when the state's
 * value changes.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.AvatarStudioPickerFeedbackCard(
    pickerFeedback: MutableState<String?>
) {
    ModuleErrorCard(message = pickerFeedback.value)
}
