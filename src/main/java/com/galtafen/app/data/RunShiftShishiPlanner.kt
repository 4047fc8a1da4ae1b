/*
 * Starts the Shishi planner as a server-side async job, then polls it by job id until the status
 * is no longer running, returning the last response or throwing IOException if it never finishes.
 */
package com.galtafen.app.data

import java.io.IOException
import kotlinx.coroutines.delay

internal suspend fun GaltaFenRepository.runShiftShishiPlanner(
    suggestionIds: List<String>,
    systemId: String,
    month: String,
    watchType: String,
    responseText: String?,
    suggestionId: String?,
    plannerState: ShiftPlannerState?,
    ignoreRuleDates: List<String>,
): ShiftPlannerResponse {
    // Trims, drops blanks and removes duplicates, e.g. [" a", "", "a", "b "] gives ["a", "b"], and
    // "a" becomes suggestionId when none is passed.
    val cleanedSuggestionIds = suggestionIds.mapNotNull { it.trim().takeIf(String::isNotBlank) }.distinct()
    var response = requireBody(
        service().shiftShishiPlanner(
            systemId = systemId,
            request = ShiftPlannerRequest(
                month = month,
                watchType = watchType,
                responseText = responseText?.trim()?.takeIf(String::isNotBlank),
                suggestionId = suggestionId?.trim()?.takeIf(String::isNotBlank) ?: cleanedSuggestionIds.firstOrNull(),
                suggestionIds = cleanedSuggestionIds,
                plannerState = plannerState,
                ignoreRuleDates = ignoreRuleDates.distinct(),
                asyncPlanner = true,
            ),
        ),
        "海賊王シシの配置に失敗しました。",
    )
    // Poll the running job every 3 seconds, at most 600 times.
    repeat(600) {
        // Stops at the first non-running status or blank job id, so a result that is already final
        // returns without any delay.
        if (response.status != "running" || response.jobId.isBlank()) {
            return response
        }
        delay(3_000)
        response = requireBody(
            service().shiftShishiPlanner(
                systemId = systemId,
                request = ShiftPlannerRequest(
                    month = month,
                    watchType = watchType,
                    plannerJobId = response.jobId,
                ),
            ),
            "海賊王シシの配置結果を受け取れませんでした。",
        )
    }
    // The last poll's result is not checked inside the loop, so a job still running after about 30
    // minutes of waiting fails here.
    if (response.status == "running") {
        throw IOException("海賊王シシの配置がまだ完了していません。少し時間を置いてもう一度実行してください。")
    }
    return response
}
