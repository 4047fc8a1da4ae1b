package com.galtafen.app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AppNotification
import kotlinx.coroutines.launch

private const val BOX_OPEN = "open"
private const val BOX_FOLDED = "folded"

/**
 * A titled section of the home, profile, fleet and bridge screens that folds its [content] away.
 *
 * - [expandedByDefault]: whether the body starts open.
 * - [expandedHeaderByDefault]: whether the header shows its [subtitle] while the body is open; a
 *   folded section always shows it, as the summary of what is folded away.
 * - [useSurfaceCard]: draw the section in a [ModuleSurfaceCard] instead of the outlined surface.
 * - [expandable]: false keeps the body open, with no toggle.
 * - [testTag]: tag of the header toggle.
 * - [focusTag]: names a dashboard box whose folding follows the account (CrewUserPrefs): it opens
 *   as it was last left, on any device.
 */
@Composable
fun CrewFoldSectionCard(
    title: String,
    subtitle: String,
    expandedByDefault: Boolean = false,
    expandedHeaderByDefault: Boolean = true,
    useSurfaceCard: Boolean = false,
    expandable: Boolean = true,
    testTag: String? = null,
    focusTag: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val boxKey = focusTag?.let { CrewUserPrefs.BOX_PREFIX + it }
    // A kept box state is read again when the account's prefs arrive (the revision changes).
    var expanded by rememberSaveable(title, boxKey?.let { CrewUserPrefs.revision }) {
        mutableStateOf(boxKey?.let { CrewUserPrefs.get(context, it) }?.let { it == BOX_OPEN } ?: expandedByDefault)
    }
    val toggle = {
        expanded = !expanded
        if (boxKey != null) {
            CrewUserPrefs.put(context, boxKey, if (expanded) BOX_OPEN else BOX_FOLDED)
            CrewRepositoryHolder.repository?.let { repository -> scope.launch { CrewUserPrefs.flush(repository) } }
        }
    }
    val open = expanded || !expandable
    val body: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (expandable) Modifier.clickable(onClick = toggle) else Modifier)
                .then(if (testTag != null) Modifier.testTag(testTag) else Modifier),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                if (subtitle.isNotBlank() && (!open || expandedHeaderByDefault)) {
                    Text(
                        text = subtitle,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            if (expandable) {
                Icon(
                    imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = if (expanded) "閉じる" else "開く",
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        if (open) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = content,
            )
        }
    }
    if (useSurfaceCard) {
        ModuleSurfaceCard(content = body)
    } else {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            color = MaterialTheme.colorScheme.surface.copy(alpha = 0.9f),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)),
        ) {
            Column(modifier = Modifier.padding(16.dp), content = body)
        }
    }
}

/**
 * The banner of a live notification on the home, fleet and bridge screens: its title and message,
 * with open, dismiss and "later" actions.
 */
@Composable
fun HomeNotificationBannerCard(
    notification: AppNotification,
    onOpen: () -> Unit,
    onDismiss: () -> Unit,
    onLater: () -> Unit,
) {
    val accent = when (notification.severity) {
        "error", "critical" -> MaterialTheme.colorScheme.error
        "warning" -> Color(0xFFF2C46D)
        else -> MaterialTheme.colorScheme.primary
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(GaltaFenTestTags.HomeLiveNotificationBanner),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.95f)),
        border = BorderStroke(1.dp, accent.copy(alpha = 0.6f)),
    ) {
        Column(
            modifier = Modifier.clickable(onClick = onOpen).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text(
                text = notification.title.ifBlank { "お知らせ" },
                color = accent,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
            )
            val text = notification.message.ifBlank { notification.body.orEmpty() }
            if (text.isNotBlank()) {
                Text(
                    text = text,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.End),
            ) {
                TextButton(onClick = onLater) { Text("あとで") }
                TextButton(onClick = onDismiss) { Text("閉じる") }
                TextButton(onClick = onOpen) { Text("開く") }
            }
        }
    }
}

/** One figure of the admin console's summary: [label] over [value], on a [gradient]. */
@Composable
fun AdminStatCard(label: String, value: String, gradient: Brush) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(gradient)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = label,
                color = Color.White.copy(alpha = 0.85f),
                style = MaterialTheme.typography.labelMedium,
            )
            Text(
                text = value,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
    }
}

/** A list section's title, with an optional line under it. */
@Composable
fun SectionTitle(title: String, subtitle: String? = null) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
        if (!subtitle.isNullOrBlank()) {
            Text(
                text = subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/** A screen's own header row: a back button and the title. */
@Composable
fun InlineScreenHeader(title: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "戻る")
        }
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

/** The mascot in one of its poses, fitted into [modifier]'s bounds; [flip] mirrors it. */
@Composable
fun ShishiPortrait(modifier: Modifier, pose: ShishiPose, flip: Boolean) {
    Image(
        painter = painterResource(pose.resId),
        contentDescription = null,
        modifier = modifier.graphicsLayer { if (flip) scaleX = -1f },
        contentScale = ContentScale.Fit,
    )
}
