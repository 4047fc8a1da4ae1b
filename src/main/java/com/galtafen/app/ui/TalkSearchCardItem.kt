/*
 * Builds the search card list item and wires its callbacks to shared state. Typing updates the
 * query, and a blank query also clears the search and its notice. Submitting clears the notice and
 * searches with the current query. Opening a result scrolls the message list to that message when
 * it is loaded.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TalkSearchCardItem(
    private val searchQuery: MutableState<String>,
    private val onClearSearch: () -> Unit,
    private val searchNotice: MutableState<String>,
    private val talkState: TalkUiState,
    private val onSearch: (String) -> Unit,
    private val scope: CoroutineScope,
    private val selectedMessageId: MutableState<String>,
    private val listState: LazyListState,
    private val messageListStartIndex: Int,
) {
    // Content of the search list item; itemScope is the receiver of the list item block.
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        TalkSearchCard(
            searchQuery = searchQuery.value,
            onSearchQueryChange = { value ->
                searchQuery.value = value
                if (value.isBlank()) {
                    onClearSearch()
                    searchNotice.value = ""
                }
            },
            isSearching = talkState.isSearching,
            results = talkState.searchResults,
            notice = searchNotice.value,
            onSearch = {
                searchNotice.value = ""
                onSearch(searchQuery.value)
            },
            onOpenResult = { result ->
                val messageIndex = talkState.messages.indexOfFirst { it.id == result.messageId }
                if (messageIndex >= 0) {
                    // The result is selected and the notice cleared before the scroll starts.
                    selectedMessageId.value = result.messageId
                    searchNotice.value = ""
                    // animateScrollToItem suspends, so it runs in the coroutine scope rather than
                    // inside the click callback.
                    scope.launch {
                        // Rows before the messages shift the target; for example, start index 2
                        // and message index 5 scroll to item 7.
                        listState.animateScrollToItem(messageListStartIndex + messageIndex)
                    }
                } else {
                    // When the message is not loaded (index -1), selection and scroll stay
                    // unchanged and only this fixed notice is set.
                    searchNotice.value = "検索結果の投稿はまだ端末に読み込んでいません。上の「過去を読む」で履歴を広げてください。"
                }
            }
        )
    }
}
