/*
 * Three Compose screens for fleet command, ship principles and the oath review log, with shared
 * card helpers and date helpers. Each screen reads one slice of GaltaFenUiState and keeps its form
 * drafts in remember or rememberSaveable holders. The holders are keyed so they reset when the
 * fleet, ship or payload they belong to changes. The screen passes those holders, together with
 * its callbacks, to a lazy-list builder that draws the rows and can both read and write the
 * drafts. Timestamps are parsed as ISO offset date-times: formatCommandDate shows them in
 * Asia/Tokyo time, and commandDateMillis turns them into epoch milliseconds for filtering and
 * sorting.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShipPrincipleEntry
import com.galtafen.app.data.ShipPrincipleReviewSubmission
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Rank choices in display order, each pairing a code string with its Japanese label. Member ranks
 * are compared against codes such as "admiral" elsewhere in this file.
 */
internal val fleetRankOptions = listOf(
    LabeledOption("admiral", "提督"),
    LabeledOption("captain", "船長"),
    LabeledOption("vice_captain", "副長"),
    LabeledOption("boatswain", "甲板長"),
    LabeledOption("first_officer", "一等航海士"),
    LabeledOption("second_officer", "二等航海士"),
    LabeledOption("trainee", "見習い"),
    LabeledOption("privateer_captain", "私掠船長"),
    LabeledOption("privateer_first", "私掠一等"),
    LabeledOption("privateer_second", "私掠二等")
)

/**
 * Recurrence units for a principle, each pairing a unit code with its Japanese label.
 */
internal val principleUnits = listOf(
    LabeledOption("days", "日ごと"),
    LabeledOption("weeks", "週ごと"),
    LabeledOption("months", "月ごと")
)

/**
 * Target modes for a principle: the whole ship, or named members.
 */
internal val principleTargetModes = listOf(
    LabeledOption("ship_all", "全員"),
    LabeledOption("specific", "指名")
)

/**
 * Fleet command screen. It derives the selected ship, the current leader and the transfer
 * candidates from uiState.command.detail. It keeps every form draft here so drafts survive
 * recomposition, and it sends every edit out through the matching callback.
 */
