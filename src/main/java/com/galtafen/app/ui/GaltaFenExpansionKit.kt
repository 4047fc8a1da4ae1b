package com.galtafen.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The card of the expansion screens (mission, council, warning, salute, quarters, chronicle, late
 * report, talk moderation). A null [brush] gives the default near-opaque surface gradient. The
 * card is clickable only when [onClick] is given.
 */
@Composable
fun ExpansionSurfaceCard(
    modifier: Modifier = Modifier,
    brush: Brush? = null,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val cardBrush = brush
        ?: Brush.verticalGradient(
            listOf(
                MaterialTheme.colorScheme.surface.copy(alpha = 0.95f),
                MaterialTheme.colorScheme.surface.copy(alpha = 0.88f),
            ),
        )
    val cardModifier = modifier.fillMaxWidth()
    // The container is transparent, so the brush drawn by the inner Column is the visible fill.
    Card(
        modifier = if (onClick == null) cardModifier else cardModifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(cardBrush)
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            content = content,
        )
    }
}

/** One "label … value" line of an expansion card's facts. A blank value shows as "-". */
@Composable
fun ExpansionInfoLine(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            text = value.ifBlank { "-" },
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Shows an expansion screen's error message. Draws nothing for a null or blank message, so the
 * screens pass their state's message as it is.
 */
@Composable
fun ExpansionErrorCard(message: String?) {
    if (message.isNullOrBlank()) return
    ExpansionSurfaceCard(
        brush = Brush.horizontalGradient(
            listOf(
                MaterialTheme.colorScheme.error.copy(alpha = 0.18f),
                MaterialTheme.colorScheme.surface.copy(alpha = 0.92f),
            ),
        ),
    ) {
        Text(
            text = message,
            color = MaterialTheme.colorScheme.error,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
