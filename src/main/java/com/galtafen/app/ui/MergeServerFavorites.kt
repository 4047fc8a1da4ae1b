package com.galtafen.app.ui

import com.galtafen.app.data.FavoriteItem

/**
 * The account's favorites as the server lists them, joined with the copies kept on this device.
 * A server favorite keeps the local entry it belongs to (same server id, else the same web path)
 * with the server's label and start mark; one this device has never seen opens its path in the
 * in-app web page. Local entries with a server id the server no longer lists were removed
 * elsewhere and go; entries never sent to the server stay, after the server's, in their order.
 */
fun mergeServerFavorites(local: List<CrewFavorite>, server: List<FavoriteItem>): List<CrewFavorite> {
    val merged = server.sortedBy { it.sortOrder }.map { item ->
        val known = local.firstOrNull { it.serverId == item.id }
            ?: local.firstOrNull { it.serverId == null && it.webPath != null && it.webPath == item.path }
        known?.copy(
            label = item.label.ifBlank { known.label },
            webPath = item.path.ifBlank { known.webPath.orEmpty() }.ifBlank { null },
            serverId = item.id,
            isStart = item.isStart == true,
        ) ?: CrewFavorite(
            id = "server-${item.id}",
            route = webPageRoute(item.path),
            label = item.label,
            webPath = item.path,
            serverId = item.id,
            isStart = item.isStart == true,
        )
    }
    val joined = merged.map { it.id }.toSet()
    return merged + local.filter { it.serverId == null && it.id !in joined }
}
