/*
 * Builds the warning board from the warning part of the UI state. WarningScreen works out the ship
 * options, the selectable crew per ship and the split of published warnings, and remembers the
 * create form and the per-draft review state. It passes all of these, with the callbacks, to
 * WarningScreenLazyContent, which builds the rows. The review maps hold one value per draft under
 * a string key, so each draft's text, chosen actors and readers, reporter flag and withdraw reason
 * are edited apart from the others. The smaller pieces below serve those rows: lazy-row bodies for
 * the ship and follow-up chips, the date setter, shared cards and titles, and the type labels.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.WarningEntry
import com.galtafen.app.data.WarningShip

/**
 * The fleet's warning board: the form for a new report draft, the drafts the viewer may see (with
 * the reviewer's controls) and the published warnings, captain reports first.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun WarningScreen(
    uiState: GaltaFenUiState,
    initialShipId: String?,
    initialEntryType: String?,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onCreateDraft: (String, String, String, String?, String?) -> Unit,
    onAiPolish: (String) -> Unit,
    onSaveDraft: (String, String, List<Int>, List<Int>?, Boolean?) -> Unit,
    onPublishDraft: (String, String, List<Int>, List<Int>?, Boolean?) -> Unit,
    onWithdrawDraft: (String, String, List<Int>, List<Int>?, Boolean?, String) -> Unit,
) {
    // When snapshot is null, the filters below give empty lists and an empty crew map, so the form
    // has no ships to offer.
    val warningState = uiState.warning
    val snapshot = warningState.snapshot
    // A route that names the entry type (a captain's link, say) opens the form on it.
    val createEntryType = remember { mutableStateOf(initialEntryType ?: "incident") }
    // These holders have no remember keys, so they are built once; route arguments read into them
    // take effect only on first composition.
    val createIncidentDate = remember { WarningScreenIncidentDateState() }
    val createRawContent = remember { WarningScreenRawContentState() }
    // apply runs only inside remember, so initialShipId seeds the field once and a later change of
    // that argument leaves the user's choice in place; a missing ship becomes an empty id.
    val createShipId = remember { WarningScreenShipIdState().apply { value = initialShipId.orEmpty() } }
    val createParentWarningId = remember { WarningScreenParentWarningIdState() }
    // Each of these maps is a read-only value held in a state. An edit must store a whole new map,
    // for example the old map plus one pair, so that Compose sees the change and recomposes.
    val reviewDrafts = remember { mutableStateOf(emptyMap<String, String>()) }
    val actorSelections = remember { mutableStateOf(emptyMap<String, Set<Int>>()) }
    val visibilitySelections = remember { mutableStateOf(emptyMap<String, Set<Int>>()) }
    val reporterVisibleMap = remember { mutableStateOf(emptyMap<String, Boolean>()) }
    val withdrawReasonMap = remember { mutableStateOf(emptyMap<String, String>()) }

    // Captain reports get their own section; every other entry type, including any type this code
    // does not name, goes to the regular list, and both keep the server's order.
    val published = snapshot?.publishedWarnings.orEmpty()
    val captainReportWarnings = published.filter { it.entryType == "captain_report" }
    val regularPublishedWarnings = published.filter { it.entryType != "captain_report" }
    // A report is filed for a ship the viewer sails on, or one whose drafts the viewer reviews.
    val createShipOptions = snapshot?.ships.orEmpty().filter { ship ->
        ship.viewerCanReviewDrafts || ship.members.any { it.userId == snapshot?.viewer?.id }
    }
    // The reviewer names actors and readers among the crew of the warning's ship.
    val selectableCrewByShipId = snapshot?.ships.orEmpty().associate { ship ->
        ship.id to snapshot?.fleetMembers.orEmpty().filter { member -> ship.members.any { it.userId == member.userId } }
    }

    // The crew map built above lists, for each ship, the fleet members whose user id appears among
    // that ship's members, in fleetMembers order. For example, a ship with users 3 and 5 aboard
    // gets the fleet members 3 and 5. A ship member absent from fleetMembers is left out.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(Strings.warningTitle, fontWeight = FontWeight.Bold) },
                navigationIcon = { CouncilBackButton(onBack) },
                actions = { CouncilRefreshButton(onRefresh) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag("warning-screen"),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = WarningScreenLazyContent(
                warningState = warningState,
                snapshot = snapshot,
                captainReportWarnings = captainReportWarnings,
                regularPublishedWarnings = regularPublishedWarnings,
                createEntryType = createEntryType,
                createIncidentDate = createIncidentDate,
                createRawContent = createRawContent,
                onCreateDraft = onCreateDraft,
                createShipId = createShipId,
                createParentWarningId = createParentWarningId,
                createShipOptions = createShipOptions,
                selectableCrewByShipId = selectableCrewByShipId,
                reviewDrafts = reviewDrafts,
                actorSelections = actorSelections,
                visibilitySelections = visibilitySelections,
                reporterVisibleMap = reporterVisibleMap,
                withdrawReasonMap = withdrawReasonMap,
                onAiPolish = onAiPolish,
                onSaveDraft = onSaveDraft,
                onPublishDraft = onPublishDraft,
                onWithdrawDraft = onWithdrawDraft,
            ),
        )
    }
}

/** The warning board's texts. */
internal object Strings {
    const val warningTitle = "警告板"
    const val warningIntro = "船内のトラブルを事実ベースで申告し、船長が整えて公開します。公開された警告は当事者と公開範囲の乗組員に届きます。"
    const val warningDraftSection = "下書き"
    const val warningLoading = "警告板を読み込んでいます…"
    const val previewNoData = "まだありません。"
    const val warningPublishedSection = "公開済みの警告"
    const val warningCaptainReportSection = "船長向け密告"
}

