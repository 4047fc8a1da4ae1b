/*
 * Builds a click handler that passes the reaction's emoji, not its count, to onReaction.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkReaction

internal fun TalkMessageBubbleReactionClick(
    reaction: TalkReaction,
    onReaction: (String) -> Unit
): () -> Unit = { onReaction(reaction.emoji) }
