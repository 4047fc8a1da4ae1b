/*
 * Renders one archived text post in a lazy list, passing the author's display name, the server URL
 * and a context-bound action to the post card.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.ChronicleTextPost

class ChronicleArchivePostItem(
    private val items: List<Any?>,
    private val membersByUsername: Map<String, String>,
    private val uiState: GaltaFenUiState,
    private val context: Context,
) {

    // Renders the post at the given index, showing the member's display name when known.
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if the item isn't a ChronicleTextPost or if index is out of range.
        val post = items[index] as ChronicleTextPost
        // Authors missing from membersByUsername show their raw username.
        ChronicleArchivePostCard(
            post,
            membersByUsername[post.authorUsername] ?: post.authorUsername,
            uiState.serverUrl,
            ChronicleArchiveContextAction(context),
        )
    }
}
