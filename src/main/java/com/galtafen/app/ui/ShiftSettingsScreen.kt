/*
 * Renders a shift table's settings as a lazy list built from uiState.shift, using the loaded
 * detail only when its id matches the route's systemId. Form states for every tool are created
 * here and passed into ShiftSettingsModuleCardItem. A single monthState, derived from the table's
 * month, fills the card's notify, export and planner/consult month slots. PDF export takes two
 * steps: the view model publishes a pending PDF, an effect opens the system create-document
 * picker, and the picker result writes the bytes on the IO dispatcher and reports the export as
 * handled. Rule drafts are rebuilt from the saved rules, and buildShiftRuleRequests turns draft
 * values into one request per rule.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShiftConsultAction
import com.galtafen.app.data.ShiftEmployee
import com.galtafen.app.data.ShiftRuleMutationRequest
import com.galtafen.app.data.ShiftRuleResponse
import com.galtafen.app.data.ShiftTag
import com.google.gson.Gson
import java.time.YearMonth
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The dark surface a tag with an unreadable color falls back to (the theme's surface). */
internal val SURFACE_DARK = Color(0xFF102235)

/** The tag's name as shown; the server may pad it. */
internal val ShiftTag.resolvedName: String get() = name.trim()

/**
 * A shift table's settings: the card with duplication, templates, crew notification, PDF export,
 * the ShiShi planner and consultation; then the rules tab (numeric rules) or the crew tab (tags and
 * each crew row's attributes and linked member).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ShiftSettingsScreen(
    uiState: GaltaFenUiState,
    systemId: String,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onDuplicateSystem: (String, String) -> Unit,
    onSaveTemplate: (String) -> Unit,
    onApplyTemplate: (String, String) -> Unit,
    onNotifyCrew: (String) -> Unit,
    onExportPdf: (String, List<String>, List<String>) -> Unit,
    onPdfExportHandled: () -> Unit,
    onRunShishiPlanner: (String, List<String>, String?, List<String>) -> Unit,
    onClearPlannerResponse: () -> Unit,
    onConsultShishi: (String, String, List<String>) -> Unit,
    onClearConsultResponse: () -> Unit,
    onApplyConsultActions: (List<ShiftConsultAction>) -> Unit,
    onSaveRuleSet: (List<ShiftRuleMutationRequest>, String) -> Unit,
    onAddTag: (String, String) -> Unit,
    onUpdateEmployeeSettings: (String, List<String>, Int?, Boolean) -> Unit,
) {
    val shiftState = uiState.shift
    // A detail left over from another table is treated as not loaded, so its settings never appear
    // under this route.
    val detail = shiftState.detail?.takeIf { it.id == systemId }
    // A table with no month falls back to the current calendar month.
    val month = detail?.targetMonth?.takeIf { it.isNotBlank() } ?: defaultShiftMonthValue()
    val duplicateTitle = rememberSaveable { mutableStateOf("") }
    val duplicateTargetMonth = rememberSaveable { mutableStateOf("") }
    val templateName = rememberSaveable { mutableStateOf("") }
    val selectedTemplateId = rememberSaveable { mutableStateOf("") }
    // The apply-template target defaults to the table being edited.
    val targetTemplateSystemId = rememberSaveable { mutableStateOf(systemId) }
    // The month fields follow the table's month.
    val monthState = remember(month) { mutableStateOf(month) }
    // The PDF picks start with the first key of each option list; they aren't saveable and reset
    // on recreation.
    val selectedPdfCellMetrics = remember { mutableStateOf(setOf("time")) }
    val selectedPdfSummaryMetrics = remember { mutableStateOf(setOf("days")) }
    // This is a list, not a set, so dates keep the order in which they were added.
    val consultIgnoredRuleDates = remember { mutableStateOf(emptyList<String>()) }
    val consultPrompt = rememberSaveable { mutableStateOf("") }
    val pdfSaveFeedback = remember { mutableStateOf<String?>(null) }
    val plannerReply = rememberSaveable { mutableStateOf("") }
    val selectedPlannerSuggestionIds = remember { mutableStateOf(emptySet<String>()) }
    val activeTab = rememberSaveable(init = ShiftSettingsActiveTab)
    val newTagName = rememberSaveable { mutableStateOf("") }
    val newTagColor = rememberSaveable { mutableStateOf("#3b82f6") }
    // The drafts are rebuilt whenever the saved rules change, which replaces any unsaved edits
    // after a reload or save.
    val drafts = remember(shiftState.rules) { ShiftRuleDraftStates(shiftState.rules) }
    // Every day of the month as an ISO string, so a 30-day month gives 30 keys from day 1 to day
    // 30; a month that fails to parse gives an empty list.
    val consultMonthDates = remember(month) {
        runCatching { YearMonth.parse(month) }.getOrNull()
            ?.let { ym -> (1..ym.lengthOfMonth()).map { ym.atDay(it).toString() } }
            .orEmpty()
    }
    val templateOptions = shiftState.templates.map { it.id to it.name }
    val systemOptions = shiftState.systems.map { it.id to "${it.title} (${formatShiftTargetMonth(it.targetMonth)})" }
    // Each option pairs an id with a label; a member with a blank display name is labelled by
    // username.
    val fleetMemberOptions = shiftState.fleetMembers.map { it.userId.toString() to it.displayName.ifBlank { it.username } }

    // A finished export is saved where the user picks; the pending PDF is dropped either way.
    val context = LocalContext.current
    // The launcher's callback sees pendingPdf from the latest composition, because
    // rememberLauncherForActivityResult keeps its callback updated.
    val scope = rememberCoroutineScope()
    val pendingPdf = shiftState.pendingPdfExport
    val savePdfLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri: Uri? ->
        val payload = pendingPdf
        // A cancelled picker gives a null uri: nothing is written, but the export is still marked
        // handled below.
        if (uri != null && payload != null) {
            scope.launch {
                // The outcome becomes the feedback text: the file name on success, or the error's
                // message or a generic text on failure. A CancellationException is rethrown, so
                // leaving the screen stops the coroutine instead of showing an error.
                pdfSaveFeedback.value = runCatching {
                    withContext(Dispatchers.IO) {
                        // openOutputStream can return null, and that case becomes an error with a
                        // readable message so it reaches the feedback.
                        val output = context.contentResolver.openOutputStream(uri) ?: error("保存先を開けませんでした。")
                        // use closes the stream even when write throws.
                        output.use { it.write(payload.bytes) }
                    }
                }.fold({ "${payload.fileName} を保存しました。" }, { if (it is CancellationException) throw it else it.message ?: "保存できませんでした。" })
            }
        }
        // This runs for every picker result, so the pending PDF is cleared and the effect below
        // won't reopen the picker for it.
        onPdfExportHandled()
    }
    // Keyed on the pending export: each new PDF opens the picker once, suggesting its file name,
    // and null launches nothing.
    LaunchedEffect(pendingPdf) {
        if (pendingPdf != null) savePdfLauncher.launch(pendingPdf.fileName)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(detail?.title?.let { "$it の設定" } ?: "当直表の設定") },
                navigationIcon = { ShiftListBackIcon(onBack) },
                actions = { ShiftListRefreshIcon(onRefresh) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 112.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The loading card appears only while the matching detail is still absent.
            if (shiftState.isLoadingSettings && detail == null) {
                item { LoadingCard(text = "設定を読み込んでいます。") }
            }
            if (!shiftState.errorMessage.isNullOrBlank()) {
                item { ShiftListErrorItem(shiftState) }
            }
            // Everything below needs the matching detail; return@LazyColumn ends the list builder
            // early.
            if (detail == null) return@LazyColumn
            item { ShiftSystemCard(detail) }
            // monthState is passed three times, for the notify, export and planner/consult slots,
            // so all three show one month.
            item(
                content = ShiftSettingsModuleCardItem(
                    duplicateTitle, duplicateTargetMonth, onDuplicateSystem, shiftState, templateName, onSaveTemplate,
                    templateOptions, selectedTemplateId, systemOptions, targetTemplateSystemId, onApplyTemplate,
                    onNotifyCrew, monthState, onExportPdf, monthState, selectedPdfCellMetrics, selectedPdfSummaryMetrics,
                    onRunShishiPlanner, monthState, consultIgnoredRuleDates, consultMonthDates, consultPrompt,
                    pdfSaveFeedback, plannerReply, selectedPlannerSuggestionIds, onClearPlannerResponse, onConsultShishi,
                    onClearConsultResponse, onApplyConsultActions,
                ).content,
            )
            item(content = ShiftTabChipsItem(activeTab).content)
            // "rules" selects the rules tab, and any other value shows the crew tab.
            if (activeTab.value == "rules") {
                item {
                    // This editor receives only the six numeric rules and the two counting flags;
                    // the attribute and pair lists reach the save exactly as they were loaded.
                    ShiftRuleModuleItem(
                        drafts.minStaffDay, drafts.minStaffWeek, drafts.minStaffMonth, drafts.maxConsecutive,
                        drafts.minDaysOff, drafts.maxShifts, drafts.countBusinessTripAsConsecutive,
                        drafts.countPartialLeaveAsConsecutive,
                    )
                }
                item {
                    // SaveShiftRules receives the draft states themselves; saving is blocked while
                    // another submission runs.
                    Button(
                        onClick = SaveShiftRules(
                            onSaveRuleSet, drafts.minStaffDay, drafts.minStaffWeek, drafts.minStaffMonth,
                            drafts.maxConsecutive, drafts.minDaysOff, drafts.maxShifts, drafts.attributeRules,
                            drafts.requiredPairs, drafts.incompatiblePairs, drafts.countBusinessTripAsConsecutive,
                            drafts.countPartialLeaveAsConsecutive,
                        ),
                        enabled = !shiftState.isSubmitting,
                    ) {
                        Text("規定を保存")
                    }
                }
            } else {
                // The tag form's color field starts from newTagColor's default.
                item { ShiftTagsItemContent(newTagName, newTagColor, onAddTag, shiftState) }
                if (detail.employees.isEmpty()) {
                    item {
                        Text(
                            text = "従業員データがありません",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                } else {
                    val employees = detail.employees.sortedWith(ShiftEmployeeNameComparator())
                    // Rows are keyed by crew id, which therefore must be unique within the table.
                    items(count = employees.size, key = { employees[it].id }) { index ->
                        val employee = employees[index]
                        ModuleSurfaceCard {
                            ShiftEmployeeSettingsContent(
                                employee = employee,
                                tags = shiftState.tags,
                                fleetMemberOptions = fleetMemberOptions,
                                shiftState = shiftState,
                                onUpdateEmployeeSettings = onUpdateEmployeeSettings,
                            )
                        }
                    }
                }
            }
        }
    }
}

/** One crew row's settings: its attribute tags and the fleet member it stands for. */
@Composable
private fun ColumnScope.ShiftEmployeeSettingsContent(
    employee: ShiftEmployee,
    tags: List<ShiftTag>,
    fleetMemberOptions: List<Pair<String, String>>,
    shiftState: ShiftUiState,
    onUpdateEmployeeSettings: (String, List<String>, Int?, Boolean) -> Unit,
) {
    // The local edits are keyed on the employee object, so new data for this row resets any
    // unsaved tag or link choice.
    val attributes = remember(employee) { mutableStateOf(employee.attributes) }
    // An unlinked row holds "", which matches the no-link option below.
    val linkedUserId = remember(employee) { mutableStateOf(employee.userId?.toString().orEmpty()) }
    Text(employee.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
    Spacer(Modifier.height(8.dp))
    if (tags.isNotEmpty()) {
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Chips are sorted and matched by trimmed name, and toggling adds or removes that
            // trimmed name in the local attribute list.
            tags.sortedBy { it.resolvedName }.forEach { tag ->
                val name = tag.resolvedName
                FilterChip(
                    selected = name in attributes.value,
                    onClick = { attributes.value = if (name in attributes.value) attributes.value - name else attributes.value + name },
                    label = { Text(name) },
                    enabled = !shiftState.isSubmitting,
                )
            }
        }
        Spacer(Modifier.height(8.dp))
    }
    // The options start with "" for no link, followed by fleet members keyed by user id as text.
    ShiftSettingsSelectionField(
        label = "連携メンバー",
        value = linkedUserId.value,
        options = listOf("" to "連携なし") + fleetMemberOptions,
        onValueChange = { linkedUserId.value = it },
        enabled = !shiftState.isSubmitting,
    )
    Spacer(Modifier.height(8.dp))
    // An empty or non-numeric link becomes null, and the last argument is always true here.
    Button(
        onClick = { onUpdateEmployeeSettings(employee.id, attributes.value, linkedUserId.value.toIntOrNull(), true) },
        enabled = !shiftState.isSubmitting,
    ) {
        Text("船員設定を保存")
    }
}

