package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call runs on Dispatchers.IO, so callers may invoke these from the main thread without
 * blocking it.
 */
class GaltaFenRepository {

  suspend fun loadCaptainReports(
    fleetId: String,
    shipId: String,
    months: Int,
  ): CaptainReportsResponse = withContext(Dispatchers.IO) {
    requireBody(service().captainReports(fleetId, shipId, months), "報告書一覧を取得できませんでした。")
  }

  suspend fun loadMissions(fleetId: String): MissionSnapshotResponse = withContext(Dispatchers.IO) {
    requireBody(service().missions(fleetId), "ミッション一覧を取得できませんでした。")
  }

  suspend fun createMission(
    fleetId: String,
    title: String,
    description: String,
    participantCount: Int,
    deadline: String? = null,
    rewardType: String = "other",
    rewardAmount: Int? = null,
    rewardDescription: String? = null,
    selectedUsernames: List<String> = emptyList(),
  ): BasicActionResponse = withContext(Dispatchers.IO) {
    // Optional text is trimmed and sent as null when blank, and usernames are trimmed, stripped of
    // blanks and de-duplicated in order, e.g. [" ann", "ann", " "] becomes ["ann"].
    requireBody(service().createMission(
      fleetId,
      CreateMissionRequest(
        title = title,
        description = description,
        requiredCount = participantCount,
        deadline = deadline?.trim()?.takeIf { it.isNotBlank() },
        rewardType = rewardType,
        rewardAmount = rewardAmount,
        rewardDescription = rewardDescription?.trim()?.takeIf { it.isNotBlank() },
        selectedUsernames = selectedUsernames.map { it.trim() }.filter { it.isNotBlank() }.distinct(),
      ),
    ), "ミッションを作成できませんでした。")
  }

  suspend fun acceptMission(fleetId: String, missionId: String): BasicActionResponse = withContext(Dispatchers.IO) {
    // Each status endpoint also sends its own action name with the mission id, so the two must
    // stay paired.
    requireBody(service().acceptMission(fleetId, MissionStatusRequest("accept", missionId)), "ミッション参加を受理できませんでした。")
  }

  suspend fun rejectMission(fleetId: String, missionId: String): BasicActionResponse = withContext(Dispatchers.IO) {
    requireBody(service().rejectMission(fleetId, MissionStatusRequest("reject", missionId)), "ミッション参加を辞退できませんでした。")
  }

  suspend fun startMission(fleetId: String, missionId: String): BasicActionResponse = withContext(Dispatchers.IO) {
    requireBody(service().startMission(fleetId, MissionStatusRequest("start", missionId)), "ミッションを開始できませんでした。")
  }

  suspend fun addMissionProgress(fleetId: String, missionId: String, content: String): BasicActionResponse = withContext(Dispatchers.IO) {
    // Content is trimmed but not checked, so an all-space report is sent as an empty string.
    requireBody(service().addMissionProgress(fleetId, MissionProgressRequest("add-progress", missionId, content.trim())), "進捗報告を追加できませんでした。")
  }
}
