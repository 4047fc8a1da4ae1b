/*
 * Scrolls the current crew page list to its first item, swallowing any exception and doing nothing
 * when no list is current.
 */
package com.galtafen.app.ui

internal suspend fun scrollCurrentPageToTop() {
    runCatching { CrewPageExtent.current?.scrollToItem(0, 0) }
}
