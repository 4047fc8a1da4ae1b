/*
 * Composable that renders a plan title as small semibold text. It puts the fixed label 予定 and two
 * spaces before the given title, and pads the text 10dp horizontally and 6dp vertically.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.ui.theme.nc

@Composable
internal fun ShiftPlanTitle(
    title: String,
) {
    Text(
        text = "予定  " + title,
        modifier = Modifier.padding(horizontal =  10.dp, vertical = 6.dp),
        style = MaterialTheme.typography.bodySmall,
        color = nc(4284301367L),
        fontWeight = FontWeight.SemiBold,
    )
}
