/*
 * Builds the ship rest board screens in Compose: a main board that lays out one ship's snapshot as
 * a scrolling list of sections, plus an archive index screen and a per-user archive screen.
 * Everything shown is read from GaltaFenUiState, and every user action goes out through the
 * callbacks the caller passes in. The today-plan and handover editors hold plain text drafts, one
 * item per line; the drafts are built from the snapshot items and parsed back into input objects
 * only when Save is pressed. Scrolling to a requested section works only while boardSectionIndex
 * matches the order of the list items.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bed
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.outlined.Archive
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Mail
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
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
import com.galtafen.app.data.BoardChecklistItem
import com.galtafen.app.data.BoardChecklistItemInput
import com.galtafen.app.data.BoardHandoverItem
import com.galtafen.app.data.BoardHandoverItemInput
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Shows the main board for the selected ship. The own today-plan and handover entries are chosen
 * as the first entry whose username matches the session user, or otherwise the first editable
 * entry. Active users are grouped by room so each room accordion gets its participants. When
 * initialSection is given, the list scrolls to that section once, after a snapshot is present.
 */
@Composable
internal fun BoardScreen(
  uiState: GaltaFenUiState,
  initialSection: String? = null,
  onBack: () -> Unit,
  onRefresh: () -> Unit,
  onJoinRoom: (String) -> Unit,
  onLeaveShip: () -> Unit,
  onSaveTodayPlan: (List<BoardChecklistItemInput>) -> Unit,
  onSaveHandover: (List<BoardHandoverItemInput>, String, List<Int>) -> Unit,
  onMarkHandoversRead: () -> Unit,
  onOpenArchive: () -> Unit,
) {
  val board = uiState.board
  val snapshot = board.snapshot
  val listState = rememberLazyListState()
  val normalizedInitialSection = remember(initialSection) { initialSection.normalizeBoardSection() }
  // An empty username matches no entry, so the own-entry lookups below fall back to the first
  // editable entry.
  val username = uiState.sessionUser?.username.orEmpty()
  val myTodayPlan = remember(snapshot, username) {
    snapshot?.todayPlans?.entries?.firstOrNull { it.username == username }
      ?: snapshot?.todayPlans?.entries?.firstOrNull { it.canEdit }
  }
  val myHandover = remember(snapshot, username) {
    snapshot?.handovers?.entries?.firstOrNull { it.username == username }
      ?: snapshot?.handovers?.entries?.firstOrNull { it.canEdit }
  }
  // Room id maps to the active users in that room; a room with nobody in it has no key, so lookups
  // use orEmpty().
  val roomsById = remember(snapshot?.board?.activeUsers) {
    (snapshot?.board?.activeUsers.orEmpty()).groupBy { it.roomId }
  }
  // This is null when the session user is not listed as active, and then no room counts as the own
  // room.
  val currentRoomId = remember(snapshot?.board?.activeUsers, username) {
    snapshot?.board?.activeUsers?.firstOrNull { it.username == username }?.roomId
  }
  // The draft base is rebuilt only when the own entry's item list changes, so an unrelated
  // snapshot refresh does not rebuild it.
  val todayPlanDraftBase = remember(myTodayPlan?.items) {
    checklistDraftFromItems(myTodayPlan?.items.orEmpty())
  }
  val handoverDraftBase = remember(myHandover?.items) {
    handoverDraftFromItems(myHandover?.items.orEmpty())
  }
  // Keyed on the day key and the base text, so a new day or new server items replace the user's
  // unsaved text. Otherwise the text survives recreation because it is saveable.
  var todayPlanDraft by rememberSaveable(snapshot?.todayPlans?.dayKey, todayPlanDraftBase) {
    mutableStateOf(todayPlanDraftBase)
  }
  // Keyed on the handover's updatedAt, so a successful save that changes the timestamp resets the
  // draft to the server's items.
  var handoverDraft by rememberSaveable(myHandover?.updatedAt, handoverDraftBase) {
    mutableStateOf(handoverDraftBase)
  }
  // If the own handover has no target mode, the draft starts as "none", which boardTargetModeLabel
  // shows as its default label.
  var handoverTargetMode by rememberSaveable(myHandover?.targetMode) {
    mutableStateOf(myHandover?.targetMode ?: "none")
  }
  // This uses plain remember, so unlike the other drafts the selection is not written to saved
  // instance state. It resets whenever the server's target id list changes.
  var handoverTargetIds by remember(myHandover?.targetUserIds) {
    mutableStateOf(myHandover?.targetUserIds.orEmpty().toSet())
  }
  // Holds the section still waiting to be scrolled to. It is set to null once the scroll has
  // happened, so later snapshot refreshes do not jump the list again.
  var pendingInitialSection by rememberSaveable(initialSection) {
    mutableStateOf(normalizedInitialSection)
  }

  // Runs again when the snapshot or the error message changes, because the first scroll has to
  // wait for data, and an error card shifts the list item indices.
  LaunchedEffect(snapshot, board.errorMessage, pendingInitialSection) {
    val section = pendingInitialSection ?: return@LaunchedEffect
    if (snapshot == null) return@LaunchedEffect
    // Example: with an error card shown, "handover" maps to index 7 instead of 6.
    val index = boardSectionIndex(section, !board.errorMessage.isNullOrBlank()) ?: return@LaunchedEffect
    listState.scrollToItem(index)
    // Cleared only after a successful scroll. If the section name is unknown, the effect returns
    // before this line and leaves the value set.
    pendingInitialSection = null
  }

  Scaffold(
    topBar = {
      TopAppBar(
        title = { BoardTitle() },
        navigationIcon = { BackButton(onClick = onBack) },
        actions = {
          IconButton(onClick = onOpenArchive) {
            Icon(
              imageVector = Icons.Outlined.Archive,
              contentDescription = null,
            )
          }
          RefreshButton(onClick = onRefresh)
        },
        colors = boardTopBarColors(),
      )
    },
    containerColor = Color.Transparent,
  ) { innerPadding ->
    LazyColumn(
      modifier = Modifier
        .fillMaxSize()
        .testTag("board-screen")
        .padding(innerPadding),
      state = listState,
      contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
      verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
      item {
        BoardPanel(
          brush = Brush.horizontalGradient(
            listOf(
              MaterialTheme.colorScheme.primary.copy(alpha = 0.18f),
              MaterialTheme.colorScheme.secondary.copy(alpha = 0.12f),
              MaterialTheme.colorScheme.surface.copy(alpha = 0.94f),
            ),
          ),
        ) {
          Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
          ) {
            Column(
              modifier = Modifier.weight(1f),
              verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
              // Shows "Waiting" when boardShipName finds no ship name in the state.
              Text(
                text = boardShipName(uiState) ?: "Waiting",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge,
              )
              Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
              ) {
                Row(
                  verticalAlignment = Alignment.CenterVertically,
                  horizontalArrangement = Arrangement.spacedBy(7.dp),
                ) {
                  Icon(
                    imageVector = Icons.Filled.Hub,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.size(17.dp),
                  )
                  Text(
                    text = "Ship",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.SemiBold,
                  )
                }
                Spacer(Modifier.weight(1f))
                Row(
                  verticalAlignment = Alignment.CenterVertically,
                  horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                  Icon(
                    imageVector = Icons.Filled.Groups,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.size(17.dp),
                  )
                  // Counts active users across all rooms; shows 0 while there is no snapshot.
                  Text(
                    text = "${snapshot?.board?.activeUsers?.size ?: 0}",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.SemiBold,
                  )
                }
              }
              Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
              ) {
                Icon(
                  imageVector = Icons.Filled.Bed,
                  contentDescription = null,
                  tint = MaterialTheme.colorScheme.primary,
                  modifier = Modifier.size(17.dp),
                )
                Text(
                  text = "Rest Board",
                  color = MaterialTheme.colorScheme.onSurface,
                  style = MaterialTheme.typography.bodySmall,
                  fontWeight = FontWeight.SemiBold,
                )
              }
            }
            Spacer(Modifier.width(12.dp))
            Button(onClick = onOpenArchive) {
              Text("Archive")
            }
          }
        }
      }

      // This optional item moves every later list index down by one, which boardSectionIndex
      // accounts for with hasErrorCard.
      if (!board.errorMessage.isNullOrBlank()) {
        item { BoardErrorCard(board.errorMessage) }
      }

      // The item positions below must stay in step with boardSectionIndex.
      item { BoardSectionHeader("Rooms", highlighted = normalizedInitialSection == "rooms") }
      // All rooms are drawn inside a single list item, so the rooms section uses one index however
      // many rooms there are.
      item {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
          snapshot?.board?.rooms?.forEachIndexed { index, room ->
            BoardRoomAccordion(
              room = room,
              participants = roomsById[room.id].orEmpty(),
              isOwnRoom = currentRoomId == room.id,
              onJoinRoom = { onJoinRoom(room.id) },
              modifier = if (index == 0) Modifier.testTag("board-room-accordion") else Modifier,
            )
          }
        }
      }

      item { BoardSectionHeader("Today's Plan", highlighted = normalizedInitialSection == "today-plan") }
      item {
        // The editor is driven by the first editable entry. Its draft text, however, comes from
        // myTodayPlan, which prefers the entry matching the username.
        val plan = snapshot?.todayPlans?.entries?.firstOrNull { it.canEdit }
        if (plan == null) {
          BoardEmptyCard(
            title = "No Today's Plan",
            body = "No data yet.",
          )
        } else {
          Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            BoardInfoLine(
              label = "Day",
              value = snapshot.todayPlans.dayKey,
            )
            BoardChecklistEditor(
              draft = todayPlanDraft,
              enabled = plan.canEdit && !board.isSubmitting,
              onDraftChange = { todayPlanDraft = it },
              onSave = { onSaveTodayPlan(parseChecklistDraft(todayPlanDraft)) },
              modifier = Modifier.testTag("board-today-plan-editor"),
            )
          }
        }
      }
      // Entries that are not editable are shown read-only below the editor. This item is always
      // present, even when empty, so the indices stay fixed.
      item {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
          snapshot?.todayPlans?.entries
            ?.filterNot { it.canEdit }
            ?.forEach { entry -> BoardTodayPlanCard(entry = entry) }
        }
      }

      item { BoardSectionHeader("Messages", highlighted = normalizedInitialSection == "handover") }
      item {
        val handover = snapshot?.handovers?.entries?.firstOrNull { it.canEdit }
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
          // The unread panel and its mark-read button appear only when at least one handover from
          // someone else exists; there is no per-entry read check here.
          if (snapshot?.handovers?.entries?.any { !it.canEdit } == true) {
            BoardPanel(brush = null) {
              Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
              ) {
                Icon(
                  imageVector = Icons.Outlined.Mail,
                  contentDescription = null,
                  tint = MaterialTheme.colorScheme.primary,
                )
                Text(
                  text = "unread",
                  color = MaterialTheme.colorScheme.primary,
                  fontWeight = FontWeight.SemiBold,
                  style = MaterialTheme.typography.bodyMedium,
                )
              }
              Spacer(Modifier.height(10.dp))
              FilledTonalButton(onClick = onMarkHandoversRead) {
                Icon(
                  imageVector = Icons.Outlined.CheckCircle,
                  contentDescription = null,
                  modifier = Modifier.size(18.dp),
                )
                Spacer(Modifier.width(8.dp))
                Text("Mark All Read")
              }
            }
          }
          if (handover != null) {
            BoardHandoverComposer(
              modifier = Modifier.testTag("board-handover-editor"),
              draft = handoverDraft,
              onDraftChange = { handoverDraft = it },
              selectedTargetMode = handoverTargetMode,
              onTargetModeChange = { handoverTargetMode = it },
              selectedTargetUserIds = handoverTargetIds,
              onToggleTarget = { targetId ->
                handoverTargetIds = handoverTargetIds.toMutableSet().apply {
                  if (!add(targetId)) remove(targetId)
                }.toSet()
              },
              targetUsers = roomsById.values.flatten(),
              enabled = handover.canEdit && !board.isSubmitting,
              onSave = {
                onSaveHandover(
                  parseHandoverDraft(handoverDraft),
                  handoverTargetMode,
                  handoverTargetIds.toList(),
                )
              },
            )
          }
        }
      }
      // Handovers from others get their own list item, shown as an empty card when there are none,
      // so the Messages section always spans three indices.
      item {
        val otherHandovers = snapshot?.handovers?.entries?.filterNot { it.canEdit }.orEmpty()
        if (otherHandovers.isEmpty()) {
          BoardEmptyCard(
            title = "Nothing has been shared yet.",
            body = "",
          )
        } else {
          Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            otherHandovers.forEach { entry -> BoardHandoverEntryCard(entry = entry) }
          }
        }
      }

      item { BoardSectionHeader("Recent Logs", highlighted = normalizedInitialSection == "recent-logs") }
      item {
        val response = snapshot?.board?.recentLogs
        // Both a missing log list and an empty one show the empty card.
        if (response == null || response.isEmpty()) {
          BoardEmptyCard(
            title = "No Logs",
            body = "No data yet.",
          )
        } else {
          Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            BoardPanel(brush = null) {
              BoardInfoLine(
                label = "Selected ship",
                value = boardShipName(uiState) ?: "-",
              )
            }
            response.forEach { entry -> BoardRecentLogCard(entry = entry) }
          }
        }
      }

      item { BoardSectionHeader("Rest Summary", highlighted = normalizedInitialSection == "rest-summary") }
      item {
        val summary = snapshot?.board?.restSummary
        // A null summary and an empty one both take the empty-card branch.
        if (summary.isNullOrEmpty()) {
          BoardEmptyCard(
            title = "No Rest Summary",
            body = "No data yet.",
          )
        } else {
          BoardRestSummaryCard(summary = summary)
        }
      }

      item {
        OutlinedButton(
          onClick = onLeaveShip,
          modifier = Modifier.fillMaxWidth(),
        ) {
          Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
          )
          Spacer(Modifier.width(8.dp))
          Text("Leave Ship")
        }
      }
    }
  }
}

