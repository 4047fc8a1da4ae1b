/*
 * Renders the shift-system settings screen as one scrolling list. Which rows appear depends on the
 * loading flag, the error message and whether a system detail has loaded. Once a detail exists,
 * the list shows a header, a system card and a tab selector. Below those it shows either the rule
 * editors or the tag, individual-rule and per-employee cards. The composable holds no state of its
 * own: every draft, selection and text field is a MutableState owned by the caller and passed into
 * the item builders. Because several items receive the same state objects, an edit made in one
 * item is what another item reads, for example when rules are saved.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShiftConsultAction
import com.galtafen.app.data.ShiftEmployee
import com.galtafen.app.data.ShiftRuleMutationRequest
import com.galtafen.app.data.ShiftSystemDetail

/**
 * Routes caller-owned state and callbacks into the list items without changing them. Each
 * MutableState passed here is shared by reference with the items that receive it.
 */
@Composable
private fun ShiftSettingsListContent(
    shiftState: ShiftUiState,
    detail: ShiftSystemDetail?,
    employees: List<ShiftEmployee>,
    duplicateTitle: MutableState<String>,
    duplicateTargetMonth: MutableState<String>,
    onDuplicateSystem: (String, String) -> Unit,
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
    onRunShishiPlanner: (String, List<String>, String, List<String>) -> Unit,
    consultMonth: MutableState<String>,
    consultIgnoredRuleDates: MutableState<List<String>>,
    consultMonthDates: List<String>,
    consultPrompt: MutableState<String>,
    pdfSaveFeedback: MutableState<String>,
    plannerReply: MutableState<String>,
    selectedPlannerSuggestionIds: MutableState<Set<String>>,
    onClearPlannerResponse: () -> Unit,
    onConsultShishi: (String, String, List<String>) -> Unit,
    onClearConsultResponse: () -> Unit,
    onApplyConsultActions: (List<ShiftConsultAction>) -> Unit,
    activeTab: MutableState<String>,
    minStaffDay: MutableState<ShiftNumericRuleDraft>,
    minStaffWeek: MutableState<ShiftNumericRuleDraft>,
    minStaffMonth: MutableState<ShiftNumericRuleDraft>,
    maxConsecutive: MutableState<ShiftNumericRuleDraft>,
    minDaysOff: MutableState<ShiftNumericRuleDraft>,
    maxShifts: MutableState<ShiftNumericRuleDraft>,
    countBusinessTripAsConsecutive: MutableState<Boolean>,
    countPartialLeaveAsConsecutive: MutableState<Boolean>,
    attributeRules: MutableState<List<ShiftAttributeRuleDraft>>,
    tagOptions: List<Pair<String, String>>,
    employeeOptions: List<Pair<String, String>>,
    requiredPairs: MutableState<List<ShiftPairRuleDraft>>,
    incompatiblePairs: MutableState<List<ShiftPairRuleDraft>>,
    onSaveRuleSet: (List<ShiftRuleMutationRequest>, String) -> Unit,
    newTagName: MutableState<String>,
    newTagColor: MutableState<String>,
    onAddTag: (String, String) -> Unit,
    individualRules: MutableState<Map<String, ShiftIndividualRuleDraft>>,
    fleetMemberOptions: List<Pair<String, String>>,
    onRefresh: () -> Unit,
    onUpdateEmployeeSettings: (String, List<String>, Int, Boolean) -> Unit,
) {
    // The bottom padding is 112dp against 16dp on the other sides, so the last item can scroll
    // that far above the bottom edge of the list.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = 16.dp,
            end = 16.dp,
            top = 16.dp,
            bottom = 112.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The loading row appears only while no detail exists yet. If a detail is already loaded
        // and settings reload, the existing content stays on screen and no loading row is added.
        if (shiftState.isLoadingSettings && detail == null) {
            item {
                loadingSettingsItem()
            }
        }

        // The value is copied to a local so that the null-or-blank check can be made on a stable
        // value.
        val errorMessage = shiftState.errorMessage
        // The banner depends only on the message, not on loading or detail. It can therefore sit
        // above the loading row, the empty row or the full content. A null, empty or
        // whitespace-only message shows no banner.
        if (!errorMessage.isNullOrBlank()) {
            item {
                errorBannerItem(shiftState.errorMessage)
            }
        }

        // Together with the loading check above, exactly one of three states applies. With no
        // detail while loading, the loading row shows. With no detail and not loading, this empty
        // row shows. With a detail, the content below shows.
        if (detail == null && !shiftState.isLoadingSettings) {
            item {
                noSettingsItem()
            }
        }

        // Everything from here on needs a loaded detail. Inside this block detail is smart-cast to
        // non-null, which is why it can be passed to employeeRuleCard further down.
        if (detail != null) {
            item {
                systemHeaderItem(employees, shiftState)
            }

            item {
                settingsDividerItem()
            }

            item {
                systemCardItem(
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

            // The tab selector receives the same activeTab state that the when below reads.
            // Changing the tab therefore rebuilds the items that follow it.
            item {
                tabSelectorItem(activeTab)
            }

            // Only the exact string "rules" selects the rule editors. Any other value, including
            // an empty or misspelled one, falls through to the tag and employee branch.
            when (activeTab.value) {
                "rules" -> {
                    item {
                        numericRulesItem(
                            minStaffDay = minStaffDay,
                            minStaffWeek = minStaffWeek,
                            minStaffMonth = minStaffMonth,
                            maxConsecutive = maxConsecutive,
                            minDaysOff = minDaysOff,
                            maxShifts = maxShifts,
                            countBusinessTripAsConsecutive = countBusinessTripAsConsecutive,
                            countPartialLeaveAsConsecutive = countPartialLeaveAsConsecutive,
                        )
                    }

                    item {
                        attributeRulesItem(
                            shiftState = shiftState,
                            attributeRules = attributeRules,
                            tagOptions = tagOptions,
                        )
                    }

                    item {
                        pairRulesItem(
                            employeeOptions = employeeOptions,
                            shiftState = shiftState,
                            requiredPairs = requiredPairs,
                            incompatiblePairs = incompatiblePairs,
                            employees = employees,
                        )
                    }

                    // The save item gets the same draft states as the three editor items above it,
                    // so on save it reads whatever the user has typed into them. The two
                    // count-as-consecutive flags are passed along as well.
                    item {
                        saveRulesItem(
                            shiftState = shiftState,
                            onSaveRuleSet = onSaveRuleSet,
                            minStaffDay = minStaffDay,
                            minStaffWeek = minStaffWeek,
                            minStaffMonth = minStaffMonth,
                            maxConsecutive = maxConsecutive,
                            minDaysOff = minDaysOff,
                            maxShifts = maxShifts,
                            attributeRules = attributeRules,
                            requiredPairs = requiredPairs,
                            incompatiblePairs = incompatiblePairs,
                            countBusinessTripAsConsecutive = countBusinessTripAsConsecutive,
                            countPartialLeaveAsConsecutive = countPartialLeaveAsConsecutive,
                        )
                    }
                }

                else -> {
                    // On this branch the tag form and the individual-rules section always appear,
                    // even when there are no employees.
                    item {
                        addTagItem(
                            shiftState = shiftState,
                            newTagName = newTagName,
                            newTagColor = newTagColor,
                            onAddTag = onAddTag,
                        )
                    }

                    // This branch passes onSaveRuleSet here as well, so individual rules go
                    // through the same save callback as the numeric and pair rules.
                    item {
                        individualRulesItem(
                            individualRules = individualRules,
                            onSaveRuleSet = onSaveRuleSet,
                            shiftState = shiftState,
                        )
                    }

                    // An empty employee list produces a single placeholder row instead of zero
                    // cards.
                    if (employees.isEmpty()) {
                        item {
                            noEmployeesItem()
                        }
                    } else {
                        // Each card is keyed by employeeKey, so its item state follows the same
                        // employee when the list reorders. Lazy lists reject duplicate keys, so
                        // employeeKey has to give each employee a distinct value.
                        items(
                            count = employees.size,
                            key = { index ->
                                employeeKey(employees[index])
                            },
                        ) { index ->
                            val employee = employees[index]
                            // If an employee has no entry in the map, the card gets a fresh
                            // default draft. That default is not written back to the map here, so
                            // the entry exists only once the card or a save updates
                            // individualRules.
                            val rule = individualRules.value[employee.id] ?: ShiftIndividualRuleDraft()
                            // Each employee's card receives the whole individualRules state
                            // together with its own rule. Changes for one employee are therefore
                            // made on the shared map rather than on the rule copy.
                            ModuleSurfaceCard {
                                employeeRuleCard(
                                    employee = employee,
                                    fleetMemberOptions = fleetMemberOptions,
                                    shiftState = shiftState,
                                    rule = rule,
                                    detail = detail,
                                    onRefresh = onRefresh,
                                    onUpdateEmployeeSettings = onUpdateEmployeeSettings,
                                    individualRules = individualRules,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
