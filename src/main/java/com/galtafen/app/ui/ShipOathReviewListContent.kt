/*
 * Adds the review screen's rows to a lazy list, checking in turn the review error message, the
 * loading flag and whether a payload exists. The four MutableState arguments are passed on
 * unchanged to the filter item. groupedRows is only displayed here and is neither filtered nor
 * sorted.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShipOathReviewPayload
import com.galtafen.app.data.ShipPrincipleReviewSubmission

/**
 * Lays the review screen out as the items of its lazy list: the error banner first, then either a
 * loading or a failure panel, or else the header, filters and grouped logs.
 */
internal fun LazyListScope.ShipOathReviewListContent(
    principlesState: ShipPrinciplesUiState,
    payload: ShipOathReviewPayload?,
    groupedRows: Map<Pair<Int, String>, List<ShipPrincipleReviewSubmission>>,
    userFilter: MutableState<String>,
    dateFrom: MutableState<String>,
    dateTo: MutableState<String>,
    sortMode: MutableState<String>
) {
    // run gives a labelled block, so the loading and failure branches can stop with return@run and
    // skip every later item.
    run {
        // The banner is added on its own, before any branch, so it can sit above the loading
        // panel, the failure panel or the loaded content.
        if (!principlesState.reviewErrorMessage.isNullOrBlank()) {
            item { with(PrincipleErrorLambda(principlesState)) { Content() } }
        }
        // The sync panel shows only while nothing has loaded yet. When a payload already exists,
        // loading falls through and the current content stays on screen.
        if (principlesState.isLoadingReview && payload == null) {
            item {
                CommandPanel {
                    Text(
                        text = "宣誓提出ログを取得中です",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Spacer(Modifier.height(10.dp))
                    Text(
                        text = "提出者ごとの回答、履歴、ダブルチェック状態をまとめて同期しています。",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // Stops here so the failure panel is not added as well.
            return@run
        }
        // A null payload here means loading is not in progress, so the missing data is shown as a
        // failed fetch.
        if (payload == null) {
            item {
                CommandPanel {
                    Text(
                        text = "宣誓ログの取得に失敗しました",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Spacer(Modifier.height(10.dp))
                    Text(
                        text = "ネットワークや API 応答を確認してから再取得してください。",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            return@run
        }
        // From here on payload is smart-cast to non-null.
        item { CommandPanel { ShipNameLambda(payload)() } }
        item { Text(text = "宣誓ログ", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold) }
        item {
            ShipOathReviewFilterItem(
                userFilter = userFilter,
                payload = payload,
                dateFrom = dateFrom,
                dateTo = dateTo,
                sortMode = sortMode
            )
        }
        // An empty map yields one placeholder panel rather than an empty list.
        if (groupedRows.isEmpty()) {
            item {
                CommandPanel { Text(text = "条件に一致する宣誓ログはありません。", color = MaterialTheme.colorScheme.onSurfaceVariant) }
            }
        } else {
            // Each map entry becomes one item, in the map's iteration order, and the pair's second
            // value is shown as the submitter name.
            groupedRows.forEach { (key, rows) ->
                val (_, label) = key
                // One item per group, keyed by the group's numeric id
                item(key = "review-${key.first}") {
                    ShipOathReviewSubmissionItem(userName = label, rows = rows)
                }
            }
        }
    }
}
