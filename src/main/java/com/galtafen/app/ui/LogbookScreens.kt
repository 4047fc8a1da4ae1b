/*
 * Draws the daily logbook, its archive and the late-report form from the shared UI state, sending
 * every action back through callbacks. The logbook screen keeps its own edits: draft items and
 * each item's picked images live in remembered state that resets whenever a new daily report
 * arrives, and the submit card works from them. The archive screens derive their lists from the
 * same archiveReports, grouped by member or filtered to one, and both reuse the report card. The
 * late-report screen holds each form field locally, checks a few of them, and passes all seven
 * values to onSubmit.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.CaptainReport
import com.galtafen.app.data.DailyReportItem
import kotlinx.coroutines.launch

/**
 * The daily report (logbook): the day's watches as draft items with their evidence images, the
 * submit card, the review, and for a captain the crew's reports.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
internal fun LogbookScreen(
  uiState: GaltaFenUiState,
  onBack: () -> Unit,
  onRefresh: () -> Unit,
  onSelectDate: (String) -> Unit,
  onSubmit: (String, List<DailyReportItem>, List<LogbookEvidenceUploadBatch>) -> Unit,
  canReadCaptainReports: Boolean,
  onLoadCaptainReports: () -> Unit,
  onOpenArchive: () -> Unit,
) {
  val logbookState = uiState.logbook
  val daily = logbookState.daily
  val context = LocalContext.current
  // The scope is tied to this composition, so picker work launched in it is cancelled when the
  // screen leaves.
  val scope = rememberCoroutineScope()
  // A newly loaded report replaces the drafts and the evidence waiting to be sent.
  val draftItems = remember(daily) { mutableStateOf(daily?.items.orEmpty()) }
  // Pending images are keyed by item key. Like the drafts, this state is keyed on daily, so a
  // change of date drops images not yet sent.
  val pendingEvidenceByKey = remember(daily) { mutableStateOf(emptyMap<String, List<PendingLocalUploadSelection>>()) }
  // The busy flag, the evidence message, the picker's target and the captain-reports toggle are
  // remembered without keys, so they outlive a report reload.
  val isPreparingEvidence = remember { mutableStateOf(false) }
  val evidenceFeedback = remember { mutableStateOf<String?>(null) }
  // This is set just before the picker is launched, because the picker's result carries only uris
  // and not which item asked for them.
  val evidenceTargetItemKey = remember { mutableStateOf<String?>(null) }
  val showCaptainReports = remember { mutableStateOf(false) }
  val evidencePicker = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
    val targetKey = evidenceTargetItemKey.value
    // A cancelled pick returns an empty list and is ignored, as is a result that arrives with no
    // target item.
    if (uris.isNotEmpty() && targetKey != null) {
      scope.launch {
        // The picked uris are handled in the screen's scope, together with the target key and the
        // states the work may write to.
        EvidencePickerUploadLambda(evidenceFeedback, uris, context, targetKey, draftItems, pendingEvidenceByKey)()
      }
    }
  }

  Scaffold(
    topBar = {
      TopAppBar(
        title = { Text("航海日誌", fontWeight = FontWeight.SemiBold) },
        navigationIcon = { LogbookScreenBackButton(onBack) },
        actions = { LogbookScreenRefreshButton(onRefresh) },
      )
    },
  ) { innerPadding ->
    LazyColumn(
      modifier = Modifier.fillMaxSize().padding(innerPadding).testTag(GaltaFenTestTags.LogbookScreen),
      contentPadding = PaddingValues(16.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      // The loading card shows only before any report exists; during a reload the old report stays
      // on screen.
      if (logbookState.isLoading && daily == null) {
        item { ModuleSurfaceCard { Text("航海日誌を読み込み中...") } }
      }
      if (!logbookState.errorMessage.isNullOrBlank()) {
        item { ModuleErrorCard(logbookState.errorMessage) }
      }
      // Evidence problems are shown apart from the view model's error, because they come from this
      // screen's own state.
      if (!evidenceFeedback.value.isNullOrBlank()) {
        item { ModuleErrorCard(evidenceFeedback.value) }
      }
      if (daily != null) {
        daily.temporaryNotice?.let { notice ->
          item { ModuleSurfaceCard { Text(notice.toString(), style = MaterialTheme.typography.bodySmall) } }
        }
        item {
          ModuleSurfaceCard {
            Text("報告日 ${daily.reportDate}", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            // hasSavedReport only adds a marker; whether the form below shows is decided by
            // canSubmit.
            if (daily.hasSavedReport) {
              Text("提出済み", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)
            }
            if (daily.availableReportDates.isNotEmpty()) {
              Spacer(Modifier.height(8.dp))
              FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each date is a chip. Tapping the current date does nothing, so no reload is
                // requested for the date already shown.
                daily.availableReportDates.forEach { date ->
                  FilterChip(
                    selected = date == daily.reportDate,
                    onClick = { if (date != daily.reportDate) onSelectDate(date) },
                    label = { Text(date) },
                  )
                }
              }
            }
          }
        }
        // At most one of three branches shows: the editable form when submitting is open and there
        // are items, the exemption card for an exempt captain, or the closed notice. An open day
        // with no items and no exemption shows none of them, and exemption wins over the closed
        // notice.
        if (daily.canSubmit && draftItems.value.isNotEmpty()) {
          item { ModuleSectionHeader("当日の当直") }
          // Items are keyed by item key. The same key indexes pendingEvidenceByKey and lets an
          // edit replace just that item in the drafts. Removing evidence drops only the image at
          // that position from this item's pending list.
          items(draftItems.value, key = { it.key }) { item ->
            LogbookItemCard(
              item = item,
              pendingEvidence = pendingEvidenceByKey.value[item.key].orEmpty(),
              isBusy = logbookState.isSubmitting || isPreparingEvidence.value,
              onPickEvidence = {
                evidenceTargetItemKey.value = item.key
                evidencePicker.launch(crewImageOnlyRequest())
              },
              onRemoveEvidence = { index ->
                val next = pendingEvidenceByKey.value[item.key].orEmpty().filterIndexed { position, _ -> position != index }
                pendingEvidenceByKey.value = pendingEvidenceByKey.value + (item.key to next)
              },
              onFieldChange = { updated ->
                draftItems.value = draftItems.value.map { if (it.key == updated.key) updated else it }
              },
            )
          }
          item {
            // The submit card receives the drafts, the pending images, the busy flag and the
            // feedback state together with onSubmit, and is drawn in this item's scope.
            LogbookModuleItem(
              logbookState, daily, scope, onSubmit, evidenceFeedback, pendingEvidenceByKey, isPreparingEvidence, context, draftItems,
            )(this)
          }
        } else if (daily.captainExempt) {
          item { LogbookExemptionItem(daily)(this) }
        } else if (!daily.canSubmit) {
          item {
            ModuleSurfaceCard {
              Text("この日の報告は受付を終了しています。", color = MaterialTheme.colorScheme.onSurfaceVariant)
              logbookState.submitMessage?.takeIf { it.isNotBlank() }?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            }
          }
        }
        // The review section appears once either the AI feedback or the evidence summary has text.
        if (daily.aiFeedback.isNotBlank() || daily.evidenceSummary.isNotBlank()) {
          item { ModuleSectionHeader("査定") }
          item { LogbookAiFeedbackItem(daily)(this) }
        }
        if (canReadCaptainReports) {
          // The toggle requests the crew's reports only when opening. Closing just hides them, and
          // each reopening requests them again.
          item {
            OutlinedButton(
              onClick = {
                showCaptainReports.value = !showCaptainReports.value
                if (showCaptainReports.value) onLoadCaptainReports()
              },
              modifier = Modifier.testTag(GaltaFenTestTags.LogbookCaptainReportsToggle),
            ) {
              Text(if (showCaptainReports.value) "船員の日誌を閉じる" else "船員の日誌を見る")
            }
          }
          if (showCaptainReports.value) {
            item {
              OutlinedButton(onClick = onOpenArchive, modifier = Modifier.testTag(GaltaFenTestTags.LogbookArchiveButton)) {
                Text("アーカイブ")
              }
            }
            // This error is separate from the logbook error above and is shown only inside the
            // opened section.
            if (!logbookState.captainReportsError.isNullOrBlank()) {
              item { ModuleErrorCard(logbookState.captainReportsError) }
            }
            // The loading card shows only when nothing has loaded yet, so reports already present
            // stay listed during a reload. A finished load with no reports shows the empty card
            // instead.
            if (logbookState.isLoadingReports && logbookState.captainReports.isEmpty()) {
              item { ModuleSurfaceCard { Text("船員の日誌を読み込み中...") } }
            } else if (logbookState.captainReports.isEmpty()) {
              item { ModuleSurfaceCard { Text("船員の日誌はまだありません。") } }
            } else {
              // Reports are keyed by id, so one member's reports for different days appear as
              // separate rows.
              items(logbookState.captainReports, key = { it.id }) { report -> LogbookReportCard(report) }
            }
          }
        }
      }
    }
  }
}

/** One watch of the day: what was done, the self score, the reflection and its evidence. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LogbookItemCard(
  item: DailyReportItem,
  pendingEvidence: List<PendingLocalUploadSelection>,
  isBusy: Boolean,
  onPickEvidence: () -> Unit,
  onRemoveEvidence: (Int) -> Unit,
  onFieldChange: (DailyReportItem) -> Unit,
) {
  ModuleSurfaceCard {
    Text(item.roomName, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    // The time labels are preferred, and the raw times are used when a label is blank; the length
    // comes from formatMinutes.
    Text(
      "${item.startLabel.ifBlank { item.startTime }} - ${item.endLabel.ifBlank { item.endTime }} / ${formatMinutes(item.durationMinutes)}",
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(8.dp))
    // The card holds no state of its own. Each edit passes a copy of the item with one field
    // changed to onFieldChange, and the fields show whatever item comes back.
    OutlinedTextField(
      value = item.workDetail,
      onValueChange = { onFieldChange(item.copy(workDetail = it)) },
      enabled = !isBusy,
      modifier = Modifier.fillMaxWidth(),
      label = { Text("業務内容") },
      minLines = 2,
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
      Checkbox(
        checked = item.detailImpossible,
        onCheckedChange = { onFieldChange(item.copy(detailImpossible = it)) },
        enabled = !isBusy,
      )
      Text("業務内容を記入できない", style = MaterialTheme.typography.bodySmall)
    }
    // The reason field shows only while the box is ticked; unticking it keeps the reason text in
    // the item.
    if (item.detailImpossible) {
      OutlinedTextField(
        value = item.detailImpossibleReason.orEmpty(),
        onValueChange = { onFieldChange(item.copy(detailImpossibleReason = it)) },
        enabled = !isBusy,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("記入できない理由") },
      )
    }
    Spacer(Modifier.height(8.dp))
    Text("自己評価", style = MaterialTheme.typography.bodySmall)
    // There are five chips, for scores 1 to 5. The chip equal to selfScore is marked, and none is
    // marked when the score falls outside that range.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
      (1..5).forEach { score ->
        FilterChip(
          selected = item.selfScore == score,
          onClick = { onFieldChange(item.copy(selfScore = score)) },
          enabled = !isBusy,
          label = { Text("$score") },
        )
      }
    }
    OutlinedTextField(
      value = item.reflection,
      onValueChange = { onFieldChange(item.copy(reflection = it)) },
      enabled = !isBusy,
      modifier = Modifier.fillMaxWidth(),
      label = { Text("振り返り") },
      minLines = 2,
    )
    Spacer(Modifier.height(10.dp))
    LogbookItemCardEvidenceContent(item, isBusy, pendingEvidence, onPickEvidence, onRemoveEvidence)
  }
}

/** The add-evidence button's label, with the count of images sent and waiting. */
@Composable
internal fun AddEvidenceButtonLabel(item: DailyReportItem, pendingFiles: List<PendingLocalUploadSelection>) {
  // The count adds sent and waiting images: for example, 2 in evidenceImages and 3 picked shows
  // 5/6.
  Text("証跡画像を追加 (${item.evidenceImages.size + pendingFiles.size}/6)")
}

