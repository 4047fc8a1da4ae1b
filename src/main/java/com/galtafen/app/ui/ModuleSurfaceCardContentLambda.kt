/*
 * Draws the body of the template card: an explanatory line, a field for the template name, a save
 * button, a cancel-edit button shown only while editing, and one rounded panel for each saved
 * template with its summary. The form fields are MutableState holders supplied from outside. They
 * are handed unchanged to the save handler, the name-change handler and each template's details,
 * so writes from those places show here on the next recomposition. almanacState provides the
 * template list and the isSubmitting flag, which disables the buttons while a submit is running. A
 * non-blank editingTemplateId is the only signal for edit mode.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.CalendarTag
import com.galtafen.app.data.CalendarTemplate

@Suppress("LongParameterList")
internal class ModuleSurfaceCardContentLambda(
    private val templateNameDraft: MutableState<String>,
    private val onSaveTemplate: (
        String,
        String,
        String,
        String,
        String,
        String,
        String,
        String,
        String,
        List<Int>,
        String,
    ) -> Unit,
    private val editingTemplateId: MutableState<String>,
    private val eventTitle: MutableState<String>,
    private val eventMemo: MutableState<String>,
    private val eventLocation: MutableState<String>,
    private val eventTimeMode: MutableState<String>,
    private val startTime: MutableState<String>,
    private val endTime: MutableState<String>,
    private val eventRecurrenceMode: MutableState<String>,
    private val eventRecurrenceWeekdays: MutableState<List<Int>>,
    private val selectedTagId: MutableState<String>,
    private val resetTemplateDraft: () -> Unit,
    private val almanacState: AlmanacUiState,
    private val tagsById: Map<String, CalendarTag>,
    private val applyTemplateToEventForm: (CalendarTemplate) -> Unit,
    private val onDeleteTemplate: (String) -> Unit,
) {
    /**
     * Needs the ColumnScope receiver so it can be called from inside a column-shaped card,
     * although the body emits its children directly.
     */
    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) {
        Text(
            "現在の予定フォーム入力をテンプレートとして保存できます。日時そのものは保存せず、題名・時刻・繰り返し・タグを再利用します。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.height(10.dp))
        // The handler is keyed on the holder object rather than its text, so typing does not
        // create a new TemplateNameChange.
        OutlinedTextField(
            value = templateNameDraft.value,
            onValueChange = remember(templateNameDraft) { TemplateNameChange(templateNameDraft) },
            label = { Text("テンプレート名") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
        )
        Spacer(Modifier.height(12.dp))
        // The keys are the state holders themselves, not their current values. The click handler
        // is therefore rebuilt only when a holder or a callback is swapped for another, not on
        // each keystroke.
        val onSaveClick = remember(
            onSaveTemplate,
            editingTemplateId,
            templateNameDraft,
            eventTitle,
            eventMemo,
            eventLocation,
            eventTimeMode,
            startTime,
            endTime,
            eventRecurrenceMode,
            eventRecurrenceWeekdays,
            selectedTagId,
            resetTemplateDraft,
        ) {
            SaveTemplateClickHandler(
                onSaveTemplate = onSaveTemplate,
                resetTemplateDraft = resetTemplateDraft,
                editingTemplateId = editingTemplateId,
                templateNameDraft = templateNameDraft,
                eventTitle = eventTitle,
                eventMemo = eventMemo,
                eventLocation = eventLocation,
                eventTimeMode = eventTimeMode,
                startTime = startTime,
                endTime = endTime,
                eventRecurrenceMode = eventRecurrenceMode,
                eventRecurrenceWeekdays = eventRecurrenceWeekdays,
                selectedTagId = selectedTagId,
            )
        }
        // Enabled only when nothing is submitting and the name has a non-whitespace character. A
        // name of "   " keeps the button disabled.
        Button(
            content = {
                TemplateSaveButtonLabel(
                    editingTemplateId = editingTemplateId,
                )
            },
            onClick = onSaveClick,
            enabled = !almanacState.isSubmitting && templateNameDraft.value.isNotBlank(),
        )
        // Cancelling runs resetTemplateDraft, the same callback the save handler receives, and is
        // blocked during a submit.
        if (editingTemplateId.value.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            TextButton(
                onClick = resetTemplateDraft,
                enabled = !almanacState.isSubmitting,
                content = { Text("編集をキャンセル") },
            )
        }
        Spacer(Modifier.height(12.dp))
        // With an empty list, only the placeholder line is shown and no panels are built.
        if (almanacState.templates.isEmpty()) {
            Text(
                "テンプレートはまだありません。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        } else {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The summary is rebuilt on every recomposition. listOfNotNull drops a part
                // whenever it is null, and the tag part is also null when tagId is null, unknown
                // in tagsById, or names a blank tag.
                almanacState.templates.forEach { template ->
                    // Summary line parts: title, time, recurrence, tag name and location
                    val tags = listOfNotNull(
                        template.title.takeIf { it.isNotBlank() },
                        when (template.timeMode) {
                            "all_day" -> "終日"
                            "unspecified" -> "時刻未定"
                            else -> buildString {
                                // Any time mode other than the two named ones is treated as timed.
                                // A blank start shows a placeholder, so start "09:00" with end
                                // "10:30" gives "09:00-10:30", and with a blank end gives just
                                // "09:00".
                                append(template.startTime.ifBlank { "--:--" })
                                if (template.endTime.isNotBlank()) {
                                    append("-")
                                    append(template.endTime)
                                }
                            }
                        },
                        recurrenceSummary(
                            template.recurrenceMode,
                            template.recurrenceWeekdays,
                        ),
                        template.tagId?.let { tagsById[it]?.name?.takeIf { item -> item.isNotBlank() } },
                        template.location.takeIf { it.isNotBlank() }?.let { "場所: $it" },
                    )
                    // Each template sits in its own full-width panel, tinted with surfaceVariant
                    // at 32% opacity.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(18.dp),
                        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.32f),
                    ) {
                        // Built and called on each pass with the summary parts and the shared
                        // holders, so actions taken for a template can change the same draft and
                        // edit state that this card reads.
                        TemplateDetailsContent(
                            templateSummary = tags,
                            template = template,
                            almanacState = almanacState,
                            applyTemplateToEventForm = applyTemplateToEventForm,
                            templateNameDraft = templateNameDraft,
                            editingTemplateId = editingTemplateId,
                            onDeleteTemplate = onDeleteTemplate,
                            resetTemplateDraft = resetTemplateDraft,
                        )()
                    }
                }
            }
        }
    }
}
