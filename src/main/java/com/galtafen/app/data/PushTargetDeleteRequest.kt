/*
 * Identifies a push target by platform (default web), endpoint or token.
 */
package com.galtafen.app.data

data class PushTargetDeleteRequest(
    val platform: String = "web",
    val endpoint: String? = null,
    val token: String? = null
)