/** One numeric rule: an on/off switch and its value. */
@Composable
internal fun ShiftNumericRuleRow(
    title: String,
    subtitle: String,
    draft: ShiftNumericRuleDraft,
    onChange: (ShiftNumericRuleDraft) -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        androidx.compose.foundation.layout.Column(modifier = Modifier.weight(1f)) {
            Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // Each edit goes out as a copy through onChange, so the row keeps no state of its own;
        // switching a rule off disables the field but keeps its value for when it is switched back
        // on.
        OutlinedTextField(
            value = draft.value,
            onValueChange = { onChange(draft.copy(value = it)) },
            modifier = Modifier.weight(0.6f),
            singleLine = true,
            enabled = draft.enabled,
            label = { Text(title) },
        )
        Switch(checked = draft.enabled, onCheckedChange = { onChange(draft.copy(enabled = it)) })
    }
}

/** The rule editors' states, filled from the saved rules (keyed by ruleType) over the defaults. */
internal class ShiftRuleDraftStates(rules: List<ShiftRuleResponse>) {
    /**
     * If two rules share a type, the last one wins.
     */
    private val byType = rules.associateBy { it.ruleType }

    /**
     * A numeric value shows as a whole number: 5.0 becomes "5", and so does 5.7, since toInt
     * truncates. A non-number shows as its text, null shows as empty, and a missing rule takes the
     * default.
     */
    private fun numeric(type: String, default: ShiftNumericRuleDraft): MutableState<ShiftNumericRuleDraft> =
        mutableStateOf(
            byType[type]?.let { rule ->
                val number = (rule.value as? Number)?.toInt()?.toString() ?: rule.value?.toString().orEmpty()
                ShiftNumericRuleDraft(number, rule.isActive)
            } ?: default,
        )

