/*
 * Lets the user pick the text colour drawn on a card background, stored as null for automatic,
 * "white", "navy" or a "#rrggbb" string. CrewTextColorRow shows the current setting and opens
 * CrewTextColorDialog on tap. The dialog keeps the pending choice in local state and turns it into
 * one effective value, which drives both the live CrewTextColorSample preview and the contrast
 * figure. On save, the dialog passes that value to the caller's suspend onSave and closes only if
 * it returns true. Colour resolution and contrast maths come from the theme helpers and are not
 * computed here.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.ui.theme.crewContrast
import com.galtafen.app.ui.theme.crewFlatten
import com.galtafen.app.ui.theme.crewResolveTextColor
import com.galtafen.app.ui.theme.CrewTextNavy as crewTextNavy
import com.galtafen.app.ui.theme.CrewTextWhite as crewTextWhite

import kotlinx.coroutines.launch

/**
 * カードの地色に対する *文字色* をユーザーが選べる共有プリミティブ。
 * 保存値は `null`（自動）・`"white"`・`"navy"`・`"#rrggbb"`。
 */

/**
 * プリセット見本は常に `#rrggbb`。
 */
private val TEXT_COLOR_PRESETS: List<String> =
    listOf("#ffffff", "#0a192f", "#f5f5dc", "#111111", "#3e2723", "#f0d57a", "#7f1d1d", "#1e3a8a")

// テーマの文字色への参照を保つ
@Suppress("unused")
private val keepImports = listOf(crewTextWhite, crewTextNavy)

/**
 * Returns a canonical hex string, or null if the input is not exactly a hash followed by six hex
 * digits. For example, " #A1B2C3 " trims and lowercases to "#a1b2c3", while "#abc" and "a1b2c3"
 * both give null. The dialog uses this single check to gate the save button, flag the text field
 * and match preset swatches.
 */
private fun normalizeHex(raw: String): String? {
    val t = raw.trim().lowercase()
    return if (Regex("^#[0-9a-f]{6}$").matches(t)) t else null
}

/**
 * 地色の上の非対話な "見本"。実効の文字色で描画する。解決は
 * `crewResolveTextColor` が担う。
 */
@Composable
fun CrewTextColorSample(
    label: String,
    background: Color,
    textColor: String?,
    modifier: Modifier = Modifier,
) {
    // The theme surface is passed to crewResolveTextColor as a third input alongside the card
    // background, the same pairing the dialog uses for its contrast figure.
    val frame = MaterialTheme.colorScheme.surface
    val fg = crewResolveTextColor(textColor, background, frame)
    // The border is the resolved text colour at 45% alpha, so the outline of the sample follows
    // whichever text colour is in effect.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(CrewLuxe.radiusS),
        color = background,
        border = BorderStroke(1.dp, fg.copy(alpha = 0.45f)),
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            color = fg,
            style = MaterialTheme.typography.labelLarge,
            maxLines = 1,
        )
    }
}

/**
 * *文字の色* picker。地色に対してライブプレビューし（コントラスト値、低い
 * ときは注意を出す）、選択したスウォッチは明示モード（自動 = null に戻す経路）に
 * 切り替わる。保存は `galtafen-textcolor-save` が呼ぶ — `true` なら閉じる、
 * 失敗したら開いたままにしてインラインでエラーを出す。
 */
