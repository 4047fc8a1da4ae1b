package com.galtafen.app

object GaltaFenSeal {
    const val TALK_SEALED = true

    fun isSealedNotification(kind: String?, link: String?): Boolean {
        // Case and surrounding spaces are ignored, so " Talk " matches; a null or other kind falls
        // through to the link check.
        val k = kind?.trim()?.lowercase().orEmpty()
        if (k == "chat" || k == "talk") return true
        return isSealedLink(link)
    }

    // A link is sealed when any non-blank path segment (query and fragment stripped) is "talk".
    fun isSealedLink(link: String?): Boolean {
        val path = link
            ?.substringBefore('?')
            ?.substringBefore('#')
            ?.lowercase()
            .orEmpty()
        if (path.isBlank()) return false
        val segments = path.split('/').filter { it.isNotBlank() }
        return segments.contains("talk")
    }
}
