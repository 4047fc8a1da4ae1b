/*
 * Keeps the app's settings on the device in one private SharedPreferences file: server URL,
 * notification preferences, background unread notification ids, native push token and its sync
 * signature, an installation id, a live-notification snooze time and a low-bandwidth talk flag.
 * normalizeServerUrl runs both when the URL is saved and when it is read, so callers always get a
 * root URL. The token, signature and installation id are trimmed, and blank values are removed or
 * treated as absent.
 */
package com.galtafen.app.data

import android.content.Context

import androidx.core.content.edit

import com.google.gson.Gson

import java.util.UUID

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

private const val SETTINGS_PREFS = "galtafen_native_settings"
private const val KEY_SERVER_URL = "server_url"
private const val KEY_NOTIFICATION_PREFERENCES = "notification_preferences"
private const val KEY_BACKGROUND_UNREAD_IDS = "background_unread_ids"
private const val KEY_NATIVE_PUSH_TOKEN = "native_push_token"
private const val KEY_NATIVE_PUSH_SYNC_SIGNATURE = "native_push_sync_signature"
private const val KEY_INSTALLATION_ID = "installation_id"
private const val KEY_LIVE_NOTIFICATION_SNOOZE_UNTIL = "live_notification_snooze_until"
private const val KEY_TALK_LOW_BANDWIDTH = "talk_low_bandwidth"

// Adds https:// when no scheme is given and reduces the URL to its root path.
fun normalizeServerUrl(raw: String): String {
  val trimmed = raw.trim()
  // A blank input throws IllegalArgumentException from require.
  require(trimmed.isNotEmpty()) { "サーバー URL を入力してください。" }
  val normalized =
    if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
      trimmed
    } else {
      "https://$trimmed"
    }
  val httpUrl =
    normalized.toHttpUrlOrNull()
      ?: throw IllegalArgumentException("サーバー URL の形式が正しくありません。")
  // The path, query and fragment are replaced while scheme, host and port are kept, so an address
  // with a path and a query comes back as its root ending in a slash. An unparsable URL throws
  // IllegalArgumentException.
  return httpUrl
    .newBuilder()
    .encodedPath("/")
    .query(null)
    .fragment(null)
    .build()
    .toString()
}

class GaltaFenSettings(
  context: Context,
) {
  private val prefs = context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE)
  private val gson = Gson()

  /**
   * With nothing saved, a built-in default address is used.
   */
  fun currentServerUrl(): String = normalizeServerUrl(prefs.getString(KEY_SERVER_URL, null) ?: "https://service-host.example/")

  fun saveServerUrl(raw: String) {
    prefs.edit { putString(KEY_SERVER_URL, normalizeServerUrl(raw)) }
  }

  /**
   * Stored JSON that cannot be read falls back to the default preferences instead of throwing.
   */
  fun notificationPreferences(): NotificationPreferences =
    prefs.getString(KEY_NOTIFICATION_PREFERENCES, null)
      ?.let { raw ->
        runCatching { gson.fromJson(raw, NotificationPreferences::class.java) }.getOrNull()
      }
      ?: NotificationPreferences()

  fun saveNotificationPreferences(preferences: NotificationPreferences?) {
    prefs.edit {
      if (preferences == null) {
        remove(KEY_NOTIFICATION_PREFERENCES)
      } else {
        putString(KEY_NOTIFICATION_PREFERENCES, gson.toJson(preferences))
      }
    }
  }

  /**
   * Ids are trimmed and blanks are dropped on read as well as on write.
   */
  fun backgroundUnreadNotificationIds(): Set<String> =
    prefs.getStringSet(KEY_BACKGROUND_UNREAD_IDS, emptySet())
      ?.map(String::trim)
      ?.filter(String::isNotBlank)
      ?.toSet()
      .orEmpty()

  fun saveBackgroundUnreadNotificationIds(ids: Set<String>) {
    prefs.edit {
      putStringSet(
        KEY_BACKGROUND_UNREAD_IDS,
        ids.map(String::trim).filter(String::isNotBlank).toSet(),
      )
    }
  }

  fun nativePushToken(): String? =
    prefs.getString(KEY_NATIVE_PUSH_TOKEN, null)
      ?.trim()
      ?.takeIf(String::isNotBlank)

  fun saveNativePushToken(token: String?) {
    val normalized = token?.trim()?.takeIf(String::isNotBlank)
    prefs.edit {
      if (normalized == null) {
        remove(KEY_NATIVE_PUSH_TOKEN)
      } else {
        putString(KEY_NATIVE_PUSH_TOKEN, normalized)
      }
    }
  }

  fun nativePushSyncSignature(): String? =
    prefs.getString(KEY_NATIVE_PUSH_SYNC_SIGNATURE, null)
      ?.trim()
      ?.takeIf(String::isNotBlank)

  fun saveNativePushSyncSignature(signature: String?) {
    val normalized = signature?.trim()?.takeIf(String::isNotBlank)
    prefs.edit {
      if (normalized == null) {
        remove(KEY_NATIVE_PUSH_SYNC_SIGNATURE)
      } else {
        putString(KEY_NATIVE_PUSH_SYNC_SIGNATURE, normalized)
      }
    }
  }

  /**
   * The id is created on the first read, stored, and then returned by every later call.
   */
  fun installationId(): String {
    val current =
      prefs.getString(KEY_INSTALLATION_ID, null)
        ?.trim()
        ?.takeIf(String::isNotBlank)
    if (current != null) {
      return current
    }

    val generated = UUID.randomUUID().toString()
    prefs.edit { putString(KEY_INSTALLATION_ID, generated) }
    return generated
  }

  fun liveNotificationSnoozeUntil(): Long = prefs.getLong(KEY_LIVE_NOTIFICATION_SNOOZE_UNTIL, 0L)

  /**
   * Zero or a negative time removes the key, so reading it again returns 0.
   */
  fun saveLiveNotificationSnoozeUntil(timestampMs: Long) {
    prefs.edit {
      if (timestampMs <= 0L) {
        remove(KEY_LIVE_NOTIFICATION_SNOOZE_UNTIL)
      } else {
        putLong(KEY_LIVE_NOTIFICATION_SNOOZE_UNTIL, timestampMs)
      }
    }
  }

  fun talkLowBandwidthMode(): Boolean = prefs.getBoolean(KEY_TALK_LOW_BANDWIDTH, false)

  fun saveTalkLowBandwidthMode(enabled: Boolean) {
    prefs.edit { putBoolean(KEY_TALK_LOW_BANDWIDTH, enabled) }
  }

  /**
   * Both keys are removed in one edit. The repository calls this on logout and when the server URL
   * changes.
   */
  fun clearBackgroundNotificationSnapshot() {
    prefs.edit {
      remove(KEY_BACKGROUND_UNREAD_IDS)
      remove(KEY_NATIVE_PUSH_SYNC_SIGNATURE)
    }
  }
}
