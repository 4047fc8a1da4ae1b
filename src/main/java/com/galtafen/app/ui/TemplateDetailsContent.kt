/*
 * Renders one template as a padded column with its name, an optional summary line, an optional
 * description and a horizontally scrollable row of three buttons. Each button's onClick is an
 * action object built from the constructor's lambdas and mutable states, so clicks change state
 * the caller owns. All three buttons are disabled while the almanac state reports a submission in
 * progress.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.CalendarTemplate

class TemplateDetailsContent(
    private val template: CalendarTemplate,
    private val templateSummary: List<String>,
    private val almanacState: AlmanacUiState,
    private val applyTemplateToEventForm: (CalendarTemplate) -> Unit,
    private val templateNameDraft: MutableState<String>,
    private val editingTemplateId: MutableState<String>,
    private val onDeleteTemplate: (String) -> Unit,
    private val resetTemplateDraft: () -> Unit
) {
    /**
     * Being an operator invoke, a constructed instance is called like a composable function.
     */
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(template.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, color = MaterialTheme.colorScheme.onSurface)
            // Entries are joined with " / ", so ["Work", "9:00"] shows as "Work / 9:00"; an empty
            // list hides the line.
            if (templateSummary.isNotEmpty()) { Text(templateSummary.joinToString(" / "), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            // isNotBlank also hides descriptions made only of whitespace.
            if (template.description.isNotBlank()) { Text(template.description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            // Horizontal scrolling keeps the buttons on one line when they are wider than the
            // screen.
            Row(modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                TextButton(onClick = ApplyTemplateAction(applyTemplateToEventForm, template), enabled = !almanacState.isSubmitting) {
                    Text("予定に適用")
                }
                TextButton(onClick = EditTemplateAction(template, applyTemplateToEventForm, templateNameDraft, editingTemplateId), enabled = !almanacState.isSubmitting) {
                    Text("テンプレ編集")
                }
                // Delete receives the same editingTemplateId state that the edit button writes, so
                // both actions share it.
                TextButton(onClick = DeleteTemplateAction(onDeleteTemplate, template, resetTemplateDraft, editingTemplateId), enabled = !almanacState.isSubmitting) {
                    Text("削除")
                }
            }
        }
    }
}
