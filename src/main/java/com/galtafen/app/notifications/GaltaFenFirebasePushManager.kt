/*
 * Keeps the server's push registration in step with this device's Firebase token.
 * syncRegisteredToken needs session cookies, a Firebase app, a token (fresh, else the saved one)
 * and a username. It then registers the token with the installation id, package and app version,
 * and records a signature so unchanged data is not sent again unless forced.
 * unregisterCurrentToken removes the saved token from the server and clears the signature so the
 * next sync registers afresh.
 */
package com.galtafen.app.notifications

import android.content.Context
import com.galtafen.app.data.GaltaFenCookieStore
import com.galtafen.app.data.GaltaFenRepository
import com.galtafen.app.data.GaltaFenSettings
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GaltaFenFirebasePushManager {
    internal fun buildSyncSignature(
        serverUrl: String,
        username: String,
        token: String,
        installationId: String,
        packageName: String,
        appVersion: String,
    ): String = listOf(serverUrl, username, token, installationId, packageName, appVersion).joinToString("|")

    // Firebase push is not configured in this build.
    fun isConfigured(): Boolean = false

    /**
     * Returns null while isConfigured is false; otherwise it reuses an existing default app before
     * building one.
     */
    fun initialize(context: Context): FirebaseApp? {
        if (!isConfigured()) return null

        // getInstance throws when no default app exists; runCatching turns that into null so
        // creation proceeds.
        runCatching { FirebaseApp.getInstance() }.getOrNull()?.let { return it }

        val options = FirebaseOptions.Builder()
            .setApiKey("")
            .setApplicationId("")
            .setProjectId("")
            .setGcmSenderId("")
            .apply {
                if ("".isNotBlank()) {
                    setStorageBucket("")
                }
            }
            .build()

        return FirebaseApp.initializeApp(context.applicationContext, options)
    }

    suspend fun syncRegisteredToken(
        context: Context,
        username: String? = null,
        force: Boolean = false,
    ) = withContext(Dispatchers.IO) {
        val appContext = context.applicationContext
        val settings = GaltaFenSettings(appContext)
        val cookieStore = GaltaFenCookieStore(appContext)
        val repository = GaltaFenRepository(settings, cookieStore)

        // Without cookies there is no session to register under; clearing the signature makes the
        // next signed-in sync send again.
        if (!cookieStore.hasCookies()) {
            settings.saveNativePushSyncSignature(null)
            return@withContext
        }

        // A null app ends the sync before any token is fetched or sent.
        initialize(appContext) ?: return@withContext
        // Tasks.await blocks this IO thread until the token task finishes; a failure or blank
        // result falls back to the stored token.
        val token = runCatching {
            Tasks.await(FirebaseMessaging.getInstance().token)
        }.getOrNull()?.trim()?.takeIf(String::isNotBlank)
            ?: settings.nativePushToken()
            ?: return@withContext

        settings.saveNativePushToken(token)

        // An explicit username wins; a blank one falls back to the restored session's username,
        // and a failed restore counts as blank.
        val resolvedUsername = username?.trim().orEmpty()
            .ifBlank { runCatching { repository.restoreSession() }.getOrNull()?.username?.trim().orEmpty() }
        if (resolvedUsername.isBlank()) return@withContext

        val installationId = settings.installationId()
        val packageName = appContext.packageName
        val appVersion = "3.0.11"
        val syncSignature = buildSyncSignature(
            serverUrl = settings.currentServerUrl(),
            username = resolvedUsername,
            token = token,
            installationId = installationId,
            packageName = packageName,
            appVersion = appVersion,
        )

        // An equal signature means this exact registration already succeeded, so the request is
        // skipped.
        if (!force && settings.nativePushSyncSignature() == syncSignature) {
            return@withContext
        }

        // The signature is saved only after registration returns normally, so a failed attempt is
        // retried on the next sync.
        runCatching {
            repository.registerNativePushToken(
                token = token,
                deviceId = installationId,
                packageName = packageName,
                appVersion = appVersion,
            )
            settings.saveNativePushSyncSignature(syncSignature)
        }
    }

    suspend fun unregisterCurrentToken(context: Context) = withContext(Dispatchers.IO) {
        val appContext = context.applicationContext
        val settings = GaltaFenSettings(appContext)
        // With no stored token there is nothing to remove, but the signature is still cleared.
        val token = settings.nativePushToken() ?: run {
            settings.saveNativePushSyncSignature(null)
            return@withContext
        }
        val cookieStore = GaltaFenCookieStore(appContext)
        if (!cookieStore.hasCookies()) {
            settings.saveNativePushSyncSignature(null)
            return@withContext
        }

        val repository = GaltaFenRepository(settings, cookieStore)
        runCatching {
            repository.unregisterNativePushToken(token)
        }
        // The signature is cleared even when the unregister call fails, so a later sync registers
        // again.
        settings.saveNativePushSyncSignature(null)
    }
}
