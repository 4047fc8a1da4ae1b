/*
 * Works as a no-argument click handler that removes one fleet's override and reports the resulting
 * preferences to the callback.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetSummary
import com.galtafen.app.data.NotificationPreferences

internal class ClearFleetOverride(
  private val onNotificationPreferencesChange: (NotificationPreferences) -> Unit,
  private val notificationPreferences: NotificationPreferences,
  private val fleet: FleetSummary,
) : () -> Unit {
  override fun invoke() {
    // If the id is absent, fleetOverrides comes out unchanged, and copy carries every other field
    // over as it was.
    onNotificationPreferencesChange(
      notificationPreferences.copy(
        fleetOverrides = notificationPreferences.fleetOverrides - fleet.id,
      ),
    )
  }
}
