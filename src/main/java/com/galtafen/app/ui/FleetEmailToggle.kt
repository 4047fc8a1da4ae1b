/*
 * Works as a Boolean toggle handler that sets emailEnabled on one fleet's notification entry and
 * reports the rebuilt preferences to the callback.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetSummary
import com.galtafen.app.data.NotificationPreferences

internal class FleetEmailToggle(
  private val onNotificationPreferencesChange: (NotificationPreferences) -> Unit,
  private val notificationPreferences: NotificationPreferences,
  private val fleet: FleetSummary,
) : (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
    // Each call starts from the snapshot captured at construction, not from any later preferences.
    onNotificationPreferencesChange(
      updateFleetNotificationPreferences(notificationPreferences, fleet.id) { current ->
        current.copy(emailEnabled = enabled)
      },
    )
  }
}
