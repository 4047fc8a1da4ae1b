/*
 * Builds the small callbacks and labels of the shift settings card. Most functions take
 * MutableState holders and return a lambda. The lambda either writes a new value into a state or
 * reads the current values and forwards them to a view-model callback. Because each lambda reads
 * .value when invoked, not when built, it sends what the fields hold at click time. Button labels
 * switch text on the matching busy flag of ShiftUiState. A generic dropdown field and the
 * consult-plan badge formatter complete the file.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import com.galtafen.app.data.ShiftConsultPlan
import androidx.compose.ui.Modifier

// The handlers and labels of the shift settings card (ShiftSettingsColumnContent): duplication,
// templates, crew notification, PDF export, the ShiShi planner and consultation.

internal fun onDuplicateTitleChanged(state: MutableState<String>): (String) -> Unit = { state.value = it }

internal fun onDuplicateTargetMonthChanged(state: MutableState<String>): (String) -> Unit = { state.value = it }

/**
 * The title and month are sent as typed; nothing is trimmed or checked here.
 */
internal fun onDuplicateSubmit(
    onDuplicateSystem: (String, String) -> Unit,
    title: MutableState<String>,
    targetMonth: MutableState<String>,
): () -> Unit = { onDuplicateSystem(title.value, targetMonth.value) }

internal fun onTemplateNameChanged(state: MutableState<String>): (String) -> Unit = { state.value = it }

/**
 * The name is cleared as soon as onSaveTemplate returns, without waiting for any result.
 */
internal fun onSaveTemplateClick(onSaveTemplate: (String) -> Unit, templateName: MutableState<String>): () -> Unit = {
    onSaveTemplate(templateName.value)
    templateName.value = ""
}

internal fun onTemplateSelected(state: MutableState<String>): (String) -> Unit = { state.value = it }

internal fun onSystemSelected(state: MutableState<String>): (String) -> Unit = { state.value = it }

internal fun onApplyTemplateClick(
    onApplyTemplate: (String, String) -> Unit,
    templateId: MutableState<String>,
    targetSystemId: MutableState<String>,
): () -> Unit = { onApplyTemplate(templateId.value, targetSystemId.value) }

/** The month fields of the card are read-only: they follow the card's target month. */
internal object NotifyMonthNoOp : (String) -> Unit {
    override fun invoke(value: String) = Unit
}

internal object ExportMonthNoOp : (String) -> Unit {
    override fun invoke(value: String) = Unit
}

internal object ConsultMonthNoOp : (String) -> Unit {
    override fun invoke(value: String) = Unit
}

/**
 * Sends the month the card holds at click time.
 */
internal fun onNotifyCrewClick(onNotifyCrew: (String) -> Unit, month: MutableState<String>): () -> Unit = {
    onNotifyCrew(month.value)
}

/** What a day cell of the PDF may show (key to label). */
internal val shiftPdfCellMetricOptions: List<Pair<String, String>> = listOf(
    "time" to "勤務時間",
    "type" to "勤務種別",
)

/** What the summary column of the PDF may total (key to label). */
internal val shiftPdfSummaryMetricOptions: List<Pair<String, String>> = listOf(
    "days" to "日数",
    "hours" to "時間",
)

/**
 * Flips one key's membership: with {"time"}, toggling "type" gives {"time", "type"}, and toggling
 * "time" then gives {"type"}. Compose sees the change because a new set is assigned rather than
 * the old one mutated.
 */
private fun toggle(key: String, state: MutableState<Set<String>>): () -> Unit = {
    state.value = if (key in state.value) state.value - key else state.value + key
}

internal fun onCellMetricToggle(key: String, state: MutableState<Set<String>>): () -> Unit = toggle(key, state)

internal fun onSummaryMetricToggle(key: String, state: MutableState<Set<String>>): () -> Unit = toggle(key, state)

@Composable
internal fun cellMetricChipLabel(label: String) = Text(label)

@Composable
internal fun summaryMetricChipLabel(label: String) = Text(label)

/**
 * The sets become lists for the callback in their iteration order, which for these sets is the
 * order their keys were added.
 */
