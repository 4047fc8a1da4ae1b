/*
 * Pairs a module key and title with a count, all defaulted.
 */
package com.galtafen.app.data

data class ShishiAudienceModuleCount(
    val module: String = "",
    val title: String = "",
    val count: Int = 0
)
