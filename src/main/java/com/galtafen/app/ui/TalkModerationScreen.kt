package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.TalkModerationReport
import com.galtafen.app.data.TalkPolicyRules

/**
 * A ship's talk moderation: the ShiShi reports grouped by category, the shared policy and the
 * per-member overrides. onOpenTalk gets the report's room and message (null when the report
 * names none).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TalkModerationScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onSaveSharedPolicy: (TalkPolicyRules) -> Unit,
    onSaveMemberPolicy: (Int, TalkPolicyRules) -> Unit,
    onResetMemberPolicy: (Int) -> Unit,
    onOpenTalk: (String, String?) -> Unit,
) {
    val moderationState = uiState.talkModeration
    val snapshot = moderationState.snapshot
    val selectedShip = uiState.fleet.detail?.ships?.firstOrNull { it.id == moderationState.shipId }
    val savedSharedPolicy = snapshot?.policy ?: TalkPolicyRules()
    // Drafts start from what the server holds and start over whenever it sends new policies.
    val sharedDraftState = remember(savedSharedPolicy) { mutableStateOf(savedSharedPolicy) }
    val memberDrafts = remember(snapshot?.memberPolicies, savedSharedPolicy) {
        mutableStateOf(snapshot?.memberPolicies.orEmpty().associate { it.userId to it.asRules() })
    }
    val groupedReports = snapshot?.reports.orEmpty()
        .groupBy { talkModerationCategoryLabel(it.category) }
        .toList()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("談話室の船長設定") },
                navigationIcon = { TalkModerationScreenBackButton(onBack)() },
                actions = { with(TalkModerationScreenRefreshButton(onRefresh)) { invoke() } },
            )
        },
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            item { with(TalkModerationScreenErrorItem(moderationState)) { invoke() } }
            item { with(TalkModerationScreenSurfaceItem(selectedShip, snapshot, moderationState)) { invoke() } }
            if (snapshot == null) {
                if (moderationState.isLoading) item { loadingPlaceholder() }
                return@LazyColumn
            }
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    ModuleSectionHeader("ShiShi の報告")
                    TalkModerationReportCount(snapshot.reports)()
                }
            }
            if (groupedReports.isEmpty()) {
                item {
                    ExpansionSurfaceCard {
                        Text("報告はありません。", style = MaterialTheme.typography.bodyMedium)
                    }
                }
            } else {
                item { TalkModerationGroupedReports(groupedReports, uiState, onOpenTalk) }
            }
            item { ModuleSectionHeader("共通設定") }
            item { TalkModerationSharedPolicyItem(sharedDraftState, onSaveSharedPolicy, moderationState, savedSharedPolicy)(this) }
            item { ModuleSectionHeader("船員ごとの設定") }
            snapshot.shipMembers.forEach { member ->
                item(key = "member-${member.userId}") {
                    val override = snapshot.memberPolicies.firstOrNull { it.userId == member.userId }
                    val baseline = override?.asRules() ?: savedSharedPolicy
                    ExpansionSurfaceCard(modifier = Modifier.testTag("talk-moderation-member-${member.userId}")) {
                        TalkModerationMemberPanel(
                            member = member,
                            hasOverride = override != null,
                            draft = memberDrafts.value[member.userId] ?: baseline,
                            memberDrafts = memberDrafts,
                            moderationState = moderationState,
                            baseline = baseline,
                            sharedDraft = sharedDraftState,
                            onResetMemberPolicy = onResetMemberPolicy,
                            onSaveMemberPolicy = onSaveMemberPolicy,
                        )()
                    }
                }
            }
        }
    }
}

/** The policy keys in the order the editor lists them, with their labels. */
private val talkPolicyKeys = listOf(
    "allowSalesContent" to "販売の勧誘を許可",
    "allowPhoneNumbers" to "電話番号を許可",
    "allowUrls" to "URL を許可",
    "allowEmails" to "メールアドレスを許可",
    "allowAddresses" to "住所を許可",
)

/** The rules with one key set; an unknown key leaves them as they are. */
internal fun TalkPolicyRules.updated(key: String, value: Boolean): TalkPolicyRules = when (key) {
    "allowSalesContent" -> copy(allowSalesContent = value)
    "allowPhoneNumbers" -> copy(allowPhoneNumbers = value)
    "allowUrls" -> copy(allowUrls = value)
    "allowEmails" -> copy(allowEmails = value)
    "allowAddresses" -> copy(allowAddresses = value)
    else -> this
}

