/*
 * Shows a reaction as its emoji, a space, then its count; for example, an emoji with count 3 reads
 * as that emoji followed by " 3".
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.galtafen.app.data.TalkReaction

@Composable
internal fun TalkMessageBubbleReactionLabel(reaction: TalkReaction) {
    Text("${reaction.emoji} ${reaction.count}")
}