internal fun onExportPdfClick(
    onExportPdf: (String, List<String>, List<String>) -> Unit,
    month: MutableState<String>,
    cellMetrics: MutableState<Set<String>>,
    summaryMetrics: MutableState<Set<String>>,
): () -> Unit = { onExportPdf(month.value, cellMetrics.value.toList(), summaryMetrics.value.toList()) }

@Composable
internal fun exportPdfButtonLabel(shiftState: ShiftUiState) =
    Text(if (shiftState.isExportingPdf) "PDF を作成中…" else "PDF を出力")

/** The first run sends no reply and no picked suggestions. */
internal fun onRunPlannerClick(
    onRunShishiPlanner: (String, List<String>, String?, List<String>) -> Unit,
    month: MutableState<String>,
    ignoredRuleDates: MutableState<List<String>>,
): () -> Unit = { onRunShishiPlanner(month.value, ignoredRuleDates.value, null, emptyList()) }

@Composable
internal fun runPlannerButtonLabel(shiftState: ShiftUiState) =
    Text(if (shiftState.isRunningPlanner) "ShiShi が配置中…" else "ShiShi に配置を任せる")

/**
 * checked is the chip's state before the click: a checked date is removed, and an unchecked one is
 * appended, so the list keeps the order in which dates were picked.
 */
internal fun onConsultDateToggle(checked: Boolean, date: String, state: MutableState<List<String>>): () -> Unit = {
    state.value = if (checked) state.value - date else state.value + date
}

@Composable
internal fun consultDateChipLabel(date: String) = Text(formatDateLabel(date))

internal fun onClearIgnoredRuleDates(state: MutableState<List<String>>): () -> Unit = { state.value = emptyList() }

internal fun onConsultPromptChanged(state: MutableState<String>): (String) -> Unit = { state.value = it }

/**
 * The prompt and the ignored dates are sent as they stand; neither is cleared here.
 */
internal fun onConsultShishiClick(
    onConsultShishi: (String, String, List<String>) -> Unit,
    month: MutableState<String>,
    prompt: MutableState<String>,
    ignoredRuleDates: MutableState<List<String>>,
): () -> Unit = { onConsultShishi(month.value, prompt.value, ignoredRuleDates.value) }

@Composable
internal fun consultButtonLabel(shiftState: ShiftUiState) =
    Text(if (shiftState.isConsulting) "相談中…" else "ShiShi に相談")

/**
 * The local prompt and date choices are reset before the view model is told to drop its response.
 */
internal fun onClearConsultClick(
    onClearConsultResponse: () -> Unit,
    prompt: MutableState<String>,
    ignoredRuleDates: MutableState<List<String>>,
): () -> Unit = {
    prompt.value = ""
    ignoredRuleDates.value = emptyList()
    onClearConsultResponse()
}

/** A labelled pick from [options] (value to label): a button showing the pick that opens a menu. */
@Composable
internal fun ShiftSettingsSelectionField(
    label: String,
    value: String,
    options: List<Pair<String, String>>,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
) {
    // The menu's open flag uses plain remember, so the menu closes on recreation.
    var expanded by remember { mutableStateOf(false) }
    // A value with no matching key is shown raw; for example, an id missing from the options shows
    // as the id itself.
    val current = options.firstOrNull { it.first == value }?.second ?: value
    Box {
        OutlinedButton(onClick = { expanded = true }, enabled = enabled, modifier = Modifier.fillMaxWidth()) {
            Text("$label: $current")
        }
        // Picking an item reports its key, not its label, and closes the menu; dismissing leaves
        // the value unchanged.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { (key, text) ->
                DropdownMenuItem(
                    text = { Text(text) },
                    onClick = {
                        onValueChange(key)
                        expanded = false
                    },
                )
            }
        }
    }
}

/**
 * Returns a RowScope content lambda rather than composing text, so the result can fill a button's
 * content slot.
 */
internal fun ApplyConsultLabel(shiftState: ShiftUiState): @Composable RowScope.() -> Unit = {
    Text(if (shiftState.isApplyingConsultActions) "反映中..." else "提案を反映")
}

/** A consult plan's badge: the days it fills and how the warnings change. */
internal fun formatShiftConsultPlanBadge(plan: ShiftConsultPlan): String =
    "配置 +${plan.gainedDays}日・警告 ${plan.currentIssueCount} → ${plan.nextIssueCount}"
