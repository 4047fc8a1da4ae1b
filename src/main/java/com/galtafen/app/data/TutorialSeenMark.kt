/*
 * Records one seen mark with key, revision, how and time, all optional.
 */
package com.galtafen.app.data

data class TutorialSeenMark(
    val key: String? = null,
    val rev: Int? = null,
    val how: String? = null,
    val at: String? = null
)