@Composable
fun FleetCommandScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onSelectShip: (String) -> Unit,
    onRenameFleet: (String) -> Unit,
    onTransferFleetCommand: (Int?, String) -> Unit,
    onDeleteFleet: () -> Unit,
    onInviteFleetMember: (String, String) -> Unit,
    onUpdateMemberRank: (Int, String) -> Unit,
    onRemoveFleetMember: (Int) -> Unit,
    onCreateShip: (String, List<Int>) -> Unit,
    onRenameShip: (String, String) -> Unit,
    onInviteShipMember: (String, String) -> Unit,
    onRemoveShipMember: (String, Int) -> Unit,
    onTransferShipCommand: (String, Int?, String) -> Unit,
    onOpenPrinciples: (String) -> Unit,
    onOpenCrewInvite: () -> Unit
) {
    val command = uiState.command
    val detail = command.detail
    // Falls back to the first ship when selectedShipId matches no ship, for example after that
    // ship is removed. The result is null when detail is null or the ship list is empty.
    val selectedShip = remember(detail?.ships, command.selectedShipId) {
        detail?.ships?.firstOrNull { it.id == command.selectedShipId } ?: detail?.ships?.firstOrNull()
    }
    val captain = remember(detail?.members) {
        // The leader is the first member whose role is "owner". Only when there is none does it
        // fall back to the first member ranked "admiral". With neither, it is null and the label
        // below becomes "不明".
        detail?.members?.firstOrNull { it.role == "owner" } ?: detail?.members?.firstOrNull { it.rank == "admiral" }
    }
    val captainLabel = remember(captain) { captain?.let { commandDisplayName(it.displayName, it.username) } ?: "不明" }
    // Removes the leader from the transfer list. When no leader was found, each member is compared
    // against a null id instead.
    val transferTargets = remember(detail?.members, captain?.userId) {
        detail?.members.orEmpty().filter { it.userId != captain?.userId }
    }
    // Owner-only rights. This flag is passed on as canDismantleFleet, so the dismantle action
    // depends on viewer.role being exactly "owner".
    val canManage = detail?.viewer?.role == "owner"

    // Keyed on the fleet id and the fleet name. A server-side rename or a switch to another fleet
    // reseeds the field with the current name and discards typed text.
    val renameFleetName = rememberSaveable(detail?.fleet?.id, detail?.fleet?.name) {
        mutableStateOf(detail?.fleet?.name.orEmpty())
    }
    // The fleet transfer drafts and the armed delete confirmation are keyed on the fleet id.
    // Loading another fleet clears them, so a delete armed for one fleet cannot carry over to the
    // next.
    val fleetTransferCrewId = rememberSaveable(detail?.fleet?.id, init = TransferFleetCrewCodeStateFactory)
    val fleetTransferTargetUserId = rememberSaveable(detail?.fleet?.id, init = TransferFleetTargetUserIdStateFactory)
    val deleteFleetConfirm = rememberSaveable(detail?.fleet?.id, init = FleetDeleteArmedStateFactory)
    // These invite and create-ship drafts have no key. They survive fleet changes as well as
    // configuration changes.
    val inviteNewMemberId = rememberSaveable(init = InviteCrewCodeStateFactory)
    val inviteNewMemberRank = rememberSaveable(init = InviteRankStateFactory)
    val shipName = rememberSaveable(init = ShipNameStateFactory)
    val selectedCrewIds = rememberSaveable(init = ShipMemberIdsStateFactory)
    // Keyed on the selected ship's id and name, the same way the fleet rename field is, so it
    // follows the ship that is currently shown.
    val renameShipName = rememberSaveable(selectedShip?.id, selectedShip?.name) {
        mutableStateOf(selectedShip?.name.orEmpty())
    }
    // The ship invite and ship transfer drafts reset whenever a different ship is selected.
    val inviteCrewId = rememberSaveable(selectedShip?.id, init = ShipInviteCodeStateFactory)
    val transferShipCrewId = rememberSaveable(selectedShip?.id, init = TransferCrewCodeStateFactory)
    val transferShipTargetUserId = rememberSaveable(selectedShip?.id, init = TransferTargetUserIdStateFactory)
    // Plain remember, not saveable. The userId-to-rank map is rebuilt from the server members each
    // time the member list changes, which drops unsent rank edits. If two members share a userId,
    // associate keeps the later entry.
    val memberRankDrafts = remember(detail?.members) {
        mutableStateOf(detail?.members.orEmpty().associate { it.userId to it.rank })
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { FleetCommandTitle() },
                navigationIcon = { FleetCommandBackButton(onBack = onBack)() },
                actions = {
                    TextButton(onClick = onOpenCrewInvite) { Text("乗組員の招待") }
                    FleetCommandRefreshButton(onRefresh = onRefresh)(this)
                },
                colors = commandTopBarColors()
            )
        },
        containerColor = Color.Transparent
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 24.dp
            ),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // The builder returns an extension on the list scope, applied here with this. The
            // holders are passed as state objects rather than values, so the builder can write
            // drafts back.
            FleetCommandLazyContent(
                commandState = command,
                detail = detail,
                canDismantleFleet = canManage,
                selectedShip = selectedShip,
                onSelectShip = onSelectShip,
                renameFleetNameState = renameFleetName,
                onRenameFleet = onRenameFleet,
                currentAdmiralName = captainLabel,
                transferFleetCandidates = transferTargets,
                transferFleetCrewCodeState = fleetTransferCrewId,
                transferFleetTargetUserIdState = fleetTransferTargetUserId,
                onTransferFleetCommand = onTransferFleetCommand,
                inviteCrewCodeState = inviteNewMemberId,
                onInviteFleetMember = onInviteFleetMember,
                inviteRankState = inviteNewMemberRank,
                fleetDeleteArmedState = deleteFleetConfirm,
                onDeleteFleet = onDeleteFleet,
                createShipNameState = shipName,
                onCreateShip = onCreateShip,
                createShipMemberIdsState = selectedCrewIds,
                memberRankDraftsState = memberRankDrafts,
                onUpdateMemberRank = onUpdateMemberRank,
                onRemoveFleetMember = onRemoveFleetMember,
                onOpenPrinciples = onOpenPrinciples,
                renameShipNameState = renameShipName,
                onRenameShip = onRenameShip,
                shipInviteCodeState = inviteCrewId,
                onInviteShipMember = onInviteShipMember,
                transferCrewCodeState = transferShipCrewId,
                transferTargetUserIdState = transferShipTargetUserId,
                onTransferShipCommand = onTransferShipCommand,
                onRemoveShipMember = onRemoveShipMember
            )(this)
        }
    }
}

