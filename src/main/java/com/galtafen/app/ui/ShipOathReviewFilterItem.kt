/*
 * Builds a filter panel for one lazy-list item that edits four caller-owned `MutableState<String>`
 * values: the user filter, a start date, an end date and the sort mode. The panel stacks three
 * sections inside `CommandPanel`: a wrapping row of user chips taken from `payload.members`, two
 * date text fields side by side, and a wrapping row of sort chips. Nothing is kept locally, so
 * every edit writes straight into the passed states, and the caller that holds them sees each
 * change. The user filter holds either "all" or a member's `userId` as text.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShipOathReviewPayload

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LazyItemScope.ShipOathReviewFilterItem(
    userFilter: MutableState<String>,
    payload: ShipOathReviewPayload,
    dateFrom: MutableState<String>,
    dateTo: MutableState<String>,
    sortMode: MutableState<String>,
) {
    CommandPanel(
        content = {
            FlowRow(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = Int.MAX_VALUE,
            ) {
                ShipOathReviewUserFilter(userFilter, payload)
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Both date fields accept free text, and nothing here parses or checks it, so any
                // string, including an empty one, is written into `dateFrom` and `dateTo`. Each
                // field has `weight(1f)`, so the two split the row width evenly after the 10dp
                // gap.
                OutlinedTextField(
                    value = dateFrom.value,
                    onValueChange = { dateFrom.value = it },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                    label = { Text("開始日") },
                )
                OutlinedTextField(
                    value = dateTo.value,
                    onValueChange = { dateTo.value = it },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                    label = { Text("終了日") },
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            FlowRow(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = Int.MAX_VALUE,
            ) {
                ShipOathReviewSortChips(sortMode)
            }
        },
    )
}

// One chip per sort order; the selected chip matches the current sort mode value.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.ShipOathReviewSortChips(sortMode: MutableState<String>) {
    // The first string of each option is what gets stored in `sortMode`; the second is only shown
    // as the chip label.
    val sortRows =
        listOf<LabeledOption>(
            LabeledOption(
                "latest",
                "新しい順",
            ),
            LabeledOption(
                "oldest",
                "古い順",
            ),
            LabeledOption(
                "user",
                "ユーザー順",
            ),
        )

    for (option in sortRows) {
        // Selection is plain string equality, so if `sortMode` holds a value not in this list, no
        // sort chip appears selected.
        val selected = sortMode.value == option.value
        // The remember keys are the state object and the option, so the click lambda is rebuilt
        // only when one of those keys changes.
        val onSortClick = remember(sortMode, option) {
            { sortMode.value = option.value }
        }
        FilterChip(
            selected = selected,
            onClick = onSortClick,
            label = {
                Text(text = option.label)
            },
            enabled = true,
            leadingIcon = null,
            trailingIcon = null,
            modifier = Modifier,
        )
    }
}

// An "all" chip, then one chip per member; the selected chip matches the stored user filter.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.ShipOathReviewUserFilter(userFilter: MutableState<String>, payload: ShipOathReviewPayload) {
    // The "all" chip and the member chips all compare against the same state, so choosing any chip
    // moves the highlight away from the others.
    FilterChip(
        selected = userFilter.value == "all",
        onClick = { userFilter.value = "all" },
        label = { Text("全員") },
    )
    // A member chip is selected when the filter text equals `member.userId.toString()`. With an
    // empty member list, only the "all" chip is drawn.
    payload.members.forEach { member ->
        FilterChip(
            selected = userFilter.value == member.userId.toString(),
            onClick = remember(member, userFilter) { MemberFilterAction(member, userFilter) },
            label = { ReviewMemberChipLabel(member)() },
        )
    }
}
