/*
 * Fills a lazy list with the board archive section. An error card comes first if there is one.
 * Then the list shows a loading placeholder, an empty placeholder, or a header, member rows, day
 * rows and a totals panel.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.galtafen.app.data.BoardArchiveIndexResponse

private class BoardArchiveListContent(
    private val boardState: BoardUiState,
    private val archive: BoardArchiveIndexResponse?,
    private val onOpenUser: (Int) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The error card is added before the other checks, so it can appear above the loading,
        // empty or full content.
        if (!boardState.archiveErrorMessage.isNullOrBlank()) {
            scope.item {
                BoardErrorCard(boardState.archiveErrorMessage)
            }
        }
        // Loading shows only while no archive is held, so a refresh keeps showing the archive
        // already loaded.
        if (boardState.isLoadingArchive && archive == null) {
            scope.item { BoardArchiveLoadingCard() }
            return
        }
        if (archive == null) {
            scope.item { BoardArchiveEmptyCard() }
            return
        }
        scope.item { BoardArchiveHeader(archive) }
        scope.item { BoardArchiveMembersTitle() }
        // Lazy list keys must be unique, so a repeated userId would fail. Tapping a row passes
        // that member's userId to onOpenUser.
        scope.items(archive.members, key = { it.userId }) { entry ->
            BoardPanel(onClick = { onOpenUser(entry.userId) }) {
                BoardArchiveMemberRow(entry)
            }
        }
        scope.item { BoardArchiveDaysTitle() }
        scope.items(archive.days, key = { it.date }) { entry ->
            BoardPanel {
                BoardArchiveDayRow(entry)
            }
        }
        scope.item { BoardArchiveTotalsTitle() }
        scope.item {
            BoardPanel {
                BoardArchiveTotals(archive)
            }
        }
    }
}
