/*
 * Passes the four-part profile save event, made of name, call sign, status message and
 * notification preferences, unchanged to the view model's saveProfile.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.NotificationPreferences

private class SaveProfileAction(private val viewModel: GaltaFenViewModel) :
    (String, String, String, NotificationPreferences) -> Unit {
    override fun invoke(name: String, callSign: String, statusMessage: String, preferences: NotificationPreferences) =
        viewModel.saveProfile(name, callSign, statusMessage, preferences)
}
