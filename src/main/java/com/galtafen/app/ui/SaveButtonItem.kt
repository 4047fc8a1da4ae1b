/*
 * Shows a full-width save button in a lazy list item that submits every draft row at once. It can
 * be pressed only when trading is not submitting and at least one draft exists.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.galtafen.app.data.UpdateRateInputRow

@Composable
internal fun LazyItemScope.SaveButtonItem(
    uiState: GaltaFenUiState,
    rateDrafts: MutableState<Map<Int, UpdateRateInputRow>>,
    onSaveRateInputs: (List<UpdateRateInputRow>) -> Unit,
) {
        Button(
            onClick = remember(onSaveRateInputs, rateDrafts) {
                SaveRateInputsAction(onSaveRateInputs, rateDrafts)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !uiState.trading.isSubmitting && rateDrafts.value.isNotEmpty(),
        ) {
            SaveButtonLabel(uiState)
        }
}
