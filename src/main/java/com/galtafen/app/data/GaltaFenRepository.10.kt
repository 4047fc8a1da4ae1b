package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// This file shows part 9 of the GaltaFenRepository class. It holds the suspending calls that
// delete and restore talk notes, load and create shift systems, load a shift system's detail,
// and add, remove and assign shift employees. Each call runs on the IO dispatcher.
// Members used here but declared in other parts of the class:
//   suspend fun createShiftAssignment(systemId: String, employeeId: String, date: String, startTime: String, endTime: String, assignmentType: String): ShiftAssignment
//   fun service(): GaltaFenService
//   fun <T> requireBody(response: Response<T>, defaultMessage: String): T
//   private fun buildShiftSystemId(title: String): String
class GaltaFenRepository {
    /**
     * Deleting is a PATCH on the same endpoint that restoreTalkNote uses, and only the action
     * string differs. A null shipId is sent as a null uid.
     */
    suspend fun deleteTalkNote(
        fleetId: String,
        shipId: String?,
        roomId: String,
        noteId: String,
    ): TalkNotesResponse = withContext(Dispatchers.IO) {
        // The second argument is requireBody's defaultMessage. Each call passes its own, so a
        // failure names the action that failed.
        requireBody(
            service().patchTalkNote(
                fleetId,
                roomId,
                noteId,
                TalkNoteActionRequest(
                    uid = shipId,
                    action = "delete",
                ),
            ),
            "ノートを削除できませんでした。",
        )
    }

    /**
     * Works like deleteTalkNote but with action "restore". Both return the TalkNotesResponse taken
     * from the response body.
     */
    suspend fun restoreTalkNote(
        fleetId: String,
        shipId: String?,
        roomId: String,
        noteId: String,
    ): TalkNotesResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().patchTalkNote(
                fleetId,
                roomId,
                noteId,
                TalkNoteActionRequest(
                    uid = shipId,
                    action = "restore",
                ),
            ),
            "ノートを復元できませんでした。",
        )
    }

    suspend fun loadShiftSystems(
        fleetId: String,
        shipId: String? = null,
    ): List<ShiftSystemSummary> = withContext(Dispatchers.IO) {
        requireBody(
            service().shiftSystems(
                fleetId = fleetId,
                shipId = shipId,
            ),
            "当直表一覧を取得できませんでした。",
        )
    }

    /**
     * withContext(Dispatchers.IO) keeps the blocking network call off the caller's thread, as in
     * every call here.
     */
    suspend fun loadFleets(): List<FleetSummary> = withContext(Dispatchers.IO) {
        requireBody(
            service().fleets(),
            "船団一覧を取得できませんでした。",
        )
    }

    suspend fun createShiftSystem(
        fleetId: String,
        shipId: String,
        title: String,
        targetMonth: String,
    ): ShiftSystemSummary = withContext(Dispatchers.IO) {
        // The id is built on the client from the title before the request is sent, so the server
        // receives a ready-made id instead of making one.
        val systemId = buildShiftSystemId(title)
        requireBody(
            service().createShiftSystem(
                CreateShiftSystemRequest(
                    id = systemId,
                    title = title,
                    fleetId = fleetId,
                    shipId = shipId,
                    targetMonth = targetMonth,
                ),
            ),
            "当直表を作成できませんでした。",
        )
    }

    suspend fun loadShiftDetail(
        systemId: String,
        shipId: String? = null,
    ): ShiftSystemDetail = withContext(Dispatchers.IO) {
        requireBody(
            service().shiftSystemDetail(
                systemId = systemId,
                shipId = shipId,
            ),
            "当直表の詳細を取得できませんでした。",
        )
    }
    suspend fun createShiftEmployee(
        systemId: String,
        name: String,
        shipId: String? = null,
    ): ShiftEmployee = withContext(Dispatchers.IO) {
        requireBody(
            service().createShiftEmployee(
                systemId = systemId,
                request = CreateShiftEmployeeRequest(
                    name = name,
                    shipId = shipId,
                ),
            ),
            "船員を追加できませんでした。",
        )
    }

    /**
     * Only an OkResponse comes back, not the changed employee list, so callers must reload the
     * detail to see the removal.
     */
    suspend fun deleteShiftEmployee(
        systemId: String,
        employeeId: String,
    ): OkResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().deleteShiftEmployee(systemId = systemId, employeeId = employeeId),
            "船員を削除できませんでした。",
        )
    }

}
