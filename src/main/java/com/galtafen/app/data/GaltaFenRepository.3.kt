package com.galtafen.app.data

// Kept out of the build: the rest of this fragment stands in GaltaFenRepository.kt. Rival copy of
// loadAdminDashboard; LoadAdminDashboard.kt is the copy in use. This one needs five admin endpoints and three
// response classes that GaltaFenService and data/ don't have, and a different AdminDashboardPayload.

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
}
