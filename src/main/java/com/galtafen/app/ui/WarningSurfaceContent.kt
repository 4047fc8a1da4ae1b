/*
 * Renders the review panel for a single warning entry inside a column. It shows read-only facts
 * first (ship, type, optional incident date, raw text, optional AI summary), then editable review
 * text, party and visibility chip rows, a reporter-visibility switch and a withdraw reason, and
 * finally the action buttons. The current values arrive as plain constructor arguments, while
 * every edit is routed through helpers that receive the warning and one of the shared MutableState
 * maps. The panel therefore holds no state of its own and displays an edit only once the caller
 * passes the updated value back in. The save, publish and withdraw callbacks receive the values
 * that were passed in for that render.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.WarningEntry
import com.galtafen.app.data.WarningFleetMember

/**
 * Immutable holder for one warning's current values plus the shared maps and callbacks; since
 * every widget reads these fields, an instance built from stale values shows and submits stale
 * values.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:function-signature", "LongParameterList")
internal class WarningSurfaceContent(
    private val warning: WarningEntry,
    private val reviewText: String,
    private val withdrawReason: String,
    private val reviewDrafts: MutableState<Map<String, String>>,
    private val memberChoices: List<WarningFleetMember>,
    private val actorIds: Set<Int>,
    private val actorSelections: MutableState<Map<String, Set<Int>>>,
    private val visibilityIds: Set<Int>,
    private val visibilitySelections: MutableState<Map<String, Set<Int>>>,
    private val reporterVisible: Boolean,
    private val reporterVisibleMap: MutableState<Map<String, Boolean>>,
    private val withdrawReasonMap: MutableState<Map<String, String>>,
    private val onAiPolish: (String) -> Unit,
    private val onSaveDraft: (String, String, List<Int>, List<Int>, Boolean) -> Unit,
    private val onPublishDraft: (String, String, List<Int>, List<Int>, Boolean) -> Unit,
    private val onWithdrawDraft: (String, String, List<Int>, List<Int>, Boolean, String) -> Unit,
) {
    /**
     * Declared on ColumnScope so it can only be called inside a Column, which stacks the sections
     * below from top to bottom.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:function-signature")
    @Composable
    fun ColumnScope.Content() {
        Text(
            text = "${warning.shipName} / ${warningTypeLabel(warning.entryType)}",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        // A null or blank incident date skips both the spacer and the text, so no empty gap is
        // left.
        warning.incidentDate?.takeIf { it.isNotBlank() }?.let {
            Spacer(Modifier.height(4.dp))
            Text(
                text = "発生日 ${warning.incidentDate}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.height(6.dp))
        Text(
            text = warning.rawContent,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Same rule as the incident date: a missing or blank AI summary adds neither spacing nor
        // text.
        warning.aiSummary
            ?.takeIf { it.isNotBlank() }
            ?.let {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "ShiShi 整文: ${warning.aiSummary}",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        Spacer(Modifier.height(10.dp))
        // The field displays reviewText from the constructor, not the drafts map; typing only
        // writes through WarningReviewDraftUpdate into reviewDrafts.
        OutlinedTextField(
            value = reviewText,
            onValueChange = WarningReviewDraftUpdate(warning, reviewDrafts),
            modifier = Modifier.fillMaxWidth(),
            label = { Text("整文テキスト") },
            minLines = 3,
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = "当事者",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(Modifier.height(6.dp))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // ActorChipRow returns a builder that is applied to this LazyRow's scope; chips
            // reflect actorIds, and taps go to actorSelections.
            ActorChipRow(memberChoices, actorIds, warning, actorSelections)(this)
        }
        Spacer(Modifier.height(10.dp))
        Text(
            text = "公開範囲",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(Modifier.height(6.dp))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Uses the same memberChoices list as the party row, but reads visibilityIds and
            // writes visibilitySelections.
            VisibilityChipRow(memberChoices, visibilityIds, warning, visibilitySelections)(this)
        }
        Spacer(Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "申告者を表示",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The checked state comes from reporterVisible, and each toggle is written into
            // reporterVisibleMap through ReporterVisibilityToggle.
            Switch(
                checked = reporterVisible,
                onCheckedChange = ReporterVisibilityToggle(warning, reporterVisibleMap),
            )
        }
        Spacer(Modifier.height(10.dp))
        // Like the review field, this shows the withdrawReason argument, and edits go only to
        // withdrawReasonMap.
        OutlinedTextField(
            value = withdrawReason,
            onValueChange = WarningReasonSelected(warning, withdrawReasonMap),
            modifier = Modifier.fillMaxWidth(),
            label = { Text("撤回理由") },
            minLines = 2,
        )
        Spacer(Modifier.height(10.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The buttons get the constructor values rather than the maps, so each callback
            // submits exactly what this render displayed; the FlowRow lets them wrap onto further
            // lines.
            WarningDraftButtons(
                onAiPolish = onAiPolish,
                warning = warning,
                onSaveDraft = onSaveDraft,
                reviewText = reviewText,
                actorIds = actorIds,
                visibilityIds = visibilityIds,
                reporterVisible = reporterVisible,
                onPublishDraft = onPublishDraft,
                onWithdrawDraft = onWithdrawDraft,
                withdrawReason = withdrawReason,
            )(this)
        }
    }
}
