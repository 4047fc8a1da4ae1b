/*
 * Lays out the shift settings card as a run of sections split by dividers: duplication, templates,
 * crew notice, PDF export, the ShiShi planner and ShiShi consultation. Each section reads
 * caller-owned MutableState holders for its values. Clicks are turned into calls on the supplied
 * lambdas through handler-building helpers such as onDuplicateSubmit and onExportPdfClick. Every
 * button and chip works out whether it is enabled on each recomposition, from the ShiftUiState
 * busy flags and from whether the fields it needs are non-blank. The one consultIgnoredRuleDates
 * holder goes to the planner button, the planner result card, the date chips and both consult
 * buttons, so those parts share one excluded-date list.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.ShiftConsultAction

/**
 * Body of the shift settings card: duplication, templates, crew notification,
 * PDF export, the ShiShi planner and ShiShi consultation.
 */
@Composable
internal fun ColumnScope.ShiftSettingsColumnContent(
    duplicateTitle: MutableState<String>,
    duplicateTargetMonth: MutableState<String>,
    onDuplicateSystem: (String, String) -> Unit,
    shiftState: ShiftUiState,
    templateName: MutableState<String>,
    onSaveTemplate: (String) -> Unit,
    templateOptions: List<Pair<String, String>>,
    selectedTemplateId: MutableState<String>,
    systemOptions: List<Pair<String, String>>,
    targetTemplateSystemId: MutableState<String>,
    onApplyTemplate: (String, String) -> Unit,
    onNotifyCrew: (String) -> Unit,
    notifyMonth: MutableState<String>,
    onExportPdf: (String, List<String>, List<String>) -> Unit,
    exportMonth: MutableState<String>,
    selectedPdfCellMetrics: MutableState<Set<String>>,
    selectedPdfSummaryMetrics: MutableState<Set<String>>,
    onRunShishiPlanner: (String, List<String>, String?, List<String>) -> Unit,
    consultMonth: MutableState<String>,
    consultIgnoredRuleDates: MutableState<List<String>>,
    consultMonthDates: List<String>,
    consultPrompt: MutableState<String>,
    pdfSaveFeedback: MutableState<String?>,
    plannerReply: MutableState<String>,
    selectedPlannerSuggestionIds: MutableState<Set<String>>,
    onClearPlannerResponse: () -> Unit,
    onConsultShishi: (String, String, List<String>) -> Unit,
    onClearConsultResponse: () -> Unit,
    onApplyConsultActions: (List<ShiftConsultAction>) -> Unit,
) {
    // Duplication takes a title and a target month as free text; the YYYY-MM form shows only in
    // the label, and the month is not checked against it here.
    Text("複製", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    OutlinedTextField(
        value = duplicateTitle.value,
        onValueChange = onDuplicateTitleChanged(duplicateTitle),
        modifier = Modifier.fillMaxWidth(),
        label = { Text("新しい当直表名") },
        singleLine = true,
    )
    Spacer(Modifier.height(10.dp))
    OutlinedTextField(
        value = duplicateTargetMonth.value,
        onValueChange = onDuplicateTargetMonthChanged(duplicateTargetMonth),
        modifier = Modifier.fillMaxWidth(),
        label = { Text("配置先月 (YYYY-MM)") },
        singleLine = true,
    )
    Text(
        "複製では待機船員・規定・タグを引き継ぎます。勤務配置は持ち込まず、ShiShi は登録済み全カードを横断して分析します。",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(10.dp))
    // Enabled only while no submission runs and both fields hold non-whitespace text. For example,
    // a title of "Crew B" with a month of "  " keeps the button disabled, because isNotBlank
    // treats spaces-only text as blank.
    Button(
        onClick = onDuplicateSubmit(onDuplicateSystem, duplicateTitle, duplicateTargetMonth),
        enabled = !shiftState.isSubmitting && duplicateTitle.value.isNotBlank() && duplicateTargetMonth.value.isNotBlank(),
    ) {
        Text("当直表を複製")
    }
    Spacer(Modifier.height(14.dp))
    HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.22f))
    Spacer(Modifier.height(14.dp))
    Text(
        "テンプレート",
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium,
    )
    OutlinedTextField(
        value = templateName.value,
        onValueChange = onTemplateNameChanged(templateName),
        modifier = Modifier.fillMaxWidth(),
        label = { Text("テンプレート名") },
        singleLine = true,
    )
    Spacer(Modifier.height(10.dp))
    // Saving a template is blocked while a submission runs, or while the name is blank or spaces
    // only.
    Button(
        onClick = onSaveTemplateClick(onSaveTemplate, templateName),
        enabled = !shiftState.isSubmitting && templateName.value.isNotBlank(),
    ) {
        Text("この当直表を保存")
    }
    Spacer(Modifier.height(12.dp))
    // An entry with an empty id is placed ahead of the saved templates, so picking it leaves
    // selectedTemplateId blank and keeps the apply button below disabled.
    ShiftSettingsSelectionField(
        label = "保存済みテンプレート",
        value = selectedTemplateId.value,
        options = listOf("" to "テンプレートを選択") + templateOptions,
        onValueChange = onTemplateSelected(selectedTemplateId),
        enabled = !shiftState.isSubmitting,
    )
    Spacer(Modifier.height(10.dp))
    // This picker gets no empty-id entry and is disabled outright when systemOptions is empty.
    ShiftSettingsSelectionField(
        label = "適用先当直表",
        value = targetTemplateSystemId.value,
        options = systemOptions,
        onValueChange = onSystemSelected(targetTemplateSystemId),
        enabled = !shiftState.isSubmitting && systemOptions.isNotEmpty(),
    )
    Spacer(Modifier.height(10.dp))
    // Applying needs both a template id and a target system id that are non-blank, and no
    // submission in progress.
    Button(
        onClick = onApplyTemplateClick(onApplyTemplate, selectedTemplateId, targetTemplateSystemId),
        enabled = !shiftState.isSubmitting && selectedTemplateId.value.isNotBlank() && targetTemplateSystemId.value.isNotBlank(),
    ) {
        Text("テンプレートを適用")
    }
    Spacer(Modifier.height(14.dp))
    HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.22f))
    Spacer(Modifier.height(14.dp))
    Text(
        "船員通知",
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium,
    )
    // readOnly keeps the user from typing here, so the month shown changes only when notifyMonth
    // is written elsewhere.
    OutlinedTextField(
        value = notifyMonth.value,
        onValueChange = NotifyMonthNoOp,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("通知対象月 (YYYY-MM)") },
        readOnly = true,
        singleLine = true,
    )
    Text(
        "通知対象月はこのカードの対象月に固定されます。前後月は別カードから送信します。",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(10.dp))
    // This button depends on isSubmitting alone; unlike the duplicate and template buttons, it
    // makes no check on the month text.
    Button(onClick = onNotifyCrewClick(onNotifyCrew, notifyMonth), enabled = !shiftState.isSubmitting) {
        Text("この月だけ全配乗員に通知")
    }
    Spacer(Modifier.height(14.dp))
    HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.22f))
    Spacer(Modifier.height(14.dp))
    Text("PDF 出力", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    // Like the notify month, the export month is read-only and comes only from whoever writes
    // exportMonth.
    OutlinedTextField(
        value = exportMonth.value,
        onValueChange = ExportMonthNoOp,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("PDF 対象月 (YYYY-MM)") },
        readOnly = true,
        singleLine = true,
    )
    Spacer(Modifier.height(10.dp))
    Text("カレンダーに含めるセル情報", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    Spacer(Modifier.height(8.dp))
    // The chips sit in a horizontally scrolling row, so a long option list stays on one line.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A chip shows as selected when its key is in the current set, and its toggle handler is
        // built with that key. The chips are locked by isExportingPdf rather than isSubmitting.
        shiftPdfCellMetricOptions.forEach { (key, label) ->
            FilterChip(
                selected = key in selectedPdfCellMetrics.value,
                onClick = onCellMetricToggle(key, selectedPdfCellMetrics),
                label = { cellMetricChipLabel(label) },
                enabled = !shiftState.isExportingPdf,
            )
        }
    }
    Spacer(Modifier.height(10.dp))
    Text("サマリーに含める集計", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Same pattern as the cell metrics, but each chip is checked against and toggled in the
        // separate summary set.
        shiftPdfSummaryMetricOptions.forEach { (key, label) ->
            FilterChip(
                selected = key in selectedPdfSummaryMetrics.value,
                onClick = onSummaryMetricToggle(key, selectedPdfSummaryMetrics),
                label = { summaryMetricChipLabel(label) },
                enabled = !shiftState.isExportingPdf,
            )
        }
    }
    Spacer(Modifier.height(10.dp))
    // The handler gets the month and both metric sets. Only isExportingPdf blocks it, so export
    // stays available while some other submission is running.
    Button(
        onClick = onExportPdfClick(onExportPdf, exportMonth, selectedPdfCellMetrics, selectedPdfSummaryMetrics),
        enabled = !shiftState.isExportingPdf,
    ) {
        exportPdfButtonLabel(shiftState)
    }
    // The value is copied to a local first, because a property read through the MutableState
    // interface cannot be smart-cast to non-null.
    val saveFeedback = pdfSaveFeedback.value
    if (saveFeedback != null) {
        Spacer(Modifier.height(8.dp))
        Text(
            saveFeedback,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    Spacer(Modifier.height(14.dp))
    HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.22f))
    Spacer(Modifier.height(14.dp))
    Text(
        "海賊王シシに丸投げ",
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium,
    )
    Text(
        "Web版と同じく、当直表の配置を ShiShi に一括で任せます。触らない日付を指定してから実行できます。",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(10.dp))
    // Disabled while the planner, a consultation, or applying consult actions is in progress, so
    // that at most one of these ShiShi operations is started from this card at a time.
    Button(
        onClick = onRunPlannerClick(onRunShishiPlanner, consultMonth, consultIgnoredRuleDates),
        modifier = Modifier.fillMaxWidth(),
        enabled = !shiftState.isRunningPlanner && !shiftState.isConsulting && !shiftState.isApplyingConsultActions,
    ) {
        runPlannerButtonLabel(shiftState)
    }
    // The planner result card appears only while shiftState holds a plannerResponse. It gets the
    // same month, excluded dates and run lambda, so a follow-up run from the card uses the
    // settings shown here.
    shiftState.plannerResponse?.let { planner ->
        Spacer(Modifier.height(12.dp))
        ModuleSurfaceCard {
            ShiftPlannerResponseContent(
                response = planner,
                state = shiftState,
                onRunShishiPlanner = onRunShishiPlanner,
                consultMonth = consultMonth,
                consultIgnoredRuleDates = consultIgnoredRuleDates,
                plannerReply = plannerReply,
                selectedPlannerSuggestionIds = selectedPlannerSuggestionIds,
                onClearPlannerResponse = onClearPlannerResponse,
            )
        }
    }
    Spacer(Modifier.height(14.dp))
    HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.22f))
    Spacer(Modifier.height(14.dp))
    Text("ShiShi 相談", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    Text(
        "今の規定と配置を前提に、当直表の詰まりをどう緩めるかを ShiShi に相談します。",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(10.dp))
    OutlinedTextField(
        value = consultMonth.value,
        onValueChange = ConsultMonthNoOp,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("相談対象月 (YYYY-MM)") },
        readOnly = true,
        singleLine = true,
    )
    // With no dates for the month, the chip row and its reset button are both left out.
    if (consultMonthDates.isNotEmpty()) {
        Spacer(Modifier.height(10.dp))
        Text("この日付は触らない", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            consultMonthDates.forEach { date ->
                val checked = date in consultIgnoredRuleDates.value
                // checked is worked out once per date. It sets the chip's selected state and is
                // also passed into onConsultDateToggle, so the handler gets the state as it stood
                // at this composition. For example, with "2024-05-03" in the list, checked is true
                // and that value goes to the handler.
                FilterChip(
                    selected = checked,
                    onClick = onConsultDateToggle(checked, date, consultIgnoredRuleDates),
                    label = { consultDateChipLabel(date) },
                    enabled = !shiftState.isRunningPlanner && !shiftState.isConsulting && !shiftState.isApplyingConsultActions,
                )
            }
        }
        // Enabled only when neither the planner nor a consultation is running and at least one
        // date is excluded.
        TextButton(
            onClick = onClearIgnoredRuleDates(consultIgnoredRuleDates),
            enabled = !shiftState.isRunningPlanner && !shiftState.isConsulting && consultIgnoredRuleDates.value.isNotEmpty(),
        ) {
            Text("除外日付をリセット")
        }
    }
    // minLines of 4 and no singleLine allow a multi-line request.
    OutlinedTextField(
        value = consultPrompt.value,
        onValueChange = onConsultPromptChanged(consultPrompt),
        modifier = Modifier.fillMaxWidth(),
        label = { Text("相談したい内容") },
        placeholder = { Text("例: 船員Aの希望日を守りつつ、土日の未配置をならして") },
        minLines = 4,
    )
    Spacer(Modifier.height(10.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        // Only isConsulting and isApplyingConsultActions decide this button. An empty prompt does
        // not disable it, and neither does a running planner.
        Button(
            onClick = onConsultShishiClick(onConsultShishi, consultMonth, consultPrompt, consultIgnoredRuleDates),
            enabled = !shiftState.isConsulting && !shiftState.isApplyingConsultActions,
        ) {
            consultButtonLabel(shiftState)
        }
        // The clear handler is built from the response-clearing callback together with the prompt
        // and excluded-date holders.
        TextButton(
            onClick = onClearConsultClick(onClearConsultResponse, consultPrompt, consultIgnoredRuleDates),
            enabled = !shiftState.isConsulting && !shiftState.isApplyingConsultActions,
        ) {
            Text("クリア")
        }
    }
    // The consult result card appears only while shiftState holds a consultResponse, and it gets
    // the apply-actions callback.
    shiftState.consultResponse?.let { response ->
        Spacer(Modifier.height(12.dp))
        ModuleSurfaceCard {
            // ShiftResponseContent returns a value that is then invoked with this, the nearest
            // receiver in scope at this point.
            ShiftResponseContent(response, shiftState, onApplyConsultActions)(this)
        }
    }
}