/**
 * Maps a section name to its LazyColumn item index in BoardScreen. Without an error card, the
 * order is: 0 header panel, 1 Rooms header, 2 rooms, 3 plan header, 4 plan editor, 5 other plans,
 * 6 Messages header, 7 composer, 8 other handovers, 9 logs header, 10 logs, 11 summary header, 12
 * summary. An error card adds one to each index, and unknown names give null.
 */
private fun boardSectionIndex(section: String, hasErrorCard: Boolean): Int? {
  return when (section.normalizeBoardSection()) {
    "rooms" -> 1 + if (hasErrorCard) 1 else 0
    "today-plan" -> 3 + if (hasErrorCard) 1 else 0
    "handover" -> 6 + if (hasErrorCard) 1 else 0
    "recent-logs" -> 9 + if (hasErrorCard) 1 else 0
    "rest-summary" -> 11 + if (hasErrorCard) 1 else 0
    else -> null
  }
}

/**
 * Lists the archive overview: error text, a loading card until the archive index arrives, then
 * recent activity, one panel per day and one card per member. Tapping a member passes that
 * member's userId to onOpenUser.
 */
@Composable
internal fun BoardArchiveScreen(
  uiState: GaltaFenUiState,
  onBack: () -> Unit,
  onRefresh: () -> Unit,
  onOpenUser: (Int) -> Unit,
) {
  val board = uiState.board
  val archiveIndex = board.archiveIndex
  Scaffold(
    topBar = {
      TopAppBar(
        title = { BoardTitle() },
        navigationIcon = { BackButton(onClick = onBack) },
        actions = { RefreshButton(onClick = onRefresh) },
        colors = boardTopBarColors(),
      )
    },
    containerColor = Color.Transparent,
  ) { innerPadding ->
    LazyColumn(
      modifier = Modifier
        .fillMaxSize()
        .padding(innerPadding),
      contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
      verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
      // The item is always added, and BoardErrorCard draws nothing when the message is null or
      // blank.
      item { BoardErrorCard(board.archiveErrorMessage) }
      if (archiveIndex == null) {
        item { BoardLoadingCard("Loading archive...") }
      } else {
        item { BoardArchivePanelItem(archiveIndex) }
        item { BoardSectionHeader("Recent 24 Hours") }
        item { BoardPanel { BoardArchiveRecentContent(archiveIndex) } }
        item { BoardSectionHeader("Days") }
        // Each day and each member becomes its own lazy item, so long archives are composed only
        // as they scroll into view.
        items(archiveIndex.days) { day -> BoardPanel { BoardArchiveDayContent(day) } }
        item { BoardSectionHeader("Members") }
        items(archiveIndex.members) { user ->
          BoardArchiveUserCard(
            user = user,
            onClick = { onOpenUser(user.userId) },
          )
        }
      }
    }
  }
}