    // The attribute and pair rules come back as the lists that the save sent.
    private inline fun <reified T> list(type: String): MutableState<List<T>> =
        mutableStateOf(byType[type]?.value?.let { Gson().run { fromJson(toJsonTree(it), Array<T>::class.java) }.toList() }.orEmpty())

    /**
     * A flag is on only when its rule is active and its value is not literally false; a missing
     * rule is off.
     */
    private fun flag(type: String): MutableState<Boolean> =
        mutableStateOf(byType[type]?.let { it.isActive && it.value != false } ?: false)

    /**
     * Each default gives the field's text and whether the rule starts switched on when the server
     * holds no rule of that type.
     */
    val minStaffDay = numeric("minimumStaffByDay", ShiftNumericRuleDraft("2", true))
    val minStaffWeek = numeric("minimumStaffByWeek", ShiftNumericRuleDraft("14", false))
    val minStaffMonth = numeric("minimumStaffByMonth", ShiftNumericRuleDraft("60", false))
    val maxConsecutive = numeric("maxConsecutiveWorkDay", ShiftNumericRuleDraft("5", true))
    val minDaysOff = numeric("minDaysOffPerMonth", ShiftNumericRuleDraft("2", true))
    val maxShifts = numeric("maxShiftDaysPerMonth", ShiftNumericRuleDraft("20", true))
    val countBusinessTripAsConsecutive = flag("countBusinessTripAsConsecutive")
    val countPartialLeaveAsConsecutive = flag("countPartialLeaveAsConsecutive")
    val attributeRules = list<ShiftAttributeRuleDraft>("attributeRules")
    val requiredPairs = list<ShiftPairRuleDraft>("requiredPairs")
    val incompatiblePairs = list<ShiftPairRuleDraft>("incompatiblePairs")
}

