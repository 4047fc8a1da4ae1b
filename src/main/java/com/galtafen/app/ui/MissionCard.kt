/*
 * Renders one mission as a card body: title, description and detail lines, then participant,
 * extension-request and recent-update lists, then action controls that boolean flags from the
 * caller switch on or off. Text fields hold no local state. Their drafts live in MutableState maps
 * owned by the caller and keyed by mission or request id, so the text survives recomposition and
 * many cards can share one map. Buttons only pass ids and the current draft text to callbacks. The
 * card must be invoked inside a ColumnScope, because its invoke is an extension on that scope.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.MissionEntry

/**
 * The can* flags alone decide which action controls appear, and the card does not recheck them
 * against mission.status. The one exception is extension review, which it gates itself by
 * comparing createdBy with viewerUsername. Every callback gets mission.id as its first argument.
 */
internal class MissionCard(
    private val mission: MissionEntry,
    private val canAccept: Boolean,
    private val canReject: Boolean,
    private val canStart: Boolean,
    private val canReportProgress: Boolean,
    private val canRequestExtension: Boolean,
    private val canReviewResult: Boolean,
    private val canConfirmReward: Boolean,
    private val viewerUsername: String,
    private val extensionReviewNotes: MutableState<Map<String, String>>,
    private val onReviewExtension: (String, String, String, String?) -> Unit,
    private val onAcceptMission: (String) -> Unit,
    private val onRejectMission: (String) -> Unit,
    private val onStartMission: (String) -> Unit,
    private val progressDrafts: MutableState<Map<String, String>>,
    private val onAddProgress: (String, String) -> Unit,
    private val extensionDeadlineDrafts: MutableState<Map<String, String>>,
    private val extensionReasonDrafts: MutableState<Map<String, String>>,
    private val onRequestExtension: (String, String, String) -> Unit,
    private val reportDrafts: MutableState<Map<String, String>>,
    private val onSubmitReport: (String, String) -> Unit,
    private val onReviewResult: (String, String) -> Unit,
    private val onConfirmReward: (String) -> Unit,
) {
    /**
     * Declaring this as an operator extension on ColumnScope lets a caller write card() inside a
     * Column. The spacers between sections assume the children stack vertically.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Text(
            text = mission.title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = mission.description,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Mission status goes through missionStatusLabel, but extension-request status further
        // down is printed as the raw string.
        ExpansionInfoLine("状態", missionStatusLabel(mission.status))
        ExpansionInfoLine("依頼者", mission.createdBy)
        ExpansionInfoLine("期限", formatExpansionDate(mission.deadline))
        ExpansionInfoLine("報酬", missionRewardLabel(mission))
        // Accepted participants are shown against the total, so 2 accepted out of 5 renders as "2
        // / 5".
        ExpansionInfoLine("受理", "${mission.acceptedCount} / ${mission.participantCount}")
        // The heading and its spacer appear only when there is at least one participant, so no
        // empty section is drawn.
        if (mission.participants.isNotEmpty()) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "参加状況",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(modifier = Modifier.height(6.dp))
            mission.participants.forEach { participant ->
                Text(
                    text = "${participant.username} / ${missionParticipantStatusLabel(participant)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        if (mission.extensionRequests.isNotEmpty()) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "期限延長依頼",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(modifier = Modifier.height(6.dp))
            // Each request line shows the requester, the formatted requested deadline and the
            // status string as received.
            mission.extensionRequests.forEach { request ->
                Text(
                    text = "${request.requestedBy} / ${formatExpansionDate(request.requestedDeadline)} / ${request.status}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Only the mission's creator can review pending extension requests
                if (request.status == "pending" && mission.createdBy == viewerUsername) {
                    // The reply note is keyed by request.id, not mission.id, so two pending
                    // requests on one mission keep separate notes. onValueChange assigns a new map
                    // instead of changing the old one, because MutableState tells readers only
                    // when its value is written.
                    OutlinedTextField(
                        value = extensionReviewNotes.value[request.id].orEmpty(),
                        onValueChange = { value ->
                            extensionReviewNotes.value = extensionReviewNotes.value.toMutableMap().apply { put(request.id, value) }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("返信メモ") },
                        minLines = 2,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Both review buttons read the note at click time and send a blank or
                        // whitespace-only note as null. For example, "  " becomes null and "ok"
                        // stays "ok".
                        TextButton(onClick = {
                            onReviewExtension(
                                mission.id,
                                request.id,
                                "approved",
                                extensionReviewNotes.value[request.id].orEmpty().takeIf { it.isNotBlank() },
                            )
                        }) { Text("許可") }
                        TextButton(onClick = {
                            onReviewExtension(
                                mission.id,
                                request.id,
                                "rejected",
                                extensionReviewNotes.value[request.id].orEmpty().takeIf { it.isNotBlank() },
                            )
                        }) { Text("却下") }
                    }
                }
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
        if (mission.updates.isNotEmpty()) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "最新の更新",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(modifier = Modifier.height(6.dp))
            // takeLast then reversed shows at most four entries, with the list's last element
            // first. Updates [a, b, c, d, e, f] become [c, d, e, f] and display as f, e, d, c.
            // With fewer than four updates, all of them are shown in reverse.
            mission.updates.takeLast(4).reversed().forEach { update ->
                Text(
                    text = "${formatExpansionDate(update.createdAt)} / ${update.authorUsername} / ${update.content}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
        // The row and its spacer are drawn only if at least one of the three flags is set, so the
        // card never has an empty gap here. Each button inside still depends on its own flag.
        if (canAccept || canReject || canStart) {
            Spacer(modifier = Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (canAccept) {
                    TextButton(onClick = { onAcceptMission(mission.id) }) { Text("受理") }
                }
                if (canReject) {
                    TextButton(onClick = { onRejectMission(mission.id) }) { Text("拒否") }
                }
                if (canStart) {
                    TextButton(onClick = { onStartMission(mission.id) }) { Text("開始") }
                }
            }
        }
        // The progress draft goes to onAddProgress exactly as typed, including an empty string.
        // The card does not reject empty text here.
        if (canReportProgress) {
            Spacer(modifier = Modifier.height(10.dp))
            OutlinedTextField(
                value = progressDrafts.value[mission.id].orEmpty(),
                onValueChange = { value ->
                    progressDrafts.value = progressDrafts.value.toMutableMap().apply { put(mission.id, value) }
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("進捗を書く") },
                minLines = 2,
            )
            Spacer(modifier = Modifier.height(6.dp))
            TextButton(onClick = {
                onAddProgress(mission.id, progressDrafts.value[mission.id].orEmpty())
            }) { Text("進捗を投稿") }
        }
        // Accepted crew may still ask for more time while the result awaits review.
        if (canRequestExtension) {
            // This block sits between the progress and report blocks, so with both flags set the
            // order is progress, extension, report.
            Spacer(modifier = Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Modifier.weight(1f) on both fields splits the row width equally. The deadline is
                // free text and reaches onRequestExtension unparsed, together with the reason
                // text.
                OutlinedTextField(
                    value = extensionDeadlineDrafts.value[mission.id].orEmpty(),
                    onValueChange = { value ->
                        extensionDeadlineDrafts.value = extensionDeadlineDrafts.value.toMutableMap().apply { put(mission.id, value) }
                    },
                    modifier = Modifier.weight(1f),
                    label = { Text("延長後期限") },
                    singleLine = true,
                )
                OutlinedTextField(
                    value = extensionReasonDrafts.value[mission.id].orEmpty(),
                    onValueChange = { value ->
                        extensionReasonDrafts.value = extensionReasonDrafts.value.toMutableMap().apply { put(mission.id, value) }
                    },
                    modifier = Modifier.weight(1f),
                    label = { Text("理由") },
                    singleLine = true,
                )
            }
            Spacer(modifier = Modifier.height(6.dp))
            // The deadline and the reason are read from two separate maps under the same
            // mission.id. A missing entry in either map is sent as an empty string.
            TextButton(onClick = {
                onRequestExtension(
                    mission.id,
                    extensionDeadlineDrafts.value[mission.id].orEmpty(),
                    extensionReasonDrafts.value[mission.id].orEmpty(),
                )
            }) { Text("期限延長を依頼") }
        }
        // This block uses the same flag as the progress field, but its drafts live in
        // reportDrafts. Because of that, a progress draft and a result report for the same mission
        // never overwrite each other.
        if (canReportProgress) {
            Spacer(modifier = Modifier.height(10.dp))
            OutlinedTextField(
                value = reportDrafts.value[mission.id].orEmpty(),
                onValueChange = { value ->
                    reportDrafts.value = reportDrafts.value.toMutableMap().apply { put(mission.id, value) }
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("結果報告") },
                minLines = 3,
            )
            Spacer(modifier = Modifier.height(6.dp))
            TextButton(onClick = {
                onSubmitReport(mission.id, reportDrafts.value[mission.id].orEmpty())
            }) { Text("結果報告を送る") }
        }
        // The three action objects are built again from onReviewResult and mission on each
        // recomposition. Because they are passed as onClick, each must be callable with no
        // arguments.
        if (canReviewResult) {
            Spacer(modifier = Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The review actions carry the result codes the server takes: success, or failed
                // and closed, or failed and posted again.
                TextButton(onClick = MissionApproveResultAction(onReviewResult, mission)) { Text("完了確認") }
                TextButton(onClick = MissionFailedRepostResultAction(onReviewResult, mission)) { Text("差し戻し") }
                TextButton(onClick = MissionFailedCompleteResultAction(onReviewResult, mission)) { Text("拒否") }
            }
        }
        // Confirming a reward only forwards the mission id. No draft or note goes with it.
        if (canConfirmReward) {
            Spacer(modifier = Modifier.height(10.dp))
            TextButton(onClick = { onConfirmReward(mission.id) }) { Text("報酬受領を確認") }
        }
    }
}
