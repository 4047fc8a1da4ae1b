// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Account-wide settings kept on the server: favorites (with one start page), free-form prefs,
// page zoom per path and the tutorial's seen marks.
package com.galtafen.stub

import com.galtafen.app.data.FavoriteCreateRequest
import com.galtafen.app.data.FavoriteItem
import com.galtafen.app.data.FavoritePatchRequest
import com.galtafen.app.data.FavoritesResponse
import com.galtafen.app.data.OkResponse
import com.galtafen.app.data.TutorialSeenMark
import com.galtafen.app.data.TutorialSeenRequest
import com.galtafen.app.data.TutorialSeenResponse
import com.galtafen.app.data.UserPrefsRequest
import com.galtafen.app.data.UserPrefsResponse
import com.galtafen.app.data.ViewPrefResponse

private fun User.favoriteList() = favorites.sortedBy { it.sortOrder }

private fun Call.favorite(): FavoriteItem = user.favorites.firstOrNull { it.id == param("favoriteId") } ?: notFound("お気に入り")

private fun Call.appPath(raw: String?): String =
    raw?.trim()?.takeIf { it.startsWith("/") } ?: fail(400, "path は / で始まるアプリ内の場所です。")

internal fun StubServer.userPrefRoutes() {
    get("api/user/favorites") { c -> FavoritesResponse(c.user.favoriteList()) }
    post("api/user/favorites") { c ->
        val req = c.body<FavoriteCreateRequest>()
        val path = c.appPath(req.path)
        val label = c.need("label")
        if (c.user.favorites.size >= 50) fail(400, "お気に入りは 50 件までです。")
        val item = c.user.favorites.firstOrNull { it.path == path }?.also { fail(409, "「${it.label}」として登録済みです。") }
            ?: FavoriteItem(c.world.id("fav"), path, label, req.icon, (c.user.favorites.maxOfOrNull { it.sortOrder } ?: -1) + 1, now(), false)
        c.user.favorites += item
        FavoritesResponse(c.user.favoriteList(), item)
    }
    put("api/user/favorites/order") { c ->
        val ids = c.json.getAsJsonArray("ids")?.map { it.asString } ?: fail(400, "ids を指定してください。")
        val known = c.user.favorites.map { it.id }.toSet()
        if (ids.any { it !in known }) notFound("お気に入り")
        if (ids.toSet() != known) fail(400, "すべてのお気に入りを並べてください。")
        val order = ids.withIndex().associate { it.value to it.index }
        c.user.favorites.replaceAll { it.copy(sortOrder = order.getValue(it.id)) }
        FavoritesResponse(c.user.favoriteList())
    }
    patch("api/user/favorites/{favoriteId}") { c ->
        val req = c.body<FavoritePatchRequest>()
        var item = c.favorite()
        req.label?.let { item = item.copy(label = it.trim().ifEmpty { fail(400, "label を入力してください。") }) }
        req.icon?.let { item = item.copy(icon = it) }
        req.isStart?.let { start ->
            if (start) c.user.favorites.replaceAll { it.copy(isStart = false) }
            item = item.copy(isStart = start)
        }
        val changed = item
        c.user.favorites.replaceAll { if (it.id == changed.id) changed else it }
        FavoritesResponse(c.user.favoriteList(), changed)
    }
    delete("api/user/favorites/{favoriteId}") { c ->
        c.user.favorites.remove(c.favorite())
        FavoritesResponse(c.user.favoriteList())
    }
    get("api/user/prefs") { c -> UserPrefsResponse(c.user.prefs, c.user.prefsUpdatedAt) }
    put("api/user/prefs") { c ->
        if (!c.json.has("prefs")) fail(400, "prefs を指定してください。")
        // Keys are merged; a blank value removes the key.
        c.body<UserPrefsRequest>().prefs.orEmpty().forEach { (k, v) -> if (v.isBlank()) c.user.prefs.remove(k) else c.user.prefs[k] = v }
        c.user.prefsUpdatedAt = now()
        UserPrefsResponse(c.user.prefs, c.user.prefsUpdatedAt)
    }
    get("api/user/view-prefs") { c ->
        val path = c.appPath(c.q("path"))
        ViewPrefResponse(path, c.user.zoom[path])
    }
    put("api/user/view-prefs") { c ->
        val path = c.appPath(c.str("path"))
        val zoom = c.json.get("zoom")?.takeIf { it.isJsonPrimitive }?.asDouble?.takeIf { it in 0.5..3.0 } ?: fail(400, "zoom は 0.5〜3.0 です。")
        c.user.zoom[path] = zoom
        ViewPrefResponse(path, zoom)
    }
    delete("api/user/view-prefs") { c ->
        c.user.zoom.remove(c.appPath(c.q("path")))
        OkResponse(true)
    }
    get("api/user/tutorial-seen") { c -> TutorialSeenResponse(c.user.tutorialSeen) }
    put("api/user/tutorial-seen") { c ->
        val req = c.body<TutorialSeenRequest>()
        val key = c.need("key")
        if (key.length > 120) fail(400, "key が長すぎます。")
        if (c.user.tutorialSeen.size >= 500 && key !in c.user.tutorialSeen) fail(413, "既読の記録が多すぎます。")
        c.user.tutorialSeen[key] = TutorialSeenMark(key, req.rev, c.str("how") ?: "done", now())
        TutorialSeenResponse(c.user.tutorialSeen)
    }
}