/**
 * Shows one member's archive from board.archiveUser, with a loading card until it is present. The
 * header names the ship and the member, followed by a summary card and, when there are any, one
 * lazy item per day.
 */
@Composable
internal fun BoardArchiveUserScreen(
  uiState: GaltaFenUiState,
  onBack: () -> Unit,
  onRefresh: () -> Unit,
) {
  val board = uiState.board
  val archiveUser = board.archiveUser
  Scaffold(
    topBar = {
      TopAppBar(
        title = { BoardTitle() },
        navigationIcon = { BackButton(onClick = onBack) },
        actions = { RefreshButton(onClick = onRefresh) },
        colors = boardTopBarColors(),
      )
    },
    containerColor = Color.Transparent,
  ) { innerPadding ->
    LazyColumn(
      modifier = Modifier
        .fillMaxSize()
        .padding(innerPadding),
      contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
      verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
      item { BoardErrorCard(board.archiveErrorMessage) }
      if (archiveUser == null) {
        item { BoardLoadingCard("Loading user archive...") }
      } else {
        item {
          BoardPanel(
            brush = null,
          ) {
            Text(
              text = "${boardShipName(uiState) ?: "Ship"} / User Archive",
              color = MaterialTheme.colorScheme.onSurface,
              fontWeight = FontWeight.SemiBold,
              style = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.height(4.dp))
            // Falls back from the display name to the username, and then to "user" when both are
            // blank.
            Text(
              text = displayName(archiveUser.member.displayName, archiveUser.member.username).ifBlank { "user" },
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              style = MaterialTheme.typography.bodyMedium,
            )
          }
        }
        item {
          BoardUserArchiveSummaryCard(archiveUser = archiveUser)
        }
        if (archiveUser.days.isNotEmpty()) {
          item { BoardSectionHeader("Days") }
          // One helper object is built for the whole day list, and each lazy item asks it for
          // content by index.
          val dayItem = BoardArchiveUserDayItem(archiveUser.days)
          items(archiveUser.days.size) { index ->
            with(dayItem) { Content(index) }
          }
        }
      }
    }
  }
}

