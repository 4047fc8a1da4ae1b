/*
 * Renders TalkSearchCard as a lazy-list item and wires its callbacks to shared Compose state.
 * Typing stores the query, and a blank query also calls onClearSearch and empties the notice.
 * Submitting clears the notice, then searches with the current query. Tapping a result selects its
 * message and scrolls to it only when that message is already loaded.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class TalkSearchItem(
    private val searchQuery: androidx.compose.runtime.MutableState<String>,
    private val onClearSearch: () -> Unit,
    private val searchNotice: androidx.compose.runtime.MutableState<String>,
    private val talkState: TalkUiState,
    private val onSearch: (String) -> Unit,
    private val scope: CoroutineScope,
    private val selectedMessageId: androidx.compose.runtime.MutableState<String>,
    private val listState: LazyListState,
    private val messageListStartIndex: Int,
) {
    @Composable
    fun LazyItemScope.Content() {
        TalkSearchCard(
            query = searchQuery.value,
            onQueryChange = {
                searchQuery.value = it
                if (it.isBlank()) {
                    onClearSearch()
                    searchNotice.value = ""
                }
            },
            isSearching = talkState.isSearching,
            results = talkState.searchResults,
            notice = searchNotice.value,
            onSubmit = {
                searchNotice.value = ""
                onSearch(searchQuery.value)
            },
            onResultClick = { result ->
                val index = talkState.messages.indexOfFirst { it.id == result.messageId }
                if (index >= 0) {
                    selectedMessageId.value = result.messageId
                    searchNotice.value = ""
                    // The message's index is offset by messageListStartIndex to address the lazy
                    // list, e.g. start 2 and index 5 scroll to item 7.
                    scope.launch { listState.animateScrollToItem(messageListStartIndex + index) }
                } else {
                    // A result whose message isn't loaded can't be scrolled to, so only a notice
                    // is shown.
                    searchNotice.value = "検索結果の投稿はまだ端末に読み込んでいません。上の「過去を読む」で履歴を広げてください。"
                }
            },
        )
    }
}
