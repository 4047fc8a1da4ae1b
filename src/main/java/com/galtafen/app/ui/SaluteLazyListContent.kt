/*
 * Builds the rows of the salute screen's lazy list: an optional error row, a summary item and the
 * filter controls, then either the audio-upload section or a single chronicle archive card. All
 * data comes from constructor arguments, and the same MutableState holders are handed to several
 * rows, so the summary, filter and upload rows share one value for each field. In the audio
 * section, warnings and submissions from the snapshot become keyed items, with placeholder cards
 * while loading or when there is no data.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.BinaryUploadPart
import com.galtafen.app.data.SaluteSnapshotResponse
import kotlinx.coroutines.CoroutineScope

/**
 * As a Function1 over LazyListScope, an instance can be passed straight in as a lazy list's
 * content lambda.
 */
internal class SaluteLazyListContent(
    private val saluteState: SaluteUiState,
    private val isAudioSection: Boolean,
    private val snapshot: SaluteSnapshotResponse?,
    private val sectionDelegate: MutableState<String>,
    private val onRefresh: (toUser: String?, month: String?, section: String) -> Unit,
    private val toUserFilterDelegate: MutableState<String>,
    private val monthDelegate: MutableState<String>,
    private val titleDelegate: MutableState<String>,
    private val recipientDelegate: MutableState<String>,
    private val onOpenShishi: () -> Unit,
    private val audioPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val selectedAudioFilesDelegate: MutableState<List<PendingAudioUploadSelection>>,
    private val scope: CoroutineScope,
    private val onSubmit: (String, String, Int, List<BinaryUploadPart>) -> Unit,
    private val context: Context,
    private val selectedChronicleModule: String,
    private val onOpenChronicleArchive: (String) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        listScope: LazyListScope,
    ) {
        // A null or blank message adds no error row, so the summary item comes first.
        if (!saluteState.errorMessage.isNullOrBlank()) {
            listScope.item { SaluteScreenErrorItem(saluteState)(this) }
        }
        // The summary and filter rows get the same filter, month and section holders and the same
        // refresh callback.
        listScope.item { SaluteItemContent(snapshot, sectionDelegate, onRefresh, toUserFilterDelegate, monthDelegate)(this) }
        listScope.item { SectionTitle("絞り込み") }
        listScope.item { with(SaluteFilterItem(onRefresh, toUserFilterDelegate, monthDelegate, sectionDelegate)) { invoke() } }
        if (isAudioSection) {
            listScope.item { SectionTitle("音声の送信") }
            listScope.item { with(SaluteSnapshotItem(snapshot)) { invoke() } }
            listScope.item { SectionTitle("新しい音声") }
            listScope.item {
                SaluteExpansionItemContent(
                    title = titleDelegate,
                    recipient = recipientDelegate,
                    saluteState = saluteState,
                    onOpenShishi = onOpenShishi,
                    snapshot = snapshot,
                    selectedAudioFiles = selectedAudioFilesDelegate,
                    audioPicker = audioPicker,
                    context = context,
                    onSubmit = onSubmit,
                    scope = scope,
                )()
            }
            listScope.item { SectionTitle("警告") }
            // The loading card shows only before any snapshot exists, so during a reload the
            // previous warnings stay visible.
            if (saluteState.isLoading && snapshot == null) {
                listScope.item { ExpansionSurfaceCard { Text("読み込んでいます。") } }
            } else if (!snapshot?.warnings?.rows.isNullOrEmpty()) {
                val rows = snapshot?.warnings?.rows.orEmpty()
                // Each index gets its key from WarningItemKeyAt and the username selector, so
                // Compose ties item state to the key rather than to the position.
                listScope.items(rows.size, key = WarningItemKeyAt(SaluteWarningUsernameSelector, rows)) { index -> WarningItemContent(rows)(this, index) }
            } else {
                listScope.item { ExpansionSurfaceCard { Text("警告はありません。") } }
            }

            listScope.item { SectionTitle("送信済み") }
            // Unlike warnings, submissions have no loading card: while the first load runs, the
            // snapshot is null and the empty-state card appears.
            if (!snapshot?.submissions.isNullOrEmpty()) {
                val submissions = snapshot?.submissions.orEmpty()
                listScope.items(submissions.size, key = SubmissionItemKeyAt(SaluteSubmissionIdKey, submissions)) { index -> SubmissionItemContent(submissions)(this, index) }
            } else {
                listScope.item { ExpansionSurfaceCard { Text("まだ送信はありません。") } }
            }
        } else {
            listScope.item { SectionTitle("記録") }
            listScope.item { ChronicleArchiveCard(selectedChronicleModule, onOpenChronicleArchive, onOpenShishi)(this) }
        }
    }
}
