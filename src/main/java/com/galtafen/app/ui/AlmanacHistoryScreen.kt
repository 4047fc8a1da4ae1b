package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AlmanacHistoryRow

/** A calendar's change log over the last 7, 14 or 30 days, newest first. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AlmanacHistoryScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: (Int) -> Unit,
) {
    val almanacState = uiState.almanac
    // The title is known when the calendar is the one open or one of the list.
    val calendarTitle = almanacState.detail?.calendar?.takeIf { it.id == almanacState.historyCalendarId }?.title
        ?: almanacState.calendars.firstOrNull { it.id == almanacState.historyCalendarId }?.title
        ?: ""
    Scaffold(
        topBar = {
            TopAppBar(
                title = { AlmanacHistoryTitle(calendarTitle)() },
                navigationIcon = { AlmanacHistoryBackButton(onBack)() },
                actions = { with(AlmanacHistoryRefreshIcon(onRefresh, almanacState)) { invoke() } },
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
            content = AlmanacHistoryListContent(almanacState, onRefresh),
        )
    }
}

/** One change: what was done to which event, by whom and when, with the recorded details. */
@Composable
internal fun AlmanacHistoryRowCard(row: AlmanacHistoryRow) {
    val action = when (row.action) {
        "created" -> "予定を追加"
        "updated" -> "予定を更新"
        "deleted" -> "予定を削除"
        "moved" -> "予定を移動"
        "copied" -> "予定をコピー"
        else -> row.action
    }
    val title = row.details?.get("title") as? String
    ModuleSurfaceCard {
        Text(
            text = if (title.isNullOrBlank()) action else "$action「$title」",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        Text(
            text = "${row.actor?.displayName?.ifBlank { row.actor.username } ?: "不明"}・${formatExpansionDate(row.performedAt)}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        if (!row.details.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.32f),
            ) {
                AlmanacHistoryRowDetails(row)()
            }
        }
    }
}
