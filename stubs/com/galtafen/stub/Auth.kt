// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Sign-in, session cookie, profile and its notification preferences, e-mail and password reset,
// push subscriptions and the public inquiry form.
package com.galtafen.stub

import com.galtafen.app.data.AuthMeResponse
import com.galtafen.app.data.EmailChangeRequest
import com.galtafen.app.data.EmailChangeResponse
import com.galtafen.app.data.LoginRequest
import com.galtafen.app.data.LoginResponse
import com.galtafen.app.data.OkResponse
import com.galtafen.app.data.PasswordResetRequest
import com.galtafen.app.data.PasswordResetResponse
import com.galtafen.app.data.ProfileResponse
import com.galtafen.app.data.ProfileUpdateRequest
import com.galtafen.app.data.ProfileUpdateResult
import com.galtafen.app.data.PublicInquiryContact
import com.galtafen.app.data.PublicInquiryResponse
import com.galtafen.app.data.PushTargetRegisterRequest

fun User.me() = AuthMeResponse(username, displayName, email, emailVerified, role)

fun User.profile() = ProfileResponse(username, displayName, email, timeZone, preferences, role, crewCode)

private fun checkEmail(raw: String): String =
    raw.trim().takeIf { Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(it) } ?: fail(400, "メールアドレスの形式が正しくありません。")

internal fun StubServer.authRoutes() {
    post("api/auth/login", auth = false) { c ->
        val req = c.bodyWith<LoginRequest>("username", "password")
        val user = c.world.userNamed(req.username)?.takeIf { it.password == req.password }
            ?: fail(400, "ユーザー名またはパスワードが違います。")
        if (user.suspended) fail(403, "このアカウントは停止されています。")
        val token = c.world.openSession(user)
        c.world.log(user, "login", "sign-in")
        StubServer.jsonReply(
            200, LoginResponse(true, user.username, user.displayName, user.role),
            mapOf("Set-Cookie" to "${StubServer.SESSION_COOKIE}=$token; Path=/; HttpOnly"),
        )
    }
    get("api/auth/me") { c -> c.user.me() }
    post("api/auth/logout", auth = false) { c ->
        c.world.sessions.entries.removeIf { it.value == c.sessionUser?.id }
        StubServer.jsonReply(200, OkResponse(true), mapOf("Set-Cookie" to "${StubServer.SESSION_COOKIE}=; Path=/; Max-Age=0"))
    }
    post("api/auth/password-reset/request", auth = false) { c ->
        val email = checkEmail(c.bodyWith<PasswordResetRequest>("email").email)
        c.world.users.values.firstOrNull { it.email.equals(email, ignoreCase = true) }
            ?.let { c.world.log(it, "password-reset-request", email) }
        PasswordResetResponse(true, "$email 宛てに再設定の案内を送信しました。")
    }
    post("api/user/email") { c ->
        val email = checkEmail(c.bodyWith<EmailChangeRequest>("email").email)
        if (c.world.users.values.any { it !== c.user && it.email.equals(email, ignoreCase = true) }) {
            fail(409, "このメールアドレスは既に使われています。")
        }
        // No mail can be sent from the stand-in: the link the mail would carry goes to its log, and
        // the address counts as confirmed once that link is opened.
        c.user.email = email
        c.user.emailVerified = false
        val token = java.util.UUID.randomUUID().toString()
        c.world.emailVerifications[token] = c.user.id to email
        val link = "${c.baseUrl()}/api/auth/verify-email?token=$token"
        c.world.mailLinks += link
        println("[stand-in] verification mail to $email: $link")
        EmailChangeResponse(true, email, "$email 宛てに確認メールを送りました。メール内のリンクを開いてください。")
    }
    get("api/auth/verify-email", auth = false) { c ->
        val (userId, email) = c.q("token")?.let { c.world.emailVerifications[it] } ?: notFound("確認リンク")
        val user = c.world.user(userId)
        // A link of an address the user has since replaced confirms nothing.
        if (!user.email.equals(email, ignoreCase = true)) fail(410, "この確認リンクは使えなくなりました。")
        user.emailVerified = true
        c.world.emailVerifications.values.removeIf { it.first == userId }
        Reply(200, "メールアドレス $email を確認しました。アプリに戻ってください。".toByteArray(), "text/plain; charset=utf-8")
    }
    get("api/profile") { c -> c.user.profile() }
    patch("api/profile") { c ->
        val req = c.body<ProfileUpdateRequest>()
        c.user.displayName = c.need("displayName")
        c.user.email = req.email?.trim()?.takeIf { it.isNotEmpty() }?.let(::checkEmail)
        c.user.timeZone = c.str("timeZone")?.takeIf { it.isNotBlank() } ?: c.user.timeZone
        req.notificationPreferences?.let { c.user.preferences = it }
        ProfileUpdateResult(true, c.user.displayName, c.user.email, c.user.timeZone, c.user.preferences)
    }
    post("api/push/subscription") { c ->
        val req = c.body<PushTargetRegisterRequest>()
        c.user.pushTokens += req.token?.takeIf { it.isNotBlank() } ?: req.endpoint ?: fail(400, "token を指定してください。")
        OkResponse(true)
    }
    delete("api/push/subscription") { c ->
        val token = c.str("token") ?: c.str("nativePushToken") ?: c.str("endpoint")
        if (token == null) c.user.pushTokens.clear() else c.user.pushTokens.remove(token)
        OkResponse(true)
    }
    post("llp-api/api/public-inquiries", auth = false) { c ->
        checkEmail(c.need("email"))
        c.need("message")
        val id = c.world.id("inq")
        c.world.inquiries += id to c.json
        PublicInquiryResponse(true, PublicInquiryContact(id))
    }
}
