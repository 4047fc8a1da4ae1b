/*
 * Renders the quoted message that a reply points to as a padded column, with an author line above
 * a short body excerpt. Both lines read message.replyToPreview. A null preview does not hide the
 * column; it leaves both lines built from empty strings.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.TalkMessage

@Composable
internal fun TalkMessageBubbleReplyPreview(message: TalkMessage) {
    Column(
        modifier = Modifier
            .padding(10.dp)
    ) {
        // The prefix label always appears. With a null preview or a null author name, orEmpty
        // leaves only the prefix text.
        Text(
            text = "返信先: ${message.replyToPreview?.authorName.orEmpty()}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
        // Long quoted bodies are cut to two lines and end in an ellipsis, so the preview keeps a
        // bounded height.
        Text(
            text = message.replyToPreview?.body.orEmpty(),
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
