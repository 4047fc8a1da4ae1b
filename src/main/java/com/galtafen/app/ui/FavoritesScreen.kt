/*
 * Shows the saved favorites in one lazy list: a header with a way home, a banner and a start-page
 * line, then one row per favorite. Rows report taps through the callbacks passed in. A rename tap
 * only sets the local `renaming` state, and the name dialog below the list reads that state.
 * Nothing is stored here: the new name goes out through onRename and the dialog closes.
 * ShishiSpeechBanner is a separate card that puts the shishi portrait beside a title and a
 * message.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The favorites list: the shishi's word, the start page line, and a row per favorite that opens
 * it, moves it up, renames it (in a dialog), removes it or makes it the start page.
 */
@Composable
internal fun FavoritesScreen(
    favorites: List<CrewFavorite>,
    onOpen: (CrewFavorite) -> Unit,
    onRemove: (CrewFavorite) -> Unit,
    onRename: (CrewFavorite, String) -> Unit,
    onMoveUp: (CrewFavorite) -> Unit,
    onHome: () -> Unit,
    onSetStart: (CrewFavorite, Boolean) -> Unit,
) {
    // Holds the favorite whose rename dialog is open, or null when no dialog is open. It is passed
    // to each row so the row can set it.
    val renaming = remember { mutableStateOf<CrewFavorite?>(null) }
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("galtafen-favorites-screen"),
        contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The header's home action calls onHome.
        item { InlineScreenHeader("お気に入り", onHome) }
        // This item and the next each get the whole list and are always present as items. What
        // they show, including for an empty list, is decided inside them.
        item { FavoritesEmptyBanner(favorites)(this) }
        item { FavoritesEntryPageLine(favorites)(this) }
        // The count is favorites.size, so each index handed to the row content lies within the
        // same list. The key and content type lambdas are built from that list too.
        items(
            count = favorites.size,
            key = FavoritesKeyLambda(FavoritesItemKey, favorites),
            contentType = FavoritesContentTypeLambda(favorites),
        ) { index ->
            FavoritesItemContent(favorites, onOpen, onMoveUp, onRemove, onSetStart, renaming)(this, index)
        }
    }
    // The dialog sits outside the LazyColumn, so it does not depend on its row staying composed
    // while scrolling. Confirming renames and then clears the state. Dismissing only clears it, so
    // no rename happens.
    renaming.value?.let { favorite ->
        FavoriteNameDialog(
            title = "お気に入りの名前",
            initialName = favorite.label,
            confirmLabel = "変更する",
            onConfirm = { name ->
                onRename(favorite, name)
                renaming.value = null
            },
            onDismiss = { renaming.value = null },
        )
    }
}

/** The shishi with a word for the page: its [title] over [message], in the given [expression]. */
@Composable
internal fun ShishiSpeechBanner(title: String, message: String, expression: ShishiPose) {
    ModuleSurfaceCard {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The portrait is a fixed 64dp square drawn in the caller's expression.
            ShishiPortrait(Modifier.size(64.dp), expression, false)
            // The title is stacked over the message with a 4dp gap, to the right of the portrait.
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = title,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = message,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