/**
 * The rounded card container used across the board. The card itself is transparent, so the given
 * brush, or by default a surface gradient from 95% to 88% opacity, shows as the background. It
 * becomes clickable only when onClick is given.
 */
@Composable
internal fun BoardPanel(
  modifier: Modifier = Modifier,
  brush: Brush? = null,
  onClick: (() -> Unit)? = null,
  content: @Composable ColumnScope.() -> Unit,
) {
  val cardBrush = brush
    ?: Brush.verticalGradient(
      listOf(
        MaterialTheme.colorScheme.surface.copy(alpha = 0.95f),
        MaterialTheme.colorScheme.surface.copy(alpha = 0.88f),
      ),
    )
  val panelModifier = modifier.fillMaxWidth()
  Card(
    modifier = if (onClick == null) panelModifier else panelModifier.clickable(onClick = onClick),
    shape = RoundedCornerShape(24.dp),
    colors = CardDefaults.cardColors(containerColor = Color.Transparent),
  ) {
    Column(
      modifier = Modifier
        .background(cardBrush)
        .padding(18.dp),
      verticalArrangement = Arrangement.spacedBy(2.dp),
      content = content,
    )
  }
}

@Composable
internal fun BoardSectionHeader(
  title: String,
  highlighted: Boolean = false,
) {
  // A highlighted header uses the primary color. BoardScreen highlights the section named in
  // initialSection.
  Text(
    text = title,
    color = if (highlighted) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
    fontWeight = FontWeight.SemiBold,
    style = MaterialTheme.typography.titleMedium,
  )
}

