/*
 * Renders one expandable warning row inside a lazy list and resolves its editable state before
 * handing it to WarningSurfaceContent. For the entry at index p2, each value comes first from a
 * map keyed by warning id and held in shared MutableState, and only then from the entry's own
 * fields. Actor and visibility selections are narrowed to the crew that can be selected for the
 * entry's ship. The state holders and callbacks pass through unchanged, so the surface content can
 * write edits back under the same warning id.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.WarningEntry
import com.galtafen.app.data.WarningFleetMember

class WarningExpansionItem(
    private val items: List<WarningEntry>,
    private val selectableCrewByShipId: Map<String, List<WarningFleetMember>>,
    private val reviewDrafts: MutableState<Map<String, String>>,
    private val actorSelections: MutableState<Map<String, Set<Int>>>,
    private val visibilitySelections: MutableState<Map<String, Set<Int>>>,
    private val reporterVisibleMap: MutableState<Map<String, Boolean>>,
    private val withdrawReasonMap: MutableState<Map<String, String>>,
    private val onAiPolish: (String) -> Unit,
    private val onSaveDraft: (String, String, List<Int>, List<Int>, Boolean) -> Unit,
    private val onPublishDraft: (String, String, List<Int>, List<Int>, Boolean) -> Unit,
    private val onWithdrawDraft: (String, String, List<Int>, List<Int>, Boolean, String) -> Unit,
) {
    @Composable
    operator fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        val warning = this.items[p2]
        // A ship with no entry in the map gets no selectable crew, which empties both filtered
        // selections below.
        val crewList = this.selectableCrewByShipId.get(warning.shipId) ?: emptyList()
        val selectableIds = crewList.map { it.userId }.toSet()
        // An unsaved draft wins over the stored review, then the AI summary, then the raw content.
        val draftText =
            this.reviewDrafts.value.get(warning.id)
                ?: warning.reviewContent ?: warning.aiSummary ?: warning.rawContent
        val current = warning.actorUserIds.toSet()
        val actors =
            this.actorSelections.value.get(warning.id)
                ?: current
        // For example, actors {1, 2, 5} with selectable crew {1, 2} become {1, 2}.
        val actorsFiltered = actors.filter { selectableIds.contains(it) }.toSet()
        val visibilityCurrent = warning.visibilityUserIds.toSet()
        val visibilitySel =
            this.visibilitySelections.value.get(warning.id)
                ?: visibilityCurrent
        val visibilityFiltered = visibilitySel.filter { selectableIds.contains(it) }.toSet()
        // With no valid visibility selection left, the whole selectable crew is visible
        val resolvedVisibility = if (visibilityFiltered.isNotEmpty()) {
            visibilityFiltered
        } else {
            selectableIds
        }
        // A per-id choice overrides the entry's stored reporterVisible flag.
        val reporterVisibility =
            this.reporterVisibleMap.value
                .get(warning.id) ?: warning.reporterVisible
        // The reason stays empty until one is entered for this warning id.
        val withdrawReason =
            this.withdrawReasonMap.value.get(warning.id) ?: ""
        ExpansionSurfaceCard {
                    with(WarningSurfaceContent(
                        warning,
                        draftText,
                        withdrawReason,
                        reviewDrafts,
                        crewList,
                        actorsFiltered,
                        actorSelections,
                        resolvedVisibility,
                        visibilitySelections,
                        reporterVisibility,
                        reporterVisibleMap,
                        withdrawReasonMap,
                        onAiPolish,
                        onSaveDraft,
                        onPublishDraft,
                        onWithdrawDraft,
                    )) { Content() }
        }
    }
}
