/*
 * Adds one ChronicleMediaCard per media item of a text post to a lazy list or row. Because it is a
 * function of LazyListScope, it can be passed directly as the list content.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.galtafen.app.data.ChronicleTextPost

internal class ChronicleArchivePostCardMediaRow(
    private val post: ChronicleTextPost,
    private val serverUrl: String,
    private val onOpenUrl: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // Keys join the url and file name with a colon, so no two items may match on both; lazy
        // lists reject duplicate keys.
        lazyRow.items(
            items = post.mediaItems,
            key = { media -> "${media.url}:${media.fileName}" },
        ) { media ->
            ChronicleMediaCard(media, serverUrl, onOpenUrl)
        }
    }
}
