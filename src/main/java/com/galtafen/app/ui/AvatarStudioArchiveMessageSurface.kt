/*
 * Wraps the archive message column in a module surface card so it sits as one lazy list item; the
 * same MutableState is passed down unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.AvatarStudioArchiveMessageSurface(
    archiveActionMessage: MutableState<String?>
) {
    ModuleSurfaceCard(
        content = {
            AvatarStudioArchiveMessageColumn(archiveActionMessage = archiveActionMessage)
        }
    )
}
