/*
 * Renders a form card for posting a material item inside a lazy list, and wires its controls to
 * state owned by the caller. The card reads and writes the title, body, visibility and
 * pending-upload states directly, so every edit lands in the caller's `MutableState` and triggers
 * recomposition there. Attachments come from the activity-result picker, can be removed singly or
 * all at once, and are numbered by list order at submit time. Submitting runs in the supplied
 * coroutine scope, turns each pending selection into an upload part, and hands fixed post-type
 * strings plus the form values to `onSubmitPost`. Picker failures go to `localActionError`, while
 * submit failures are shown as a toast.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.BinaryUploadPart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ChronicleArchiveItemContent(
    private val materialTitle: MutableState<String>,
    private val materialBody: MutableState<String>,
    private val materialVisibilityScope: MutableState<String>,
    private val materialUploads: MutableState<List<PendingChronicleUploadSelection>>,
    private val canSubmitMaterial: Boolean,
    private val materialPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val localActionError: MutableState<String>,
    private val scope: CoroutineScope,
    private val onSubmitPost: (String, String, String, String, String, String, String, List<BinaryUploadPart>) -> Unit,
    private val context: Context,
    private val saluteState: SaluteUiState,
) {
    /**
     * The `item` receiver is accepted but not used, so the card renders the same whatever list
     * slot hosts it.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ExpansionSurfaceCard(content = {
            OutlinedTextField(
                value = materialTitle.value,
                onValueChange = { materialTitle.value = it },
                label = {
                    Text("文書タイトル")
                },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )
            Spacer(Modifier.height(10.dp))
            OutlinedTextField(
                value = materialBody.value,
                onValueChange = { materialBody.value = it },
                label = {
                    Text("本文")
                },
                modifier = Modifier.fillMaxWidth(),
                minLines = 4,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = "公開範囲",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = {
                    item {
                        // Selecting a chip only assigns the scope string. The label is recomputed
                        // from the current value, so exactly one chip carries the "• " prefix when
                        // the value is "BOARD" or "ALL_MEMBERS", and neither does for any other
                        // value.
                        AssistChip(
                            onClick = {
                                materialVisibilityScope.value = "BOARD"
                            },
                            label = {
                                Text(
                                    if (materialVisibilityScope.value == "BOARD") {
                                        "• 掲示板のみ"
                                    } else {
                                        "掲示板のみ"
                                    },
                                )
                            },
                        )
                    }
                    item {
                        AssistChip(
                            onClick = {
                                materialVisibilityScope.value = "ALL_MEMBERS"
                            },
                            label = {
                                val label =
                                    if (materialVisibilityScope.value ==
                                        "ALL_MEMBERS"
                                    ) {
                                        "• 全メンバーに公開"
                                    } else {
                                        "全メンバーに公開"
                                    }
                                Text(label)
                            },
                        )
                    }
                },
            )
            Spacer(Modifier.height(10.dp))
            TextButton(
                onClick = MaterialPickerClick(materialPicker, localActionError),
                content = PickerLabelContent(materialUploads),
            )
            ChroniclePendingUploadsPanel(
                materialUploads.value,
                UploadsChangeLambda(materialUploads),
                UploadsClearLambda(materialUploads),
            )
            Spacer(Modifier.height(12.dp))
            Button(
                onClick = SubmitClickLambda(
                    scope,
                    context,
                    materialVisibilityScope,
                    materialTitle,
                    materialUploads,
                    onSubmitPost,
                    localActionError,
                    materialBody,
                ),
                enabled = canSubmitMaterial,
                content = SubmitLabelContent(saluteState),
            )
        })
    }
}

private fun PickerLabelContent(
    materialUploads: MutableState<List<PendingChronicleUploadSelection>>,
): @Composable RowScope.() -> Unit =
    {
        Text("添付ファイルを選択 (${materialUploads.value.size})")
    }

/**
 * Opens the system document picker for PDFs and any image or text type. If launching throws, the
 * exception message is written to `localActionError` instead of propagating out of the click.
 */
private class MaterialPickerClick(val materialPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>, val localActionError: MutableState<String>) : () -> Unit {
    override fun invoke() {
        runCatching { materialPicker.launch(arrayOf("application/pdf", "image/*", "text/*")) }.onFailure {
            localActionError.value = "ファイル選択を起動できませんでした: ${it.message}"
        }
    }
}

private class UploadsChangeLambda(
    private val materialUploads: MutableState<List<PendingChronicleUploadSelection>>,
) : (PendingChronicleUploadSelection) -> Unit {
    override fun invoke(it: PendingChronicleUploadSelection) {
        // Removal uses equality rather than identity, so every pending entry equal to the given
        // selection is dropped, not just the first.
        materialUploads.value = materialUploads.value.filterNot { v ->
            v == it
        }
    }
}

private class UploadsClearLambda(
    private val materialUploads: MutableState<List<PendingChronicleUploadSelection>>,
) : () -> Unit {
    override fun invoke() {
        materialUploads.value = emptyList()
    }
}

/**
 * Captures the form states rather than their values, so the submission uses whatever the fields
 * hold at the moment of the click.
 */
private class SubmitClickLambda(
    private val scope: CoroutineScope,
    private val context: Context,
    private val materialVisibilityScope: MutableState<String>,
    private val materialTitle: MutableState<String>,
    private val materialUploads: MutableState<List<PendingChronicleUploadSelection>>,
    private val onSubmitPost: (String, String, String, String, String, String, String, List<BinaryUploadPart>) -> Unit,
    private val localActionError: MutableState<String>,
    private val materialBody: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // The failure handler covers both building the parts and calling `onSubmitPost`, so an
            // exception from either ends up in the toast rather than escaping the coroutine.
            runCatching {
                // The upload order follows the list position. With three pending files, the first
                // gets `uploadOrder` 0 and the last gets 2, and each one is placed under the
                // "material" subdirectory.
                val parts = materialUploads.value.mapIndexed(
                    { index , selection ->
                        gmsGaltaFenAnnotation(
                            fileName = selection.fileName,
                            bytes = selection.bytes,
                            contentType = selection.contentType,
                            subdirectory = "material",
                            uploadOrder = index,
                        )
                    },
                )
                // The post type is always "MATERIAL". The chosen scope is passed both as-is and
                // through `washCrossPostTarget` with "BOARD", and the fourth and fifth arguments
                // are always empty strings.
                onSubmitPost(
                    "MATERIAL",
                    materialVisibilityScope.value,
                    washCrossPostTarget("BOARD", materialVisibilityScope.value),
                    "",
                    "",
                    materialTitle.value,
                    materialBody.value,
                    parts,
                )
            }.onFailure {
                // When the exception has no message, the toast falls back to "unknown error".
                showSysToastAnnotation(
                    context = context,
                    message =
                    "材料投稿に失敗しました: ${it.message ?: "unknown error"}",
                )
            }
        }
    }
}

/**
 * While `saluteState.isLoading` is true the label reads 投稿中…, otherwise 材料を投稿. The button's
 * enabled state does not depend on this flag.
 */
private fun SubmitLabelContent(saluteState: SaluteUiState): @Composable RowScope.() -> Unit =
    {
        Text(if (saluteState.isLoading) "投稿中…" else "材料を投稿")
    }
