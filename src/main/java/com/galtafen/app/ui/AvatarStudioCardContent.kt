/*
 * Two overloads of AvatarStudioCardContent draw parts of the avatar studio card inside a caller's
 * Column. One shows the current avatar, its status badges, its archive actions and summary
 * metrics. The other shows gender selection and the generation controls. Both read only the
 * passed-in studio payload and UI state, and they report every user action through the callback
 * lambdas. The one exception is previewArchiveEntryState, which is written directly when the user
 * taps the image or the preview button. avatarGenderLabel turns the stored gender code into the
 * label shared by the gender badge and the chips.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.galtafen.app.data.AvatarArchiveEntry
import com.galtafen.app.data.AvatarStudioPayloadResponse
import com.galtafen.app.data.AvatarStudioStatePayload

/**
 * Summary overload. It is told apart from the generation overload only by its parameter list.
 * savingArchiveIdState and sharingArchiveIdState are only read here, to relabel the save and share
 * buttons. Whatever handles the request lambdas is expected to set and clear them.
 */
@Composable
internal fun ColumnScope.AvatarStudioCardContent(
    studioState: AvatarStudioStatePayload,
    currentArchiveUrl: String?,
    currentArchive: AvatarArchiveEntry?,
    previewArchiveEntryState: MutableState<AvatarArchiveEntry?>,
    payloadResponse: AvatarStudioPayloadResponse,
    requestArchiveDownload: (AvatarArchiveEntry) -> Unit,
    avatarState: AvatarStudioUiState,
    archiveActionBusy: Boolean,
    requestArchiveShare: (AvatarArchiveEntry) -> Unit,
    savingArchiveIdState: MutableState<String?>,
    sharingArchiveIdState: MutableState<String?>,
    filledReferenceCount: Int
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The image depends only on the URL. A URL without a matching archive entry still shows
        // the picture, but then the tap is disabled and the content description falls back to the
        // generic current-avatar text.
        if (currentArchiveUrl != null) {
            AsyncImage(
                model = currentArchiveUrl,
                contentDescription = currentArchive?.title ?: "現在のアバター",
                modifier = Modifier
                    .width(112.dp)
                    .height(112.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .clickable(
                        enabled = currentArchive != null,
                        onClick = { previewArchiveEntryState.value = currentArchive }
                    ),
                contentScale = ContentScale.Fit
            )
        } else {
            // The placeholder has the same 112dp size and rounded corners as the image, so the
            // column beside it keeps its position whether or not an avatar exists.
            Box(
                modifier = Modifier
                    .width(112.dp)
                    .height(112.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(Color(0xFF142130)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "NO\nAVATAR",
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // weight(1f) gives this column all the width left after the fixed 112dp image and the 14dp
        // spacing.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = currentArchive?.title ?: "まだ生成アーカイブはありません",
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = when {
                    // A blank or whitespace-only subtitle is replaced with a generic "currently
                    // selected image" sentence, so the line never renders empty.
                    currentArchive != null -> currentArchive.subtitle.ifBlank { "現在の選択画像です。" }
                    // This branch is reached only when no archive entry is known. If
                    // hasGeneratedAvatar is true, it says an avatar exists but the current one
                    // could not be identified; otherwise the card falls back to the
                    // not-yet-generated message.
                    payloadResponse.hasGeneratedAvatar -> "生成済みアバターはありますが、現在の画像を特定できませんでした。"
                    else -> "未生成のため、Web 版と同様に旧アバター表示のままです。"
                },
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // The badges scroll sideways instead of wrapping, and each scrolling row creates its
            // own scroll state.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                ModuleBadge(
                    text = "性別 " + avatarGenderLabel(studioState.gender),
                    color = Color(0xFF7BA2F0)
                )

                ModuleBadge(
                    text = "チケット ${studioState.refreshTicketCount}",
                    color = Color(0xFFDAA251)
                )

                ModuleBadge(
                    text = "アーカイブ ${studioState.archive.size}",
                    color = Color(0xFF6AB77B)
                )

                // The new-generation badge appears only when pendingArchiveIds is non-empty and
                // shows its size. For example, three pending ids display a count of 3.
                if (studioState.pendingArchiveIds.isNotEmpty()) {
                    ModuleBadge(
                        text = "新生成 ${studioState.pendingArchiveIds.size}",
                        color = Color(0xFF63B5D0)
                    )
                }

                // Only the "running" and "error" statuses add a badge. Any other value, such as
                // "ready", adds nothing here.
                when (studioState.generationStatus) {
                    "running" -> {
                        ModuleBadge(
                            text = "生成中",
                            color = Color(0xFF63B5D0)
                        )
                    }

                    "error" -> {
                        ModuleBadge(
                            text = "生成エラー",
                            color = Color(0xFFE57A6B)
                        )
                    }

                    else -> Unit
                }
            }

            // Archive actions are only offered when the current image maps to a known archive entry
            if (currentArchive != null && currentArchiveUrl != null) {
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    TextButton(
                        onClick = { previewArchiveEntryState.value = currentArchive }
                    ) {
                        Text("プレビュー")
                    }

                    // Save and share are both disabled while archiveActionBusy or isSubmitting is
                    // true, so one shared busy flag blocks both actions at once.
                    TextButton(
                        onClick = { requestArchiveDownload(currentArchive) },
                        enabled = !avatarState.isSubmitting && !archiveActionBusy
                    ) {
                        // The label changes only when the saving id equals this entry's id. If the
                        // saving id is "a1" and the current entry's id is "a1", the button reads
                        // the saving text; for any other id it reads the plain save label.
                        Text(if (savingArchiveIdState.value == currentArchive.id) "保存中..." else "保存")
                    }

                    TextButton(
                        onClick = { requestArchiveShare(currentArchive) },
                        enabled = !avatarState.isSubmitting && !archiveActionBusy
                    ) {
                        // This uses the same id comparison as the save button, but against
                        // sharingArchiveIdState.
                        Text(if (sharingArchiveIdState.value == currentArchive.id) "共有中..." else "共有")
                    }
                }
            }
        }
    }

    Spacer(modifier = Modifier.height(10.dp))

    // The metrics row sits below the avatar row and is also scrollable, so all five pills stay on
    // a single line.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        ModuleMetricPill(
            label = "所持衣装",
            value = studioState.wardrobe.items.size.toString()
        )

        ModuleMetricPill(
            label = "所持カラー",
            value = studioState.wardrobe.colors.size.toString()
        )

        // The reference count is shown against a fixed total of 8. For example, 5 filled
        // references read "5/8", which matches the eight images the generation hint asks for.
        ModuleMetricPill(
            label = "参照画像",
            value = "$filledReferenceCount/8"
        )

        // Both dates are formatted by formatFriendlyDate. The last-generated time and the cooldown
        // end are displayed side by side.
        ModuleMetricPill(
            label = "前回生成",
            value = formatFriendlyDate(studioState.lastGeneratedAt)
        )

        ModuleMetricPill(
            label = "次回生成",
            value = formatFriendlyDate(studioState.cooldownUntil)
        )
    }

    // Both null and blank errors are skipped. A message made only of spaces shows nothing, and no
    // spacer is added either.
    if (studioState.generationError != null && studioState.generationError.isNotBlank()) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = studioState.generationError,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.error
        )
    }
}

