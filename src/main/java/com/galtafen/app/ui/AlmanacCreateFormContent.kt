/*
 * Renders the almanac creation form inside a caller's Column: a title field, an optional
 * horizontally scrolling row of member chips, and a submit button. The three MutableState
 * parameters belong to the caller and are read and written here through property delegates, so
 * edits survive recomposition and stay shared with other UI, such as the toggle item that flips
 * the same expanded flag. Submitting hands the current title and selected IDs to onCreateCalendar,
 * then clears both and collapses the form.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.FleetMember

@Composable
internal fun ColumnScope.AlmanacCreateFormContent(
    draftTitleState: MutableState<String>,
    availableMembers: List<FleetMember>,
    onCreateCalendar: (String, List<Int>) -> Unit,
    selectedMemberIdsState: MutableState<List<Int>>,
    isCreateExpandedState: MutableState<Boolean>,
    almanacState: AlmanacUiState
) {
    // Because these delegate to the caller's state holders, every assignment below writes back to
    // the caller and recomposes whatever reads those states.
    var draftTitle by draftTitleState
    var selectedMemberIds by selectedMemberIdsState
    var isCreateExpanded by isCreateExpandedState

    // 航海暦タイトル
    val title = draftTitle
    val onTitleChange: (String) -> Unit = {
        draftTitle = it
    }
    OutlinedTextField(
        value = title,
        onValueChange = onTitleChange,
        modifier = Modifier.fillMaxWidth().testTag("almanac-create-title-field"),
        label = { Text("タイトル") },
        singleLine = true
    )

    // 参加者
    if (availableMembers.isNotEmpty()) {

        // The spacers and the label sit inside the member check, so with an empty member list the
        // title field is followed directly by the 12 dp spacer and the button.
        Spacer(modifier = Modifier.height(10.dp))

        Text(
            "参加者を選択",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )

        Spacer(modifier = Modifier.height(8.dp))

        // 参加者が多くても横スクロールで選べるようにする。
        Row(
            modifier = Modifier.horizontalScroll(
                rememberScrollStateWithoutBounce()
            ),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            // Each chip's selected look is worked out again from selectedMemberIds on every
            // recomposition, so it always matches the current list.
            availableMembers.forEach { member ->

                // この人が招待に選ばれているか。
                // ボタンの見た目に使う。
                val isSelected =
                    selectedMemberIds.contains(member.userId)

                // The result of toggleMemberSelection is assigned back to the shared state rather
                // than kept locally, which is what makes the chips recompose with the new
                // selection.
                val onToggleMemberAction = {
                    selectedMemberIds =
                        selectedMemberIds.toggleMemberSelection(
                            member.userId
                        )
                }
                FilterChip(
                    selected = isSelected,
                    onClick = onToggleMemberAction,
                    label = {
                        // 表示名が空ならユーザー名を使う
                        Text(
                            member.displayName.ifBlank { member.username }
                        )
                    }
                )
            }
        }
    }

    Spacer(modifier = Modifier.height(12.dp))

    // 航海暦の作成。
    // これは draftTitle と selectedMemberIds を引数に取る。
    // 呼んだ後は入力欄をクリアして Create UI を折りたたむ。
    val onSubmitCreateAction = {
        onCreateCalendar(draftTitle, selectedMemberIds)
        draftTitle = ""
        selectedMemberIds = emptyList()
        isCreateExpanded =
            false
    }
    // Only almanacState.isSubmitting controls whether this is enabled; the title and selection are
    // passed on as they are, blank or empty included.
    Button(
        onClick = onSubmitCreateAction,
        modifier = Modifier.testTag("almanac-create-submit"),
        enabled = !almanacState.isSubmitting
    ) {
        Text("作成")
    }
}
