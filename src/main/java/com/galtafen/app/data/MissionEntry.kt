package com.galtafen.app.data

// ══════════════════════════════════════════
// 미션 엔트리
// ══════════════════════════════════════════

data class MissionEntry(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val createdBy: String = "",
    val participantCount: Int = 0,
    val deadline: String? = null,
    val rewardType: String = "other",
    val rewardAmount: Int? = null,
    val rewardDescription: String? = null,
    val status: String = "recruiting",
    val targetMode: String = "all",
    val startedAt: String? = null,
    val startedBy: String? = null,
    val requiresRewardReceipt: Boolean = false,
    val repostCount: Int = 0,
    val resultType: String? = null,
    val resultConfirmedBy: String? = null,
    val resultConfirmedAt: String? = null,
    val completedAt: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val acceptedCount: Int = 0,
    val pendingCount: Int = 0,
    val participants: List<MissionParticipant> = emptyList(),
    val updates: List<MissionUpdateEntry> = emptyList(),
    val extensionRequests: List<MissionExtensionRequestEntry> = emptyList()
)
