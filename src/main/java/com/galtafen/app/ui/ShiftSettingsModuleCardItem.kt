/*
 * Bundles every input the shift settings column needs into one object whose content lambda renders
 * that column, wrapped in a module surface card, as a lazy list item. The mutable states are
 * shared with whoever constructed the item, so edits made inside the column, such as the duplicate
 * title, template selection, export month or consult prompt, land in the caller's state. The
 * callbacks carry user actions back out. Every constructor parameter is passed through unchanged
 * under the same name.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShiftConsultAction

/**
 * The plain fields, such as shiftState, templateOptions, systemOptions and consultMonthDates, are
 * fixed for the life of an instance. The MutableState fields are read live when the lambda
 * composes. Refreshed options or a new shiftState therefore need a new item instance, while state
 * edits do not.
 */
internal class ShiftSettingsModuleCardItem(
    private val duplicateTitle: MutableState<String>,
    private val duplicateTargetMonth: MutableState<String>,
    private val onDuplicateSystem: (String, String) -> Unit,
    private val shiftState: ShiftUiState,
    private val templateName: MutableState<String>,
    private val onSaveTemplate: (String) -> Unit,
    private val templateOptions: List<Pair<String, String>>,
    private val selectedTemplateId: MutableState<String>,
    private val systemOptions: List<Pair<String, String>>,
    private val targetTemplateSystemId: MutableState<String>,
    private val onApplyTemplate: (String, String) -> Unit,
    private val onNotifyCrew: (String) -> Unit,
    private val notifyMonth: MutableState<String>,
    private val onExportPdf: (String, List<String>, List<String>) -> Unit,
    private val exportMonth: MutableState<String>,
    private val selectedPdfCellMetrics: MutableState<Set<String>>,
    private val selectedPdfSummaryMetrics: MutableState<Set<String>>,
    private val onRunShishiPlanner: (String, List<String>, String?, List<String>) -> Unit,
    private val consultMonth: MutableState<String>,
    private val consultIgnoredRuleDates: MutableState<List<String>>,
    private val consultMonthDates: List<String>,
    private val consultPrompt: MutableState<String>,
    private val pdfSaveFeedback: MutableState<String?>,
    private val plannerReply: MutableState<String>,
    private val selectedPlannerSuggestionIds: MutableState<Set<String>>,
    private val onClearPlannerResponse: () -> Unit,
    private val onConsultShishi: (String, String, List<String>) -> Unit,
    private val onClearConsultResponse: () -> Unit,
    private val onApplyConsultActions: (List<ShiftConsultAction>) -> Unit,
) {
    // Lazy list item content: the shift settings body wrapped in a module card.
    val content: @Composable LazyItemScope.() -> Unit = {
        ModuleSurfaceCard {
            // Each argument is forwarded by name with no defaulting or conversion. Adding a
            // parameter to ShiftSettingsColumnContent means adding a matching constructor field
            // here and supplying it wherever this item is built.
            ShiftSettingsColumnContent(
                duplicateTitle = duplicateTitle,
                duplicateTargetMonth = duplicateTargetMonth,
                onDuplicateSystem = onDuplicateSystem,
                shiftState = shiftState,
                templateName = templateName,
                onSaveTemplate = onSaveTemplate,
                templateOptions = templateOptions,
                selectedTemplateId = selectedTemplateId,
                systemOptions = systemOptions,
                targetTemplateSystemId = targetTemplateSystemId,
                onApplyTemplate = onApplyTemplate,
                onNotifyCrew = onNotifyCrew,
                notifyMonth = notifyMonth,
                onExportPdf = onExportPdf,
                exportMonth = exportMonth,
                selectedPdfCellMetrics = selectedPdfCellMetrics,
                selectedPdfSummaryMetrics = selectedPdfSummaryMetrics,
                onRunShishiPlanner = onRunShishiPlanner,
                consultMonth = consultMonth,
                consultIgnoredRuleDates = consultIgnoredRuleDates,
                consultMonthDates = consultMonthDates,
                consultPrompt = consultPrompt,
                pdfSaveFeedback = pdfSaveFeedback,
                plannerReply = plannerReply,
                selectedPlannerSuggestionIds = selectedPlannerSuggestionIds,
                onClearPlannerResponse = onClearPlannerResponse,
                onConsultShishi = onConsultShishi,
                onClearConsultResponse = onClearConsultResponse,
                onApplyConsultActions = onApplyConsultActions,
            )
        }
    }
}
