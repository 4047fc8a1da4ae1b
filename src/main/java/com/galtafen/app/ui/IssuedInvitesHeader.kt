/*
 * Shows the header for the issued-invitations list, including the number of invitations it was
 * given.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.CrewInvitationItem

internal class IssuedInvitesHeader(
    private val invitations: List<CrewInvitationItem>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Text(
            text = "出した招待（${invitations.size} 件）",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}
