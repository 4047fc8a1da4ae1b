/*
 * Builds the admin dashboard by fetching users, stats and audit logs concurrently and merging them
 * into one payload.
 */
package com.galtafen.app.data

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * If a requireBody call throws, coroutineScope cancels the sibling fetches and rethrows to the
 * caller.
 */
suspend fun GaltaFenRepository.loadAdminDashboard(): AdminDashboardPayload = coroutineScope {
    val usersDeferred = async { requireBody(service().adminUsers(), "管理ユーザー一覧を取得できませんでした。") }
    val statsDeferred = async { requireBody(service().adminStats(), "管理統計を取得できませんでした。") }
    val logsDeferred = async { requireBody(service().adminLogs(), "監査ログを取得できませんでした。") }

    val usersResp = usersDeferred.await()
    val statsResp = statsDeferred.await()
    val logsResp = logsDeferred.await()

    AdminDashboardPayload(
        users = usersResp.users,
        month = usersResp.month,
        stats = statsResp,
        auditLogs = logsResp.logs,
    )
}
