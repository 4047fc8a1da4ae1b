/*
 * Exercises the per-fleet override builders of the notification settings editor. Each toggle is
 * built from a change callback, the current preferences and a fleet, then invoked with the new
 * value. It hands a whole updated NotificationPreferences to the callback and leaves other fleets'
 * overrides alone. resolveNotificationPreferences then merges a fleet's override with the account
 * values, and a field the override leaves null follows the account.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetSummary
import com.galtafen.app.data.NotificationKindOverridePreferences
import com.galtafen.app.data.NotificationPreferenceOverride
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.notifications.notificationKindEnabled
import com.galtafen.app.notifications.resolveNotificationPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The settings editor's per-fleet overrides: only what was switched differs from the account-wide values. */
class NotificationSettingsRulesTest {
    private val fleet = FleetSummary(id = "f1", name = "暁の船団")
    /**
     * An override on a second fleet that every test expects to come through untouched.
     */
    private val other = NotificationPreferenceOverride(emailEnabled = false)

    @Test
    fun aFleetSwitchSetsOnlyThatFieldAndTheRestFollowsTheAccount() {
        var changed: NotificationPreferences? = null
        val base = NotificationPreferences(emailEnabled = false, fleetOverrides = mapOf("f2" to other))
        KindToggle({ changed = it }, base, fleet, "mission")(false)

        // The account has email off and f1 had no override yet, so the switch creates one that
        // holds only the mission kind.
        val override = changed!!.fleetOverrides.getValue("f1")
        assertNull(override.pushEnabled)
        assertEquals(NotificationKindOverridePreferences(mission = false), override.kinds)
        assertEquals(other, changed!!.fleetOverrides["f2"])
        val resolved = resolveNotificationPreferences(changed!!, "f1")
        assertFalse(resolved.emailEnabled)
        assertFalse(notificationKindEnabled(resolved.kinds, "mission"))
        assertTrue(notificationKindEnabled(resolved.kinds, "council"))
    }

    @Test
    fun switchesAddUpInOneOverrideAndClearingRemovesOnlyThatFleet() {
        var prefs = NotificationPreferences(fleetOverrides = mapOf("f2" to other))
        // Each toggle reads prefs when it is built, after the previous callback has replaced it,
        // so the three switches pile up in one override. Building all three from the first value
        // would keep only the last switch.
        FleetPushToggle({ prefs = it }, prefs, fleet)(false)
        KindToggle({ prefs = it }, prefs, fleet, "chat")(false)
        FleetEmailToggle({ prefs = it }, prefs, fleet)(true)
        assertEquals(
            NotificationPreferenceOverride(emailEnabled = true, pushEnabled = false, kinds = NotificationKindOverridePreferences(chat = false)),
            prefs.fleetOverrides["f1"],
        )
        ClearFleetOverride({ prefs = it }, prefs, fleet)()
        assertEquals(mapOf("f2" to other), prefs.fleetOverrides)
    }

    @Test
    fun anUnknownKindChangesNothing() {
        val kinds = NotificationPreferences().kinds
        assertEquals(kinds, updateNotificationKindPreferences(kinds, "birthday", false))
        // With no kinds to start from, an unknown kind still yields an empty override rather than
        // null.
        assertEquals(NotificationKindOverridePreferences(), updateNotificationKindPreferences(null, "birthday", false))
        assertFalse(updateNotificationKindPreferences(kinds, "salute", false).salute)
    }
}
