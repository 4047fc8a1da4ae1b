/*
 * Fetches a ship's talk policies and moderation reports concurrently, as two async children of the
 * caller's scope, and merges them into one TalkModerationSnapshotResponse. Each response passes
 * through repository.requireBody with its own message before its fields are read.
 */
package com.galtafen.app.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.loadTalkModerationSnapshot(
    repository: GaltaFenRepository,
    fleetId: String,
    shipId: String
): TalkModerationSnapshotResponse {
    // Both requests start before either await, so the reports request never waits for the policies
    // request to finish.
    val policiesDeferred = async {
        repository.requireBody(
            repository.service().talkPolicies(fleetId, shipId),
            "\u8ac7\u8a71\u5ba4\u30dd\u30ea\u30b7\u30fc\u3092\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002"
        )
    }
    val reportsDeferred = async {
        repository.requireBody(
            repository.service().talkModerationReports(fleetId, shipId),
            "\u8ac7\u8a71\u5ba4\u30c8\u30e9\u30d6\u30eb\u5831\u544a\u3092\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002"
        )
    }
    val policies = policiesDeferred.await()
    val reports = reportsDeferred.await()
    // Policy, member policies and ship members all come from the policies response; only the
    // reports list comes from the second call.
    return TalkModerationSnapshotResponse(
        policy = policies.policy,
        memberPolicies = policies.memberPolicies,
        shipMembers = policies.shipMembers,
        reports = reports.reports
    )
}
