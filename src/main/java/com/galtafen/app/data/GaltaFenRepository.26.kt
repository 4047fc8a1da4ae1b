package com.galtafen.app.data

import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class GaltaFenRepository(
    private val settings: GaltaFenSettings,
    private val cookieStore: GaltaFenCookieStore,
    private val gson: Gson,
) {
    @Volatile
    private var cachedBaseUrl: String? = null

    @Volatile
    private var cachedService: GaltaFenService? = null

    private fun service(): GaltaFenService {
        val baseUrl = settings.currentServerUrl()
        val existing = cachedService
        // The client is rebuilt whenever the configured server URL changes. The check is repeated
        // under the lock so concurrent callers build only one.
        if (existing != null && cachedBaseUrl == baseUrl) {
            return existing
        }

        return synchronized(this) {
            val cached = cachedService
            if (cached != null && cachedBaseUrl == baseUrl) {
                return cached
            }

            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BASIC
            }
            val client = OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(200, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(SessionCookieInterceptor(cookieStore))
                .addInterceptor(logging)
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

            retrofit.create(GaltaFenService::class.java).also {
                cachedBaseUrl = baseUrl
                cachedService = it
            }
        }
    }

    private fun <T> requireBody(
        response: Response<T>,
        defaultMessage: String,
    ): T {
        // A 401 clears the stored cookies before throwing, so hasCookies() reports no session
        // afterwards.
        if (response.code() == 401) {
            cookieStore.clear()
            throw ApiException("認証が切れました。もう一度ログインしてください。", 401)
        }

        if (!response.isSuccessful) {
            throw ApiException(parseError(response, defaultMessage), response.code())
        }

        return response.body()
            ?: throw ApiException(defaultMessage, response.code())
    }

    private fun <T> parseError(response: Response<T>, fallback: String): String {
        // The error body can be read only once. A blank body, non-JSON text or a blank "error"
        // field all fall back to the given message.
        val errorText = response.errorBody()?.string().orEmpty()
        if (errorText.isBlank()) {
            return fallback
        }

        return runCatching {
            gson.fromJson(errorText, ErrorResponse::class.java)?.error?.takeIf { it.isNotBlank() }
        }.getOrNull() ?: fallback
    }

    /**
     * Lowercases, keeps only ASCII letters and digits, caps the base at 12 chars and appends the
     * current millis in base 36, e.g. "Night Watch!" gives "nightwatch" plus the suffix. A title
     * with no ASCII letters or digits falls back to "watch".
     */
    private fun buildShiftSystemId(title: String): String {
        val base = title.lowercase()
            .replace(Regex("[^a-z0-9]+"), "")
            .take(12)
            .ifBlank { "watch" }
        val suffix = System.currentTimeMillis().toString(36)
        return "$base$suffix".take(32)
    }

    private suspend fun unregisterNativePushTokenIfPossible() {
        val token = settings.nativePushToken()?.trim().orEmpty()
        if (token.isBlank()) {
            settings.saveNativePushSyncSignature(null)
            return
        }

        // Without a session cookie the delete request can't be authenticated, so it is skipped and
        // only the local signature is cleared.
        if (!cookieStore.hasCookies()) {
            settings.saveNativePushSyncSignature(null)
            return
        }

        // Failures are ignored; the sync signature is cleared either way.
        runCatching {
            requireBody(
                service().deletePushTarget(
                    PushTargetDeleteRequest(
                        platform = "android",
                        nativePushToken = token,
                    )
                ),
                "ネイティブ push token を解除できませんでした。",
            )
        }
        settings.saveNativePushSyncSignature(null)
    }

    /**
     * Returns null when no cookie is stored or the server answers 401.
     */
    suspend fun refreshAuthMe(): AuthMeResponse? = withContext(Dispatchers.IO) {
        if (!cookieStore.hasCookies()) {
            return@withContext null
        }

        val response = service().authMe()
        // Unlike requireBody, a 401 here means logged out and returns null without clearing
        // cookies.
        if (response.code() == 401) {
            return@withContext null
        }
        if (!response.isSuccessful) {
            throw ApiException(
                parseError(response, "セッションの確認に失敗しました。"),
                response.code(),
            )
        }
        return@withContext response.body()
    }

    suspend fun changeEmail(email: String): EmailChangeResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().changeEmail(EmailChangeRequest(email.trim())),
            "メールアドレスの登録に失敗しました。",
        )
    }

    suspend fun requestPasswordReset(email: String): PasswordResetResponse = withContext(Dispatchers.IO) {
        requireBody(
            service().requestPasswordReset(PasswordResetRequest(email.trim())),
            "再設定の送信に失敗しました。時間をおいて再度お試しください。",
        )
    }
}