/**
 * The heading card of a screen: a large bold title, then the description 4 dp below it in the
 * muted surface colour.
 */
@Composable
internal fun ScreenTitleCard(title: String, desc: String) {
    ExpansionSurfaceCard {
        Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.height(4.dp))
        Text(desc, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
internal fun WarningScreenSectionTitle(text: String) {
    Text(text, color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
}

@Composable
internal fun WarningScreenBodyText(text: String) {
    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
}

/** A published warning as its readers see it, with the follow-ups filed under it. */
@Composable
internal fun WarningDisplayCard(warning: WarningEntry) {
    // The heading joins the ship's name and the readable label of the entry type, for example an
    // incident on a ship shown with its ship name first.
    ExpansionSurfaceCard {
        Text(
            text = "${warning.shipName} / ${warningTypeLabel(warning.entryType)}",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(6.dp))
        // The text is the first non-null of the reviewer's text, the AI summary and the reporter's
        // raw text, so an empty but non-null review text still wins over the summary.
        Text(
            text = warning.reviewContent ?: warning.aiSummary ?: warning.rawContent,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(8.dp))
        ExpansionInfoLine("発生日", warning.incidentDate.orEmpty())
        // Each actor shows the display name, or the username when that is blank; with no actors
        // the value is an empty string.
        ExpansionInfoLine("当事者", warning.actors.joinToString("、") { it.displayName.ifBlank { it.username } })
        // A null reporter is shown with a fixed label in place of a name, while a present reporter
        // gets the same name fallback as the actors.
        ExpansionInfoLine("申告者", warning.reporter?.let { it.displayName.ifBlank { it.username } } ?: "非公開")
        ExpansionInfoLine("公開", formatExpansionDate(warning.publishedAt))
        // Each follow-up becomes one muted line: its type label, then its text, chosen by the same
        // first-non-null order as the warning's own text.
        warning.children.forEach { child ->
            Spacer(Modifier.height(6.dp))
            Text(
                text = "${warningTypeLabel(child.entryType)}: ${child.reviewContent ?: child.aiSummary ?: child.rawContent}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * An entry type not listed here is shown as its raw code, so a type this code does not know still
 * gets a label.
 */
internal fun warningTypeLabel(entryType: String): String = when (entryType) {
    "incident" -> "申告"
    "captain_report" -> "船長向け密告"
    "supplement" -> "補足"
    "appeal" -> "異議申し立て"
    else -> entryType
}

/** The ship chips of the create form. */
internal class WarningShipChipsContent(
    private val createShipOptions: List<WarningShip>,
    private val createShipId: MutableState<String>,
) : (LazyListScope) -> Unit {
    /**
     * Keys are built from each ship's id. Compose lazy lists reject duplicate keys, so the ids
     * must be unique among the options.
     */
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.items(
            count = createShipOptions.size,
            key = WarningShipKeyAdapter({ it.id }, createShipOptions),
            contentType = WarningShipContentTypeAdapter(WarningShipNullContentType, createShipOptions),
            itemContent = { index -> WarningShipItemContent(createShipOptions, index, createShipId) },
        )
    }
}

/** The follow-ups of a published warning; the incident chip stands in the row above. */
internal class WarningEntryTypeSelector(
    private val createEntryType: MutableState<String>,
) : (LazyListScope) -> Unit {
    /**
     * Each chip's key is fixed per type, such as "warning-type-appeal", so no other item in the
     * same row may use these keys.
     */
    override fun invoke(lazyRow: LazyListScope) {
        listOf("supplement", "appeal").forEach { type ->
            lazyRow.item(key = "warning-type-$type") {
                // A tap only sets the shared entry type; tapping the selected chip again keeps it
                // selected rather than clearing it.
                FilterChip(
                    selected = createEntryType.value == type,
                    onClick = { createEntryType.value = type },
                    label = { Text(warningTypeLabel(type)) },
                )
            }
        }
    }
}

/**
 * The setter given to the incident date field stores the text as typed, with no parsing or
 * checking.
 */
internal class WarningIncidentDateChange(
    private val createIncidentDate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(next: String) {
        createIncidentDate.value = next
    }
}