@Composable
fun CrewTextColorDialog(
    title: String,
    sampleLabel: String,
    background: Color,
    initial: String?,
    onDismiss: () -> Unit,
    onSave: suspend (String?) -> Boolean,
) {
    // 保存された #hex はカスタムモードで開き、その値を維持する
    val scope = rememberCoroutineScope()

    // Custom mode starts on only when the saved value begins with "#". In that case choice still
    // holds the hex string, but it is ignored while customMode is true.
    var customMode by remember { mutableStateOf(initial?.startsWith("#") == true) }
    var choice by remember { mutableStateOf(initial) } // null | "white" | "navy"
    // The custom field is seeded with the saved hex when there is one, otherwise with a fixed
    // default. This way a fresh switch to custom mode always previews a valid colour.
    var custom by remember { mutableStateOf(initial?.takeIf { it.startsWith("#") } ?: "#f5f5dc") }

    // busy is true only while onSave is running. It locks dismissal and the buttons so a second
    // save cannot start.
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    val frame = MaterialTheme.colorScheme.surface
    // In custom mode, a half-typed or invalid hex gives null here. The preview then renders as
    // automatic until the input becomes valid, although saving stays disabled.
    val effective: String? = if (customMode) normalizeHex(custom) else choice
    val fg = crewResolveTextColor(effective, background, frame)
    // The contrast is measured against the background flattened onto the surface, which is the
    // same pair used to resolve fg.
    val ratio: Double = crewContrast(fg, crewFlatten(background, frame))

    // Back presses and outside taps are ignored while a save is in flight, so the coroutine's
    // result is never lost to a closed dialog.
    val requestDismiss: () -> Unit = { if (!busy) onDismiss() }

    AlertDialog(
        onDismissRequest = requestDismiss,
        title = { Text(title) },
        text = {
            Column(
                modifier = Modifier.testTag("galtafen-textcolor-dialog"),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // 見本とコントラスト比（4.5 未満は注意として表示）
                androidx.compose.foundation.layout.Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text(
                        "見本",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    CrewTextColorSample(
                        label = sampleLabel,
                        background = background,
                        textColor = effective,
                        modifier = Modifier.testTag("galtafen-textcolor-sample"),
                    )
                    // The ratio is printed to one decimal place. A ratio of 3.2 reads "3.2" with
                    // the warning suffix in the error colour, while 7.0 shows plainly.
                    Text(
                        "濃さの差 ${"%.1f".format(ratio)} 対 1" +
                            if (ratio < 4.5) "（読みにくい）" else "",
                        style = MaterialTheme.typography.labelMedium,
                        color = if (ratio < 4.5) MaterialTheme.colorScheme.error
                        else MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }

                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The three fixed chips count as selected only outside custom mode. Choosing
                    // one leaves custom untouched, so returning to custom mode restores the typed
                    // hex.
                    FilterChip(
                        selected = !customMode && choice == null,
                        onClick = {
                            customMode = false
                            choice = null
                        },
                        label = {
                            Text(
                                "自動",
                                modifier = Modifier.semantics {
                                    contentDescription =
                                        "自動：地の色に合わせて、いちばん読みやすい色（濃い紺か生成り・白・黒）を選びます。"
                                },
                            )
                        },
                        modifier = Modifier.testTag("galtafen-textcolor-auto"),
                    )
                    FilterChip(
                        selected = !customMode && choice == "white",
                        onClick = {
                            customMode = false
                            choice = "white"
                        },
                        label = {
                            Text(
                                "白",
                                modifier = Modifier.semantics {
                                    contentDescription =
                                        "白：いつもこの色で描きます。暗い地色で読みやすくなります。"
                                },
                            )
                        },
                        modifier = Modifier.testTag("galtafen-textcolor-white"),
                    )
                    FilterChip(
                        selected = !customMode && choice == "navy",
                        onClick = {
                            customMode = false
                            choice = "navy"
                        },
                        label = {
                            Text(
                                "濃い紺",
                                modifier = Modifier.semantics {
                                    contentDescription =
                                        "濃い紺：いつもこの色で描きます。明るい地色で読みやすくなります。"
                                },
                            )
                        },
                        modifier = Modifier.testTag("galtafen-textcolor-navy"),
                    )
                    // This chip only flips the mode and keeps choice. Leaving custom mode again
                    // brings back the previous fixed selection.
                    FilterChip(
                        selected = customMode,
                        onClick = { customMode = true },
                        label = {
                            Text(
                                "自前…",
                                modifier = Modifier.semantics {
                                    contentDescription = "自前：格子やプリセットから色を選びます。"
                                },
                            )
                        },
                        modifier = Modifier.testTag("galtafen-textcolor-custom"),
                    )
                }

                if (customMode) {
                    Row(
                        modifier = Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A swatch is marked selected when the normalised field value equals it,
                        // shown by a thicker gold ring instead of a thin outline ring. Tapping a
                        // swatch writes its hex into the field, so the preview and contrast update
                        // at once.
                        for (swatch in TEXT_COLOR_PRESETS) {
                            val selected = normalizeHex(custom) == swatch
                            Box(
                                modifier = Modifier
                                    .size(32.dp)
                                    .clip(CircleShape)
                                    .background(
                                        if (selected) CrewLuxe.gold300
                                        else MaterialTheme.colorScheme.outline,
                                    )
                                    .padding(if (selected) 3.dp else 1.dp)
                                    .clip(CircleShape)
                                    .background(Color(android.graphics.Color.parseColor(swatch)))
                                    .clickable { custom = swatch },
                            )
                        }
                    }
                    // The field stores the raw text as typed, but effective uses the normalised
                    // form. For example, " #ABCDEF" previews and saves as "#abcdef".
                    OutlinedTextField(
                        value = custom,
                        onValueChange = { v -> custom = v },
                        label = { Text("色（#rrggbb）") },
                        singleLine = true,
                        isError = normalizeHex(custom) == null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("galtafen-textcolor-hex"),
                    )
                }

                Text(
                    "自動＝札の色に合わせて、いちばん読みやすい色（濃い紺か生成り・白・黒）を選びます。",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )

                // Shows the failure message from the last save attempt. The message is cleared
                // each time save is pressed again.
                error?.let {
                    Text(
                        it,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            }
        },
        confirmButton = {
            TextButton(
                enabled = !busy && (!customMode || normalizeHex(custom) != null),
                modifier = Modifier.testTag("galtafen-textcolor-save"),
                onClick = {
                    error = null
                    busy = true
                    scope.launch {
                        // The value saved is effective as it stood when save was pressed. An
                        // exception from onSave counts as false. busy is reset first, then true
                        // closes the dialog and false keeps it open with an inline error.
                        val ok = runCatching { onSave(effective) }.getOrDefault(false)
                        busy = false
                        if (ok) onDismiss() else error = "保存できませんでした。"
                    }
                },
            ) {
                // While saving, a small spinner replaces the label and the button is disabled.
                if (busy) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                } else {
                    Text("保存")
                }
            }
        },
        dismissButton = {
            TextButton(enabled = !busy, onClick = onDismiss) {
                // Cancel calls onDismiss directly but is disabled while busy, giving the same
                // guard that requestDismiss applies to back presses and outside taps.
                Text("キャンセル")
            }
        },
    )
}

/**
 * 行のエントリ — 見本と現在の文字色を表示し、タップで文字色のダイアログを開く。
 */
@Composable
fun CrewTextColorRow(
    sampleLabel: String,
    background: Color,
    textColor: String?,
    dialogTitle: String,
    testTag: String,
    modifier: Modifier = Modifier,
    onSave: suspend (String?) -> Boolean,
) {
    // The dialog exists only while open is true, and its onDismiss resets the flag. Because the
    // dialog's remembered state is dropped on close, each reopening starts again from the current
    // textColor.
    var open by remember { mutableStateOf(false) }
    Row(
        modifier = modifier
            .heightIn(min = CrewLuxe.rowSmall)
            .clip(RoundedCornerShape(CrewLuxe.radiusM))
            .clickable { open = true }
            .testTag(testTag),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The row sample uses the saved textColor, not any pending dialog choice, so it changes
        // only after the caller supplies a new value.
        CrewTextColorSample(label = sampleLabel, background = background, textColor = textColor)
        // The fixed modes get readable labels, and any other stored string, such as "#3e2723", is
        // shown as it is.
        val modeLabel = when (textColor) {
            null -> "自動"
            "white" -> "白"
            "navy" -> "濃い紺"
            else -> textColor
        }
        Text(
            "文字の色：$modeLabel（変える）",
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
        )
    }
    // The caller's onSave is passed straight through. The row keeps no copy of the saved value and
    // relies on the caller recomposing with the new textColor.
    if (open) {
        CrewTextColorDialog(
            title = dialogTitle,
            sampleLabel = sampleLabel,
            background = background,
            initial = textColor,
            onDismiss = { open = false },
            onSave = onSave,
        )
    }
}
