/*
 * Draws a loaded payload's ship name as a headline, then an 8 dp gap and a one-line count summary
 * whose wording depends on the viewer's class.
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
import com.galtafen.app.data.ShipPrinciplesPayload

class ShipPrinciplesHeaderText(
    private val payload: ShipPrinciplesPayload
) {
    @Composable
    operator fun invoke() {
        Text(
            text = payload.shipName,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(Modifier.height(8.dp))
        // Captain-class viewers see only the principle count plus a note that they are exempt from
        // oaths. Everyone else also sees the pending oath count, so 5 principles and 2 pending
        // oaths give "掟 5 件 / 未対応の宣誓 2 件".
        Text(
            text = if (payload.viewer.isCaptainClass) {
                "掟 ${payload.principles.size} 件 / 船長クラスは宣誓対象外"
            } else {
                "掟 ${payload.principles.size} 件 / 未対応の宣誓 ${payload.pendingOaths.size} 件"
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
