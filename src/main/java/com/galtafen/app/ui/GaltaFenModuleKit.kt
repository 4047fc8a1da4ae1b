package com.galtafen.app.ui

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A value and the Japanese label shown for it, for chips and selectors. Selection compares
 * [value]; only [label] is shown.
 */
data class LabeledOption(
    val value: String,
    val label: String,
)

/**
 * The card every module screen (almanac, shifts, logbook, trading, avatar studio) lays its blocks
 * in. With a [brush] the gradient fills the whole card, padding included; without one the card
 * takes the near-opaque surface color.
 */
@Composable
fun ModuleSurfaceCard(
    modifier: Modifier = Modifier,
    brush: Brush? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (brush == null) {
                MaterialTheme.colorScheme.surface.copy(alpha = 0.9f)
            } else {
                Color.Transparent
            },
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (brush != null) Modifier.background(brush) else Modifier)
                .padding(18.dp),
            content = content,
        )
    }
}

@Composable
fun ModuleSectionHeader(title: String) {
    Text(
        text = title,
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium,
    )
}

/** A small pill: [text] in [color] on a faint fill of the same color. */
@Composable
fun ModuleBadge(text: String, color: Color) {
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = color.copy(alpha = 0.16f),
        border = BorderStroke(1.dp, color.copy(alpha = 0.45f)),
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color = color,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/** The mention badge of the talk reply panel: the same pill as [ModuleBadge]. */
@Composable
fun StatusBadge(label: String, color: Color) {
    ModuleBadge(text = label, color = color)
}

/** A label over its value, for counts and dates in a card's summary row. */
@Composable
fun ModuleMetricPill(label: String, value: String) {
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.7f),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            Text(
                text = value,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Shows a module's error or feedback message. Draws nothing for a null or blank message, so the
 * screens call it unconditionally with their state's message.
 */
@Composable
fun ModuleErrorCard(message: String?) {
    if (message.isNullOrBlank()) return
    ModuleSurfaceCard(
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

/**
 * The scroll state of the module screens' scrolling rows and forms. Android draws overscroll as a
 * stretch and never bounces, so a plain remembered [ScrollState] is all it takes.
 */
@Composable
fun rememberScrollStateWithoutBounce(): ScrollState = rememberScrollState()

/** The photo picker request for one or more still images (no videos). */
fun crewImageOnlyRequest(): PickVisualMediaRequest =
    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
