/*
 * Action result where ok defaults to false and roomId to null when absent.
 */
package com.galtafen.app.data

data class TalkOverviewActionResponse(
    val ok: Boolean = false,
    val roomId: String? = null,
)
