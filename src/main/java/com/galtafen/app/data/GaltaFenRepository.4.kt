package com.galtafen.app.data

// Kept out of the build: the rest of this fragment stands in GaltaFenRepository.kt. Rival copy of
// createFleet; CreateFleet.kt is the copy in use. This one passes name/invitedCrewCodes to
// GaltaFenService.createFleet, which takes a CreateFleetRequest.

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspend calls for admin users, fleets and talk rooms, each run on the IO dispatcher.
class GaltaFenRepository {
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
}
