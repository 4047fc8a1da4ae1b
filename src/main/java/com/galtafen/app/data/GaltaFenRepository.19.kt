package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// This file shows part of the GaltaFenRepository class. This part covers the suspend
// operations for board rooms, ship leave, today's plan, handovers, board archives and
// the avatar studio, each run on the IO dispatcher and checked through requireBody.
// Members used here, declared in other parts:
//   fun service(): GaltaFenService
//   fun <T> requireBody(response: Response<T>, defaultMessage: String): T
class GaltaFenRepository {
    /**
     * Each call runs the service request and requireBody on Dispatchers.IO, so callers may start
     * it from the main thread; the result resumes on the caller's context.
     */
    suspend fun joinBoardRoom(fleetId: String, shipId: String, roomId: String): BoardSnapshotResponse = withContext(Dispatchers.IO) {
        requireBody(service().joinBoardRoom(fleetId, BoardJoinRoomRequest(shipId = shipId, roomId = roomId)), "部屋へ移動できませんでした。")
    }

    suspend fun leaveBoardShip(fleetId: String, shipId: String): BoardSnapshotResponse = withContext(Dispatchers.IO) {
        requireBody(service().leaveBoardShip(fleetId, BoardLeaveShipRequest(shipId = shipId)), "離艦処理に失敗しました。")
    }

    /**
     * An empty items list is still sent; no check is made here.
     */
    suspend fun saveBoardTodayPlan(fleetId: String, shipId: String, items: List<BoardChecklistItemInput>): BoardSnapshotResponse = withContext(Dispatchers.IO) {
        requireBody(service().saveBoardTodayPlan(fleetId, BoardSaveTodayPlanRequest(shipId = shipId, items = items)), "今日の計画を保存できませんでした。")
    }

    suspend fun saveBoardHandover(
        fleetId: String,
        shipId: String,
        items: List<BoardHandoverItemInput>,
        targetMode: String,
        targetUserIds: List<Int>,
    ): BoardSnapshotResponse = withContext(Dispatchers.IO) {
        // targetMode and targetUserIds go into the request unchecked; nothing here keeps them
        // consistent with each other.
        requireBody(
            service().saveBoardHandover(
                fleetId,
                BoardSaveHandoverRequest(
                    shipId = shipId,
                    items = items,
                    targetMode = targetMode,
                    targetUserIds = targetUserIds,
                ),
            ),
            "申し送りを保存できませんでした。",
        )
    }

    suspend fun markBoardHandoversRead(fleetId: String, shipId: String): BoardSnapshotResponse = withContext(Dispatchers.IO) {
        requireBody(service().markBoardHandoversRead(fleetId, BoardMarkHandoversReadRequest(shipId = shipId)), "申し送り既読処理に失敗しました。")
    }

    /**
     * A null shipId is forwarded as-is, so whether the index covers one ship is left to
     * boardArchiveIndex.
     */
    suspend fun loadBoardArchiveIndex(fleetId: String, shipId: String? = null): BoardArchiveIndexResponse = withContext(Dispatchers.IO) {
        requireBody(service().boardArchiveIndex(fleetId, shipId), "Board アーカイブを取得できませんでした。")
    }

    suspend fun loadBoardArchiveUser(fleetId: String, userId: Int, shipId: String? = null): BoardArchiveUserResponse = withContext(Dispatchers.IO) {
        requireBody(service().boardArchiveUser(fleetId, userId, shipId), "個人アーカイブを取得できませんでした。")
    }

    /**
     * Unlike the board calls, this takes no fleet or ship id.
     */
    suspend fun loadAvatarStudio(): AvatarStudioPayloadResponse = withContext(Dispatchers.IO) {
        requireBody(service().avatarStudio(), "アバタースタジオを取得できませんでした。")
    }

}
