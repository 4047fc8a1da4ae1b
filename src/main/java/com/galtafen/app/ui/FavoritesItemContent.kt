/*
 * Renders one favorite as a rounded, gold-bordered card in a lazy list that fades and slides in
 * when its favorite id is first composed. The item lambda looks the favorite up by index in the
 * shared list and keeps a per-id visibility flag. It passes the row body, the callbacks and the
 * shared renaming state to FavoriteRowContent. Tapping the card calls onOpen with that favorite.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtafen.app.ui.theme.ShellNavyCard
import com.galtafen.app.ui.theme.shellGold

internal class FavoritesItemContent(
    private val items: List<CrewFavorite>,
    private val onOpen: (CrewFavorite) -> Unit,
    private val onMoveUp: (CrewFavorite) -> Unit,
    private val onRemove: (CrewFavorite) -> Unit,
    private val onSetStart: (CrewFavorite, Boolean) -> Unit,
    private val renaming: MutableState<CrewFavorite?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val favorite = items[index]
        // The flag starts false so AnimatedVisibility has a hidden-to-shown change to animate;
        // keying on the id gives a fresh false flag, and a replayed entrance, if a different
        // favorite lands at this index.
        val visible = remember(favorite.id) { mutableStateOf(false) }
        // The effect runs after the first composition, so the row composes hidden once and then
        // becomes visible; keying on the id keeps later recompositions of the same favorite from
        // restarting it.
        LaunchedEffect(favorite.id) {
            visible.value = true
        }
        // The slide's starting offset is computed by FavoritesScreenDivideByThree from the row's
        // full height.
        AnimatedVisibility(
            visible = visible.value,
            enter = fadeIn(animationSpec = tween(260)) + slideInVertically(
                animationSpec = tween(260),
                initialOffsetY = FavoritesScreenDivideByThree,
            ),
        ) {
            val rowModifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
            // The click lambda is remembered on onOpen and favorite, so a new one is built only
            // when either changes.
            Surface(
                modifier = rowModifier
                    .clickable(onClick = remember(onOpen, favorite) { { onOpen(favorite) } })
                    .testTag("galtafen-favorite-item"),
                color = ShellNavyCard.copy(alpha = 0.95f),
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(1.dp, shellGold.copy(alpha = 0.38f)),
            ) {
                FavoriteRowContent(index, favorite, onMoveUp, onSetStart, onRemove, renaming)
            }
        }
    }
}
