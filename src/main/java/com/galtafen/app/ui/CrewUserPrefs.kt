package com.galtafen.app.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.galtafen.app.data.GaltaFenRepository
import com.galtafen.app.ui.theme.CrewNight
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Account-backed UI prefs (theme, tutorial voice, fleet flags and dashboard boxes). Reads are
 * plain synchronous [SharedPreferences] so composition stays non-suspending; writes are mirrored
 * to the account best-effort over a dirty set, which is re-PUT on every account load so a failed
 * write is retried. `fetchUserPrefsOrNull` returning null is never treated as a sync: it must
 * never wipe the cache.
 */
object CrewUserPrefs {
    const val THEME = "galtafen:theme"
    const val FLAG_PREFIX = "galtafen:fleet-flag:"
    const val BOX_PREFIX = "galtafen:dash-box:"

    /**
     * Key to value still to be sent to the account; it is concurrent because put and flush can
     * interleave.
     */
    private val pending = ConcurrentHashMap<String, String>()

    /** Bumped when an account sync changes cached prefs so observing composables re-read them. */
    var revision by mutableIntStateOf(0)
        private set

    private fun store(context: Context) =
        context.getSharedPreferences("galtafen_user_prefs", Context.MODE_PRIVATE)

    /** One shared allow-list for cache writes, dirty marks and remote apply. */
    private fun allowed(key: String): Boolean {
        val flagLen = key.length > FLAG_PREFIX.length
        // A prefix on its own is rejected, and box keys are capped at 160 characters overall.
        val boxLen = key.length > BOX_PREFIX.length && key.length <= 160
        return key == THEME ||
            key == "galtafen:tutorial-voice" ||
            key.startsWith(FLAG_PREFIX) && flagLen ||
            key.startsWith(BOX_PREFIX) && boxLen
    }

    fun get(context: Context, key: String): String? {
        // Read so callers in composition re-read after a sync bumps the revision.
        @Suppress("UNUSED_EXPRESSION") revision
        return store(context).getString(key, null)
    }

    /** Write the local cache and mark the key dirty; [flush] sends it to the account. */
    fun put(context: Context, key: String, value: String) {
        if (!allowed(key)) return
        store(context).edit().putString(key, value).apply()
        pending[key] = value
    }

    /** Mark a key that is already cached locally as wanted on the account (idempotent retry). */
    fun markDirty(context: Context, key: String) {
        if (!allowed(key)) return
        val value = store(context).getString(key, null) ?: return
        pending[key] = value
    }

    suspend fun syncFromAccount(context: Context, repository: GaltaFenRepository): Boolean {
        // A null fetch is a failure, so this returns false and leaves the cache and the dirty set
        // untouched.
        val remote = repository.fetchUserPrefsOrNull() ?: return false
        val prefs = store(context)
        var changed = false
        val editor = prefs.edit()
        for ((key, value) in remote) {
            // Dirty keys keep their local value so an unsent write is not undone by an older
            // account copy; null values are skipped, not deleted.
            if (value == null || !allowed(key) || pending.containsKey(key)) continue
            if (prefs.getString(key, null) != value) {
                editor.putString(key, value)
                changed = true
            }
        }
        editor.apply()
        if (changed) {
            CrewNight.applyFromAccount(context, remote[THEME])
            CrewFleetFlag.bump()
            revision++
        }
        // Anything set locally but missing on the account is re-seeded into the dirty set so it
        // keeps retrying instead of looking settled.
        val legacyPending = prefs.all
            .filter { (key, value) -> value is String && allowed(key) && key !in remote }
            .mapValues { it.value as String }
        // putIfAbsent keeps any newer value already queued by put.
        legacyPending.forEach { (key, value) -> pending.putIfAbsent(key, value) }
        // Re-PUT the whole dirty set on every load: failed writes self-heal here.
        flush(repository)
        return true
    }

    /** PUT the dirty set in one call; on success a key only clears if it was not rewritten meanwhile. */
    suspend fun flush(repository: GaltaFenRepository) {
        if (pending.isEmpty()) return
        // Sending a copy means puts made during the network call are not lost.
        val snapshot = HashMap(pending)
        val ok = repository.putUserPrefsOrNull(snapshot) != null
        // The two-argument remove clears only unchanged entries: if put rewrote a key from "a" to
        // "b" mid-flush, "b" stays dirty.
        if (ok) snapshot.forEach { (key, value) -> pending.remove(key, value) }
    }
}
