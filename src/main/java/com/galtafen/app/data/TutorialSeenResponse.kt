/*
 * Maps keys to seen marks; the whole map may be null.
 */
package com.galtafen.app.data

data class TutorialSeenResponse(
    val seen: Map<String, TutorialSeenMark>? = null
)