/**
 * Principles screen for one ship. It holds the create form, one edit draft per principle, oath
 * drafts and the selected principle, and sends create, update, delete and oath actions through the
 * callbacks.
 */
@Composable
fun ShipPrinciplesScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onOpenReview: () -> Unit,
    onCreatePrinciple: (String, Int, String, String, List<Int>) -> Unit,
    onUpdatePrinciple: (String, String, Int, String, String, List<Int>) -> Unit,
    onDeletePrinciple: (String) -> Unit,
    onSubmitOath: (String, String) -> Unit
) {
    val principles = uiState.principles
    val payload = principles.payload
    // The create-form fields are keyed on the ship name, so opening another ship's principles
    // starts with an empty form. Recurrence value and unit, and the target mode, all start as
    // empty strings.
    val createText = rememberSaveable(payload?.shipName) { mutableStateOf("") }
    val createRecurrenceValue = rememberSaveable(payload?.shipName) { mutableStateOf("") }
    val createRecurrenceUnit = rememberSaveable(payload?.shipName) { mutableStateOf("") }
    val createTargetMode = rememberSaveable(payload?.shipName) { mutableStateOf("") }
    val createUserIds = rememberSaveable(payload?.shipName) { mutableStateOf<List<Int>>(emptyList()) }
    // Maps each principle id to an edit draft seeded from server values. The recurrence value is
    // turned into text for editing. A new principles list rebuilds the whole map, which drops
    // unsaved edits.
    val editors = remember(payload?.principles) {
        mutableStateOf(
            payload?.principles.orEmpty().associate { item ->
                item.id to PrincipleEditorDraft(
                    text = item.text,
                    recurrenceValue = item.recurrenceValue.toString(),
                    recurrenceUnit = item.recurrenceUnit,
                    targetMode = item.targetMode,
                    targetUserIds = item.targetUserIds
                )
            }
        )
    }
    // Oath text per principle id. It has no key, so it survives payload refreshes, but it is lost
    // on recreation because it is not saveable.
    val principleDrafts = remember { mutableStateOf(emptyMap<String, String>()) }
    // The first selection prefers the first pending oath, then the first principle, and is null
    // when both are missing. Keying on the first pending oath id resets the selection when that
    // head changes.
    val selectedPrincipleIdState = rememberSaveable(payload?.shipName, payload?.pendingOaths?.firstOrNull()?.id) {
        mutableStateOf(payload?.pendingOaths?.firstOrNull()?.id ?: payload?.principles?.firstOrNull()?.id)
    }
    var selectedPrincipleId by selectedPrincipleIdState

    // Re-select a principle when the current selection no longer exists in the list
    LaunchedEffect(payload?.principles) {
        // An empty list leaves the selection alone. For example, with ids [a, b] and c selected,
        // the selection moves to the first pending oath id if there is one, otherwise to a.
        val allIds = payload?.principles.orEmpty().map { it.id }
        if (allIds.isNotEmpty() && selectedPrincipleId !in allIds) {
            selectedPrincipleId = payload?.pendingOaths?.firstOrNull()?.id ?: allIds.firstOrNull()
        }
    }
    // Null when the selected id matches no current principle.
    val selectedPrinciple = remember(selectedPrincipleId, payload?.principles) {
        payload?.principles?.firstOrNull { it.id == selectedPrincipleId }
    }
    // Captain-class members are left out of the members a principle can be aimed at.
    val targetableMembers = remember(payload?.members) {
        payload?.members.orEmpty().filterNot { it.isCaptainClass }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { PrinciplesTitle() },
                navigationIcon = { ShipPrinciplesBackButton(onBack = onBack)() },
                actions = { with(ShipPrinciplesTopBarActions(payload = payload, onOpenReview = onOpenReview, onRefresh = onRefresh)) { invoke() } },
                colors = commandTopBarColors()
            )
        },
        containerColor = Color.Transparent
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag("ship-principles-screen"),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 24.dp
            ),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // As with the fleet builder, the state holders go in as objects, and the result is
            // applied to the list scope.
            ShipPrinciplesListBuilder(
                principlesState = principles,
                payload = payload,
                activePrinciple = selectedPrinciple,
                activePrincipleId = selectedPrincipleIdState,
                oathDrafts = principleDrafts,
                onSubmitOath = onSubmitOath,
                createText = createText,
                onCreatePrinciple = onCreatePrinciple,
                createRecurrenceValue = createRecurrenceValue,
                createRecurrenceUnit = createRecurrenceUnit,
                createTargetMode = createTargetMode,
                createTargetUserIds = createUserIds,
                targetMembers = targetableMembers,
                editors = editors,
                onUpdatePrinciple = onUpdatePrinciple,
                onDeletePrinciple = onDeletePrinciple
            )(this)
        }
    }
}

