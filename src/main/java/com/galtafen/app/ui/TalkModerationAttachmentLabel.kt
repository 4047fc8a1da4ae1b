/*
 * Shows an attachment's type as a padded medium label, with the text coming from
 * talkModerationAttachmentTypeLabel applied to attachmentType. No other attachment field is read.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.TalkModerationAttachmentEvidence

@Composable
internal fun TalkModerationAttachmentLabel(
    attachment: TalkModerationAttachmentEvidence
) {
    Text(
        text = talkModerationAttachmentTypeLabel(attachment.attachmentType),
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.labelMedium
    )
}
