/*
 * Persists each owner's favorite routes as one JSON array in SharedPreferences, under a key built
 * from the owner key. save overwrites that owner's stored list with the given one. load drops
 * entries whose route is null or blank, and returns an empty list when nothing is stored or the
 * data cannot be parsed.
 */
package com.galtafen.app.ui

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * お気に入りの航路の端末内ストア。
 *
 * 保存キーは ownerKey ごとに分かれる。
 */
class CrewFavoritesStore(context: Context) {
    private val prefs = context.getSharedPreferences("galtafen_favorites", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun load(ownerKey: String): List<CrewFavorite> {
        val raw = prefs.getString(storageKey(ownerKey), null) ?: return emptyList()
        return try {
            val type = object : TypeToken<List<CrewFavorite>>() {}.type
            // Gson は route に null を入れうるので、null と空白を除く
            (gson.fromJson<List<CrewFavorite>>(raw, type) ?: emptyList())
                .filter { !(it.route as String?).isNullOrBlank() }
        } catch (_: Throwable) {
            // 壊れた保存データは空として扱う。
            emptyList()
        }
    }

    fun save(ownerKey: String, items: List<CrewFavorite>) {
        prefs.edit().putString(storageKey(ownerKey), gson.toJson(items)).apply()
    }

    private fun storageKey(ownerKey: String) = "favorites::$ownerKey"
}
