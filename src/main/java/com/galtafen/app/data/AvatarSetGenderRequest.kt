/*
 * Carries a set-gender action whose gender string has no default and must always be given.
 */
package com.galtafen.app.data

data class AvatarSetGenderRequest(
    val action: String = "set-gender",
    val gender: String,
)