@Composable
internal fun BoardInfoLine(
  label: String,
  value: String,
) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.Top,
  ) {
    Text(
      text = label,
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodySmall,
    )
    // A blank value is shown as "-" so the row never looks empty.
    Text(
      text = value.ifBlank { "-" },
      color = MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.Medium,
      style = MaterialTheme.typography.bodySmall,
    )
  }
}

@Composable
internal fun BoardErrorCard(message: String?) {
  // Returns without drawing anything for null or blank messages, so callers can place it without
  // checking first.
  if (message.isNullOrBlank()) return
  BoardPanel(
    brush = Brush.horizontalGradient(
      listOf(
        MaterialTheme.colorScheme.error.copy(alpha = 0.18f),
        MaterialTheme.colorScheme.surface.copy(alpha = 0.92f),
      ),
    ),
  ) {
    Text(
      text = message,
      color = MaterialTheme.colorScheme.error,
      fontWeight = FontWeight.Medium,
      style = MaterialTheme.typography.bodyMedium,
    )
  }
}

@Composable
private fun BoardLoadingCard(message: String) {
  BoardPanel {
    Row(
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      CircularProgressIndicator(
        modifier = Modifier.size(20.dp),
        strokeWidth = 2.dp,
        color = MaterialTheme.colorScheme.primary,
      )
      Text(
        text = message,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
      )
    }
  }
}

