/*
 * Renders the fleet's mission screen: a top bar with back and refresh actions, and a LazyColumn
 * whose items MissionScreenListContent builds from the mission snapshot in uiState and the form
 * and draft state kept here. The rest of the file holds small building blocks and label functions.
 * The label functions map server status and reward codes to Japanese text and pass any unknown
 * code through unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.MissionEntry
import com.galtafen.app.data.MissionParticipant

/**
 * The fleet's missions: the create form, then one card per mission with the actions the viewer
 * may take on it. Every field and draft is held here, so it survives list reloads.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MissionScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onCreateMission: (String, String, Int, String?, String, Int, String?, List<String>) -> Unit,
    onAcceptMission: (String) -> Unit,
    onRejectMission: (String) -> Unit,
    onStartMission: (String) -> Unit,
    onAddProgress: (String, String) -> Unit,
    onRequestExtension: (String, String, String) -> Unit,
    onReviewExtension: (String, String, String, String?) -> Unit,
    onSubmitReport: (String, String) -> Unit,
    onReviewResult: (String, String) -> Unit,
    onConfirmReward: (String) -> Unit,
) {
    // The snapshot may be null before the first load; the list content and the viewer username
    // below both have to cope with that.
    val missionState = uiState.mission
    val snapshot = missionState.snapshot
    // remember keeps these holders across recompositions. Because rememberSaveable is not used,
    // they do not survive the screen leaving composition or a configuration change.
    val createTitle = remember { MissionScreenCreateTitle() }
    val createDescription = remember { MissionScreenCreateDescription() }
    val createParticipantCount = remember { MissionScreenCreateParticipantCount() }
    val createDeadline = remember { MissionScreenCreateDeadline() }
    val createRewardType = remember { MissionScreenCreateRewardType() }
    val createRewardAmount = remember { MissionScreenCreateRewardAmount() }
    val createRewardDescription = remember { MissionScreenCreateRewardDescription() }
    // A Set, so selecting the same username twice still keeps only one entry for the create call.
    val selectedUsernames = remember { mutableStateOf(emptySet<String>()) }
    // Each draft table is one immutable Map held in a MutableState. An edit has to store a new
    // map, for example map + (key to text), so that Compose sees the change and recomposes.
    val extensionReviewNotes = remember { mutableStateOf(emptyMap<String, String>()) }
    val progressDrafts = remember { mutableStateOf(emptyMap<String, String>()) }
    val extensionDeadlineDrafts = remember { mutableStateOf(emptyMap<String, String>()) }
    val extensionReasonDrafts = remember { mutableStateOf(emptyMap<String, String>()) }
    val reportDrafts = remember { mutableStateOf(emptyMap<String, String>()) }

    // The Scaffold and top bar are transparent, so whatever lies behind the screen shows through.
    // innerPadding keeps the list clear of the top bar. When there is no snapshot, viewerUsername
    // becomes "", so no viewer match is possible.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("ミッション", fontWeight = FontWeight.Bold) },
                navigationIcon = { CouncilBackButton(onBack) },
                actions = {
                    IconButton(onClick = onRefresh) { Icon(Icons.Outlined.Refresh, "更新") }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag("mission-screen"),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 24.dp),
            content = MissionScreenListContent(
                missionState = missionState,
                snapshot = snapshot,
                createTitle = createTitle,
                createDescription = createDescription,
                createRewardType = createRewardType,
                createRewardDescription = createRewardDescription,
                createRewardAmount = createRewardAmount,
                onCreateMission = onCreateMission,
                createParticipantCount = createParticipantCount,
                createDeadline = createDeadline,
                selectedUsernames = selectedUsernames,
                viewerUsername = snapshot?.viewer?.username.orEmpty(),
                extensionReviewNotes = extensionReviewNotes,
                onReviewExtension = onReviewExtension,
                onAcceptMission = onAcceptMission,
                onRejectMission = onRejectMission,
                onStartMission = onStartMission,
                progressDrafts = progressDrafts,
                onAddProgress = onAddProgress,
                extensionDeadlineDrafts = extensionDeadlineDrafts,
                extensionReasonDrafts = extensionReasonDrafts,
                onRequestExtension = onRequestExtension,
                reportDrafts = reportDrafts,
                onSubmitReport = onSubmitReport,
                onReviewResult = onReviewResult,
                onConfirmReward = onConfirmReward,
            ),
        )
    }
}

/** A list's first-load placeholder: a small spinner beside the message. */
@Composable
internal fun LoadingSection(message: String) {
    // Used inside lazy lists in place of content that has not arrived yet; it has no progress
    // value and spins until its caller stops showing it.
    ExpansionSurfaceCard {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 20 dp spinner with a 2 dp stroke keeps the row at about text height beside the
            // message.
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Shown when the mission list is empty; the second line points the user to the create form above
 * the list.
 */
@Composable
internal fun MissionEmptyStateItem() {
    ExpansionSurfaceCard {
        Text("ミッションはまだありません。", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        Text(
            "上のフォームから最初のミッションを作成できます。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** One reward type of the create form; selecting it hands its value to [onSelect]. */
@Composable
internal fun MissionRewardPickerChip(value: String, label: String, selected: String, onSelect: (String) -> Unit) {
    // The chip is selected only when value equals the current selection. Tapping an already
    // selected chip sends the same value again and does not clear it.
    FilterChip(selected = selected == value, onClick = { onSelect(value) }, label = { Text(label) })
}

/**
 * An unknown status shows as its raw code, for example "archived" stays "archived".
 */
internal fun missionStatusLabel(status: String): String = when (status) {
    "recruiting" -> "募集中"
    "in_progress" -> "進行中"
    "review_pending" -> "判定待ち"
    "reward_pending_receipt" -> "報酬受領待ち"
    "completed" -> "完了"
    "failed" -> "失敗"
    else -> status
}

/** "報酬なし", the free text of an "other" reward, or the type with its amount ("スター × 3"). */
internal fun missionRewardLabel(mission: MissionEntry): String {
    // "none" and "other" return straight away and never show an amount. Other codes fall through
    // to the amount step below. An "other" reward with no description gives "".
    val type = when (mission.rewardType) {
        "none" -> return "報酬なし"
        "other" -> return mission.rewardDescription.orEmpty()
        "star" -> "スター"
        "gem" -> "ジェム"
        "key" -> "鍵"
        else -> mission.rewardType
    }
    // With no amount, only the type is shown. Example: rewardType "gem" with rewardAmount 5 gives
    // "ジェム × 5", and with a null amount gives "ジェム".
    return mission.rewardAmount?.let { "$type × $it" } ?: type
}

/**
 * Builds the invitation label first, then adds a suffix for the furthest milestone the participant
 * has reached.
 */
internal fun missionParticipantStatusLabel(participant: MissionParticipant): String {
    val invitation = when (participant.invitationStatus) {
        "pending" -> "招待中"
        "accepted" -> "参加"
        "rejected" -> "辞退"
        else -> participant.invitationStatus
    }
    // Receiving the reward is checked before reporting, so when both timestamps are set only
    // 報酬受領済み appears. Example: "accepted" with reportedAt set and rewardReceivedAt null gives
    // "参加・報告済み".
    return when {
        participant.rewardReceivedAt != null -> "$invitation・報酬受領済み"
        participant.reportedAt != null -> "$invitation・報告済み"
        else -> invitation
    }
}
