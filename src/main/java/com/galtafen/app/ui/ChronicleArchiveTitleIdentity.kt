/*
 * Identity mapping that returns each title string unchanged.
 */
package com.galtafen.app.ui

internal object ChronicleArchiveTitleIdentity : Function1<String, String> {
    override fun invoke(it: String): String {
        return it
    }
}