@Composable
private fun BoardEmptyCard(title: String, body: String) {
  BoardPanel {
    Text(
      text = title,
      color = MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.SemiBold,
      style = MaterialTheme.typography.titleMedium,
    )
    Spacer(Modifier.height(6.dp))
    Text(
      text = body,
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyMedium,
    )
  }
}

/**
 * A transparent bar, so the screen background shows through, with all icons and the title in the
 * onBackground color.
 */
@Composable
private fun boardTopBarColors(): TopAppBarColors = TopAppBarDefaults.topAppBarColors(
  containerColor = Color.Transparent,
  navigationIconContentColor = MaterialTheme.colorScheme.onBackground,
  titleContentColor = MaterialTheme.colorScheme.onBackground,
  actionIconContentColor = MaterialTheme.colorScheme.onBackground,
)

/**
 * Turns checklist items into editable text, one line per item, with done items prefixed "[x] ".
 * Example: A done and B not done give "[x] A\nB". parseChecklistDraft reads this format back.
 */
private fun checklistDraftFromItems(items: List<BoardChecklistItem>): String {
  return items.joinToString("\n") { item -> if (item.done) "[x] ${item.text}" else item.text }
}

/**
 * Only the item text is kept, one line per item; any other fields of the items are not part of the
 * draft.
 */
private fun handoverDraftFromItems(items: List<BoardHandoverItem>): String {
  return items.joinToString("\n") { item -> item.text }
}

/**
 * Turns the checklist draft into input items. Lines are trimmed, blank lines are dropped, and each
 * remaining line becomes one item.
 */
internal fun parseChecklistDraft(text: String): List<BoardChecklistItemInput> {
  return text.lines()
    .map { it.trim() }
    .filter { it.isNotBlank() }
    .map { rawLine ->
      val done = rawLine.startsWith("[x]", ignoreCase = true) ||
        rawLine.startsWith("- [x]", ignoreCase = true)
      // Removes one leading "-" from every line, whether or not a box follows, and then a "[x]" or
      // "[X]". Example: "- [X] Check engine" gives the text "Check engine" with done true. A line
      // of only "[x]" gives empty text that is still kept.
      val stripped = rawLine
        .removePrefix("-")
        .trim()
        .removePrefix("[x]")
        .removePrefix("[X]")
        .trim()
      BoardChecklistItemInput(
        text = stripped,
        done = done,
      )
    }
}

/**
 * Each non-blank trimmed line becomes one handover item. Order follows the text, and duplicate
 * lines stay as separate items.
 */
private fun parseHandoverDraft(text: String): List<BoardHandoverItemInput> {
  return text.lines()
    .map { it.trim() }
    .filter { it.isNotBlank() }
    .map { rawLine -> BoardHandoverItemInput(text = rawLine) }
}

/**
 * Uses the username when the display name is blank, including whitespace-only names.
 */
internal fun displayName(displayName: String, username: String): String {
  return displayName.ifBlank { username }
}

/**
 * Formats a minute count as hours and minutes with Japanese unit suffixes. Zero or negative input
 * gives the zero-minute form.
 */
internal fun formatMinutes(minutes: Int): String {
  if (minutes <= 0) return "0分"
  val hours = minutes / 60
  val remainder = minutes % 60
  // Examples: 45 gives "45分", 120 gives "2時間", and 135 gives 2 hours 15 minutes as "2時間15分".
  return when {
    hours <= 0 -> "${remainder}分"
    remainder <= 0 -> "${hours}時間"
    else -> "${hours}時間${remainder}分"
  }
}

/**
 * Parses an ISO-8601 date-time with an offset and shows it in Tokyo time as month/day
 * hours:minutes. Null or blank input gives "-".
 */
internal fun formatBoardDate(value: String?): String {
  if (value.isNullOrBlank()) return "-"
  return try {
    val formatter = DateTimeFormatter.ofPattern("M/d HH:mm")
    // Converting to the same instant changes the wall-clock time. Example: 15:30 at offset Z is
    // shown as 00:30 on the following day.
    OffsetDateTime.parse(value).atZoneSameInstant(ZoneId.of("Asia/Tokyo")).format(formatter)
  } catch (_: Throwable) {
    value
  }
}

/**
 * Maps a handover target mode to its Japanese label. Any other value, including the "none" default
 * set in BoardScreen, gets the unspecified-target label.
 */
internal fun boardTargetModeLabel(mode: String): String {
  return when (mode) {
    "ship_all" -> "船の全員"
    "fleet_all" -> "船団全体"
    "specific" -> "個別指定"
    else -> "指定なし"
  }
}
