/*
 * Wires settings and a cookie store into the repository, the only member it exposes.
 */
package com.galtafen.app.data

import android.content.Context

class AppContainer(context: Context) {
    /**
     * Using the application context keeps the container from holding onto an Activity.
     */
    private val appContext = context.applicationContext

    private val settings = GaltaFenSettings(appContext)
    private val cookieStore = GaltaFenCookieStore(appContext)
    val repository = GaltaFenRepository(settings, cookieStore)
}
