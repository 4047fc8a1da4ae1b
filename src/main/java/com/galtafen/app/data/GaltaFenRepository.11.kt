package com.galtafen.app.data

// Kept out of the build: the rest of this fragment stands in GaltaFenRepository.kt. Rival copy of
// saveShiftRules; SaveShiftRules.kt is the copy in use (POST api/shifts/{id}/rules). This one needs
// createShiftRule/updateShiftRule endpoints and a ShiftRuleMutationRequest.id that don't exist.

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
}
