/*
 * Builds the body of one user's archive lazy list. An optional error row comes first. Then either
 * a loading row, an empty row, or a header followed by day rows, chosen from the loading flag and
 * whether archive data is present.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope

import com.galtafen.app.data.BoardArchiveUserResponse

internal class BoardArchiveUserLazyColumn(
    private val boardState: BoardUiState,
    private val archiveUser: BoardArchiveUserResponse?,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: androidx.compose.foundation.lazy.LazyListScope) {
        with(lazyListScope) {
            if (!boardState.archiveErrorMessage.isNullOrBlank()) {
                item { BoardArchiveErrorItem(boardState) }
            }
            when {
                // The loading row shows only while there is no data yet. During a reload with a
                // non-null archiveUser, the previous header and days stay visible instead of the
                // loading row.
                boardState.isLoadingArchive && archiveUser == null -> {
                    item { BoardArchiveLoadingItem() }
                }

                archiveUser == null -> {
                    item { BoardArchiveEmptyItem() }
                }

                else -> {
                    item { BoardArchiveUserHeader(archiveUser) }
                    items(
                        items = archiveUser.days,
                        key = BoardArchiveUserDayKeyFunction,
                        itemContent = BoardArchiveUserDayItemLambda(archiveUser.days),
                    )
                }
            }
        }
    }
}
