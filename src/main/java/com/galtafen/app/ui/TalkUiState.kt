/*
 * Holds, in one immutable value, what a talk room screen shows: room identifiers, independent busy
 * flags, an optional error, the loaded detail, messages, search results, draft text and the
 * current user's id.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkMessage
import com.galtafen.app.data.TalkRoomDetail
import com.galtafen.app.data.TalkSearchResult
import com.galtafen.app.data.TalkShishiResponse

/**
 * Every field has a default, so TalkUiState() is an idle, empty state, and copy() yields each
 * updated state.
 */
data class TalkUiState(
    val fleetId: String? = null,
    val shipId: String? = null,
    val roomId: String? = null,
    val isLoading: Boolean = false,
    val isSending: Boolean = false,
    val isSubmittingAction: Boolean = false,
    val isSearching: Boolean = false,
    val isLoadingOlder: Boolean = false,
    val errorMessage: String? = null,
    val detail: TalkRoomDetail? = null,
    val messages: List<TalkMessage> = emptyList(),
    val searchResults: List<TalkSearchResult> = emptyList(),
    val shishiResponse: TalkShishiResponse? = null,
    val draft: String = "",
    val currentUserId: Int? = null,
)
