package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import com.galtafen.app.data.WarningEntry
import com.galtafen.app.data.WarningFleetMember
import kotlin.Unit
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Lazy-list item that builds an editable review card for the warning at index p2, preferring
 * unsaved edits held in the state maps keyed by warning id.
 */
class WarningExpansionItem(
    private val items: List<WarningEntry>,
    private val selectableCrewByShipId: Map<Long?, List<WarningFleetMember>>,
    private val reviewDrafts: MutableState<MutableMap<Long, String>>,
    private val actorSelections: MutableState<MutableMap<Long, Set<Int>>>,
    private val visibilitySelections: MutableState<MutableMap<Long, Set<Int>>>,
    private val reporterVisibleMap: MutableState<MutableMap<Long, Boolean>>,
    private val withdrawReasonMap: MutableState<MutableMap<Long, String>>,
    private val onAiPolish: (WarningEntry) -> Unit,
    private val onSaveDraft: (WarningEntry, String, Set<Int>, Set<Int>, Boolean) -> Unit,
    private val onPublishDraft: (WarningEntry, String, Set<Int>, Set<Int>, Boolean) -> Unit,
    private val onWithdrawDraft: (WarningEntry, String, Set<Int>, Set<Int>, Boolean, String) -> Unit,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int,
    ) {
        ComposerKt.sourceInformation(p3, "C152@7074L22:LazyDsl.kt#428nma")
        val composer: Composer
        var i: Int
        if (p4 and 6 == 0) {
            i = p4 or if (p3.changed(p1)) 4 else 2
        } else {
            i = p4
        }
        if (p4 and 48 == 0) {
            i = i or if (p3.changed(p2)) 32 else 16
        }
        // Skips only when both arguments are flagged unchanged and the composer allows skipping.
        if (i and 147 != 146 || !p3.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-632812321, i, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val warning = this.items[p2]
            p3.startReplaceGroup(1861228556)
            // A shipId with no map entry, null included, gets an empty crew, so every selection
            // below filters to empty.
            val crewList = this.selectableCrewByShipId.get(warning.shipId) ?: emptyList()
            val selectableIds = crewList.map { it.userId }.toSet()
            // Text falls back from the unsaved draft to the saved review, then the AI summary,
            // then the raw content.
            val draftText =
                GaltaFenExpansionModulesKt.`WarningScreen$lambda$139`(this.reviewDrafts).get(warning.id)
                    ?: warning.reviewContent ?: warning.aiSummary ?: warning.rawContent
            val current = warning.actorUserIds.toSet()
            val actors =
                GaltaFenExpansionModulesKt.`WarningScreen$lambda$142`(this.actorSelections).get(warning.id)
                    ?: current
            // Drops actors outside this ship's selectable crew, e.g. selection {1, 5} with crew
            // {1, 2} gives {1}.
            val actorsFiltered = actors.filter { selectableIds.contains(it) }.toSet()
            val visibilityCurrent = warning.visibilityUserIds.toSet()
            val visibilitySel =
                GaltaFenExpansionModulesKt.`WarningScreen$lambda$145`(this.visibilitySelections).get(warning.id)
                    ?: visibilityCurrent
            val visibilityFiltered = visibilitySel.filter { selectableIds.contains(it) }.toSet()
            // With no valid visibility selection left, the whole selectable crew is visible
            val resolvedVisibility = if (visibilityFiltered.isNotEmpty()) {
                visibilityFiltered
            } else {
                // With an empty crew this is empty as well.
                selectableIds
            }
            // An unsaved toggle overrides the stored reporterVisible flag.
            val reporterVisibility =
                GaltaFenExpansionModulesKt.`WarningScreen$lambda$148`(this.reporterVisibleMap)
                    .get(warning.id) ?: warning.reporterVisible
            // No reason typed yet gives an empty string.
            val withdrawReason =
                GaltaFenExpansionModulesKt.`WarningScreen$lambda$151`(this.withdrawReasonMap).get(warning.id) ?: ""
            composer = p3
            // The content gets both the resolved values and the state holders, so edits are
            // written back into the per-id maps.
            GaltaFenExpansionModulesKt.ExpansionSurfaceCard(
                null,
                null,
                null,
                ComposableLambdaKt
                    .rememberComposableLambda(
                        -2122336668,
                        true,
                        WarningExpansionContent(
                            warning,
                            draftText,
                            withdrawReason,
                            this.reviewDrafts,
                            crewList,
                            actorsFiltered,
                            this.actorSelections,
                            resolvedVisibility,
                            this.visibilitySelections,
                            reporterVisibility,
                            this.reporterVisibleMap,
                            this.withdrawReasonMap,
                            this.onAiPolish,
                            this.onSaveDraft,
                            this.onPublishDraft,
                            this.onWithdrawDraft,
                        ),
                        composer,
                        54,
                    ),
                composer,
                3072,
                7,
            )
            composer.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer = p3
            composer.skipToGroupEnd()
        }
    }
}
