/*
 * Chip label composable that shows one review member's display name as plain text, used by
 * FilterChipRow for each member chip.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.ShipPrincipleReviewMember

@Suppress("FunctionName")
internal class ReviewMemberChipLabel(
    private val member: ShipPrincipleReviewMember,
) {
    @Composable
    operator fun invoke() {
        Text(member.displayName)
    }
}
