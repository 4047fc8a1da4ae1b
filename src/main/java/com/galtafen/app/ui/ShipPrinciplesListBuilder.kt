/*
 * Fills the ship principles lazy list from the UI state and the loaded payload. An error banner
 * and a feedback panel are added first whenever their text is non-blank. After them comes exactly
 * one of three things: a loading card, an unavailable card, or the payload view. The payload view
 * shows a header panel, pending oaths if any exist, a create form for captain-class viewers, and
 * one row per principle keyed by id. Drafts, selections and callbacks belong to the caller and are
 * passed to the child items unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.ShipPrincipleEntry
import com.galtafen.app.data.ShipPrincipleMember
import com.galtafen.app.data.ShipPrinciplesPayload

internal class ShipPrinciplesListBuilder(
    private val principlesState: ShipPrinciplesUiState,
    private val payload: ShipPrinciplesPayload?,
    private val activePrinciple: ShipPrincipleEntry?,
    private val activePrincipleId: MutableState<String?>,
    private val oathDrafts: MutableState<Map<String, String>>,
    private val onSubmitOath: (String, String) -> Unit,
    private val createText: MutableState<String>,
    private val onCreatePrinciple: (String, Int, String, String, List<Int>) -> Unit,
    private val createRecurrenceValue: MutableState<String>,
    private val createRecurrenceUnit: MutableState<String>,
    private val createTargetMode: MutableState<String>,
    private val createTargetUserIds: MutableState<List<Int>>,
    private val targetMembers: List<ShipPrincipleMember>,
    private val editors: MutableState<Map<String, PrincipleEditorDraft>>,
    private val onUpdatePrinciple: (String, String, Int, String, String, List<Int>) -> Unit,
    private val onDeletePrinciple: (String) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Each call adds items to the given scope; it keeps no state between calls.
     */
    override fun invoke(scope: LazyListScope) {
        scope.apply {
            val localError = principlesState.errorMessage
            // A null or blank message adds no error item.
            if (localError?.isNotBlank() == true) {
                item { with(ShipPrinciplesErrorItem(principlesState)) { invoke() } }
            }
            val currentSubmissionFeedback = principlesState.submissionFeedback
            // As with the error, null or blank feedback is skipped.
            if (currentSubmissionFeedback?.isNotBlank() == true) {
                item { with(ShipPrinciplesSummaryPanel(principlesState)) { invoke() } }
            }
            // The loading card replaces the content only when nothing has been loaded yet; during
            // a reload with a payload present, the old content stays visible.
            if (principlesState.isLoading && payload == null) {
                item { CommandLoadingCard("船の掟を読み込んでいます") }
                // Returning from apply ends the list here, but the banners added above still show.
                return@apply
            }
            val currentPayload = payload
            // Reached when loading has stopped and there is still no payload, for example after a
            // failed load.
            if (currentPayload == null) {
                item { CommandEmptyCard("船の掟を表示できません", "再読み込みしてください。") }
                return@apply
            }
            item { ShipPrinciplesGradientPanel(currentPayload) }
            // The oath section, including its header, appears only when at least one oath is
            // pending; activePrinciple may be null here.
            if (currentPayload.pendingOaths.isNotEmpty()) {
                item { CommandSectionHeader("未対応の宣誓") }
                item {
                    ShipPrinciplePanelContent(
                        activePrinciple = activePrinciple,
                        payload = currentPayload,
                        activePrincipleId = activePrincipleId,
                        principlesState = principlesState,
                        oathDrafts = oathDrafts,
                        onSubmitOath = onSubmitOath
                    )
                }
            }
            // Only captain-class viewers get the creation form; other viewers see just the list.
            if (currentPayload.viewer.isCaptainClass) {
                item { CommandSectionHeader("掟を追加") }
                item {
                    // The command item is built and then invoked right away with this item's
                    // LazyItemScope.
                    ShipPrinciplesCommandItem(
                        createText = createText,
                        principlesState = principlesState,
                        onCreatePrinciple = onCreatePrinciple,
                        createRecurrenceValue = createRecurrenceValue,
                        createRecurrenceUnit = createRecurrenceUnit,
                        createTargetMode = createTargetMode,
                        createTargetUserIds = createTargetUserIds,
                        targetMembers = targetMembers
                    )(this)
                }
            }
            // The header comes before the empty check, so an empty ship still shows the section
            // title above the empty card.
            item { CommandSectionHeader("船の掟") }
            if (currentPayload.principles.isEmpty()) {
                item { CommandEmptyCard("掟はまだありません", "船長クラスが掟を追加できます。") }
                return@apply
            }
            val principles = currentPayload.principles
            // Rows are keyed by principle id, so a row keeps its state when the list is reordered;
            // Compose throws if two principles share an id. Every row has the same null content
            // type, so any row's composition can be reused for another.
            items(
                count = principles.size,
                key = { index -> principles[index].id },
                contentType = { null },
                itemContent = { ShipPrincipleItemContent(
                    items = principles,
                    editors = editors,
                    payload = currentPayload,
                    principlesState = principlesState,
                    targetMembers = targetMembers,
                    onUpdatePrinciple = onUpdatePrinciple,
                    onDeletePrinciple = onDeletePrinciple,
                    activePrincipleId = activePrincipleId
                )(this, it) }
            )
        }
    }
}
