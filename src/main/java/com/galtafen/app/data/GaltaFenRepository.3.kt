package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

// Suspend calls that load the admin dashboard, fetch notifications, record ship and almanac
// visits, register and unregister push tokens, submit public inquiries and suspend admin users.
//
// Members used here, declared elsewhere in the class:
//   fun service(): GaltaFenService
//   fun <T> requireBody(response: Response<T>, defaultMessage: String): T
class GaltaFenRepository {

    suspend fun loadAdminDashboard(): AdminDashboardPayload = withContext(Dispatchers.IO) {
        // All five requests start concurrently, and each is awaited only when the payload is
        // built.
        coroutineScope {
            // Overview and reports are required; if either fails, its exception propagates out of
            // coroutineScope, which cancels the other requests.
            val overviewDeferred = async { requireBody(service().adminDashboardOverview(), "概要を取得できませんでした。") }
            val reportsDeferred = async { requireBody(service().adminReports(), "通報一覧を取得できませんでした。") }
            val verificationsDeferred = async {
                // Owner verifications, entitlements and accepted inquiries are optional: any
                // failure yields an empty default response, so the dashboard still loads.
                runCatching { requireBody(service().adminOwnerVerifications(), "オーナー確認申請を取得できませんでした。") }
                    .getOrDefault(OwnerVerificationListResponse())
            }
            val entitlementsDeferred = async {
                runCatching { requireBody(service().adminPublicInfoEntitlements(), "有料掲載の状態を取得できませんでした。") }
                    .getOrDefault(PublicInfoEntitlementsResponse())
            }
            val acceptedInquiriesDeferred = async {
                runCatching { requireBody(service().acceptedPublicInquiries(), "掲載依頼 / 受諾済みの一覧を取得できませんでした。") }
                    .getOrDefault(AcceptedPublicInquiriesResponse())
            }
            AdminDashboardPayload(
                overview = overviewDeferred.await(),
                reports = reportsDeferred.await(),
                ownerVerifications = verificationsDeferred.await(),
                entitlements = entitlementsDeferred.await(),
                acceptedInquiries = acceptedInquiriesDeferred.await(),
            )
        }
    }

    suspend fun fetchNotifications(): NotificationsResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().notifications(),
            "通知を取得できませんでした。",
        )
    }

    suspend fun recordShipVisit(fleetId: String, shipId: String): OkResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().recordShipVisit(fleetId, shipId),
            "訪問履歴を更新できませんでした。",
        )
    }

    suspend fun recordAlmanacVisit(fleetId: String, calendarId: String, shipId: String): OkResponse =
        withContext(Dispatchers.IO) {
            requireBody(
                service().recordAlmanacVisit(
                    fleetId,
                    calendarId,
                    AlmanacVisitRequest(shipId),
                ),
                "航海図の閲覧履歴を更新できませんでした。",
            )
        }

    suspend fun registerNativePushToken(
        token: String,
        deviceId: String? = null,
        packageName: String? = null,
        appVersion: String? = null,
    ): OkResponse = withContext(Dispatchers.IO) {
        val normalizedToken = token.trim()
        // Optional fields that are blank after trimming are sent as null. The token is only
        // trimmed, so a blank token is still sent.
        val normalizedDeviceId = deviceId?.trim()?.takeIf { it.isNotBlank() }
        val normalizedPackageName = packageName?.trim()?.takeIf { it.isNotBlank() }
        val normalizedAppVersion = appVersion?.trim()?.takeIf { it.isNotBlank() }
        requireBody(
            service().registerPushTarget(
                PushTargetRegisterRequest(
                    platform = "android",
                    token = normalizedToken,
                    deviceId = normalizedDeviceId,
                    packageName = normalizedPackageName,
                    appVersion = normalizedAppVersion,
                ),
            ),
            "ネイティブ push token を登録できませんでした。",
        )
    }

    suspend fun submitPublicInquiry(
        name: String,
        email: String,
        subject: String,
        message: String,
    ): String? = withContext(Dispatchers.IO) {
        val response = requireBody(
            service().submitPublicInquiry(
                PublicInquiryRequest(
                    kind = "galtafen",
                    name = name.trim().ifBlank { null },
                    email = email.trim(),
                    subject = subject.trim().ifBlank { null },
                    message = message.trim(),
                    privacyConsent = true,
                    tosConsent = true,
                ),
            ),
            "お問い合わせの送信に失敗しました。",
        )
        // A successful HTTP response can still carry ok = false, so that case is raised as an
        // ApiException with 502 rather than returned.
        if (!response.ok) {
            throw ApiException("お問い合わせの送信に失敗しました。", 502)
        }
        // Returns null when the response has no contact id or a blank one, so callers cannot rely
        // on getting an id.
        response.contact?.id?.trim()?.takeIf { it.isNotBlank() }
    }

    suspend fun unregisterNativePushToken(token: String): OkResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().deletePushTarget(
                PushTargetDeleteRequest(
                    platform = "android",
                    token = token.trim(),
                ),
            ),
            "ネイティブ push token を解除できませんでした。",
        )
    }

    suspend fun suspendAdminUser(username: String): OkResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().suspendAdminUser(username.trim()),
            "ユーザーを停止できませんでした。",
        )
    }

}
