/*
 * Creates a fleet from a trimmed name and normalized invite codes, returning the response body.
 */
package com.galtafen.app.data

suspend fun GaltaFenRepository.createFleet(
    invitedCrewCodes: List<String>,
    name: String,
): CreatedFleetResponse {
    // Only trimmed, uppercased codes of exactly eight characters are kept, once each.
    val codes = invitedCrewCodes
        .map { it.trim().uppercase() }
        .filter { it.length == 8 }
        .distinct()
    return requireBody(
        service().createFleet(
            CreateFleetRequest(
                name = name.trim(),
                invitedCrewCodes = codes,
            ),
        ),
        "船団を編成できませんでした。",
    )
}