/**
 * Review screen. It filters, sorts and groups the loaded oath submissions entirely in memory,
 * using a user filter, an inclusive date range and a sort mode.
 */
@Composable
fun ShipOathReviewScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit
) {
    val principles = uiState.principles
    val review = principles.review
    // The filter holders have no key, so the chosen filters stay in place across refreshes and
    // recreation.
    val reviewUserIdState = rememberSaveable(init = ShipOathUserFilterInit)
    val reviewDateFromState = rememberSaveable(init = ShipOathDateFromInit)
    val reviewDateToState = rememberSaveable(init = ShipOathDateToInit)
    val reviewSortState = rememberSaveable(init = ShipOathSortModeInit)
    val reviewUserId by reviewUserIdState
    val reviewDateFrom by reviewDateFromState
    val reviewDateTo by reviewDateToState
    val reviewSort by reviewSortState
    // A user filter of "all" matches every submission; otherwise the filter must equal the userId
    // as text. Date bounds get start-of-day or end-of-day times at +09:00, so both ends count
    // whole days. A createdAt that fails to parse becomes 0: it fails any From bound and passes
    // any To bound.
    val filteredSubmissions = remember(review, reviewUserId, reviewDateFrom, reviewDateTo, reviewSort) {
        review?.submissions.orEmpty().filter { submission ->
            (reviewUserId == "all" || reviewUserId == "${submission.userId}") &&
                (reviewDateFrom.isBlank() || commandDateMillis(submission.createdAt) >= commandDateMillis("${reviewDateFrom}T00:00:00+09:00")) &&
                (reviewDateTo.isBlank() || commandDateMillis(submission.createdAt) <= commandDateMillis("${reviewDateTo}T23:59:59+09:00"))
        }.sortedWith { a, b ->
            when (reviewSort) {
                "oldest" -> compareValues(commandDateMillis(a.createdAt), commandDateMillis(b.createdAt))
                "user" -> a.userName.compareTo(b.userName).takeIf { it != 0 }
                    ?: compareValues(commandDateMillis(b.createdAt), commandDateMillis(a.createdAt))
                else -> compareValues(commandDateMillis(b.createdAt), commandDateMillis(a.createdAt))
            }
        }
    }
    // groupBy keeps groups in the order their first submission appears after sorting, and keeps
    // the sort order inside each group. The key pairs id and name, so one id with two names
    // produces two groups.
    val reviewGroups = remember(filteredSubmissions) {
        filteredSubmissions.groupBy { it.userId to it.userName }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { ReviewTitle() },
                navigationIcon = { FleetCommandBackButton(onBack = onBack)() },
                actions = { FleetCommandRefreshButton(onRefresh = onRefresh)(this) },
                colors = commandTopBarColors()
            )
        },
        containerColor = Color.Transparent
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 24.dp
            ),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Unlike the other two screens, this content builder is called directly inside the
            // list scope, with the filter holders passed so its controls can change them.
            ShipOathReviewListContent(
                principlesState = principles,
                payload = review,
                groupedRows = reviewGroups,
                userFilter = reviewUserIdState,
                dateFrom = reviewDateFromState,
                dateTo = reviewDateToState,
                sortMode = reviewSortState
            )
        }
    }
}

/**
 * One submission card: the principle text, then a line joining the recurrence label, target label
 * and Tokyo-formatted time with slashes, then the submitted text.
 */
@Composable
internal fun ReviewSubmissionCard(row: ShipPrincipleReviewSubmission) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.9f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = row.principleText,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = "${row.recurrenceLabel} / ${row.targetLabel} / ${formatCommandDate(row.createdAt)}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = row.submissionText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * With a brush, the card's own color is transparent and the gradient is painted on the inner
 * column. Without one, the card uses a 90% opaque surface.
 */
