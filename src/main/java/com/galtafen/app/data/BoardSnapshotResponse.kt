/*
 * Bundles board, today-plan and handover data; every part defaults to an empty instance.
 */
package com.galtafen.app.data

data class BoardSnapshotResponse(
    val board: BoardDataResponse = BoardDataResponse(),
    val todayPlans: BoardTodayPlansResponse = BoardTodayPlansResponse(),
    val handovers: BoardHandoverResponse = BoardHandoverResponse(),
)
