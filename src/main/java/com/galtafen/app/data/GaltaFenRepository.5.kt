package com.galtafen.app.data

import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GaltaFenRepository {
    suspend fun updateFleetMemberRank(fleetId: String, userId: Int, rank: String): OkResponse = withContext(Dispatchers.IO) {
        requireBody(service().updateFleetMemberRank(fleetId, userId, FleetMemberRankUpdateRequest(rank.trim())), "階級を更新できませんでした。")
    }

    /**
     * The crew code is trimmed and upper-cased with Locale.ROOT so the device language cannot
     * change its letters. A blank code is sent as null, so " " behaves like passing no code.
     */
    suspend fun transferFleetCommand(fleetId: String, targetUserId: Int? = null, crewCode: String? = null): TransferFleetCommandResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().transferFleetCommand(
                fleetId,
                TransferFleetCommandRequest(
                    targetUserId = targetUserId,
                    crewCode = crewCode?.trim()?.uppercase(Locale.ROOT)?.takeIf { it.isNotBlank() },
                ),
            ),
            "提督の引き継ぎに失敗しました。",
        )
    }

    suspend fun removeFleetMember(fleetId: String, userId: Int): OkResponse = withContext(Dispatchers.IO) {
        requireBody(service().removeFleetMember(fleetId, userId), "船団から除名できませんでした。")
    }

    suspend fun deleteFleet(fleetId: String): DeleteFleetResponse = withContext(Dispatchers.IO) {
        requireBody(service().deleteFleet(fleetId), "船団を解体できませんでした。")
    }

    suspend fun createFleetShip(
        fleetId: String,
        name: String,
        memberUserIds: List<Int>,
    ): CreatedShipSummary = withContext(Dispatchers.IO) {
        // Duplicate member ids are dropped while keeping first-seen order, so [3, 5, 3] is sent as
        // [3, 5]. Only the ship is returned from the response.
        requireBody(service().createFleetShip(fleetId, CreateShipRequest(name.trim(), memberUserIds.distinct())), "船を建造できませんでした。").ship
    }

    suspend fun renameFleetShip(fleetId: String, shipId: String, name: String): RenameShipResponse = withContext(Dispatchers.IO) {
        requireBody(service().renameFleetShip(fleetId, shipId, RenameShipRequest(name.trim())), "船名を更新できませんでした。")
    }

    suspend fun inviteFleetShipMember(fleetId: String, shipId: String, crewCode: String): ShipInviteResponse = withContext(Dispatchers.IO) {
        // The code is normalised the same way, but here a blank code is sent as an empty string,
        // not null.
        requireBody(service().inviteFleetShipMember(fleetId, shipId, ShipInviteRequest(crewCode.trim().uppercase(Locale.ROOT))), "船への招待に失敗しました。")
    }

    suspend fun removeFleetShipMember(fleetId: String, shipId: String, userId: Int): OkResponse = withContext(Dispatchers.IO) {
        requireBody(service().removeFleetShipMember(fleetId, shipId, userId), "船員を船から外せませんでした。")
    }

}
