/*
 * Toggles a member id in a Compose list state, removing it if present and appending it otherwise.
 */
package com.galtafen.app.ui

private class AddMemberToggle(
    private val addMemberIds: androidx.compose.runtime.MutableState<List<Int>>,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        addMemberIds.value = if (id in addMemberIds.value) addMemberIds.value.filterNot { it == id } else addMemberIds.value + id
    }
}
