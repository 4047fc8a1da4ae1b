/*
 * Wraps the avatar studio card content in a gradient card inside a lazy list item. Every state
 * value and callback is passed straight through to the content, unchanged. The content decides
 * what the cooldown and generation flags do. This wrapper only sets the card's background.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.galtafen.app.data.AvatarStudioStatePayload

/**
 * Declared on LazyItemScope, so it can only be called from a lazy list item block.
 */
@Composable
internal fun LazyItemScope.AvatarStudioCardItem(
    studioState: AvatarStudioStatePayload,
    cooldownActive: Boolean,
    canGenerate: Boolean,
    avatarState: AvatarStudioUiState,
    onSetGender: (String) -> Unit,
    onRequestGeneration: () -> Unit,
    onUseRefreshTicket: () -> Unit
) {
        // Three color stops run left to right across the card background.
        ModuleSurfaceCard(
            brush = Brush.horizontalGradient(
                listOf(
                    Color(0xFF49341B),
                    Color(0xFF1D2A39),
                    Color(0xFF0C1622)
                )
            ),
            content = {
                AvatarStudioCardContent(
                    studioState = studioState,
                    cooldownActive = cooldownActive,
                    canGenerate = canGenerate,
                    avatarState = avatarState,
                    onSetGender = onSetGender,
                    onRequestGeneration = onRequestGeneration,
                    onUseRefreshTicket = onUseRefreshTicket
                )
            }
        )
}
