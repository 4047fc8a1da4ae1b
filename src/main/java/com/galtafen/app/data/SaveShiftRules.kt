/*
 * Saves each shift rule mutation with its own request, one after another, in list order.
 */
package com.galtafen.app.data

internal suspend fun GaltaFenRepository.saveShiftRules(
    requests: List<ShiftRuleMutationRequest>,
    systemId: String,
) {
    requests.forEach { request ->
        requireBody(
            service().saveShiftRule(systemId = systemId, request = request),
            "当直表規定を保存できませんでした。",
        )
    }
}
