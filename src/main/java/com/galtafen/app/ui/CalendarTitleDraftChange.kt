/*
 * Returns a callback that stores each typed value in the title draft state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private fun calendarTitleDraftChange(calendarTitleDraft: MutableState<String>): (String) -> Unit = { calendarTitleDraft.value = it }
