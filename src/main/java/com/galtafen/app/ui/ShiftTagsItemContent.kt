/*
 * Renders a card for creating shift attribute tags and previewing the existing ones. The two text
 * fields write straight into caller-owned MutableState, and the add button reads those values back
 * when it calls onAddTag. The color is free text here and is only interpreted when existing tags
 * are drawn, through parseColor. Existing tags appear as disabled, unselected chips in a
 * sideways-scrolling row sorted by resolved name.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The opt-in covers the experimental Material 3 API used by FilterChip below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ShiftTagsItemContent(
    newTagName: MutableState<String>,
    newTagColor: MutableState<String>,
    onAddTag: (name: String, color: String) -> Unit,
    shiftState: ShiftUiState,
) {
    ModuleSurfaceCard {
        Text("属性タグ管理", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, color = MaterialTheme.colorScheme.onSurface)
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = newTagName.value,
            onValueChange = { newTagName.value = it },
            label = { Text("タグ名") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(10.dp))
        OutlinedTextField(
            value = newTagColor.value,
            onValueChange = { newTagColor.value = it },
            label = { Text("カラー (#RRGGBB)") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(10.dp))
        // Adding needs a non-blank name and no submission in flight; the color is passed on
        // unchecked, even when empty or not in #RRGGBB form.
        Button(
            onClick = { onAddTag(newTagName.value, newTagColor.value) },
            enabled = !shiftState.isSubmitting && newTagName.value.isNotBlank(),
        ) {
            Text("タグを追加")
        }
        // When there are no tags, the spacer and chip row are both skipped and the card ends at
        // the add button.
        if (shiftState.tags.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Sorting by resolvedName puts tags with blank names first. For a blank name the
                // label falls back to the id without its "shift-tag-" prefix, so "shift-tag-7"
                // shows "7". If that is blank, the full id is shown, then a fixed placeholder.
                shiftState.tags.sortedBy { it.resolvedName }.forEach { tag ->
                    FilterChip(
                        selected = false,
                        onClick = {},
                        enabled = false,
                        leadingIcon = {
                            Surface(
                                shape = RoundedCornerShape(999.dp),
                                color = Color(parseColor(tag.color, SURFACE_DARK.toArgb())),
                                contentColor = Color.White,
                            ) {
                                // The fully rounded Surface around this 8dp box draws a small dot
                                // in the tag's color.
                                Box(Modifier.size(8.dp))
                            }
                        },
                        label = {
                            Text(
                                tag.resolvedName
                                    .ifBlank { tag.id.removePrefix("shift-tag-").ifBlank { tag.id } }
                                    .ifBlank { "未分類タグ" },
                            )
                        },
                    )
                }
            }
        }
    }
}
