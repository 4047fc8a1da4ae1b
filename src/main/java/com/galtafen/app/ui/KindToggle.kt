/*
 * Works as a toggle handler that switches one notification kind for one fleet and reports the
 * rebuilt preferences to the callback.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetSummary
import com.galtafen.app.data.NotificationPreferences

internal class KindToggle(
  private val onNotificationPreferencesChange: (NotificationPreferences) -> Unit,
  private val notificationPreferences: NotificationPreferences,
  private val fleet: FleetSummary,
  private val kind: String,
) : (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
    // Only kinds is replaced, through updateNotificationKindPreferences, and copy keeps the
    // entry's other fields.
    onNotificationPreferencesChange(
      updateFleetNotificationPreferences(notificationPreferences, fleet.id) { current ->
        current.copy(kinds = updateNotificationKindPreferences(current.kinds, kind, enabled))
      },
    )
  }
}
