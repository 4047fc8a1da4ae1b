/*
 * Renders a mission-creation form inside a column. It has fields for title, description,
 * participant count and deadline, then reward-type chips, then either a reward amount or a reward
 * description field, then member chips for choosing targets, and finally a submit button. Every
 * input lives in a MutableState passed in by the caller, so the caller keeps the values across
 * recompositions and can read or reset them. On click, the strings are converted and handed to
 * onCreateMission. While missionState.isSubmitting is true, the button is disabled and shows a
 * spinner.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.MissionSnapshotResponse

@Composable
internal fun ColumnScope.MissionExpansionContent(
	snapshot: MissionSnapshotResponse?,
	selectedUsernames: MutableState<Set<String>>,
	missionState: MissionUiState,
	createTitle: MutableState<String>,
	createDescription: MutableState<String>,
	createParticipantCount: MutableState<String>,
	createDeadline: MutableState<String>,
	createRewardType: MutableState<String>,
	createRewardAmount: MutableState<String>,
	createRewardDescription: MutableState<String>,
	onCreateMission: (String, String, Int, String?, String, Int, String?, List<String>) -> Unit,
) {
	// The `by` delegation reads and writes the caller's MutableState directly, so typing updates
	// caller-held state; the deadline field gets the same effect through .value.
	var title by createTitle
	var description by createDescription
	var participantCount by createParticipantCount
	var rewardType by createRewardType
	var rewardAmount by createRewardAmount
	var rewardDescription by createRewardDescription
	OutlinedTextField(
		value = title,
		onValueChange = { title = it },
		label = { Text("タイトル") },
		modifier = Modifier.fillMaxWidth(),
		singleLine = true,
	)
	Spacer(Modifier.height(10.dp))
	OutlinedTextField(
		value = description,
		onValueChange = { description = it },
		label = { Text("説明") },
		modifier = Modifier.fillMaxWidth(),
		minLines = 3,
	)
	Spacer(Modifier.height(10.dp))
	Row(
		horizontalArrangement = Arrangement.spacedBy(10.dp),
		verticalAlignment = Alignment.Top,
	) {
		// The number keyboard only changes the on-screen keyboard, so pasted or typed non-digits
		// can still arrive and the submit conversion must tolerate them.
		OutlinedTextField(
			value = participantCount,
			onValueChange = { participantCount = it },
			label = { Text("参加人数") },
			modifier = Modifier.weight(1f),
			keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
			singleLine = true,
		)
		OutlinedTextField(
			value = createDeadline.value,
			onValueChange = { createDeadline.value = it },
			label = { Text("期限") },
			modifier = Modifier.weight(1f),
			singleLine = true,
		)
	}
	Spacer(Modifier.height(10.dp))
	// Each chip is given the current rewardType and sets it when tapped; the stored values are
	// "none", "star", "gem", "key" and "other".
	LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
		item { MissionRewardPickerChip("none", "報酬なし", rewardType) { rewardType = it } }
		item { MissionRewardPickerChip("star", "スター", rewardType) { rewardType = it } }
		item { MissionRewardPickerChip("gem", "ジェム", rewardType) { rewardType = it } }
		item { MissionRewardPickerChip("key", "鍵", rewardType) { rewardType = it } }
		item { MissionRewardPickerChip("other", "その他", rewardType) { rewardType = it } }
	}
	Spacer(Modifier.height(10.dp))
	// Only "other" shows the description field, and every other type, "none" included, shows the
	// amount field. Switching types does not clear the hidden field, so its old value is still
	// sent on submit.
	if (rewardType == "other") {
		OutlinedTextField(
			value = rewardDescription,
			onValueChange = { rewardDescription = it },
			label = { Text("報酬内容") },
			modifier = Modifier.fillMaxWidth(),
			singleLine = true,
		)
	} else {
		OutlinedTextField(
			value = rewardAmount,
			onValueChange = { rewardAmount = it },
			label = { Text("報酬数量") },
			keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
			singleLine = true,
			modifier = Modifier.fillMaxWidth(),
		)
	}
	Spacer(Modifier.height(10.dp))
	// With no member selected, selectedUsernames is sent as an empty list, which the note presents
	// as recruiting the whole fleet.
	Text(
		"対象指定しない場合は船団全体へ募集します。",
		style = MaterialTheme.typography.bodySmall,
		color = MaterialTheme.colorScheme.onSurfaceVariant,
	)
	Spacer(Modifier.height(8.dp))
	// The chips share the same selectedUsernames state that the button reads at submit.
	LazyRow(
		horizontalArrangement = Arrangement.spacedBy(8.dp),
		content = MissionMemberChipsContent(snapshot, selectedUsernames),
	)
	Spacer(Modifier.height(12.dp))
	Button(
		onClick = {
			onCreateMission(
				title,
				description,
				participantCount.toIntOrNull() ?: 0,
				createDeadline.value.ifBlank { null },
				rewardType,
				createRewardAmount.value.toIntOrNull() ?: 0,
				createRewardDescription.value.ifBlank { null },
				selectedUsernames.value.toList(),
			)
		},
		enabled = !missionState.isSubmitting,
	) {
		if (missionState.isSubmitting) {
			CircularProgressIndicator(
				modifier = Modifier.size(16.dp),
				strokeWidth = 2.dp,
				color = MaterialTheme.colorScheme.onPrimary,
			)
			Spacer(Modifier.width(10.dp))
		}
		Text("ミッションを作成")
	}
}