@Composable
internal fun CommandPanel(
    modifier: Modifier = Modifier,
    brush: Brush? = null,
    content: @Composable () -> Unit
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (brush == null) {
                MaterialTheme.colorScheme.surface.copy(alpha = 0.9f)
            } else {
                androidx.compose.ui.graphics.Color.Transparent
            }
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (brush != null) Modifier.background(brush) else Modifier)
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            content()
        }
    }
}

@Composable
internal fun CommandSectionHeader(title: String) {
    Text(
        text = title,
        color = MaterialTheme.colorScheme.onBackground,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleLarge
    )
}

@Composable
internal fun CommandLoadingCard(message: String) {
    CommandPanel {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Only the width is fixed, so the indicator's height comes from its own default size.
            CircularProgressIndicator(
                modifier = Modifier.width(20.dp),
                strokeWidth = 2.dp
            )
            Text(
                text = message,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
internal fun CommandEmptyCard(title: String, body: String) {
    CommandPanel {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = body,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Error panel on a dark red gradient. A null message shows an empty body under the fixed title.
 */
@Composable
internal fun CommandErrorCard(message: String?) {
    CommandPanel(
        brush = Brush.horizontalGradient(
            listOf(
                androidx.compose.ui.graphics.Color(0xFF4D1F27),
                androidx.compose.ui.graphics.Color(0xFF31161B),
                androidx.compose.ui.graphics.Color(0xFF180B0E)
            )
        )
    ) {
        Text(
            text = "操作に失敗しました",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = message.orEmpty(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * A transparent bar that matches the screens' transparent Scaffold, with every icon and title
 * tinted onBackground.
 */
@Composable
private fun commandTopBarColors(): TopAppBarColors = TopAppBarDefaults.topAppBarColors(
    containerColor = Color.Transparent,
    navigationIconContentColor = MaterialTheme.colorScheme.onBackground,
    titleContentColor = MaterialTheme.colorScheme.onBackground,
    actionIconContentColor = MaterialTheme.colorScheme.onBackground
)

/**
 * The first matching check wins. For example, an overdue principle that can also be submitted
 * shows "期限超過". Any non-target principle shows "現在の対象外", whatever its other flags.
 */
internal fun principleStatusLabel(principle: ShipPrincipleEntry): String {
    val status = principle.viewerStatus
    return when {
        !status.isTarget -> "現在の対象外"
        status.overdue -> "期限超過"
        status.canSubmit -> "いま宣誓できます"
        status.openAt.isNullOrBlank().not() -> "${formatCommandDate(status.openAt)} から宣誓可能"
        status.lastSubmittedAt.isNullOrBlank().not() -> "前回提出 ${formatCommandDate(status.lastSubmittedAt)}"
        else -> "判定待ち"
    }
}

/**
 * A blank display name falls back to username; a null username gives an empty name.
 */
internal fun commandDisplayName(displayName: String, username: String?): String =
    if (!displayName.isBlank()) displayName else username.orEmpty()

/**
 * Null or blank input gives "-", and text that does not parse is returned unchanged. A valid value
 * is shifted to Tokyo time, so an instant at 01:30 UTC shows as 10:30 with the Tokyo month and
 * day.
 */
internal fun formatCommandDate(raw: String?): String {
    if (raw.isNullOrBlank()) {
        return "-"
    }
    return runCatching {
        OffsetDateTime.parse(raw)
            .atZoneSameInstant(ZoneId.of("Asia/Tokyo"))
            .format(DateTimeFormatter.ofPattern("MM/dd HH:mm"))
    }.getOrDefault(raw)
}

/**
 * A parse failure gives 0, so an unparseable time sorts as the oldest and falls before any From
 * bound.
 */
private fun commandDateMillis(raw: String): Long {
    return runCatching { OffsetDateTime.parse(raw).toInstant().toEpochMilli() }.getOrDefault(0L)
}

/**
 * Fixed bold title for the fleet command bar. The two titles below follow the same form for the
 * other screens.
 */
@Composable
private fun FleetCommandTitle() {
    Text(text = "船団指揮", fontWeight = FontWeight.Bold)
}

@Composable
private fun PrinciplesTitle() {
    Text(text = "船の掟", fontWeight = FontWeight.Bold)
}

@Composable
private fun ReviewTitle() {
    Text(text = "宣誓ログ", fontWeight = FontWeight.Bold)
}
