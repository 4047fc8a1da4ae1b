/*
 * A crew code text field that uppercases every edit with Locale.ROOT, so letters convert the same
 * way on any device locale before being stored in the caller's state.
 */
package com.galtafen.app.ui

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.util.Locale

@Composable
internal fun InviteCrewCodeInput(
    inviteCrewCode: MutableState<String>,
) {
    OutlinedTextField(
        value = inviteCrewCode.value,
        onValueChange = { inviteCrewCode.value = it.uppercase(Locale.ROOT) },
    )
}
