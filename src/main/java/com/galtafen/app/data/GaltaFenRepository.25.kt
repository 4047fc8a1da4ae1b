/*
 * Loads moderation data for one fleet and ship by sending the policy, flag-report and
 * banned-member requests at once on the IO dispatcher. It then awaits them in a fixed order and
 * turns each response into a Success or Failure action. All three actions go to
 * TalkModerationMapper, so one empty body does not block the others.
 */
package com.galtafen.app.data

// Kept out of the build: the rest of this fragment stands in GaltaFenRepository.kt. Rival copy of
// loadTalkModeration; loadTalkModerationSnapshot (TalkModerationSnapshotLoader.kt) is the copy in use. This
// one needs undeclared talkFlagReports/talkBannedMembers endpoints and Talk*LoadAction/TalkModerationMapper/apiError.

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class GaltaFenRepository(
    private val cookieStore: GaltaFenCookieStore,
    private val settings: GaltaFenSettings,
) {
    /**
     * coroutineScope ties the three async calls to this call, so an exception from one request
     * cancels its siblings and reaches the caller.
     */
    suspend fun loadTalkModeration(fleetId: String, shipId: String): TalkModerationSnapshotResponse = withContext(Dispatchers.IO) { coroutineScope {
        val policiesDeferred = async { service().talkPolicies(fleetId, shipId) }
        val flagsDeferred = async { service().talkFlagReports(fleetId, shipId) }
        val bannedDeferred = async { service().talkBannedMembers(fleetId, shipId) }
        val policyResponse = policiesDeferred.await()
        // Any non-null body counts as success; a null body becomes a Failure built by apiError
        // from that response and a fixed message.
        val policiesAction = policyResponse.body()
            ?.let { TalkPoliciesLoadAction.Success(it) }
            ?: TalkPoliciesLoadAction.Failure(apiError(policyResponse, "ポリシーを取得できません。"))
        val flagResponse = flagsDeferred.await()
        val flagsAction = flagResponse.body()
            ?.let { TalkFlagReportsLoadAction.Success(it) }
            ?: TalkFlagReportsLoadAction.Failure(apiError(flagResponse, "報告を取得できません。"))
        // Same null-body rule as the policy and flag-report responses, each with its own message.
        val bannedResponse = bannedDeferred.await()
        val bannedAction = bannedResponse.body()
            ?.let { TalkBannedMembersLoadAction.Success(it) }
            ?: TalkBannedMembersLoadAction.Failure(apiError(bannedResponse, "利用制限中メンバーを取得できません。"))
        TalkModerationMapper.map(
            policiesAction = policiesAction,
            flagReportsAction = flagsAction,
            bannedMembersAction = bannedAction
        )
    } }
}
