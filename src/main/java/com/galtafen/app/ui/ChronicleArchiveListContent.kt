/*
 * Builds the item sequence of a lazy list for a chronicle archive screen from snapshots, derived
 * lists, state holders and callbacks passed in at construction. Invoking it adds items in a fixed
 * order: load error, summary surface and local action error first. Next come either the assignment
 * sections (submit, share material, create, list) or a plain entry composer, and last the archive
 * filters and the post list. The same MutableState objects, such as localActionError and
 * entryBody, are handed to several child contents, so a change made in one child is seen by the
 * others and by this builder. Loading placeholders replace a list only while loading and no
 * snapshot has arrived yet.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.BinaryUploadPart
import com.galtafen.app.data.ChronicleAssignment
import com.galtafen.app.data.ChronicleAssignmentsSnapshotResponse
import com.galtafen.app.data.ChronicleMember
import com.galtafen.app.data.ChronicleModuleState
import com.galtafen.app.data.ChroniclePostsSnapshotResponse
import com.galtafen.app.data.ChronicleTextPost
import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state of its own; every field is read on each invoke, so a new instance must be built
 * whenever any snapshot, derived list or flag changes.
 */
internal class ChronicleArchiveListContent(
    private val saluteState: SaluteUiState,
    private val usesAssignments: Boolean,
    private val postsSnapshot: ChroniclePostsSnapshotResponse?,
    private val assignmentsSnapshot: ChronicleAssignmentsSnapshotResponse?,
    private val filteredPosts: List<ChronicleTextPost>,
    private val shipName: String,
    private val moduleState: ChronicleModuleState?,
    private val module: String,
    private val localActionError: MutableState<String?>,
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
        uploads: List<BinaryUploadPart>,
    ) -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val materialTitle: MutableState<String>,
    private val materialBody: MutableState<String>,
    private val materialVisibilityScope: MutableState<String>,
    private val materialUploads: MutableState<List<PendingChronicleUploadSelection>>,
    private val canSubmitMaterial: Boolean,
    private val materialPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val assignmentTitle: MutableState<String>,
    private val assignmentDueAt: MutableState<String>,
    private val assignmentRecurrenceMode: MutableState<String>,
    private val assignmentRecurrenceInterval: MutableState<String>,
    private val assignmentTargetMode: MutableState<String>,
    private val onCreateAssignment: (
        module: String,
        title: String,
        recurrenceMode: String?,
        recurrenceInterval: Int?,
        targetMode: String?,
        targetUserIds: List<Int>?,
        targetShiftTags: List<String>?,
        minBodyLength: Int,
        completionTargetCount: Int?,
        completionRequiresCompletedAt: Boolean,
    ) -> Unit,
    private val assignmentTargetUserIds: MutableState<List<Int>>,
    private val assignmentTargetShiftTags: MutableState<List<String>>,
    private val assignmentMinBodyLength: MutableState<String>,
    private val assignmentCompletionTargetCount: MutableState<String>,
    private val assignmentRequireCompletedAt: MutableState<Boolean>,
    private val assignmentComposerOpen: MutableState<Boolean>,
    private val shipMemberOptions: List<ChronicleMember>,
    private val shiftAttributeTags: List<String>,
    private val entryTitle: MutableState<String>,
    private val fromUserOptions: List<String>,
    private val onRefresh: (success: String?, failure: String?) -> Unit,
    private val fromUserFilter: MutableState<String>,
    private val monthFilter: MutableState<String>,
    private val assignmentOptions: List<String>,
    private val submissionModeFilter: MutableState<String>,
    private val sortMode: MutableState<String>,
    private val membersByUsername: Map<String, String>,
    private val assignmentFilter: MutableState<String>,
    private val uiState: GaltaFenUiState,
) : Function1<LazyListScope, Unit> {

    // Emits items strictly in call order, so moving a block here moves its section on screen;
    // LazyColumn is the receiving list scope, not the composable of that name.
    override fun invoke(LazyColumn: LazyListScope) {
        // A null, empty or whitespace-only archive error message adds no error item at all.
        if (!saluteState.chronicleArchiveErrorMessage.isNullOrBlank()) {
            LazyColumn.item { ChronicleArchiveErrorItem(saluteState)(this) }
        }
        LazyColumn.item {
            ExpansionSurfaceContent(
                postsSnapshot = postsSnapshot,
                moduleState = moduleState,
                filteredPosts = filteredPosts,
                shipName = shipName,
                usesAssignments = usesAssignments,
                module = module,
            )(this)
        }
        // Shows an error card for the current value of the shared error state; the child composers
        // write to this state, so their failures surface here above the composers.
        if (!localActionError.value.isNullOrBlank()) {
            LazyColumn.item { ExpansionErrorCard(localActionError.value) }
        }
        // Chooses one of two layouts: assignment mode adds the submit, material, create and list
        // sections, and the other mode adds only a titled entry composer; both read the same
        // entryBody, entryUploads and entryPicker states.
        if (usesAssignments) {
            LazyColumn.item { SectionTitle("課題を提出する", "課題を選び、本文と添付を送ります。書けない事情があるときは「詳細を書けない」にできます。") }
            LazyColumn.item {
                ChronicleEntryCardContent(
                    submittableAssignments = submittableAssignments,
                    viewerMissingTargets = viewerMissingTargets,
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
                    context = context,
                )(this)
            }
            // Comparing with true also hides the material section when postsSnapshot, its viewer
            // or isShipMember is null.
            if (postsSnapshot?.viewer?.isShipMember == true) {
                LazyColumn.item { SectionTitle("資料を提供する", "課題とは別に、写真や動画などの資料を船や艦隊に共有します。") }
                LazyColumn.item {
                    ChronicleArchiveMaterialComposer(
                        materialTitle = materialTitle,
                        materialBody = materialBody,
                        materialVisibilityScope = materialVisibilityScope,
                        materialUploads = materialUploads,
                        canSubmitMaterial = canSubmitMaterial,
                        materialPicker = materialPicker,
                        localActionError = localActionError,
                        scope = scope,
                        onSubmitPost = onSubmitPost,
                        context = context,
                        saluteState = saluteState,
                    )
                }
            }
            // Captain status is read from the assignments snapshot, not the posts snapshot, so
            // this section stays hidden until that snapshot has loaded.
            if (assignmentsSnapshot?.viewer?.isCaptain == true) {
                LazyColumn.item { SectionTitle("課題を作る", "船長は期限、繰り返し、対象、最低文字数を決めて課題を出せます。") }
                LazyColumn.item {
                    ChronicleArchiveSurfaceItem(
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
                    )(this)
                }
            }
            LazyColumn.item { SectionTitle("課題一覧") }
            // Example: while loading with no assignments snapshot, the loading text shows; while
            // reloading over an existing non-empty snapshot, the old list stays visible. When
            // loading has finished and the snapshot is still null, the empty card below shows
            // instead.
            if (saluteState.isLoadingChronicleArchive && assignmentsSnapshot == null) {
                LazyColumn.item { LoadingSection("課題を読み込んでいます。") }
            } else if (!assignmentsSnapshot?.assignments.isNullOrEmpty()) {
                // orEmpty only satisfies the type here, since the branch is reached only with a
                // non-empty list; the local copy keeps count and key reading the same list.
                val assignments = assignmentsSnapshot?.assignments.orEmpty()
                // Each assignment id is used as the item key, so ids must be unique within the
                // list because the lazy list rejects duplicate keys; the keys also keep item state
                // attached to its assignment when the order changes.
                LazyColumn.items(
                    count = assignments.size,
                    key = { index -> assignments[index].id },
                ) { index ->
                    ChronicleItemsContent(assignments)(this, index)
                }
            } else {
                // Also reached when the snapshot holds an empty or null assignment list.
                LazyColumn.item { ExpansionSurfaceCard { Text("まだ課題はありません。") } }
            }
        } else {
            // Without assignments, the entry composer adds entryTitle and leaves out assignment
            // selection, completion time and the not-applicable reason.
            LazyColumn.item { SectionTitle("記録を投稿する", "本文と写真や動画などの添付を送ります。") }
            LazyColumn.item {
                ChronicleEntryItem(
                    entryTitle = entryTitle,
                    entryBody = entryBody,
                    entryUploads = entryUploads,
                    canSubmitEntry = canSubmitEntry,
                    entryPicker = entryPicker,
                    localActionError = localActionError,
                    scope = scope,
                    onSubmitPost = onSubmitPost,
                    context = context,
                    saluteState = saluteState,
                )(this)
            }
        }
        // The filter controls write into the shared filter and sort states; filteredPosts is
        // passed in already derived, so the post list changes only once a new instance is built
        // with the new list.
        LazyColumn.item { SectionTitle("アーカイブ", "送信者、年月、課題、提出種別で絞り込み、並べ替えられます。") }
        LazyColumn.item {
            ChronicleArchiveExpansionContent(
                fromUserOptions = fromUserOptions,
                onRefresh = onRefresh,
                fromUserFilter = fromUserFilter,
                monthFilter = monthFilter,
                assignmentOptions = assignmentOptions,
                submissionModeFilter = submissionModeFilter,
                sortMode = sortMode,
                membersByUsername = membersByUsername,
                assignmentFilter = assignmentFilter,
            )
        }
        LazyColumn.item { SectionTitle("投稿") }
        // Same rule as the assignment list: a loading placeholder only while loading with no posts
        // snapshot; a reload over an existing snapshot keeps showing the current filtered posts.
        if (saluteState.isLoadingChronicleArchive && postsSnapshot == null) {
            LazyColumn.item { LoadingSection("記録を読み込んでいます。") }
        } else if (filteredPosts.isEmpty()) {
            LazyColumn.item { ExpansionSurfaceCard { Text("まだ投稿はありません。") } }
        } else {
            // Post ids become item keys and must be unique in filteredPosts; each row is built
            // from the full list plus its index, with the username map used by the row content.
            LazyColumn.items(
                count = filteredPosts.size,
                key = { index -> filteredPosts[index].id },
            ) { index ->
                ChronicleArchivePostItem(filteredPosts, membersByUsername, uiState, context).invoke(this, index)
            }
        }
    }
}
