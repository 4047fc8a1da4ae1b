/*
 * Bundles everything the chronicle entry form needs so a lazy list can render that form later as
 * one object. This covers the assignment lists, the shared Compose state holders, the file picker
 * launcher, the permission flags and the submit callback. Invoking it wraps ChronicleEntryCardBody
 * in an ExpansionSurfaceCard and passes each held value through unchanged. The MutableState fields
 * are shared with the caller, so edits made inside the body are seen by whoever created those
 * holders.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.BinaryUploadPart
import com.galtafen.app.data.ChronicleAssignment
import kotlinx.coroutines.CoroutineScope

/**
 * The booleans and lists are fixed when the object is built, while the MutableState holders stay
 * live. Changed permissions or assignment lists therefore show only through a new instance.
 */
internal class ChronicleEntryCardContent(
    private val viewerMissingTargets: List<String>,
    private val submittableAssignments: List<ChronicleAssignment>,
    private val selectedAssignment: ChronicleAssignment?,
    private val entryBody: MutableState<String>,
    private val completedAtInput: MutableState<String>,
    private val detailImpossibleReason: MutableState<String>,
    private val entryUploads: MutableState<List<PendingChronicleUploadSelection>>,
    private val selectedAssignmentId: MutableState<String>,
    private val detailImpossible: MutableState<Boolean>,
    private val entryPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val localActionError: MutableState<String?>,
    private val canSubmitEntry: Boolean,
    private val canMarkNotApplicable: Boolean,
    private val onSubmitPost: (
        assignmentId: String?,
        title: String?,
        body: String?,
        detailImpossibleReason: String?,
        completedAt: String?,
        submissionMode: String?,
        visibilityScope: String?,
        uploadParts: List<BinaryUploadPart>
    ) -> Unit,
    private val saluteState: SaluteUiState,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val context: android.content.Context
) {
    /**
     * Composable, so it must be called from within a composition, such as a lazy list item's
     * content.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ExpansionSurfaceCard {
            // onSubmitPost is handed down untouched, and the body decides when to call it and
            // which of its eight arguments to fill.
            ChronicleEntryCardBody(
                viewerMissingTargets = viewerMissingTargets,
                submittableAssignments = submittableAssignments,
                selectedAssignment = selectedAssignment,
                entryBody = entryBody,
                completedAtInput = completedAtInput,
                detailImpossibleReason = detailImpossibleReason,
                entryUploads = entryUploads,
                selectedAssignmentId = selectedAssignmentId,
                detailImpossible = detailImpossible,
                entryPicker = entryPicker,
                localActionError = localActionError,
                canSubmitEntry = canSubmitEntry,
                canMarkNotApplicable = canMarkNotApplicable,
                onSubmitPost = onSubmitPost,
                saluteState = saluteState,
                scope = scope,
                context = context
            )
        }
    }

}
