/*
 * Builds the rows of a lazy list for the saved-shift screen: a create section, an optional error
 * card, then the saved shift systems or a placeholder. The class implements the LazyListScope
 * receiver function type, so it can serve as lazy list content, and each call reads the current
 * ShiftUiState and the shared MutableState holders. The create button row and the draft form row
 * are given the same expanded flag, and the form row is emitted only while that flag is true.
 * Tapping a saved system reports its id through onOpenSystem, and the form receives
 * onCreateSystem.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import com.galtafen.app.data.ShiftSystemSummary

/**
 * The three MutableState holders belong to the caller. This class reads only the expanded flag
 * itself and passes the holders on to child composables so they share them.
 */
internal class ShiftListScreenContent(
    private val state: ShiftUiState,
    private val isCreateExpandedState: MutableState<Boolean>,
    private val draftTitleState: MutableState<String>,
    private val draftMonthState: MutableState<String>,
    private val onCreateSystem: (String, String) -> Unit,
    private val onOpenSystem: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.item { ModuleSectionHeader(title = "新規で始める") }
        listScope.item { ShiftListCreateButton(isCreateExpanded = isCreateExpandedState) }
        // When the flag is false the form row is left out entirely. The draft title and month keep
        // their values because their states live outside this class.
        if (isCreateExpandedState.value) {
            listScope.item {
                ShiftListItemContent(
                    draftTitle = draftTitleState,
                    draftMonth = draftMonthState,
                    onCreateSystem = onCreateSystem,
                    isCreateExpanded = isCreateExpandedState,
                    shiftState = state,
                )
            }
        }
        // Null, empty and whitespace-only messages all skip the card. The requireNotNull below
        // relies on errorMessage returning the same value on both reads, and it narrows the
        // nullable type.
        if (!state.errorMessage.isNullOrBlank()) {
            listScope.item {
                ModuleErrorCard(message = requireNotNull(state.errorMessage))
            }
        }

        listScope.item { ModuleSectionHeader(title = "保存済みシフト一覧") }
        when {
            // The loading placeholder appears only when nothing is listed yet. During a reload the
            // existing rows stay visible; for example, isLoadingList true with 3 systems falls
            // through to else and draws 3 cards.
            state.isLoadingList && state.systems.isEmpty() -> {
                listScope.item { LoadingCard(text = "保存済みシフトを読み込んでいます。") }
            }
            // This branch is reached only when the list is empty and not loading, so the empty
            // card is not shown during the first load.
            state.systems.isEmpty() -> {
                listScope.item { EmptyShiftListCard() }
            }
            else -> {
                // Keying by id keeps each row's identity when systems are inserted or reordered,
                // so ids must be unique within the list, as lazy list keys require. A null
                // contentType puts every row in the same type.
                listScope.items(
                    items = state.systems,
                    key = { summary: ShiftSystemSummary -> summary.id },
                    contentType = { null },
                ) { system ->
                    ModuleSurfaceCard(
                        modifier = Modifier.clickable(
                            onClick = { onOpenSystem(system.id) },
                        ),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Weight 1f gives the text column the width left after the badge, so a
                            // long title wraps instead of pushing the badge off the row.
                            Column(
                                modifier = Modifier.weight(weight = 1f),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Text(
                                    text = system.title,
                                    style = MaterialTheme.typography.titleMedium,
                                    fontWeight = FontWeight.SemiBold,
                                    color = MaterialTheme.colorScheme.onSurface,
                                )
                                Text(
                                    text = formatShiftTargetMonth(system.targetMonth),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                                // Falls back to the raw owner value when the display name is null,
                                // empty or blank. For example, a display name of two spaces shows
                                // owner instead.
                                Text(
                                    text = "作成者: ${
                                        system.ownerDisplayName?.takeIf { it.isNotBlank() } ?: system.owner
                                    }",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                            // The count comes from the members list on the summary, so a system
                            // with 4 members shows a badge reading 4 followed by the unit.
                            ModuleBadge(text = "${system.members.size} 名", color = Color(color = 0xFF5AA7D8))
                        }
                        // The update line is omitted entirely when updatedAt is null.
                        system.updatedAt?.let { updatedAt ->
                            Text(
                                text = "更新: ${formatFriendlyDate(updatedAt)}",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                }
            }
        }
    }
}
