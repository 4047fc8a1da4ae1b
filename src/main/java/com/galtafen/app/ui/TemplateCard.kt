/*
 * Renders one saved template as a column with its name, an optional summary line, an optional
 * description and a horizontally scrolling row of three buttons. The buttons pass the template to
 * ApplyTemplateAction, SelectTemplateAction and DeleteTemplateAction. These share
 * editingTemplateId and templateNameDraft with the surrounding editor, so a card that was selected
 * for editing and then deleted also resets the draft. All three buttons are disabled while
 * almanacState.isSubmitting is true.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.CalendarTemplate

/**
 * The caller passes templateSummary already formatted, and each entry becomes one segment of the
 * summary line. The MutableState parameters belong to the editor, so the actions' writes recompose
 * it.
 */
@Composable
private fun TemplateCard(
    template: CalendarTemplate,
    templateSummary: List<String>,
    almanacState: AlmanacUiState,
    applyTemplateToEventForm: (CalendarTemplate) -> Unit,
    templateNameDraft: MutableState<String>,
    editingTemplateId: MutableState<String>,
    onDeleteTemplate: (String) -> Unit,
    resetTemplateDraft: () -> Unit,
) {
    Column(
                                modifier = Modifier.padding(14.dp),
                                verticalArrangement = Arrangement.spacedBy(6.dp),
                            ) {
                                Text(
                                    text = template.name,
                                    color = MaterialTheme.colorScheme.onSurface,
                                    fontWeight = FontWeight.SemiBold,
                                    style = MaterialTheme.typography.titleMedium,
                                )
                                // An empty list shows no summary line at all. With the entries "a"
                                // and "b", the line reads "a / b".
                                if (templateSummary.isNotEmpty()) {
                                    Text(
                                        text = templateSummary.joinToString(" / "),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                                // isNotBlank skips a description that is empty or only whitespace.
                                if (template.description.isNotBlank()) {
                                    Text(
                                        text = template.description,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                                // Horizontal scrolling keeps all three buttons reachable when they
                                // are wider than the card.
                                Row(
                                    modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                                ) {
                                    // Fills the event form without touching the name draft or the
                                    // editing id, so the save label stays as it was.
                                    TextButton(
                                        onClick = ApplyTemplateAction(applyTemplateToEventForm, template),
                                        enabled = !almanacState.isSubmitting,
                                    ) {
                                        Text("採用")
                                    }
                                    // Fills the form like the first button and also puts this
                                    // card's template into edit mode.
                                    TextButton(
                                        onClick = SelectTemplateAction(templateNameDraft, template, applyTemplateToEventForm, editingTemplateId),
                                        enabled = !almanacState.isSubmitting,
                                    ) {
                                        Text("編集")
                                    }
                                    // Deletes by id. The draft is reset only when this card's
                                    // template is the one being edited.
                                    TextButton(
                                        onClick = DeleteTemplateAction(onDeleteTemplate, template, resetTemplateDraft, editingTemplateId),
                                        enabled = !almanacState.isSubmitting,
                                    ) {
                                        Text("削除")
                                    }
                                }
                            }
}