/** A card with a title and a line of explanation, for a state with nothing to fill in. */
@Composable
internal fun ModuleEmptyCard(title: String, message: String) {
  ModuleSurfaceCard {
    Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(4.dp))
    Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
  }
}

/**
 * Reads the picked images of each item into upload parts, one batch an item, in the order of the
 * map; items with nothing picked give no batch.
 */
internal suspend fun buildLogbookEvidenceUploadBatches(
  context: Context,
  pendingEvidenceByKey: Map<String, List<PendingLocalUploadSelection>>,
): List<LogbookEvidenceUploadBatch> =
  pendingEvidenceByKey.filterValues { it.isNotEmpty() }.map { (itemKey, selections) ->
    LogbookEvidenceUploadBatch(itemKey, selections.map { readPickedImage(context, it) })
  }

/** One submitted report: date, time, the AI review and each watch's detail. */
@Composable
internal fun LogbookReportCard(report: CaptainReport) {
  ModuleSurfaceCard {
    Text(
      "${displayName(report.userDisplayName, report.username)} / ${report.reportDate}",
      fontWeight = FontWeight.SemiBold,
      style = MaterialTheme.typography.titleMedium,
      modifier = Modifier.testTag(GaltaFenTestTags.LogbookArchiveReportDate),
    )
    // submittedAt goes through formatBoardDate, while reportDate above is shown as it is.
    Text(
      "提出 ${formatBoardDate(report.submittedAt)}",
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodySmall,
      modifier = Modifier.testTag(GaltaFenTestTags.LogbookArchiveSubmittedTime),
    )
    // The score line appears only when the report has an AI score.
    report.aiScore?.let { Text("スコア $it", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall) }
    Spacer(Modifier.height(6.dp))
    LogbookArchiveReportBody(report)
    // Each watch gets a header line, then either the details of why it can't be written or the
    // work detail, then the reflection if it has text.
    report.items.forEach { item ->
      Spacer(Modifier.height(6.dp))
      Text(
        "${item.roomName} / ${formatMinutes(item.durationMinutes)} / 自己評価 ${item.selfScore}",
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.bodyMedium,
      )
      if (item.detailImpossible) {
        LogbookArchiveReportDetails(item)
      } else {
        Text(
          item.workDetail,
          style = MaterialTheme.typography.bodySmall,
          modifier = Modifier.testTag(GaltaFenTestTags.LogbookArchiveWorkDetail),
        )
      }
      // A null or blank reflection draws nothing.
      item.reflection?.takeIf { it.isNotBlank() }?.let {
        Text(
          "振り返り: $it",
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall,
          modifier = Modifier.testTag(GaltaFenTestTags.LogbookArchiveReflection),
        )
      }
    }
  }
}

