/*
 * Builds the archive index's lazy-list content as a function object that a LazyColumn can run on
 * its LazyListScope. invoke adds items in a fixed order: header, optional loading and error
 * banners, a titled member section, then a titled recent-report section. Each section falls back
 * to one empty card when its list is empty. Member rows and report cards send taps to the same
 * onOpenUser callback.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight

import com.galtafen.app.data.CaptainReport

/**
 * Implementing (LazyListScope) -> Unit lets an instance stand in for a content lambda; reports is
 * read only by the loading check.
 */
private class LogbookArchiveIndexScreenLazyListContent(
    private val logbookState: LogbookUiState,
    private val reports: List<CaptainReport>,
    private val members: List<LogbookArchiveMemberSummary>,
    private val recentReports: List<CaptainReport>,
    private val onOpenUser: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            LogbookArchiveIndexHeader(
                members = members,
                recentReports = recentReports,
            )
        }
        // The banner shows only while nothing has loaded yet, so a reload over existing reports
        // adds no banner.
        if (logbookState.isLoadingArchive && reports.isEmpty()) {
            lazyColumn.item { ArchiveLoadingBanner() }
        }
        // Checked apart from loading, so the error banner can appear alongside the loading banner.
        if (!logbookState.archiveErrorMessage.isNullOrBlank()) {
            lazyColumn.item {
                LogbookArchiveErrorBanner(logbookState = logbookState)
            }
        }
        lazyColumn.item {
            Text(
                "船員アーカイブ",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
            )
        }
        if (members.isEmpty()) {
            lazyColumn.item {
                EmptyArchiveMemberCard()
            }
        } else {
            // Lazy-list keys must be unique, so duplicate userIds in members would make the list
            // throw.
            lazyColumn.items(
                items = members,
                key = { member -> member.userId },
            ) { member ->
                LogbookArchiveMemberRow(
                    member = member,
                    onOpenUser = onOpenUser,
                )
            }
        }
        lazyColumn.item {
            Text(
                "最近の航海記録",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
            )
        }
        if (recentReports.isEmpty()) {
            lazyColumn.item {
                EmptyArchiveMemberCard(
                    title = "航海記録なし",
                    detail = "船員が通信を追加すると表示されます。",
                )
            }
        } else {
            // Each card captures its own report's reporterUserId, so onOpenUser gets the
            // reporter's id, not the reportId.
            lazyColumn.items(
                items = recentReports,
                key = { report -> report.reportId },
            ) { report ->
                LogbookArchiveRecentReportCard(
                    report = report,
                    onOpenUser = { onOpenUser(report.reporterUserId) },
                )
            }
        }
    }
}
