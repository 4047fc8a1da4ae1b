/*
 * Shows the fleet's saved shift tables with a create form above them. The form's open flag, title
 * and month live in saveable state and are handed, with the shift UI state, to
 * ShiftListScreenContent, which fills the lazy list. The loading and empty cards here are shared
 * screen pieces. The form's default month is read from the device clock through YearMonth.now()
 * each time it is asked for, so it moves at a month boundary; the settings screen also uses it as
 * the fallback for a table without a month.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.time.YearMonth

/** The fleet's shift tables (one card a month): a create form and the saved tables. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ShiftListScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onCreateSystem: (String, String) -> Unit,
    onOpenSystem: (String) -> Unit,
) {
    // The create form starts collapsed, and its draft survives recreation.
    val isCreateExpanded = rememberSaveable { mutableStateOf(false) }
    val draftTitle = rememberSaveable { mutableStateOf("") }
    // DraftMonthInit supplies the initial state for the month draft.
    val draftMonth = rememberSaveable(init = DraftMonthInit)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("当直表") },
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
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            content = ShiftListScreenContent(
                uiState.shift,
                isCreateExpanded,
                draftTitle,
                draftMonth,
                onCreateSystem,
                onOpenSystem,
            ),
        )
    }
}

/**
 * A neutral card for any load in progress; the detail and settings screens use it too, each with
 * its own text.
 */
@Composable
internal fun LoadingCard(text: String) {
    ModuleSurfaceCard {
        Text(text = text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * The placeholder card for an empty list of saved tables.
 */
@Composable
internal fun EmptyShiftListCard() {
    ModuleSurfaceCard {
        Text(
            text = "保存済みの当直表はまだありません。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** The create form's month before anything is typed: this month, "yyyy-MM". */
fun defaultShiftMonthValue(): String = YearMonth.now().toString()
