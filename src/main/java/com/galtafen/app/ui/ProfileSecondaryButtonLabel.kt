/*
 * Button label inside a Row that displays secondaryActionLabel as given, with no formatting.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.ProfileSecondaryButtonLabel(
    secondaryActionLabel: String,
): Unit {
    Text(secondaryActionLabel)
}
