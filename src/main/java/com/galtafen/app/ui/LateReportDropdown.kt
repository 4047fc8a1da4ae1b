package com.galtafen.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** The report types the late-report form offers (value to label). */
internal val LateReportTypeOptions: List<Pair<String, String>> = listOf(
    "work_detail" to "業務報告",
    "salute" to "手旗",
    "delay_response" to "遅延の報告",
    "impression" to "所感",
)

/** Why the report is late (value to label); "other" asks for the reason in words. */
internal val LateReportReasonOptions: List<Pair<String, String>> = listOf(
    "forgot" to "失念",
    "busy" to "業務多忙",
    "absence" to "不在・休暇",
    "other" to "その他",
)

/**
 * A labelled button that opens the options; the selected option's label shows on it. testId tags
 * the button, optionTestId each option by its value.
 */
@Composable
internal fun LateReportDropdown(
    label: String,
    selectedValue: String,
    options: List<Pair<String, String>>,
    testId: String? = null,
    optionTestId: ((String) -> String)? = null,
    onSelected: (String) -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    val selectedLabel = options.firstOrNull { it.first == selectedValue }?.second ?: "選択してください"
    Box {
        OutlinedButton(
            onClick = { expanded.value = true },
            modifier = Modifier.fillMaxWidth().let { if (testId != null) it.testTag(testId) else it },
        ) {
            Text("$label: $selectedLabel")
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { LateReportOptionLabel(option) },
                    onClick = lateReportOptionClick(onSelected, option, expanded),
                    modifier = if (optionTestId != null) Modifier.testTag(optionTestId(option.first)) else Modifier,
                )
            }
        }
    }
}
