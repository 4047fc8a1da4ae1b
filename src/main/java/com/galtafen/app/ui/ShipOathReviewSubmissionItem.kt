/*
 * Shows one user's submissions as a panel: the user name in bold title style, a count line built
 * from `rows.size`, then one `ReviewSubmissionCard` per submission in list order.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShipPrincipleReviewSubmission

@Composable
internal fun LazyItemScope.ShipOathReviewSubmissionItem(
    userName: String,
    rows: List<ShipPrincipleReviewSubmission>,
) {
    CommandPanel(
        content = {
            Text(
                text = userName,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "宣誓 ${rows.size} 件",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(modifier = Modifier.height(10.dp))
            for (submission in rows) {
                ReviewSubmissionCard(submission)
                // A spacer follows every card, including the last one, so the panel always ends
                // with a 10dp gap. When `rows` is empty, the count line reads 0 and no cards are
                // drawn.
                Spacer(modifier = Modifier.height(10.dp))
            }
        },
    )
}