/** The archive's members: one card each, with the count and date of their latest report. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LogbookArchiveScreen(
  uiState: GaltaFenUiState,
  onBack: () -> Unit,
  onRefresh: () -> Unit,
  onOpenMember: (String) -> Unit,
) {
  val logbook = uiState.logbook
  // The list is recomputed only when archiveReports changes. Reports are grouped by username: the
  // display name comes from the group's first report, the count is the group size, and the latest
  // date and submission time are maxima taken separately. For example, three reports from one
  // member give reportCount 3. Members are then sorted by display name, or by username when the
  // name is blank.
  val members = remember(logbook.archiveReports) {
    logbook.archiveReports.groupBy { it.username }.map { (username, reports) ->
      LogbookArchiveMemberSummary(
        username = username,
        displayName = reports.first().userDisplayName,
        reportCount = reports.size,
        lastReportDate = reports.maxOf { it.reportDate },
        lastSubmittedAt = reports.maxOf { it.submittedAt },
      )
    }.sortedBy { it.displayName.ifBlank { it.username } }
  }
  Scaffold(
    topBar = {
      TopAppBar(
        title = { Text("航海日誌アーカイブ", fontWeight = FontWeight.SemiBold) },
        navigationIcon = { LogbookArchiveBackButton(onBack) },
        actions = { LogbookArchiveRefreshButton(onRefresh) },
      )
    },
  ) { innerPadding ->
    LazyColumn(
      modifier = Modifier.fillMaxSize().padding(innerPadding).testTag(GaltaFenTestTags.LogbookArchiveScreen),
      contentPadding = PaddingValues(16.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      if (!logbook.archiveErrorMessage.isNullOrBlank()) {
        item { ModuleErrorCard(logbook.archiveErrorMessage) }
      }
      // The loading card only replaces an empty list, so known members stay visible during a
      // reload. A finished load with no members shows the empty card.
      if (logbook.isLoadingArchive && members.isEmpty()) {
        item { ModuleSurfaceCard { Text("アーカイブを読み込み中...") } }
      } else if (members.isEmpty()) {
        item { ModuleEmptyCard(title = "日誌はまだありません", message = "提出された航海日誌がここに並びます。") }
      }
      // The whole card opens the member. onOpenMember receives the username, the same value used
      // as the list key and in the test tag.
      items(members, key = { it.username }) { member ->
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .testTag(GaltaFenTestTags.logbookArchiveMemberCard(member.username))
            .clickable { onOpenMember(member.username) },
        ) {
          ModuleSurfaceCard {
            Text(displayName(member.displayName, member.username), fontWeight = FontWeight.SemiBold)
            Text(
              "${member.reportCount} 件 / 最新 ${member.lastReportDate.orEmpty()}",
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              style = MaterialTheme.typography.bodySmall,
            )
          }
        }
      }
    }
  }
}

/** One member's reports from the archive, newest first. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LogbookArchiveUserScreen(
  uiState: GaltaFenUiState,
  username: String,
  onBack: () -> Unit,
  onRefresh: () -> Unit,
) {
  val logbook = uiState.logbook
  // Keeps only this member's reports, newest reportDate first, and is recomputed when the reports
  // or the username change.
  val reports = remember(logbook.archiveReports, username) {
    logbook.archiveReports.filter { it.username == username }.sortedByDescending { it.reportDate }
  }
  // The title uses the first report's names and falls back to the route username when the member
  // has no reports.
  Scaffold(
    topBar = {
      TopAppBar(
        title = {
          Text(
            reports.firstOrNull()?.let { displayName(it.userDisplayName, it.username) } ?: username,
            fontWeight = FontWeight.SemiBold,
          )
        },
        navigationIcon = { LogbookArchiveBackButton(onBack) },
        actions = { LogbookArchiveRefreshButton(onRefresh) },
      )
    },
  ) { innerPadding ->
    LazyColumn(
      modifier = Modifier.fillMaxSize().padding(innerPadding).testTag(GaltaFenTestTags.LogbookArchiveUserScreen),
      contentPadding = PaddingValues(16.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      if (!logbook.archiveErrorMessage.isNullOrBlank()) {
        item { ModuleErrorCard(logbook.archiveErrorMessage) }
      }
      if (logbook.isLoadingArchive && reports.isEmpty()) {
        item { ModuleSurfaceCard { Text("アーカイブを読み込み中...") } }
      } else if (reports.isEmpty()) {
        // The empty card names the username from the route, since there is no report to take a
        // display name from.
        item { ModuleEmptyCard(title = "日誌はまだありません", message = "$username さんの提出した航海日誌はありません。") }
      }
      items(reports, key = { it.id }) { report -> LogbookReportCard(report) }
    }
  }
}

/** The late or absence report: the ship's snapshot, the form, and the app's message on submit. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LateReportScreen(
  uiState: GaltaFenUiState,
  onBack: () -> Unit,
  onRefresh: () -> Unit,
  onSubmit: (String, String, String, String, String, String, String?) -> Unit,
) {
  val state = uiState.lateReport
  val snapshot = state.snapshot
  // Each form field starts from a fixed default and lives only in this composition; the fields are
  // not reset when the state reloads.
  val reportType = remember { mutableStateOf("work_detail") }
  val toUsername = remember { mutableStateOf("") }
  // The date starts as yesterday, in LocalDate's ISO form: four-digit year, month and day joined
  // by hyphens.
  val targetDate = remember { mutableStateOf(java.time.LocalDate.now().minusDays(1).toString()) }
  val delayReasonType = remember { mutableStateOf("forgot") }
  val delayReasonText = remember { mutableStateOf("") }
  val title = remember { mutableStateOf("") }
  val content = remember { mutableStateOf("") }
  val localError = remember { mutableStateOf<String?>(null) }
  // Re-evaluated on each recomposition. It checks only the shape of the trimmed text (four digits,
  // two and two, joined by hyphens) and does not parse the date.
  val dateLooksValid = Regex("""\d{4}-\d{2}-\d{2}""").matches(targetDate.value.trim())
  // Recipients are the snapshot's members other than the viewer, as username-to-label pairs in the
  // same form as the dropdown options. The list is recomputed only when the snapshot changes and
  // is empty before it loads.
  val memberOptions = remember(snapshot) {
    snapshot?.members.orEmpty()
      .filter { it.username != snapshot?.viewer?.username }
      .map { it.username to displayName(it.displayName, it.username) }
  }
  Scaffold(
    topBar = {
      TopAppBar(
        title = { Text("遅報", fontWeight = FontWeight.SemiBold) },
        navigationIcon = { LogbookScreenBackButton(onBack) },
        actions = { LogbookScreenRefreshButton(onRefresh) },
      )
    },
  ) { innerPadding ->
    LazyColumn(
      modifier = Modifier.fillMaxSize().padding(innerPadding).testTag(GaltaFenTestTags.LateReportScreen),
      contentPadding = PaddingValues(16.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      // A failed local check is shown in place of the state's error, not beside it.
      val error = localError.value ?: state.errorMessage
      if (!error.isNullOrBlank()) {
        item { ModuleErrorCard(error) }
      }
      // The submit result card appears whenever the state holds a message.
      if (!state.submitMessage.isNullOrBlank()) {
        item { LateReportSubmitCard(state) }
      }
      if (state.isLoading && snapshot == null) {
        item { ExpansionSurfaceCard { Text("読み込み中...") } }
      }
      // The snapshot card is drawn even while the snapshot is null.
      item { LateReportSnapshotCard(snapshot = snapshot) }
      item {
        // The type, recipient, date and reason fields are edited inside LateReportItem through
        // these states, and the date check is passed in with them.
        LateReportItem(reportType, toUsername, targetDate, dateLooksValid, delayReasonType, delayReasonText, memberOptions)
      }
      item {
        ExpansionSurfaceCard {
          OutlinedTextField(
            value = title.value,
            onValueChange = { title.value = it },
            label = { Text("件名") },
            modifier = Modifier.fillMaxWidth().testTag(GaltaFenTestTags.LateReportTitleField),
            singleLine = true,
          )
          Spacer(Modifier.height(10.dp))
          OutlinedTextField(
            value = content.value,
            onValueChange = { content.value = it },
            label = { Text("本文") },
            modifier = Modifier.fillMaxWidth().testTag(GaltaFenTestTags.LateReportContentField),
            minLines = 4,
          )
          Spacer(Modifier.height(12.dp))
          // The button stays disabled while a submit is running and until a snapshot exists.
          androidx.compose.material3.Button(
            onClick = {
              // The form's own checks; the server checks the rest (a salute's recipient, ...).
              localError.value = when {
                // Checks run in order and the first failure sets the message, so a bad date is
                // reported before a missing reason or body.
                !dateLooksValid -> "日付は YYYY-MM-DD で入力してください。"
                // The reason text is required only when the reason is "other".
                delayReasonType.value == "other" && delayReasonText.value.isBlank() -> "遅延の理由を入力してください。"
                content.value.isBlank() -> "本文を入力してください。"
                else -> null
              }
              if (localError.value == null) {
                // Only the date is trimmed, and the title may be empty. A blank recipient is sent
                // as null.
                onSubmit(
                  reportType.value,
                  targetDate.value.trim(),
                  delayReasonType.value,
                  delayReasonText.value,
                  title.value,
                  content.value,
                  toUsername.value.takeIf { it.isNotBlank() },
                )
              }
            },
            enabled = !state.isSubmitting && snapshot != null,
            modifier = Modifier.fillMaxWidth().testTag(GaltaFenTestTags.LateReportSubmit),
          ) {
            Text(if (state.isSubmitting) "送信中..." else "遅報を送信")
          }
        }
      }
    }
  }
}
