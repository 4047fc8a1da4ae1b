/*
 * Holds a resolved href and its label, either of which may be null.
 */
package com.galtafen.app.data

data class NavigationResolvedTarget(
    val href: String? = null,
    val label: String? = null,
)
