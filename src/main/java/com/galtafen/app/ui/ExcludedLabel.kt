/*
 * Shows one of two fixed label texts in a row, picked by the draft's excludedFromRate flag.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.UpdateRateInputRow

@Composable
internal fun RowScope.ExcludedLabel(draft: UpdateRateInputRow) {
    Text(if (draft.excludedFromRate) "除外中" else "除外")
}
