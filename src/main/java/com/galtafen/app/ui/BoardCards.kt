/*
 * Holds the board screens' building blocks: a room accordion with per-member durations, two
 * stateless editors (today's checklist and handovers), and read-only cards for plans, handovers,
 * log entries, rest totals and archives. Every card wraps its content in BoardPanel and shows
 * name/value rows through BoardInfoLine. Names come from displayName(displayName, username),
 * durations from formatMinutes and times from formatBoardDate, so all cards format them the same
 * way. The editors own no state: draft text, target mode and selected ids live with the caller and
 * change only through the callbacks. boardShipName reads board state and fleet state together, so
 * it can name the ship only once the fleet detail is loaded.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.BoardActiveUser
import com.galtafen.app.data.BoardArchiveMemberEntry
import com.galtafen.app.data.BoardArchiveUserResponse
import com.galtafen.app.data.BoardHandoverEntry
import com.galtafen.app.data.BoardLogEntryDto
import com.galtafen.app.data.BoardRestSummary
import com.galtafen.app.data.BoardRoom
import com.galtafen.app.data.BoardTodayPlanEntry

/** The board screens' cards, in the panel style of GaltaFenBoardModules. */

/**
 * Section names a board link may carry (notifications pass "today_plan", "handover", ...): trimmed,
 * lower case, underscores as dashes; blank gives null.
 */
internal fun String?.normalizeBoardSection(): String? =
  this?.trim()?.lowercase()?.replace('_', '-')?.takeIf { it.isNotBlank() }

/** The board's ship, named from the fleet detail the fleet screen loaded. */
internal fun boardShipName(uiState: GaltaFenUiState): String? {
  // Without a ship on the board the fleet state is not consulted at all.
  val shipId = uiState.board.shipId ?: return null
  // The result is also null when the fleet detail is not loaded yet or does not list the board's
  // ship; the first ship with a matching id wins.
  return uiState.fleet.detail?.ships?.firstOrNull { it.id == shipId }?.name
}

/**
 * A plain title for the board's top bar.
 */
@Composable
internal fun BoardTitle() {
  Text("Board", fontWeight = FontWeight.SemiBold)
}

@Composable
internal fun BackButton(onClick: () -> Unit) {
  // BoardScreenTopBarNavIcon(onClick) yields something callable. It is invoked right away, so the
  // back icon draws here and uses the same onClick.
  BoardScreenTopBarNavIcon(onClick)()
}

@Composable
internal fun RefreshButton(onClick: () -> Unit) {
  // The icon button only forwards the tap; reloading is up to the caller.
  IconButton(onClick = onClick) {
    // The description gives screen readers a label for the otherwise textless icon.
    Icon(Icons.Filled.Refresh, contentDescription = "更新")
  }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun BoardRoomAccordion(
  room: BoardRoom,
  participants: List<BoardActiveUser>,
  isOwnRoom: Boolean,
  onJoinRoom: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The caller's modifier goes to the panel, so sizing and spacing from outside apply to the whole
  // accordion.
  BoardPanel(modifier = modifier) {
    // The header puts the name and member count on the left and the room action on the right.
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Weight 1 gives the name column all width the action leaves, so long room names wrap
      // instead of pushing the button off screen.
      Column(modifier = Modifier.weight(1f)) {
        Text(
          text = room.name,
          color = MaterialTheme.colorScheme.onSurface,
          fontWeight = FontWeight.SemiBold,
          style = MaterialTheme.typography.titleMedium,
        )
        // The count is the size of participants as passed, with no deduplication, so it matches
        // the number of rows drawn below.
        Text(
          text = "${participants.size} 名",
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall,
        )
      }
      // The user's own room can't be joined again.
      if (isOwnRoom) {
        Text("在室中", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
      } else {
        // Joining only calls onJoinRoom; the card does not switch to the in-room label until the
        // caller passes isOwnRoom true.
        Button(onClick = onJoinRoom) { Text("入室") }
      }
    }
    // An empty room shows only its header, without the spacer or rows.
    if (participants.isNotEmpty()) {
      Spacer(Modifier.height(6.dp))
      // One row per participant, in list order: the display name and that user's minutes.
      participants.forEach { user ->
        BoardInfoLine(
          label = displayName(user.displayName, user.username),
          value = formatMinutes(user.durationMinutes),
        )
      }
    }
  }
}

/** The draft holds one item a line; "[x] " marks a done one (see parseChecklistDraft). */
@Composable
internal fun BoardChecklistEditor(
  draft: String,
  enabled: Boolean,
  onDraftChange: (String) -> Unit,
  onSave: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The fill-width modifier is chained after the caller's, so the column always spans the width it
  // is given.
  Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
    // Every keystroke goes out through onDraftChange and the field shows only the draft it is
    // handed back.
    OutlinedTextField(
      value = draft,
      onValueChange = onDraftChange,
      enabled = enabled,
      modifier = Modifier.fillMaxWidth(),
      label = { Text("今日の予定 (1行1項目、完了は [x])") },
      minLines = 3,
    )
    // The same enabled flag locks the field and the button, so the draft cannot change while a
    // save is disabled.
    Button(onClick = onSave, enabled = enabled) { Text("予定を保存") }
  }
}

