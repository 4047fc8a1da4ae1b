/*
 * Checks how notificationTargetOf turns a notification link into a NotificationTarget. The ship
 * comes from a /ships/ path segment or from a shipId query. A full URL with a host is read by its
 * path. Talk links without a ship, and unknown fleet modules, give Unsupported. Links outside a
 * fleet, and blank text, give null.
 */
package com.galtafen.app.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationLinkTest {

    @Test
    fun aShipPathOrTheShipIdQueryNamesTheShipOfTheModule() {
        assertEquals(NotificationTarget.Fleet("f1", "s2"), notificationTargetOf("/fleets/f1/ships/s2"))
        assertEquals(NotificationTarget.Board("f1", "s2", "handover"), notificationTargetOf("/fleets/f1/board?shipId=s2&section=handover"))
        // The month query does not go into the Shifts target, and its ship stays null when the
        // link names none.
        assertEquals(NotificationTarget.Shifts("f1", null, "sys9"), notificationTargetOf("https://host.example/fleets/f1/shifts/sys9?month=2026-12"))
        assertEquals(
            NotificationTarget.Salute("f1", "s2", null, "ren", "2026-12"),
            notificationTargetOf("/fleets/f1/ships/s2/salute?toUser=ren&month=2026-12"),
        )
    }

    @Test
    fun talkNeedsItsShipAndOtherPathsAreNoFleetModule() {
        assertEquals(NotificationTarget.Talk("f1", "s2", "r3", "m4"), notificationTargetOf("/fleets/f1/talk/r3?shipId=s2&focusMessageId=m4"))
        assertEquals(NotificationTarget.TalkNotes("f1", "s2", "r3"), notificationTargetOf("/fleets/f1/ships/s2/talk/r3/notes"))
        assertEquals(NotificationTarget.Unsupported, notificationTargetOf("/fleets/f1/talk/r3"))
        assertEquals(NotificationTarget.Unsupported, notificationTargetOf("/fleets/f1/chronicles/log"))
        assertNull(notificationTargetOf("/mypage"))
        assertNull(notificationTargetOf("  "))
    }
}
