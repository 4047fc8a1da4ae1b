package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class GaltaFenRepository(
    private val cookieStore: GaltaFenCookieStore,
    private val settings: GaltaFenSettings,
) {
    @Volatile
    private var cachedBaseUrl: String? = null

    @Volatile
    private var cachedService: GaltaFenService? = null

    /**
     * The three requests start together and run concurrently, so awaiting them one after another
     * does not serialize them. A missing body becomes a Failure action instead of failing the
     * whole load. An exception from any call cancels the other two through coroutineScope.
     */
    suspend fun loadTalkModeration(fleetId: String, shipId: String): TalkModerationSnapshotResponse = withContext(Dispatchers.IO) { coroutineScope {
        val policiesDeferred = async { service().talkPolicies(fleetId, shipId) }
        val flagsDeferred = async { service().talkFlagReports(fleetId, shipId) }
        val bannedDeferred = async { service().talkBannedMembers(fleetId, shipId) }
        val policyResponse = policiesDeferred.await()
        val policiesAction = policyResponse.body()
            ?.let { TalkPoliciesLoadAction.Success(it) }
            ?: TalkPoliciesLoadAction.Failure(apiError(policyResponse, "ポリシーを取得できません。"))
        val flagResponse = flagsDeferred.await()
        val flagsAction = flagResponse.body()
            ?.let { TalkFlagReportsLoadAction.Success(it) }
            ?: TalkFlagReportsLoadAction.Failure(apiError(flagResponse, "報告を取得できません。"))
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

    /**
     * This differs from updateTalkMemberPolicy only by leaving out user_id.
     */
    suspend fun updateTalkSharedPolicy(fleetId: String, shipId: String, rules: TalkPolicyRules): TalkModerationPolicyResponse =
        withContext(Dispatchers.IO) { service().patchTalkPolicies(
            fleetId,
            UpdateTalkPolicyRequest(
                ship_id = shipId,
                allow_sales_content = rules.allowSalesContent,

                allow_phone_numbers = rules.allowPhoneNumbers,

                allow_urls = rules.allowUrls,

                allow_emails = rules.allowEmails,

                allow_addresses = rules.allowAddresses,

            )
        ).requireBody("談話室ポリシーを保存できませんでした。") }

    suspend fun updateTalkMemberPolicy(
        fleetId: String,
        shipId: String,
        userId: Int,
        rules: TalkPolicyRules,
    ): TalkModerationPolicyResponse = withContext(Dispatchers.IO) { service().patchTalkPolicies(
        fleetId,
        UpdateTalkPolicyRequest(
            ship_id = shipId,
            allow_sales_content = rules.allowSalesContent,

            allow_phone_numbers = rules.allowPhoneNumbers,

            allow_urls = rules.allowUrls,

            allow_emails = rules.allowEmails,

            allow_addresses = rules.allowAddresses,

            user_id = userId,
        )
    ).requireBody("個別ポリシーを保存できませんでした。") }

    /**
     * The allow flags are sent as false alongside reset_to_default = true.
     */
    suspend fun resetTalkMemberPolicy(fleetId: String, shipId: String, userId: Int): TalkModerationPolicyResponse =
        withContext(Dispatchers.IO) { service().patchTalkPolicies(
            fleetId,
            UpdateTalkPolicyRequest(
                ship_id = shipId,
                allow_sales_content = false,
                allow_phone_numbers = false,
                allow_urls = false,
                allow_emails = false,
                allow_addresses = false,
                user_id = userId,
                reset_to_default = true
            )
        ).requireBody("個別ポリシーを既定値へ戻せませんでした。") }

    suspend fun markNotificationRead(id: String) {
        withContext(Dispatchers.IO) {
            service().patchNotifications(
                NotificationPatchRequest(action = "read", id = id)
            ).requireBody("通知を既読にできませんでした。")
            // 背景通知の未読IDからも即時に取り除く。
            settings.saveBackgroundUnreadNotificationIds(settings.backgroundUnreadNotificationIds() - id)
        }
    }

    suspend fun markAllNotificationsRead() {
        withContext(Dispatchers.IO) {
            service().patchNotifications(
                NotificationPatchRequest(action = "read-all")
            ).requireBody("通知を一括既読にできませんでした。")
            // 全通知を既読にした後は、背景通知の未読IDを空にする。
            settings.saveBackgroundUnreadNotificationIds(emptySet())
        }
    }

    suspend fun updateProfile(
        displayName: String,
        email: String,
        timeZone: String,
        notificationPreferences: NotificationPreferences,
    ): ProfileResponse = withContext(Dispatchers.IO) {
        val updateResponse = service().updateProfile(
            ProfileUpdateRequest(
                displayName = displayName,
                email = email,
                timeZone = timeZone,
                notificationPreferences = notificationPreferences
            )
        )
        updateResponse.requireBody("プロフィールを更新できませんでした。")
        // The update body is only checked for presence. Stored preferences come from this
        // re-fetch, and null preferences are saved as defaults.
        service().profile().requireBody("更新後のプロフィールを取得できませんでした。").also {
            settings.saveNotificationPreferences(it.notificationPreferences ?: NotificationPreferences())
        }
    }

    private fun applyServerUrl(raw: String, clearCookiesIfChanged: Boolean) {
        val normalized = normalizeServerUrl(raw)
        // An unchanged URL returns early, so cookies, the background snapshot and the cached
        // service all stay as they are.
        if (normalized == settings.currentServerUrl()) return
        settings.saveServerUrl(normalized)
        if (clearCookiesIfChanged) {
            cookieStore.clear()
            settings.clearBackgroundNotificationSnapshot()
        }
        // Both cached fields are cleared together under the instance lock, so they never hold
        // values from different base URLs.
        synchronized(this) {
            cachedBaseUrl = null
            cachedService = null
        }
    }
}
