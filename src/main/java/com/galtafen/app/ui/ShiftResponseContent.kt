/*
 * Renders a consult response inside a card column: a heading, the answer summary, then either one
 * card per concrete plan or a numbered list of suggested actions with a single button that applies
 * them all. The response and shift state are fixed at construction, and invoke reads them on every
 * composition. Applying leaves through onApplyConsultActions, either from within the plan cards or
 * from the bulk button.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShiftConsultAction
import com.galtafen.app.data.ShiftConsultResponse

internal class ShiftResponseContent(
    private val response: ShiftConsultResponse,
    private val shiftState: ShiftUiState,
    private val onApplyConsultActions: (List<ShiftConsultAction>) -> Unit,
) {
    @Composable
    operator fun invoke(moduleSurfaceCard: ColumnScope) {
        Text(
            text = "ShiShi の読み",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // A blank answer, empty or whitespace only, falls back to a fixed notice instead of
        // leaving an empty gap under the heading.
        Text(
            text = response.answer.ifBlank { "相談結果は返りましたが、要約は空でした。" },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Plans take precedence: when any plan exists, response.actions is not listed here even if
        // non-empty, and when both are empty nothing follows the answer.
        if (response.plans.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = "採用できる具体案",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                response.plans.forEach { plan ->
                    ModuleSurfaceCard {
                        // Every plan card receives the same shift state and apply callback.
                        ShiftPlanCardContent(
                            plan = plan,
                            shiftState = shiftState,
                            onApplyConsultActions = onApplyConsultActions,
                        )
                    }
                }
            }
        } else if (response.actions.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = "提案された微調整",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Numbering is one-based, so the first action renders as "1. " followed by its
                // label.
                response.actions.forEachIndexed { index, action ->
                    Text(
                        text = "${index + 1}. ${action.label}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Sends the whole action list at once; the button is disabled while shiftState reports
            // an apply in progress, so repeated taps cannot resend it mid-apply.
            Button(
                onClick = { onApplyConsultActions(response.actions) },
                enabled = !shiftState.isApplyingConsultActions,
                content = ApplyConsultLabel(
                    shiftState = shiftState,
                ),
            )
        }
    }
}
