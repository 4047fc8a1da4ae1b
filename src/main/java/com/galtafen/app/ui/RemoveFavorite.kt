/*
 * Asks the repository to remove a favorite by server id and discards the result.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AppContainer

suspend fun removeFavorite(
    container: AppContainer,
    serverId: String,
) {
    container.repository.removeFavoriteOrNull(serverId)
}
