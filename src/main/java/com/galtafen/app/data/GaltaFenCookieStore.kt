/*
 * Keeps cookie name/value pairs in private shared preferences as one JSON object and sends them
 * back as a Cookie header value. Set-Cookie headers are cut down to their name and value and
 * merged into the stored map, and a blank value removes its entry. The public methods are
 * synchronized on the store, so each read, merge and write runs as one step.
 */
package com.galtafen.app.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import org.json.JSONObject

private const val COOKIE_PREFS = "galtafen_native_cookies"

private const val KEY_COOKIES = "cookies"

class GaltaFenCookieStore(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE)

    @Synchronized
    fun hasCookies(): Boolean = readCookies().isNotEmpty()

    @Synchronized
    fun cookieHeader(): String? {
        val cookies = readCookies()
        // Pairs are joined as name=value separated by "; ", so {a=1, b=2} gives "a=1; b=2"; with
        // no cookies the result is null, not an empty string.
        return cookies.takeIf { it.isNotEmpty() }
            ?.entries
            ?.joinToString("; ") { (name, value) -> "$name=$value" }
    }

    @Synchronized
    fun capture(setCookieHeaders: List<String>) {
        if (setCookieHeaders.isEmpty()) return
        val cookies = readCookies().toMutableMap()
        setCookieHeaders.forEach { header ->
            val pair = parseSetCookie(header) ?: return@forEach
            // A blank value means the server deleted the cookie
            if (pair.second.isBlank()) {
                cookies.remove(pair.first)
            } else {
                cookies[pair.first] = pair.second
            }
        }
        writeCookies(cookies)
    }

    @Synchronized
    fun clear() {
        prefs.edit { remove(KEY_COOKIES) }
    }

    private fun readCookies(): Map<String, String> {
        val raw = prefs.getString(KEY_COOKIES, null) ?: return emptyMap()
        return runCatching {
            val json = JSONObject(raw)
            val cookies = buildMap {
                json.keys().forEach { name -> put(name, json.optString(name, "")) }
            }
            // Blank stored values are dropped, and any parse failure gives an empty map instead of
            // an exception.
            cookies.filterValues { it.isNotBlank() }
        }.getOrDefault(emptyMap())
    }

    private fun writeCookies(cookies: Map<String, String>) {
        // An empty map deletes the key, so readCookies later returns an empty map without parsing
        // anything.
        if (cookies.isEmpty()) {
            prefs.edit { remove(KEY_COOKIES) }
            return
        }
        val json = JSONObject()
        cookies.forEach { (name, value) -> json.put(name, value) }
        prefs.edit { putString(KEY_COOKIES, json.toString()) }
    }
}

// Extracts the name/value pair from a Set-Cookie header, ignoring its attributes
private fun parseSetCookie(header: String): Pair<String, String>? {
    val cookiePair = header.substringBefore(";").trim()
    val separator = cookiePair.indexOf('=')
    // Rejects a pair with no '=' or with '=' first, such as "=x".
    if (separator <= 0) return null
    val name = cookiePair.substring(0, separator).trim()
    val value = cookiePair.substring(separator + 1).trim()
    if (name.isBlank()) return null
    return name to value
}
