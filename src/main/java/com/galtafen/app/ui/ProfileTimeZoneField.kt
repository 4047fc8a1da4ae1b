/*
 * Draws the profile time-zone picker inside an ExposedDropdownMenuBox: a read-only field that
 * anchors a menu of TIME_ZONE_OPTIONS. The caller owns the expansion state, which is reported back
 * through onTimeZoneExpandedChange, and choosing an option reports it through onTimeZoneChange.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
internal fun ExposedDropdownMenuBoxScope.ProfileTimeZoneField(
    timeZone: String,
    timeZoneExpanded: Boolean,
    onTimeZoneExpandedChange: (Boolean) -> Unit,
    onTimeZoneChange: (String) -> Unit,
) {
    // onValueChange does nothing because readOnly blocks typing, so the shown value changes only
    // when the caller updates timeZone after a menu pick; PrimaryNotEditable makes the field the
    // menu's non-typing anchor.
    OutlinedTextField(
        value = timeZone,
        onValueChange = {},
        modifier = Modifier
            .fillMaxWidth()
            .menuAnchor(MenuAnchorType.PrimaryNotEditable)
            .testTag("profile-time-zone-field"),
        readOnly = true,
        label = {
            TimeZoneFieldLabel()
        },
        trailingIcon = {
            ExposedDropdownMenuDefaults.TrailingIcon(expanded = timeZoneExpanded)
        },
    )
    ExposedDropdownMenu(
        expanded = timeZoneExpanded,
        onDismissRequest = { onTimeZoneExpandedChange(false) },
    ) {
        TIME_ZONE_OPTIONS.forEach { option ->
            DropdownMenuItem(
                text = { Text(option) },
                onClick = {
                    onTimeZoneChange(option)
                    onTimeZoneExpandedChange(false)
                },
            )
        }
    }
}
