/*
 * Suspending check that is true only when the given route is non-null.
 */
package com.galtafen.app.ui

internal suspend fun routePresenceCheck(value: String?): Boolean = value != null
