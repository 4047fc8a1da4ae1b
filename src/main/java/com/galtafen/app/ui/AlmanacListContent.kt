/*
 * Builds the almanac screen's lazy list from one AlmanacUiState snapshot and expand flags owned by
 * the caller. Each call emits items in a fixed order: summary card, create toggle, optional create
 * form, optional error, the active-calendars section, then the recoverable-calendars section. The
 * expand flags are MutableState, so when a toggle flips one, the list is built again with that
 * section added or dropped. User actions are not handled here; they leave through the callback
 * parameters.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AlmanacCalendarSummary
import com.galtafen.app.data.FleetMember
import com.galtafen.app.data.RecoverableCalendar

/**
 * Implements a function of LazyListScope, so an instance can be passed wherever a LazyListScope
 * content lambda is expected.
 */
internal class AlmanacListContent(
    private val almanacState: AlmanacUiState,
    private val isCreateExpanded: MutableState<Boolean>,
    private val draftTitle: MutableState<String>,
    private val availableMembers: List<FleetMember>,
    private val selectedMemberIds: MutableState<List<Int>>,
    private val onCreateCalendar: (String, List<Int>) -> Unit,
    private val isActiveExpanded: MutableState<Boolean>,
    private val onOpenCalendar: (String) -> Unit,
    private val onOpenHistory: (String) -> Unit,
    private val isRecoverableExpanded: MutableState<Boolean>,
    private val onRecoverCalendar: (String, String, String?) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Fields are copied into locals first, so the item lambdas below capture these values
        // rather than this instance.
        val lazyColumn = scope
        val almanacState = this.almanacState
        val isCreateExpanded = this.isCreateExpanded
        val draftTitle = this.draftTitle
        val availableMembers = this.availableMembers
        val selectedMemberIds = this.selectedMemberIds
        val onCreateCalendar = this.onCreateCalendar
        val isActiveExpanded = this.isActiveExpanded
        val onOpenCalendar = this.onOpenCalendar
        val onOpenHistory = this.onOpenHistory
        val isRecoverableExpanded = this.isRecoverableExpanded
        val onRecoverCalendar = this.onRecoverCalendar
        lazyColumn.item {
            AlmanacListCard(almanacState)(this)
        }
        lazyColumn.item {
            AlmanacCreateToggleItem(isCreateExpanded)
        }
        // The create form is emitted only while isCreateExpanded is true.
        if (isCreateExpanded.value) {
            lazyColumn.item {
                AlmanacCreateCardItem(
                    draftTitle,
                    availableMembers,
                    onCreateCalendar,
                    selectedMemberIds,
                    isCreateExpanded,
                    almanacState,
                )(this)
            }
        }
        // A null, empty or whitespace-only message all mean no error item is emitted.
        if (!almanacState.errorMessage.isNullOrBlank()) {
            lazyColumn.item {
                AlmanacErrorItem(almanacState)
            }
        }
        lazyColumn.item {
            AlmanacActiveItem(
                isActiveExpanded,
                almanacState,
            )(this)
        }
        if (isActiveExpanded.value) {
            // The loading text appears only while the list is still empty, so a reload with
            // calendars already present keeps showing them.
            if (almanacState.isLoadingList && almanacState.calendars.isEmpty()) {
                lazyColumn.item {
                    ModuleSurfaceCard { Text("航海暦を読み込んでいます。") }
                }
            } else if (almanacState.calendars.isEmpty()) {
                lazyColumn.item {
                    ModuleSurfaceCard { Text("参加中の航海暦はまだありません。") }
                }
            } else {
                val items = almanacState.calendars
                lazyColumn.items(
                    count = items.size,
                    key = { index -> AlmanacCalendarIdSelector(items[index]) },
                ) { index ->
                    AlmanacCalendarItem(items, { calendar -> onOpenCalendar(calendar.id) }, { calendar -> onOpenHistory(calendar.id) })(this, index)
                }
            }
        }
        lazyColumn.item {
            RecoverToggleItem(
                almanacState,
                isRecoverableExpanded,
            )(this)
        }
        if (isRecoverableExpanded.value) {
            if (almanacState.recoverableCalendars.isEmpty()) {
                lazyColumn.item {
                    ModuleSurfaceCard { Text("復元・復帰できる航海暦はありません。") }
                }
            } else {
                val items = almanacState.recoverableCalendars
                // Keys combine calendar, action and archive, so one calendar left and deleted shows
                // twice. They must be unique within this list.
                lazyColumn.items(
                    items = items,
                    key = RecoverableCalendarKey,
                ) { calendar ->
                    val isSubmitting = almanacState.isSubmitting
                    // Binds onRecoverCalendar to this row's calendar, so the card can trigger
                    // recovery without supplying the callback's arguments itself.
                    val recoverCalendarAction = AlmanacRecoverCalendarAction(onRecoverCalendar, calendar)
                    RecoverableCalendarCard(calendar, isSubmitting, recoverCalendarAction)
                }
            }
        }
    }
}
