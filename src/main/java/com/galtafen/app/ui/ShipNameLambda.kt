/*
 * Draws the heading block for a ship review: the ship name in a bold headline style, an 8 dp gap,
 * then a line with the number of submitted entries.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShipOathReviewPayload

@Suppress("FunctionName")
internal class ShipNameLambda(
    private val payload: ShipOathReviewPayload,
) {
    @Composable
    operator fun invoke() {
        Text(payload.shipName, style = MaterialTheme.typography.headlineSmall, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        // The number comes from payload.submissions.size, so three submissions show 3 and an empty
        // list shows 0.
        Text("提出済み宣誓 ${payload.submissions.size} 件", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
