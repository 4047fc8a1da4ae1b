/*
 * Checks mergeServerFavorites. Local "a" is joined to server item 5 by its web path, and local "b"
 * is joined to item 9 by serverId and takes its label and start flag. Local "c", whose server id 7
 * is missing, is dropped. Server item 6, which has no local copy, is added as "server-6" with a
 * web page route. Unsent local "d" stays last with no serverId.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FavoriteItem
import org.junit.Assert.assertEquals
import org.junit.Test

class FavoritesMergeTest {
    @Test
    fun serverFavoritesJoinTheDevicesCopiesByIdOrPath() {
        val local = listOf(
            CrewFavorite(id = "a", route = "fleet/f1?shipId=", label = "船団", webPath = "/fleets/f1"),
            CrewFavorite(id = "b", route = "board/f1", label = "古い名", serverId = "9"),
            CrewFavorite(id = "c", route = "logbook/f1", label = "消えた", serverId = "7"),
            CrewFavorite(id = "d", route = "trading/f1", label = "未送信"),
        )
        val server = listOf(
            FavoriteItem(id = "9", path = "/fleets/f1/board", label = "掲示板", sortOrder = 2, isStart = true),
            FavoriteItem(id = "5", path = "/fleets/f1", label = "船団", sortOrder = 1),
            FavoriteItem(id = "6", path = "/mypage", label = "マイページ", sortOrder = 3),
        )
        val merged = mergeServerFavorites(local, server)
        assertEquals(listOf("a", "b", "server-6", "d"), merged.map { it.id })
        assertEquals(listOf("5", "9", "6", null), merged.map { it.serverId })
        assertEquals("掲示板", merged[1].label)
        assertEquals(listOf(false, true, false, false), merged.map { it.isStart })
        assertEquals(webPageRoute("/mypage"), merged[2].route)
    }
}