private fun TalkPolicyRules.valueOf(key: String): Boolean = when (key) {
    "allowSalesContent" -> allowSalesContent
    "allowPhoneNumbers" -> allowPhoneNumbers
    "allowUrls" -> allowUrls
    "allowEmails" -> allowEmails
    "allowAddresses" -> allowAddresses
    else -> false
}

/** One switch per policy key; a change hands the key and its new value to onChange. */
@Composable
internal fun TalkPolicyEditor(value: TalkPolicyRules, onChange: (String, Boolean) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        talkPolicyKeys.forEach { (key, label) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .toggleable(value = value.valueOf(key), role = Role.Switch, onValueChange = { onChange(key, it) }),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                Switch(checked = value.valueOf(key), onCheckedChange = null)
            }
        }
    }
}

/** The label of a report category as the server names it (code or label). */
internal fun talkModerationCategoryLabel(category: String): String = when (category.trim().lowercase()) {
    "sales", "sales_content", "販売の勧誘" -> "販売の勧誘"
    "phone", "phone_number", "phone_numbers", "電話番号" -> "電話番号"
    "url", "urls" -> "URL"
    "email", "emails", "メールアドレス" -> "メールアドレス"
    "address", "addresses", "住所" -> "住所"
    else -> category.ifBlank { "その他" }
}

internal fun talkModerationCategoryColor(category: String): Color = when (talkModerationCategoryLabel(category)) {
    "販売の勧誘" -> Color(0xFFB98B3A)
    "電話番号" -> Color(0xFF5D86D8)
    "URL" -> Color(0xFF4A9B79)
    "メールアドレス" -> Color(0xFF8E6BC8)
    "住所" -> Color(0xFFD85D5D)
    else -> Color(0xFF8A8A8A)
}

internal fun talkModerationAttachmentTypeLabel(attachmentType: String?): String = when (attachmentType) {
    "image" -> "画像"
    "video" -> "動画"
    "audio" -> "音声"
    "file" -> "ファイル"
    else -> "添付"
}

/**
 * One report: category, reason, the reported text and who wrote it where, ShiShi's summary, the
 * screenshot and the attachments, and the button that opens the room at the message.
 */
@Composable
internal fun TalkModerationReportCard(
    serverUrl: String,
    report: TalkModerationReport,
    onOpenTalk: (String, String?) -> Unit,
) {
    val context = LocalContext.current
    val evidence = report.evidence
    Surface(
        shape = RoundedCornerShape(18.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Surface(
                color = talkModerationCategoryColor(report.category).copy(alpha = 0.18f),
                shape = RoundedCornerShape(999.dp),
            ) {
                TalkModerationReportCardLabel(report)()
            }
            Text(report.reason, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
            if (!report.contentPreview.isNullOrBlank()) {
                Text("「${report.contentPreview}」", style = MaterialTheme.typography.bodyMedium)
            }
            Text(
                text = listOfNotNull(evidence?.authorName, evidence?.roomTitle, formatFriendlyDate(report.createdAt))
                    .filter { it.isNotBlank() }
                    .joinToString(" / "),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            if (!evidence?.aiSummary.isNullOrBlank()) {
                Text("ShiShi: ${evidence?.aiSummary}", style = MaterialTheme.typography.bodySmall)
            }
            talkMediaUrl(serverUrl, evidence?.screenshotUrl)?.let { screenshotUrl ->
                with(TalkModerationReportCardScreenshot(screenshotUrl)) { invoke() }
                TextButton(onClick = TalkModerationReportCardOpenUrl(context, screenshotUrl)) { Text("スクリーンショットを開く") }
            }
            evidence?.attachments.orEmpty().forEach { attachment ->
                TalkModerationAttachmentLabel(attachment)
                talkMediaUrl(serverUrl, attachment.previewUrl)?.let { TalkModerationAttachmentPreview(it) }
                if (!attachment.aiSummary.isNullOrBlank()) {
                    Text(attachment.aiSummary, style = MaterialTheme.typography.bodySmall)
                }
                TextButton(onClick = TalkModerationOptionalUrlAction(talkMediaUrl(serverUrl, attachment.url), context)) {
                    Text("添付を開く")
                }
            }
            Spacer(Modifier.height(4.dp))
            TextButton(onClick = TalkModerationReportCardOpenTalk(onOpenTalk, report)) { Text("談話を開く") }
        }
    }
}
