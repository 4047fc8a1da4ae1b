package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.galtafen.app.data.FleetMember

/**
 * Card body for creating a calendar. The draft title, selected member ids and expanded flag are
 * MutableState holders passed in by the caller, so this item and its caller read and write the
 * same values.
 */
private class AlmanacCreateCardItem(
    private val draftTitleState: MutableState<String>,
    private val availableMembers: List<FleetMember>,
    private val onCreateCalendar: (String, List<Int>) -> Unit,
    private val selectedMemberIdsState: MutableState<List<Int>>,
    private val isCreateExpandedState: MutableState<Boolean>,
    private val almanacState: AlmanacUiState,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        `$this$item`: LazyItemScope,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        // Skips only when the composer allows it and the change flags mark the inputs unchanged;
        // the earlier output is then kept. This returns before traceEventStart, so no end call is
        // owed.
        if ((`$changed` and 0x51) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            -1805293644,
            `$changed`,
            -1,
            "com.galtafen.app.ui.AlmanacListScreen.<anonymous>.<anonymous>.<anonymous> (GaltaFenModules.kt:3304)"
        )
        // Tests find this card by the "almanac-create-card" tag.
        ModuleSurfaceCard(
            modifier = Modifier.testTag("almanac-create-card"),
            content = {
                AlmanacCreateCardContent(
                    draftTitleState,
                    availableMembers,
                    onCreateCalendar,
                    selectedMemberIdsState,
                    isCreateExpandedState,
                    almanacState
                )
            },
            composer = `$composer`,
            `$changed` = 390
        )
        // Closes the trace section opened above; both calls check the same flag so they stay
        // paired.
        if (isTraceInProgress()) traceEventEnd()
    }

}
