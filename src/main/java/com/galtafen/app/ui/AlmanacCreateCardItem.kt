/*
 * Wraps the create-calendar form in a surface card tagged "almanac-create-card" for use as a lazy
 * list item. The draft title, the selected member ids, the expanded flag, the member list, the
 * create callback and almanacState are all passed unchanged to AlmanacCreateFormContent. The class
 * holds no state of its own, so these MutableStates stay with whoever created them.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.galtafen.app.data.FleetMember

internal class AlmanacCreateCardItem(
    private val draftTitleState: MutableState<String>,
    private val availableMembers: List<FleetMember>,
    private val onCreateCalendar: (String, List<Int>) -> Unit,
    private val selectedMemberIdsState: MutableState<List<Int>>,
    private val isCreateExpandedState: MutableState<Boolean>,
    private val almanacState: AlmanacUiState,
) {
    @Composable
    operator fun invoke(
        `$this$item`: LazyItemScope,
    ) {
        ModuleSurfaceCard(
            modifier = Modifier.testTag("almanac-create-card"),
            content = {
                AlmanacCreateFormContent(
                    draftTitleState,
                    availableMembers,
                    onCreateCalendar,
                    selectedMemberIdsState,
                    isCreateExpandedState,
                    almanacState
                )
            },
        )
    }

}
