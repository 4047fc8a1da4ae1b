/*
 * Places InviteLinkContent inside an InviteCard as a list item. The URL, the context and both
 * shared states pass through unchanged.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class InviteLinkItem(
    private val url: String,
    private val context: Context,
    private val noteState: MutableState<String?>,
    private val issuedUrlState: MutableState<String?>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        InviteCard {
            // A new InviteLinkContent is built and invoked each time this item composes.
            InviteLinkContent(
                url = url,
                context = context,
                noteState = noteState,
                issuedUrlState = issuedUrlState,
            )()
        }
    }
}
