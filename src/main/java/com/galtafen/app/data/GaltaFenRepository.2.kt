package com.galtafen.app.data

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class GaltaFenRepository(
    private val settings: GaltaFenSettings,
    private val cookieStore: GaltaFenCookieStore,
) {
    @Volatile
    private var cachedBaseUrl: String? = null

    @Volatile
    private var cachedService: GaltaFenService? = null

    private val gson = Gson()

    fun currentServerUrl(): String = settings.currentServerUrl()

    fun hasSession(): Boolean = cookieStore.hasCookies()

    suspend fun updateServerUrl(raw: String) = withContext(Dispatchers.IO) {
                // Runs before the server URL is applied, while the current server and its cookies
                // are still in place.
                unregisterNativePushTokenIfPossible()
        applyServerUrl(raw, clearCookiesIfChanged = true)
    }

    suspend fun restoreSession(): AuthMeResponse? = withContext(Dispatchers.IO) {
        if (!cookieStore.hasCookies()) {
            return@withContext null
        }

        val response = service().authMe()
        // A 401 means the stored cookies no longer hold a session; clearing them makes
        // hasSession() return false afterwards.
        if (response.code() == 401) {
            cookieStore.clear()
            return@withContext null
        }

        requireBody(response, "セッションの確認に失敗しました。")
    }

    suspend fun login(serverUrl: String, username: String, password: String): AuthMeResponse = withContext(Dispatchers.IO) {
        applyServerUrl(serverUrl, clearCookiesIfChanged = true)
        requireBody(
            service().login(LoginRequest(username = username.trim(), password = password)),
            "ログインに失敗しました。",
        )
        // The login body is checked but discarded; the caller gets the authMe result.
        requireBody(service().authMe(), "ログイン後の状態確認に失敗しました。")
    }

    suspend fun logout() = withContext(Dispatchers.IO) {
                unregisterNativePushTokenIfPossible()
        // A failed server logout is ignored so local cookies and the snapshot are still cleared.
        runCatching { service().logout() }
        cookieStore.clear()
                settings.clearBackgroundNotificationSnapshot()
    }

    suspend fun loadDashboard(): DashboardPayload = withContext(Dispatchers.IO) {
        val payload = try {
            val response = requireBody(service().mobileDashboard(), "ホーム情報を取得できませんでした。")
            DashboardPayload(
                profile = response.profile,
                fleets = response.fleets,
                notifications = response.notifications,
                unreadCount = response.unreadCount,
                chatUnreadCount = response.chatUnreadCount,
                talkRooms = response.talkRooms,
                frequentAlmanacs = response.frequentAlmanacs,
                frequentShips = response.frequentShips,
            )
        } catch (error: ApiException) {
            // Only a 404 from the combined endpoint switches to the separate calls; every other
            // failure propagates.
            if (error.statusCode != 404) {
                throw error
            }
            loadDashboardFallback()
        }

        settings.saveNotificationPreferences(
            payload.profile.notificationPreferences ?: NotificationPreferences(),
        )
        settings.saveBackgroundUnreadNotificationIds(
            payload.notifications.filter { !it.isRead }.map { it.id }.toSet(),
        )

        payload
    }

    /**
     * The three requests run concurrently; if one fails, coroutineScope cancels the others and
     * rethrows. Unread counts come only from the fetched list, e.g. 3 unread with 1 of kind "chat"
     * gives unreadCount 3 and chatUnreadCount 1.
     */
    private suspend fun loadDashboardFallback(): DashboardPayload = coroutineScope {
        val profileDeferred = async { requireBody(service().mobileProfile(), "プロフィールを取得できませんでした。") }
        val fleetsDeferred = async { requireBody(service().mobileFleets(), "艦隊一覧を取得できませんでした。") }
        val notificationsDeferred = async {
            requireBody(service().mobileNotifications(page = null, limit = null), "通知一覧を取得できませんでした。")
        }

        val profileResponse = profileDeferred.await()
        val fleets = fleetsDeferred.await()
        val notifications = notificationsDeferred.await().notifications

        DashboardPayload(
            profile = profileResponse,
            fleets = fleets,
            notifications = notifications,
            unreadCount = notifications.count { !it.isRead },
            chatUnreadCount = notifications.count { !it.isRead && it.kind == "chat" },
            talkRooms = emptyList(),
            frequentAlmanacs = emptyList(),
            frequentShips = emptyList(),
        )
    }

}
