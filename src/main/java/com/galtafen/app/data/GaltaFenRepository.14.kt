package com.galtafen.app.data

// Kept out of the build: the rest of this fragment stands in GaltaFenRepository.kt. Rival copy of
// runShiftShishiPlanner; RunShiftShishiPlanner.kt is the copy in use. This one needs an undeclared
// shiftShishiPlannerRun endpoint and ShiftPlannerRequest fields (mode, response, responseId(s)) it doesn't have.

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// This file is an excerpt of GaltaFenRepository. It shows the shift consultation, shift planner,
// and almanac calendar and event operations, each running its network call on the IO dispatcher.
// Members used here that are declared in other parts:
//   fun service(): GaltaFenService
//   fun <T> requireBody(response: Response<T>, defaultMessage: String): T
class GaltaFenRepository {
    suspend fun runShiftShishiPlanner(
        systemId: String,
        month: String,
        watchType: String = "plannedTimeRange",
        responseText: String? = null,
        suggestionId: String? = null,
        suggestionIds: List<String> = emptyList(),
        plannerState: ShiftPlannerState? = null,
        ignoreRuleDates: List<String> = emptyList()
    ): ShiftPlannerResponse = withContext(Dispatchers.IO) {
        // A non-empty suggestionIds list wins over suggestionId. The single id becomes a
        // one-element list only when the list is empty and the id is not blank. responseId is
        // still sent as given either way.
        val ids = suggestionIds
            .ifEmpty { if (!suggestionId.isNullOrBlank()) listOf(suggestionId) else emptyList() }
        val service = service()
        // The mode is always "shiftShishiPlanner", whatever the caller passes.
        requireBody(
            service.shiftShishiPlannerRun(
                systemId,
                ShiftPlannerRequest(
                    mode = "shiftShishiPlanner",
                    watchType = watchType,
                    month = month,
                    response = responseText,
                    responseId = suggestionId,
                    responseIds = ids,
                    plannerState = plannerState,
                    ignoreRuleDates = ignoreRuleDates
                )
            ),
            "ShiShi Planner の更新でエラーが発生しました。"
        )
    }
}
