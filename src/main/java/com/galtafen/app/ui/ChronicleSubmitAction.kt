/*
 * Turns a chronicle submission into a no-argument click handler. Each call to invoke launches a
 * coroutine in the given scope, builds a ChronicleUploadSubmitter from the stored callback,
 * context and state holders, and calls submit on it. Nothing is submitted when the action is
 * constructed; the work starts only when invoke runs.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.BinaryUploadPart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Bundles the submit inputs so the click handler can run ChronicleUploadSubmitter without the caller
 * wiring each state by hand. It holds the MutableState objects, not snapshots of their values.
 */
internal class ChronicleSubmitAction(
    private val scope: CoroutineScope,
    private val onSubmitPost: (
        String?,
        String?,
        String?,
        String?,
        String?,
        String?,
        String?,
        List<BinaryUploadPart>
    ) -> Unit,
    private val localActionErrorState: MutableState<String?>,
    private val entryUploadsState: MutableState<List<PendingChronicleUploadSelection>>,
    private val context: Context,
    private val selectedAssignmentIdState: MutableState<String>,
    private val entryBodyState: MutableState<String>,
    private val detailImpossibleReasonState: MutableState<String>,
    private val detailImpossibleState: MutableState<Boolean>,
    private val completedAtInputState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // A fresh submitter is built inside the coroutine on every click, so each one gets the
        // same state objects and sees their values as they are when it runs. Repeated clicks each
        // launch their own coroutine.
        scope.launch {
            ChronicleUploadSubmitter(
                onSubmitPost = onSubmitPost,
                localActionError = localActionErrorState,
                entryUploads = entryUploadsState,
                context = context,
                selectedAssignmentId = selectedAssignmentIdState,
                entryBody = entryBodyState,
                detailImpossibleReason = detailImpossibleReasonState,
                detailImpossible = detailImpossibleState,
                completedAtInput = completedAtInputState
            ).submit()
        }
    }
}
