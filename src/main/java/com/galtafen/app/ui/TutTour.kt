/*
 * Carries one tour's metadata and ordered steps, plus a derived prefixed key.
 */
package com.galtafen.app.ui

internal data class TutTour(
    val id: String,
    val kind: String,
    val head: String,
    val tab: String?,
    val cond: Map<String, String>,
    val title: String,
    val area: String,
    val rev: Int,
    val steps: List<TutStep>,
) {
    /**
     * The prefix is added only once: "intro" gives "android.intro", while "android.intro" stays
     * unchanged.
     */
    val seenKey: String get() = if (id.startsWith("android.")) id else "android.$id"
}
