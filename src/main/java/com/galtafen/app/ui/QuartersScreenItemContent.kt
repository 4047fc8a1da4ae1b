/*
 * Holds the quarters data a lazy-list item needs and, when invoked, draws that item as an
 * ExpansionSurfaceCard that contains QuartersScreenExpansionContent.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.EconomyAttendanceInfo
import com.galtafen.app.data.EconomySnapshotResponse

internal class QuartersScreenItemContent(
    private val attendanceInfo: EconomyAttendanceInfo?,
    private val trading: EconomySnapshotResponse?,
    private val canViewDirectMoney: Boolean,
    private val onSetMoneyVisibility: (String) -> Unit,
    private val moneyVisibilityScope: MutableState<String>,
    private val uiState: GaltaFenUiState
) {
    /**
     * Passes every stored field to QuartersScreenExpansionContent unchanged, so the shared
     * moneyVisibilityScope state and the onSetMoneyVisibility callback reach the chips and the
     * save button.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ExpansionSurfaceCard {
            QuartersScreenExpansionContent(
                attendanceInfo = attendanceInfo,
                trading = trading,
                canViewDirectMoney = canViewDirectMoney,
                onSetMoneyVisibility = onSetMoneyVisibility,
                moneyVisibilityScope = moneyVisibilityScope,
                uiState = uiState
            )
        }
    }
}
