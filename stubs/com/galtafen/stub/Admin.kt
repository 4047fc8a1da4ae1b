// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Admin console: users with their usage cost, stats, audit log, password reset and suspension.
package com.galtafen.stub

import com.galtafen.app.data.AdminAuditLogsResponse
import com.galtafen.app.data.AdminResetPasswordResponse
import com.galtafen.app.data.AdminStatsSnapshot
import com.galtafen.app.data.AdminUserSummary
import com.galtafen.app.data.AdminUsersResponse
import com.galtafen.app.data.OkResponse
import java.time.YearMonth

private fun Call.admin(): User = user.takeIf { it.role == "admin" } ?: forbidden()

private fun Call.target(): User = world.userNamed(param("username")) ?: notFound("ユーザー")

/** What the stand-ins of the language-model features cost a user (shown in the admin console). */
fun World.charge(user: User, cost: Double) { user.apiCost += cost }

internal fun StubServer.adminRoutes() {
    get("api/admin/users") { c ->
        c.admin()
        AdminUsersResponse(
            c.world.users.values.map { AdminUserSummary(it.username, it.displayName, it.apiCost, it.suspended) },
            YearMonth.from(today()).toString(),
        )
    }
    get("api/admin/stats") { c ->
        c.admin()
        val users = c.world.users.values
        AdminStatsSnapshot(users.size, users.count { it.suspended }, c.world.sessions.size, users.sumOf { it.apiCost })
    }
    get("api/admin/logs") { c ->
        c.admin()
        AdminAuditLogsResponse(c.world.audit.reversed().take(200))
    }
    post("api/admin/users/{username}/reset-password") { c ->
        val admin = c.admin()
        val target = c.target()
        val password = (1..10).map { "abcdefghjkmnpqrstuvwxyz23456789".random() }.joinToString("")
        target.password = password
        c.world.sessions.values.removeIf { it == target.id }
        c.world.log(admin, "reset-password", target.username)
        AdminResetPasswordResponse(true, password)
    }
    post("api/admin/users/{username}/suspend") { c ->
        val admin = c.admin()
        val target = c.target()
        if (target.id == admin.id) fail(400, "自分のアカウントは停止できません。")
        target.suspended = true
        c.world.sessions.values.removeIf { it == target.id }
        c.world.log(admin, "suspend", target.username)
        OkResponse(true)
    }
    post("api/admin/users/{username}/unsuspend") { c ->
        val admin = c.admin()
        val target = c.target()
        target.suspended = false
        c.world.log(admin, "unsuspend", target.username)
        OkResponse(true)
    }
}