@Composable
internal fun BoardTodayPlanCard(entry: BoardTodayPlanEntry) {
  // The owner's name heads the card, then one line per item or a placeholder.
  BoardPanel {
    Text(
      text = displayName(entry.displayName, entry.username),
      color = MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.SemiBold,
      style = MaterialTheme.typography.titleMedium,
    )
    // With no items the placeholder shows and the loop below draws nothing.
    if (entry.items.isEmpty()) {
      Text("予定はまだありません。", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
    // Each item gets a box mark by its done flag, e.g. done "Deploy" shows "☑ Deploy" and open
    // "Deploy" shows "☐ Deploy".
    entry.items.forEach { item ->
      Text(
        text = (if (item.done) "☑ " else "☐ ") + item.text,
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium,
      )
    }
  }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun BoardHandoverComposer(
  modifier: Modifier = Modifier,
  draft: String,
  onDraftChange: (String) -> Unit,
  selectedTargetMode: String,
  onTargetModeChange: (String) -> Unit,
  selectedTargetUserIds: Set<Int>,
  onToggleTarget: (Int) -> Unit,
  targetUsers: List<BoardActiveUser>,
  enabled: Boolean,
  onSave: () -> Unit,
) {
  // The draft field, target chips and save button share one panel and one enabled flag.
  BoardPanel(modifier = modifier) {
    OutlinedTextField(
      value = draft,
      onValueChange = onDraftChange,
      enabled = enabled,
      modifier = Modifier.fillMaxWidth(),
      label = { Text("申し送り (1行1項目)") },
      minLines = 3,
    )
    Spacer(Modifier.height(8.dp))
    // FlowRow wraps the chips onto more lines when they do not fit one row.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      // The four modes are drawn in this fixed order, and a chip is selected when its mode equals
      // selectedTargetMode. Any other mode string leaves every chip unselected.
      listOf("none", "ship_all", "fleet_all", "specific").forEach { mode ->
        FilterChip(
          selected = selectedTargetMode == mode,
          onClick = { onTargetModeChange(mode) },
          enabled = enabled,
          label = { Text(boardTargetModeLabel(mode)) },
        )
      }
    }
    // Members are picked only for the "specific" mode.
    if (selectedTargetMode == "specific") {
      // This row exists only while the specific mode is selected; switching modes does not clear
      // selectedTargetUserIds here.
      FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // distinctBy keeps the first entry per userId, so a user listed twice gets one chip, and
        // selection is by userId membership in the set.
        targetUsers.distinctBy { it.userId }.forEach { user ->
          FilterChip(
            selected = user.userId in selectedTargetUserIds,
            onClick = { onToggleTarget(user.userId) },
            enabled = enabled,
            label = { Text(displayName(user.displayName, user.username)) },
          )
        }
      }
    }
    // The spacer separates the chips from the save button whether or not the member row is shown.
    Spacer(Modifier.height(8.dp))
    // Saving is gated only by enabled; whatever the draft and targets hold is left for onSave to
    // check.
    Button(onClick = onSave, enabled = enabled) { Text("申し送りを保存") }
  }
}

@Composable
internal fun BoardHandoverEntryCard(entry: BoardHandoverEntry) {
  BoardPanel {
    // Unread entries get a marker after the author's name.
    Text(
      text = displayName(entry.displayName, entry.username) + if (entry.unread) "  (未読)" else "",
      color = MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.SemiBold,
      style = MaterialTheme.typography.titleMedium,
    )
    // Target labels are joined with "、". An empty list joins to "" and falls back to the mode's
    // label, e.g. [] with "ship_all" gives boardTargetModeLabel("ship_all").
    BoardInfoLine(label = "宛先", value = entry.targetLabels.joinToString("、").ifBlank { boardTargetModeLabel(entry.targetMode) })
    BoardInfoLine(label = "更新", value = formatBoardDate(entry.updatedAt))
    // Each handover item gets its own bulleted line, in list order.
    entry.items.forEach { item ->
      Text("・${item.text}", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
    }
  }
}

@Composable
internal fun BoardRecentLogCard(entry: BoardLogEntryDto) {
  BoardPanel {
    // The header names the member and the room the log entry belongs to.
    Text(
      text = "${displayName(entry.displayName, entry.username)} / ${entry.roomName}",
      color = MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.SemiBold,
      style = MaterialTheme.typography.bodyMedium,
    )
    BoardInfoLine(label = "開始", value = formatBoardDate(entry.startTime))
    // An active entry shows the in-room label instead of formatting endTime.
    BoardInfoLine(label = "終了", value = if (entry.isActive) "在室中" else formatBoardDate(entry.endTime))
    // The duration is formatted from durationMinutes, not worked out from start and end.
    BoardInfoLine(label = "時間", value = formatMinutes(entry.durationMinutes))
  }
}

@Composable
internal fun BoardRestSummaryCard(summary: List<BoardRestSummary>) {
  BoardPanel {
    // One row per member with rest minutes; an empty list gives an empty panel.
    summary.forEach { row ->
      BoardInfoLine(label = displayName(row.displayName, row.username), value = formatMinutes(row.restMinutes))
    }
  }
}

@Composable
internal fun BoardArchiveUserCard(user: BoardArchiveMemberEntry, onClick: () -> Unit) {
  // The whole panel takes the tap, not only part of the member content.
  BoardPanel(onClick = onClick) { BoardArchiveMemberContent(user) }
}

@Composable
internal fun BoardUserArchiveSummaryCard(archiveUser: BoardArchiveUserResponse) {
  BoardPanel {
    // Days are counted as entries in days, e.g. three entries give "3 日".
    BoardInfoLine(label = "日数", value = "${archiveUser.days.size} 日")
    // Work minutes are summed over all days before formatting, e.g. 90 and 30 give
    // formatMinutes(120).
    BoardInfoLine(label = "稼働", value = formatMinutes(archiveUser.days.sumOf { it.workMinutes }))
    // Rest minutes are summed the same way; an empty day list gives formatMinutes(0).
    BoardInfoLine(label = "休憩", value = formatMinutes(archiveUser.days.sumOf { it.restMinutes }))
  }
}
