/*
 * Renders the header card for a chronicle module as a lazy list item. The card holds a title built
 * from the ship and fleet names, a description of the module, count pills and, when a cycle
 * exists, its period and deadline status. All inputs are fixed when the object is constructed, so
 * showing changed data needs a new instance. The LazyItemScope receiver is not used.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ChronicleModuleState
import com.galtafen.app.data.ChroniclePostsSnapshotResponse
import com.galtafen.app.data.ChronicleTextPost

internal class ExpansionSurfaceContent(
    private val shipName: String?,
    private val postsSnapshot: ChroniclePostsSnapshotResponse?,
    private val usesAssignments: Boolean,
    private val moduleState: ChronicleModuleState?,
    private val module: String,
    private val filteredPosts: List<ChronicleTextPost>,
) {
    @Composable
    operator fun invoke(receiver: LazyItemScope) {
        ExpansionSurfaceCard(
            brush = Brush.horizontalGradient(listOf(Color(0xFF3A284A), Color(0xFF20192D), Color(0xFF120F1B))),
        ) {
            // Title fallback chain: with shipName "A" and no fleet name, the title is the fleet
            // fallback followed by " / A". With no shipName, the fleet name is shown, and with
            // neither, the archive fallback is shown.
            Text(
                text = shipName?.let { "${postsSnapshot?.fleet?.name ?: "船団"} / $it" }
                    ?: postsSnapshot?.fleet?.name
                    ?: "記録アーカイブ",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Both branches resolve the label the same way, using the module state title first and
            // then chronicleModuleLabel(module). Only the sentence depends on usesAssignments.
            Text(
                text = if (usesAssignments) {
                    val label = moduleState?.title ?: chronicleModuleLabel(module)
                    "$label の課題提出、資料提供、アーカイブ閲覧をこの画面でまとめて扱えます。"
                } else {
                    val label = moduleState?.title ?: chronicleModuleLabel(module)
                    "$label の投稿とアーカイブ閲覧をこの画面でまとめて扱えます。"
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(12.dp))
            androidx.compose.foundation.layout.FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The post-count pill is always shown and counts filteredPosts, so an empty list
                // gives "0". Each summary pill below it appears only when its count is non-null.
                ModuleMetricPill(label = "投稿", value = filteredPosts.size.toString())
                moduleState?.summary?.requiredCount?.let { ModuleMetricPill(label = "対象", value = it.toString()) }
                moduleState?.summary?.completedCount?.let { ModuleMetricPill(label = "完了", value = it.toString()) }
                moduleState?.summary?.overdueCount?.let { ModuleMetricPill(label = "未達", value = it.toString()) }
            }
            // The period and status lines appear only when a cycle exists, and isOverdue alone
            // chooses the status text.
            moduleState?.cycle?.let {
                Spacer(modifier = Modifier.height(12.dp))
                ExpansionInfoLine("対象期間", formatChronicleCycle(it.startAt, it.dueAt))
                ExpansionInfoLine("締切状態", if (it.isOverdue) "期限超過" else "進行中")
            }
        }
    }
}
