package com.galtafen.app.data

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

// This file shows part of the GaltaFenRepository class. This part holds the
// shift-related remote operations: creating, updating, deleting and loading
// shift assignments, rules, tags, templates and settings, plus saving rules
// and creating tags. Each runs its network call on the IO dispatcher.
// Members used here, declared in other parts of the class:
//   fun service(): GaltaFenService
//   fun <T> requireBody(response: Response<T>, defaultMessage: String): T
class GaltaFenRepository {

    suspend fun createShiftAssignment(
        systemId: String,
        employeeId: String,
        date: String,
        startTime: String?,
        endTime: String?,
        assignmentType: String
    ): ShiftAssignment = withContext(Dispatchers.IO) {
        val api = service()
        // Whitespace-only times are sent as null. For example, "  " becomes null and " 09:00 "
        // becomes "09:00".
        requireBody(
            api.createShiftAssignment(
                systemId,
                CreateShiftAssignmentRequest(
                    employeeId = employeeId,
                    workDate = date,
                    startTime = startTime?.trim()?.takeIf { it.isNotBlank() },
                    endTime = endTime?.trim()?.takeIf { it.isNotBlank() },
                    assignmentType = assignmentType
                )
            ),
            "勤務を登録できませんでした。"
        )
    }

    suspend fun updateShiftAssignment(
        systemId: String,
        shiftId: String,
        startTime: String?,
        endTime: String?,
        assignmentType: String? = null
    ): ShiftAssignment = withContext(Dispatchers.IO) {
        val api = service()
        // Only the shift field of the response is returned to the caller.
        requireBody(
            api.updateShiftAssignment(
                systemId,
                UpdateShiftAssignmentRequest(
                    shiftId = shiftId,
                    startTime = startTime?.trim()?.takeIf { it.isNotBlank() },
                    endTime = endTime?.trim()?.takeIf { it.isNotBlank() },
                    assignmentType = assignmentType
                )
            ),
            "勤務を更新できませんでした。"
        ).shift
    }

    suspend fun deleteShiftAssignment(systemId: String, shiftId: String): SuccessResponse = withContext(Dispatchers.IO) {
        val api = service()
        requireBody(
            api.deleteShiftAssignment(systemId, DeleteShiftAssignmentRequest(shiftId)),
            "勤務を削除できませんでした。"
        )
    }

    suspend fun loadShiftRules(systemId: String): List<ShiftRuleResponse> = withContext(Dispatchers.IO) {
        requireBody(service().shiftRules(systemId), "当直表規定を取得できませんでした。")
    }

    suspend fun loadShiftTags(systemId: String): List<ShiftTag> = withContext(Dispatchers.IO) {
        requireBody(service().shiftTags(systemId), "当直表タグを取得できませんでした。")
    }

    suspend fun loadShiftTemplates(fleetId: String, shipId: String? = null): List<ShiftTemplateSummary> = withContext(Dispatchers.IO) {
        requireBody(
            service().shiftTemplates(fleetId = fleetId, shipId = shipId),
            "当直表テンプレートを取得できませんでした。"
        )
    }

    /**
     * Rules, tags and templates load in parallel. A rules or tags failure fails the whole load and
     * cancels the sibling calls.
     */
    suspend fun loadShiftSettings(fleetId: String, systemId: String, shipId: String? = null): ShiftSettingsPayload =
        coroutineScope {
            val rulesDeferred = async(Dispatchers.IO) { requireBody(service().shiftRules(systemId), "当直表規定を取得できませんでした。") }
            val tagsDeferred = async(Dispatchers.IO) { requireBody(service().shiftTags(systemId), "当直表タグを取得できませんでした。") }
            // Templates go through optionalBody rather than requireBody, and a null result becomes
            // an empty list.
            val templatesDeferred = async(Dispatchers.IO) { optionalBody(service().shiftTemplates(fleetId = fleetId, shipId = shipId)) }
            ShiftSettingsPayload(
                rules = rulesDeferred.await(),
                tags = tagsDeferred.await(),
                templates = templatesDeferred.await() ?: emptyList()
            )
        }

    suspend fun saveShiftRules(systemId: String, requests: List<ShiftRuleMutationRequest>) = withContext(Dispatchers.IO) {
        coroutineScope {
            // Existing rules are loaded once, before any write starts, so a failure here means
            // nothing is saved.
            val existing = requireBody(service().shiftRules(systemId), "当直表規定を取得できませんでした。")
            val jobs = mutableListOf<Deferred<Unit>>()
            // Requests with an id are updates. They are never checked for duplicates and run
            // concurrently with the creates.
            requests.forEach { request ->
                request.id?.let { ruleId ->
                    jobs += async(Dispatchers.IO) {
                        requireBody(
                            service().updateShiftRule(systemId, ruleId, request),
                            "当直表規定を保存できませんでした。"
                        )
                    }
                }
            }
            request@ for (request in requests) {
                if (request.id != null) continue@request
                // A new request is skipped when a rule fetched above has the same ruleType and the
                // same trimmed name. New requests in this batch are not compared with each other.
                val duplicate = existing.any { rule ->
                    rule.ruleType == request.ruleType && rule.name.trim() == request.name.trim()
                }
                if (!duplicate) {
                    jobs += async(Dispatchers.IO) {
                        requireBody(
                            service().createShiftRule(systemId, request),
                            "当直表規定を作成できませんでした。"
                        )
                    }
                }
            }
            // Inside coroutineScope, the first failed call cancels the remaining ones and its
            // exception is rethrown here.
            jobs.awaitAll()
            Unit
        }
    }

    /**
     * The name is trimmed. A color that is blank after trimming falls back to "#808080".
     */
    suspend fun createShiftTag(systemId: String, name: String, color: String = "#808080"): ShiftTag = withContext(Dispatchers.IO) {
        requireBody(
            service().createShiftTag(
                systemId,
                CreateShiftTagRequest(
                    name = name.trim(),
                    color = color.trim().ifBlank { "#808080" }
                )
            ),
            "当直表タグを追加できませんでした。"
        )
    }

}
