package com.galtafen.app.ui

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.BinaryUploadPart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The salute sections whose page is the audio salutes; the others are chronicle modules. */
private val audioSections = setOf("hub", "bravissimo")

/** The chronicle module behind each chronicle section of the salute hub. */
private val chronicleModuleBySection = mapOf(
    "impressions" to "impression",
    "special-reports" to "special_report",
    "training-reports" to "training_report",
    "tavern" to "tavern_report",
)

/**
 * The salute hub of a ship: the section chips, the recipient and month filters, and either the
 * audio salutes (status, the form for a new one, the crew's warnings and what was sent) or the
 * entry into the chronicle archive of the chosen section.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SaluteScreen(
    uiState: GaltaFenUiState,
    initialSection: String?,
    initialToUser: String?,
    initialMonth: String?,
    onBack: () -> Unit,
    onRefresh: (toUser: String?, month: String?, section: String) -> Unit,
    onSubmit: (String, String, Int, List<BinaryUploadPart>) -> Unit,
    onOpenShishi: () -> Unit,
    onOpenChronicleArchive: (String) -> Unit,
) {
    val saluteState = uiState.salute
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A salute notification's route opens the hub on its section, recipient and month.
    val sectionDelegate = remember { mutableStateOf(initialSection ?: "hub") }
    val toUserFilterDelegate = remember { mutableStateOf(initialToUser.orEmpty()) }
    val monthDelegate = remember { mutableStateOf(initialMonth.orEmpty()) }
    val titleDelegate = remember { SaluteTitleStateFactory() }
    val recipientDelegate = remember { mutableStateOf("") }
    val selectedAudioFilesDelegate = remember { mutableStateOf(emptyList<PendingAudioUploadSelection>()) }
    val audioPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        scope.launch { loadAudioSelections(uris, context, selectedAudioFilesDelegate) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("港の記録", fontWeight = FontWeight.Bold) },
                navigationIcon = { SaluteScreenBackButtonContent(onBack)() },
                actions = { with(SaluteScreenTopBarAction(onRefresh, toUserFilterDelegate, monthDelegate, sectionDelegate)) { invoke() } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag("salute-screen"),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = SaluteLazyListContent(
                saluteState = saluteState,
                isAudioSection = readSection(sectionDelegate) in audioSections,
                snapshot = saluteState.snapshot,
                sectionDelegate = sectionDelegate,
                onRefresh = onRefresh,
                toUserFilterDelegate = toUserFilterDelegate,
                monthDelegate = monthDelegate,
                titleDelegate = titleDelegate,
                recipientDelegate = recipientDelegate,
                onOpenShishi = onOpenShishi,
                audioPicker = audioPicker,
                selectedAudioFilesDelegate = selectedAudioFilesDelegate,
                scope = scope,
                onSubmit = onSubmit,
                context = context,
                selectedChronicleModule = chronicleModuleBySection[readSection(sectionDelegate)].orEmpty(),
                onOpenChronicleArchive = onOpenChronicleArchive,
            ),
        )
    }
}

internal fun readSection(sectionState: MutableState<String>): String = sectionState.value

internal fun readMonth(monthState: MutableState<String>): String = monthState.value

internal fun readToUserFilter(toUserFilterState: MutableState<String>): String = toUserFilterState.value

internal fun writeMonth(monthState: MutableState<String>, value: String) {
    monthState.value = value
}

internal fun writeToUserFilter(toUserFilterState: MutableState<String>, value: String) {
    toUserFilterState.value = value
}

/** A section chip: the hub switches to the section and reloads with the current filters. */
internal class SaluteChipClick(
    private val section: String,
    private val onRefresh: (String?, String?, String) -> Unit,
    private val sectionState: MutableState<String>,
    private val toUserFilterState: MutableState<String>,
    private val monthState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        sectionState.value = section
        onRefresh(
            readToUserFilter(toUserFilterState).takeIf(String::isNotBlank),
            readMonth(monthState).takeIf(String::isNotBlank),
            section,
        )
    }
}

@Composable
internal fun FilterChipLabel(label: String) {
    Text(label)
}

/** Opens the system picker for audio files. */
internal class SaluteAudioPickAction(
    private val audioPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
) : () -> Unit {
    override fun invoke() {
        audioPicker.launch(arrayOf("audio/*"))
    }
}

internal class SaluteAudioButtonLabel(
    private val selectedAudioFiles: MutableState<List<PendingAudioUploadSelection>>,
) {
    @Composable
    operator fun invoke() {
        val count = selectedAudioFiles.value.size
        Text(if (count == 0) "音声ファイルを選ぶ" else "音声ファイルを選び直す（${count}件）")
    }
}

/**
 * A picked audio file as the form lists it: its name, type, size and length in whole seconds
 * (rounded up; 0 when the file does not say). Null when the file can't be read.
 */
internal fun readAudioSelection(context: Context, uri: Uri): PendingAudioUploadSelection? = runCatching {
    val displayName = queryDisplayName(context, uri) ?: uri.lastPathSegment?.substringAfterLast('/') ?: "audio"
    val mimeType = context.contentResolver.getType(uri)
        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(displayName.substringAfterLast('.', "").lowercase())
    val sizeBytes = queryFileSize(context, uri)
        ?: context.contentResolver.openInputStream(uri)?.use { it.readBytes().size.toLong() }
        ?: return@runCatching null
    val durationMillis = runCatching {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        } finally {
            retriever.release()
        }
    }.getOrNull() ?: 0L
    PendingAudioUploadSelection(uri, displayName, mimeType, sizeBytes, ((durationMillis + 999) / 1000).toInt())
}.getOrNull()

/** Reads a picked audio file into an upload part under its name and type. */
internal fun Context.readAudioBinaryUploadPart(selection: PendingAudioUploadSelection): BinaryUploadPart =
    readBinaryUploadPart(this, selection.uri, selection.displayName, selection.mimeType)

/** The upload part of a picked audio file, or null when it can't be read any more. */
internal suspend fun preparePendingAudioUpload(context: Context, selection: PendingAudioUploadSelection): BinaryUploadPart? =
    withContext(Dispatchers.IO) { runCatching { context.readAudioBinaryUploadPart(selection) }.getOrNull() }
