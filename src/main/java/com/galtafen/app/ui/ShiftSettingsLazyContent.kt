/*
 * Builds the shift settings screen by appending items to a LazyListScope when invoked. Status
 * items for loading, error and missing detail come first. Once a system detail exists, it adds the
 * employee summary, a tools section and the tab row, then either the rule editors or the tag and
 * per-employee sections, depending on the active tab. The editable values are caller-owned
 * MutableState holders that the items read and write directly, while the callbacks carry changes
 * out.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShiftConsultAction
import com.galtafen.app.data.ShiftEmployee
import com.galtafen.app.data.ShiftRuleMutationRequest
import com.galtafen.app.data.ShiftSystemDetail
import androidx.compose.foundation.lazy.LazyListScope

/**
 * Captures all state and callbacks the items need, so each invoke reads the same holders. The
 * MutableState fields are shared across items: for example, the numeric rule drafts are edited by
 * the numeric section and read by the save section.
 */
private class ShiftSettingsLazyContent(
    private val shiftState: ShiftUiState,
    private val detail: ShiftSystemDetail?,
    private val employees: List<ShiftEmployee>,
    private val duplicateTitle: MutableState<String>,
    private val duplicateTargetMonth: MutableState<String>,
    private val onDuplicateSystem: (String, String) -> Unit,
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
    private val onRunShishiPlanner: (String, List<String>, String, List<String>) -> Unit,
    private val consultMonth: MutableState<String>,
    private val consultIgnoredRuleDates: MutableState<List<String>>,
    private val consultMonthDates: List<String>,
    private val consultPrompt: MutableState<String>,
    private val pdfSaveFeedback: MutableState<String>,
    private val plannerReply: MutableState<String>,
    private val selectedPlannerSuggestionIds: MutableState<Set<String>>,
    private val onClearPlannerResponse: () -> Unit,
    private val onConsultShishi: (String, String, List<String>) -> Unit,
    private val onClearConsultResponse: () -> Unit,
    private val onApplyConsultActions: (List<ShiftConsultAction>) -> Unit,
    private val activeTab: MutableState<String>,
    private val minStaffDay: MutableState<ShiftNumericRuleDraft>,
    private val minStaffWeek: MutableState<ShiftNumericRuleDraft>,
    private val minStaffMonth: MutableState<ShiftNumericRuleDraft>,
    private val maxConsecutive: MutableState<ShiftNumericRuleDraft>,
    private val minDaysOff: MutableState<ShiftNumericRuleDraft>,
    private val maxShifts: MutableState<ShiftNumericRuleDraft>,
    private val countBusinessTripAsConsecutive: MutableState<Boolean>,
    private val countPartialLeaveAsConsecutive: MutableState<Boolean>,
    private val attributeRules: MutableState<List<ShiftAttributeRuleDraft>>,
    private val tagOptions: List<Pair<String, String>>,
    private val employeeOptions: List<Pair<String, String>>,
    private val requiredPairs: MutableState<List<ShiftPairRuleDraft>>,
    private val incompatiblePairs: MutableState<List<ShiftPairRuleDraft>>,
    private val onSaveRuleSet: (List<ShiftRuleMutationRequest>, String) -> Unit,
    private val newTagName: MutableState<String>,
    private val newTagColor: MutableState<String>,
    private val onAddTag: (String, String) -> Unit,
    private val individualRules: MutableState<Map<String, ShiftIndividualRuleDraft>>,
    private val fleetMemberOptions: List<Pair<String, String>>,
    private val onUpdateEmployeeSettings: (String, List<String>, Int, Boolean) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val statePanelHost: LazyListScope = scope
        // The spinner appears only while loading with no detail yet, so a reload that already has
        // a detail keeps showing the normal content.
        if (shiftState.isLoadingSettings && detail == null) {
            statePanelHost.item { loadingItem() }
        }
        // Checked independently of detail, so an error item can sit above the full settings
        // content or next to the loading or empty item.
        if (!shiftState.errorMessage.isNullOrBlank()) {
            statePanelHost.item { settingsErrorContent(shiftState) }
        }
        // Covers the case where loading has finished with no detail. Together with the loading
        // check, exactly one of the loading or empty items shows whenever detail is null.
        if (detail == null && shiftState.isLoadingSettings.not()) {
            statePanelHost.item { emptyDetailItem() }
        }
        // Stops here when detail is null, so none of the sections below are emitted without a
        // system detail.
        if (detail == null) {
            return
        }
        statePanelHost.item { settingsSection1(employees, shiftState) }
        statePanelHost.item { dividerItem() }
        statePanelHost.item { settingsSection2(duplicateTitle, duplicateTargetMonth, onDuplicateSystem, shiftState, templateName, onSaveTemplate, templateOptions, selectedTemplateId, systemOptions, targetTemplateSystemId, onApplyTemplate, onNotifyCrew, notifyMonth, onExportPdf, exportMonth, selectedPdfCellMetrics, selectedPdfSummaryMetrics, onRunShishiPlanner, consultMonth, consultIgnoredRuleDates, consultMonthDates, consultPrompt, pdfSaveFeedback, plannerReply, selectedPlannerSuggestionIds, onClearPlannerResponse, onConsultShishi, onClearConsultResponse, onApplyConsultActions) }
        statePanelHost.item { settingsTabs(activeTab) }
        // Compares against the literal "rules", the initial value from ShiftSettingsActiveTab. Any
        // other tab value falls through to the tag and individual branch.
        if (activeTab.value == "rules") {
            statePanelHost.item { settingsRulesNumeric(minStaffDay, minStaffWeek, minStaffMonth, maxConsecutive, minDaysOff, maxShifts, countBusinessTripAsConsecutive, countPartialLeaveAsConsecutive) }
            statePanelHost.item { settingsRulesAttributes(shiftState, attributeRules, tagOptions) }
            statePanelHost.item { settingsRulesPairs(employeeOptions, shiftState, requiredPairs, incompatiblePairs, employees) }
            // Receives the same draft holders that the three items above edit, so saving uses
            // whatever values those items last wrote.
            statePanelHost.item { settingsRulesSave(onSaveRuleSet, minStaffDay, minStaffWeek, minStaffMonth, maxConsecutive, minDaysOff, maxShifts, attributeRules, requiredPairs, incompatiblePairs, countBusinessTripAsConsecutive, countPartialLeaveAsConsecutive, shiftState) }
        } else {
            statePanelHost.item { settingsTagSection(newTagName, newTagColor, onAddTag, shiftState) }
            statePanelHost.item { settingsIndividualHeader(individualRules, onSaveRuleSet, shiftState) }
            // An empty employee list gets a single placeholder item instead of an items call with
            // a count of zero.
            if (employees.isEmpty()) {
                statePanelHost.item { noEmployeesItem() }
            } else {
                // Keys come from employeeKey so each card keeps its state when the list changes;
                // duplicate keys would make the lazy list throw. An employee with no entry in
                // individualRules is shown with a fresh default draft, which this line does not
                // store back into the map.
                statePanelHost.items(count = employees.size, key = { index -> employeeKey(employees[index]) }) { index -> val employee: ShiftEmployee = employees[index]; ModuleSurfaceCard(content = shiftEmployeeCardContent(employee, fleetMemberOptions, shiftState, individualRules.value[employee.id] ?: ShiftIndividualRuleDraft(), onUpdateEmployeeSettings, individualRules)) }
            }
        }
    }
}
