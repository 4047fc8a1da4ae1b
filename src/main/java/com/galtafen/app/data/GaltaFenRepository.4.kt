package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspend calls for admin users, fleets and talk rooms, each run on the IO dispatcher.
class GaltaFenRepository {
    suspend fun unsuspendAdminUser(
        username: String,
    ): OkResponse = withContext(Dispatchers.IO) {
        requireBody(service().unsuspendAdminUser(username.trim()), "ユーザー停止を解除できませんでした。")
    }

    suspend fun resetAdminUserPassword(
        username: String,
    ): String = withContext(Dispatchers.IO) {
        // A missing or blank password throws ApiException with code 500, even when the call itself
        // returned a body.
        requireBody(service().resetAdminUserPassword(username.trim()), "パスワードを再発行できませんでした。").password?.takeIf(String::isNotBlank)
            ?: throw ApiException("再発行されたパスワードを取得できませんでした。", 500)
    }

    suspend fun createFleet(
        name: String,
        invitedCrewCodes: List<String> = emptyList(),
    ): CreatedFleetResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().createFleet(
                name = name.trim(),
                invitedCrewCodes = invitedCrewCodes.mapNotNull { it.trim().uppercase().takeIf(String::isNotBlank) },
            ),
            "船団を作成できませんでした。",
        )
    }

    suspend fun loadFleetScreen(
        fleetId: String,
        requestedShipId: String? = null,
    ): FleetScreenPayload = withContext(Dispatchers.IO) {
        val detail = requireBody(service().fleetDetail(fleetId), "船団の詳細を取得できませんでした。")
        val shipId = preferredShipId(detail, requestedShipId)
        // When no ship id is resolved, the talk overview is never requested and the payload
        // carries a null overview.
        val overview = shipId?.let { ship ->
            requireBody(service().talkOverview(fleetId, ship), "談話室の一覧を取得できませんでした。")
        }
        FleetScreenPayload(
            detail = detail,
            selectedShipId = shipId,
            talkOverview = overview,
        )
    }

    suspend fun startDirectTalkRoom(
        fleetId: String,
        shipId: String,
        targetUserId: Int,
    ): TalkOverviewActionResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().postTalkOverviewAction(
                fleetId,
                TalkOverviewActionRequest(
                    shipId = shipId,
                    action = "start-direct",
                    targetUserId = targetUserId,
                ),
            ),
            "個別談話室を開けませんでした。",
        )
    }

    suspend fun createTalkGroup(
        fleetId: String,
        shipId: String,
        title: String,
        iconUrl: String?,
        userIds: List<Int>,
    ): TalkOverviewActionResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().postTalkOverviewAction(
                fleetId,
                TalkOverviewActionRequest(
                    shipId = shipId,
                    action = "create-group",
                    title = title.trim(),
                    iconUrl = iconUrl?.trim()?.takeIf(String::isNotBlank),
                    userIds = userIds.distinct().filter { it > 0 },
                ),
            ),
            "グループ談話室を作成できませんでした。",
        )
    }

    suspend fun inviteFleetMember(
        fleetId: String,
        crewCode: String,
        rank: String,
    ): FleetInviteResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().inviteFleetMember(
                fleetId,
                FleetInviteRequest(
                    crewCode.trim().uppercase(),
                    rank.trim(),
                ),
            ),
            "船団への招待に失敗しました。",
        )
    }

    suspend fun renameFleet(
        fleetId: String,
        name: String,
    ): RenameFleetResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().renameFleet(
                fleetId,
                RenameFleetRequest(name.trim()),
            ),
            "船団名を更新できませんでした。",
        )
    }
}
