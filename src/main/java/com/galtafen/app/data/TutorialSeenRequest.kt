/*
 * Groups key, revision, how and script version, all required, unlike the nullable mark class.
 */
package com.galtafen.app.data

data class TutorialSeenRequest(
    val key: String,
    val rev: Int,
    val how: String,
    val scriptVersion: Int
)