/**
 * Generation-controls overload. cooldownActive and canGenerate arrive already computed, so this
 * function only decides what is enabled and which text is shown.
 */
@Composable
internal fun ColumnScope.AvatarStudioCardContent(
    studioState: AvatarStudioStatePayload,
    cooldownActive: Boolean,
    canGenerate: Boolean,
    avatarState: AvatarStudioUiState,
    onSetGender: (String) -> Unit,
    onRequestGeneration: () -> Unit,
    onUseRefreshTicket: () -> Unit
) {
        Text(
            text = "性別指定と更新チケットは生成条件に反映されます。生成中は自動で最新状態を取り直します。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "性別指定",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The chips cover only these three codes. A chip is selected when studioState.gender
            // equals its code, so any other stored value selects no chip, while avatarGenderLabel
            // still shows it as unset.
            listOf("neutral", "male", "female").forEach { gender ->
                FilterChip(
                    selected = studioState.gender == gender,
                    onClick = { onSetGender(gender) },
                    label = { Text(avatarGenderLabel(gender)) },
                    enabled = !avatarState.isSubmitting
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Whether the button is enabled depends only on canGenerate and isSubmitting. The
            // label below changes with generationStatus, but generationStatus does not affect
            // enablement.
            Button(
                onClick = onRequestGeneration,
                enabled = !avatarState.isSubmitting && canGenerate,
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    when {
                        // "running" and "ready" get their own labels. Every other status, for
                        // example "error", shows the plain generate label.
                        studioState.generationStatus == "running" -> "生成中..."
                        studioState.generationStatus == "ready" -> "再生成する"
                        else -> "生成する"
                    }
                )
            }
            // A refresh ticket is only offered while the regular cooldown is running.
            Button(
                onClick = onUseRefreshTicket,
                enabled = !avatarState.isSubmitting && studioState.refreshTicketCount > 0 && cooldownActive,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onSecondary
                ),
                modifier = Modifier.weight(1f)
            ) {
                Text("更新チケットで即再生成")
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // Branch order sets priority. When generation is running and the cooldown is also active,
        // only the running message appears, because its branch is checked first.
        Text(
            text = when {
                studioState.generationStatus == "running" -> "現在生成中です。完了するとアーカイブ欄に新しい 8 パターンが追加されます。"
                // This message is chosen whenever the cooldown is active and no generation is
                // running, whatever canGenerate is.
                cooldownActive -> "通常再生成は前回から 2 週間後です。急ぐ場合は更新チケットを使ってください。"
                // This message is reached only when the status is not running and no cooldown is
                // active. canGenerate then chooses between "ready to generate" and the request to
                // collect all 8 reference images.
                canGenerate -> "参照画像がそろっているため、いま生成できます。"
                else -> "まず参照画像を 8 枚そろえてください。"
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
}

/** The avatar gender as the studio names it: unset, male or female. */
internal fun avatarGenderLabel(gender: String): String = when (gender) {
    "male" -> "男性"
    "female" -> "女性"
    else -> "指定なし"
}
