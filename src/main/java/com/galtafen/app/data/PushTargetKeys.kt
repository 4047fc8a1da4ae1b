/*
 * Holds a Web Push subscription's p256dh public key and auth secret as strings.
 */
package com.galtafen.app.data

data class PushTargetKeys(
    val p256dh: String = "",
    val auth: String = ""
)
