/*
 * Binds a fixed gender string to a setter callback as a parameterless action.
 */
package com.galtafen.app.ui

private class `SetGenderAction`(
    private val onSetGender: (String) -> Unit,
    private val gender: String,
) {
    operator fun invoke() {
        onSetGender(gender)
    }
}
