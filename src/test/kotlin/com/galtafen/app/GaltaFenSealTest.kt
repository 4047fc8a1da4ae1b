/*
 * Checks GaltaFenSeal under Robolectric. isSealedLink must catch a talk path segment whatever its
 * case, query, fragment or doubled slash, but not a longer word such as talkative, a query value,
 * or null. isSealedNotification must accept a talk kind, trimmed and in any case, even when the
 * link is not a talk link.
 */
package com.galtafen.app

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GaltaFenSealTest {
    @Test
    fun talkLinksAreSealedWhateverTheirQueryOrCase() {
        assertTrue(GaltaFenSeal.isSealedLink("/fleets/f1/Talk/room-2?focus=talk"))
        assertTrue(GaltaFenSeal.isSealedLink("https://host.example//talk#x"))
        assertFalse(GaltaFenSeal.isSealedLink("/fleets/f1/talkative"))
        assertFalse(GaltaFenSeal.isSealedLink("/board?section=talk"))
        assertFalse(GaltaFenSeal.isSealedLink(null))
    }

    @Test
    fun chatKindsAreSealedBeforeTheLinkIsRead() {
        assertTrue(GaltaFenSeal.isSealedNotification(" Talk ", "/fleets/f1/board"))
        assertTrue(GaltaFenSeal.isSealedNotification(null, "/talk/f1"))
        assertFalse(GaltaFenSeal.isSealedNotification("mission", "/fleets/f1/mission"))
    }
}
