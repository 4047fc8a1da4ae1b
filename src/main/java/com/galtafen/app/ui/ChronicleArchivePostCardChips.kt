/*
 * Emits a post's archive-card chips in a fixed order: author name, submission mode, visibility
 * scope and, when present, an AI score. Each chip goes through ChronicleChip with either a fixed
 * container color or one chosen by submission mode.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.galtafen.app.data.ChronicleTextPost

import java.util.Locale

internal class ChronicleArchivePostCardChips(
    private val authorDisplayName: String,
    private val post: ChronicleTextPost,
) {
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        ChronicleChip(
            label = authorDisplayName,
            containerColor = Color(4284319448L),
        )
        ChronicleChip(
            label = chronicleSubmissionModeLabel(post.submissionMode),
            containerColor = chronicleSubmissionModeColor(post.submissionMode),
        )
        ChronicleChip(
            label = chronicleVisibilityLabel(post.visibilityScope),
            containerColor = Color(4283210364L),
        )
        // A null aiScore omits this chip; otherwise the score is rounded to a whole number using
        // Locale.US, so 87.6 becomes "AI 88".
        post.aiScore?.let { score ->
            ChronicleChip(
                label = "AI ${String.format(Locale.US, "%.0f", score)}",
                containerColor = Color(4290349882L),
            )
        }
    }
}
