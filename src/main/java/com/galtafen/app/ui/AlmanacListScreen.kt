/*
 * Shows the fleet's almanac list in a scaffold, with back and refresh in a transparent top bar.
 * AlmanacListContent builds the list body from the almanac state, the crew the create form may
 * add, UI-only state and the callbacks. RecoverableCalendarCard draws one deleted or left
 * calendar. The screen holds the form's draft and the section toggles itself and passes them down
 * as MutableState, so the content can both read and change them.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.RecoverableCalendar

/**
 * The fleet's calendars: a create form, the calendars the viewer takes part in, and the ones they
 * deleted or left, which can be restored or rejoined for a while.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AlmanacListScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onCreateCalendar: (String, List<Int>) -> Unit,
    onOpenCalendar: (String) -> Unit,
    onOpenHistory: (String) -> Unit,
    onRecoverCalendar: (String, String, String?) -> Unit,
) {
    // The member list is used only when the loaded fleet detail belongs to the same fleet as the
    // almanac; if another fleet or no detail is loaded, takeIf yields null and the picker gets an
    // empty list.
    val almanacState = uiState.almanac
    // The creator always takes part, so the picker offers the rest of the fleet's crew.
    val availableMembers = uiState.fleet.detail?.members.orEmpty()
        .takeIf { uiState.fleet.fleetId == almanacState.fleetId }.orEmpty()
        .filter { it.userId != almanacState.viewer.userId }
    // These toggles and the draft title use rememberSaveable, so they outlive configuration
    // changes and saved-state restoration.
    val isCreateExpanded = rememberSaveable { mutableStateOf(false) }
    val draftTitle = rememberSaveable { mutableStateOf("") }
    // The picked member ids use plain remember, so unlike the title they reset to empty when the
    // activity is recreated.
    val selectedMemberIds = remember { mutableStateOf(emptyList<Int>()) }
    // The active list starts open and the recoverable list starts closed.
    val isActiveExpanded = rememberSaveable { mutableStateOf(true) }
    val isRecoverableExpanded = rememberSaveable { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("航海暦") },
                navigationIcon = { AlmanacListBackButton(onBack)() },
                actions = { AlmanacListRefreshButton(onRefresh)(this) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag(GaltaFenTestTags.AlmanacListScreen),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            content = AlmanacListContent(
                almanacState,
                isCreateExpanded,
                draftTitle,
                availableMembers,
                selectedMemberIds,
                onCreateCalendar,
                isActiveExpanded,
                onOpenCalendar,
                onOpenHistory,
                isRecoverableExpanded,
                onRecoverCalendar,
            ),
        )
    }
}

/** A calendar the viewer deleted or left, with the button that brings it back. */
@Composable
internal fun RecoverableCalendarCard(
    calendar: RecoverableCalendar,
    isSubmitting: Boolean,
    onRecover: () -> Unit,
) {
    // Only the action "deleted" picks the deleted wording; every other action value gets the left
    // wording, here and on the button.
    val deleted = calendar.action == "deleted"
    ModuleSurfaceCard {
        Text(
            text = calendar.title,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        // The expiry suffix is added only when expiresAt is set, so a calendar without one shows
        // just its status.
        Text(
            text = (if (deleted) "削除済み" else "退出済み") +
                calendar.expiresAt?.let { "・${formatExpansionDate(it)} まで" }.orEmpty(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The button is disabled while a submission is running, and its test tag is derived from
        // the calendar title.
        Button(
            onClick = onRecover,
            enabled = !isSubmitting,
            modifier = Modifier.testTag(GaltaFenTestTags.almanacRecoverButton(calendar.title)),
        ) {
            Text(if (deleted) "復元する" else "復帰する")
        }
    }
}
