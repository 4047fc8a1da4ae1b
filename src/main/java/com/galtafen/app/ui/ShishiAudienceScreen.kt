/*
 * Lays out the audience screen as a transparent scaffold. Its top bar holds the back and generate
 * actions, and a lazy list below is filled from the salute slice of the UI state. The chosen day
 * is kept as an ISO year-month-day string in plain remembered state. That state survives
 * recomposition but not a configuration change. The one state object is shared by the top-bar
 * actions and the list items, and generate sends it. Small composables give the placeholder card
 * and the two section headings.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.ZoneId

/**
 * The captain's audience with ShiShi: pick a day, have the day's reports of the ship summed up,
 * and read the summary and its counts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ShishiAudienceScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onGenerate: (String) -> Unit,
    onOpenCaptainReport: () -> Unit,
) {
    // Only this slice of the state feeds the screen. Its audienceSummary is passed to the items as
    // a separate argument.
    val saluteState = uiState.salute
    // The day starts as today in Asia/Tokyo, as the warning form's incident date does.
    val dateState = remember { mutableStateOf(LocalDate.now(ZoneId.of("Asia/Tokyo")).toString()) }
    // The scaffold, the app bar and the list have no background of their own, so whatever is drawn
    // behind the screen shows through.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("ShiShi への謁見", fontWeight = FontWeight.Bold) },
                navigationIcon = { ShishiAudienceBackContent(onBack) },
                actions = { ShishiAudienceTopBarActions(onGenerate, dateState) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag("shishi-audience-screen"),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The same dateState object goes to the list items and to the top-bar actions, so both
            // work on one chosen day.
            shishiAudienceItems(saluteState, saluteState.audienceSummary, dateState, onGenerate, onOpenCaptainReport)
        }
    }
}

/** Stands where the summary will be until one is generated. */
@Composable
internal fun ShishiAudienceLoadingItem() {
    ExpansionSurfaceCard {
        // The muted onSurfaceVariant colour sets this guidance text apart from generated content.
        Text(
            "日付を選んで「謁見を生成」を押すと、その日の報告を ShiShi がまとめます。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * The headings use the shared SectionTitle, so they look like section titles on other screens.
 */
@Composable
internal fun ShishiAudienceSummaryTitle() {
    SectionTitle("謁見の要約")
}

@Composable
internal fun ShishiAudienceStatsTitle() {
    SectionTitle("集計")
}