/**
 * The rule set as requests, one a rule: each numeric rule under its ruleType with its number (a
 * value that is no number goes as null) and its switch; the two counting flags; the attribute and
 * pair rules as lists, enabled when they hold any entry.
 */
internal fun buildShiftRuleRequests(
    minimumStaffByDay: ShiftNumericRuleDraft,
    minimumStaffByWeek: ShiftNumericRuleDraft,
    minimumStaffByMonth: ShiftNumericRuleDraft,
    maxConsecutiveWorkDay: ShiftNumericRuleDraft,
    minDaysOffPerMonth: ShiftNumericRuleDraft,
    maxShiftDaysPerMonth: ShiftNumericRuleDraft,
    attributeRules: List<ShiftAttributeRuleDraft>,
    requiredPairs: List<ShiftPairRuleDraft>,
    incompatiblePairs: List<ShiftPairRuleDraft>,
    countBusinessTripAsConsecutive: Boolean,
    countPartialLeaveAsConsecutive: Boolean,
): List<ShiftRuleMutationRequest> {
    // A value that is blank or not an integer after trimming is sent as null: " 7 " sends 7, and
    // "7.5" sends null.
    fun numeric(type: String, name: String, draft: ShiftNumericRuleDraft) =
        ShiftRuleMutationRequest(type, name, draft.value.trim().toIntOrNull(), draft.enabled)
    // Requests go out in this order: six numeric rules, two flags, then three lists. The flags are
    // always active, with their on/off state carried in the value, while a list rule is active
    // only when it has entries.
    return listOf(
        numeric("minimumStaffByDay", "一日最低人員", minimumStaffByDay),
        numeric("minimumStaffByWeek", "週間最低人員", minimumStaffByWeek),
        numeric("minimumStaffByMonth", "月間最低人員", minimumStaffByMonth),
        numeric("maxConsecutiveWorkDay", "最大連勤数", maxConsecutiveWorkDay),
        numeric("minDaysOffPerMonth", "週最低休日", minDaysOffPerMonth),
        numeric("maxShiftDaysPerMonth", "月間最大シフト", maxShiftDaysPerMonth),
        ShiftRuleMutationRequest("countBusinessTripAsConsecutive", "出張を連勤に数える", countBusinessTripAsConsecutive, true),
        ShiftRuleMutationRequest("countPartialLeaveAsConsecutive", "半休を連勤に数える", countPartialLeaveAsConsecutive, true),
        ShiftRuleMutationRequest("attributeRules", "属性規定", attributeRules, attributeRules.isNotEmpty()),
        ShiftRuleMutationRequest("requiredPairs", "同乗必須", requiredPairs, requiredPairs.isNotEmpty()),
        ShiftRuleMutationRequest("incompatiblePairs", "同乗不可", incompatiblePairs, incompatiblePairs.isNotEmpty()),
    )
}
