/*
 * Describes a push target to register; platform defaults to web, and every other field may be
 * null.
 */
package com.galtafen.app.data

data class PushTargetRegisterRequest(
    val platform: String = "web",
    val endpoint: String? = null,
    val keys: PushTargetKeys? = null,
    val token: String? = null,
    val deviceId: String? = null,
    val packageName: String? = null,
    val appVersion: String? = null
)
