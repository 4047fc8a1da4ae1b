/*
 * Builds one lazy-list item that wraps the assignment composer content in an ExpansionSurfaceCard.
 * It holds the composer's MutableState objects and passes them by reference into
 * ChronicleArchiveSurfaceContent, so edits made there write straight back into the caller's state.
 * The creation callback, member options and shift tags pass through unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ChronicleMember

/**
 * Fields hold MutableState objects rather than their values, so the content reads and writes the
 * current values on each recomposition instead of a snapshot taken at construction.
 */
internal class ChronicleArchiveSurfaceItem(
    private val assignmentTitle: MutableState<String>,
    private val module: String,
    private val assignmentDueAt: MutableState<String>,
    private val assignmentRecurrenceMode: MutableState<String>,
    private val assignmentRecurrenceInterval: MutableState<String>,
    private val assignmentTargetMode: MutableState<String>,
    private val onCreateAssignment: (String, String, String?, Int?, String?, List<Int>?, List<String>?, Int, Int?, Boolean) -> Unit,
    private val assignmentTargetUserIds: MutableState<List<Int>>,
    private val assignmentTargetShiftTags: MutableState<List<String>>,
    private val assignmentMinBodyLength: MutableState<String>,
    private val assignmentCompletionTargetCount: MutableState<String>,
    private val assignmentRequireCompletedAt: MutableState<Boolean>,
    private val saluteState: SaluteUiState,
    private val assignmentComposerOpen: MutableState<Boolean>,
    private val shipMemberOptions: List<ChronicleMember>,
    private val shiftAttributeTags: List<String>,
) {
    /**
     * An operator invoke taking a LazyItemScope lets an instance be called where an item content
     * lambda is expected.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The ten-argument onCreateAssignment callback is only forwarded here and never called by
        // this class.
        ExpansionSurfaceCard(
            content = ChronicleArchiveSurfaceContent(
                assignmentTitle = assignmentTitle,
                module = module,
                assignmentDueAt = assignmentDueAt,
                assignmentRecurrenceMode = assignmentRecurrenceMode,
                assignmentRecurrenceInterval = assignmentRecurrenceInterval,
                assignmentTargetMode = assignmentTargetMode,
                onCreateAssignment = onCreateAssignment,
                assignmentTargetUserIds = assignmentTargetUserIds,
                assignmentTargetShiftTags = assignmentTargetShiftTags,
                assignmentMinBodyLength = assignmentMinBodyLength,
                assignmentCompletionTargetCount = assignmentCompletionTargetCount,
                assignmentRequireCompletedAt = assignmentRequireCompletedAt,
                saluteState = saluteState,
                assignmentComposerOpen = assignmentComposerOpen,
                shipMemberOptions = shipMemberOptions,
                shiftAttributeTags = shiftAttributeTags,
            ),
        )
    }
}
