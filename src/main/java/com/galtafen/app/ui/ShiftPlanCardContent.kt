/*
 * Renders one shift consult plan as card content: its title, summary and badge, then optional
 * numbered effects, the warnings it would add and those it would resolve, and finally an apply
 * button. The button hands the plan's whole action list to the caller's callback. While the shift
 * state reports that actions are being applied, the button is disabled and shows a spinner and a
 * progress label.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.ShiftConsultAction
import com.galtafen.app.data.ShiftConsultPlan

/**
 * As a ColumnScope extension it emits its children straight into the caller's Column, so the
 * caller owns the container, padding and any card around it.
 */
@Composable
fun ColumnScope.ShiftPlanCardContent(
    plan: ShiftConsultPlan,
    shiftState: ShiftUiState,
    onApplyConsultActions: (List<ShiftConsultAction>) -> Unit
) {
    Text(plan.title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold)
    Text(plan.summary, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        formatShiftConsultPlanBadge(plan),
        style = MaterialTheme.typography.labelMedium,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
    // Each optional section, its leading spacer included, is skipped entirely when its list is
    // empty, so no blank gap appears.
    if (plan.effects.isNotEmpty()) {
        Spacer(modifier = Modifier.height(8.dp))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
            // Numbering is 1-based: the element at index 0 is shown as "1. <effect>" and the one
            // at index 1 as "2. <effect>".
            plan.effects.forEachIndexed { index, effect ->
                Text(
                    "${index + 1}. $effect",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
    if (plan.addedIssues.isNotEmpty()) {
        Spacer(modifier = Modifier.height(8.dp))
        // The added-warnings header uses a reddish tint, while the resolved-warnings header below
        // uses a greenish one, which keeps the two lists apart.
        Text("増える警告", style = MaterialTheme.typography.labelMedium, color = Color(0xFFF08C7B))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
            // Each row joins date, message and reason with " / ", putting the reason label in
            // front of the reason.
            plan.addedIssues.forEach { issue ->
                Text(
                    "${issue.date} / ${issue.message} / 理由: ${issue.reason}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
    if (plan.resolvedIssues.isNotEmpty()) {
        Spacer(modifier = Modifier.height(8.dp))
        Text("減る警告", style = MaterialTheme.typography.labelMedium, color = Color(0xFF6AB77B))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
            plan.resolvedIssues.forEach { issue ->
                Text(
                    "${issue.date} / ${issue.message} / 理由: ${issue.reason}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
    Spacer(modifier = Modifier.height(10.dp))
    // Disabling the button while the apply flag is set blocks a second submission until the shift
    // state clears it.
    Button(
        onClick = { onApplyConsultActions(plan.actions) },
        enabled = !shiftState.isApplyingConsultActions
    ) {
        // The spinner uses onPrimary so it stays visible on the button's background, and its
        // trailing spacer is added only together with it.
        if (shiftState.isApplyingConsultActions) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                strokeWidth = 2.dp,
                color = MaterialTheme.colorScheme.onPrimary
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(if (shiftState.isApplyingConsultActions) "反映中..." else "この提案を規定へ反映")
    }
}
