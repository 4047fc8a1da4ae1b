package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ShiftListCreateSubmit(
    private val onCreateSystem: (String, String) -> Unit,
    private val draftTitle: MutableState<String>,
    private val draftMonth: MutableState<String>,
    private val isCreateExpanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // onCreateSystem always gets the raw values, even invalid ones; a month like "1-1" is
        // passed on and the form stays open.
        onCreateSystem(draftTitle.value, draftMonth.value)
        // The form is reset only when the input was valid (non-blank title, yyyy-MM month).
        if (draftTitle.value.isNotBlank() && draftMonth.value.matches(Regex("\\d{4}-\\d{2}"))) {
            draftTitle.value = ""
            draftMonth.value = defaultShiftMonthValue()
            isCreateExpanded.value = false
        }
    }
}
