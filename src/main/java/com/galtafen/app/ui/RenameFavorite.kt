/*
 * Renames a favorite through the repository; any returned value is discarded.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AppContainer

suspend fun renameFavorite(
    container: AppContainer,
    serverId: String,
    name: String,
) {
    container.repository.renameFavoriteOrNull(serverId, name)
}
