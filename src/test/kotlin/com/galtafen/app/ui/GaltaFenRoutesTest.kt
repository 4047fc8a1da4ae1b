/*
 * Checks that route builders such as talkRoute and calendarRoute escape their values, so that a
 * Navigation controller with the same patterns parses each argument back unchanged. It also checks
 * that routes still match when optional values are left out. controller builds a minimal graph
 * with a ComposeNavigator. open navigates, then reads back every placeholder of the matched
 * destination's pattern as a string.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GaltaFenRoutesTest {

    /** A controller with some of GaltaFenAppNavGraph's patterns, registered the same way. */
    private fun controller(vararg patterns: String): NavHostController {
        val nav = NavHostController(ApplicationProvider.getApplicationContext())
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        nav.graph = nav.createGraph(startDestination = "home") {
            composable("home") {}
            for (pattern in patterns) {
                // Each {name} placeholder becomes a string argument, so path and query
                // placeholders are declared alike. For "fleet/{fleetId}?shipId={shipId}" this
                // gives fleetId and shipId.
                val names = Regex("\\{(\\w+)\\}").findAll(pattern).map { it.groupValues[1] }.toList()
                composable(pattern, arguments = names.map { navArgument(it) { type = NavType.StringType } }) {}
            }
        }
        return nav
    }

    private fun NavHostController.open(route: String): Map<String, String?> {
        navigate(route)
        val entry = currentBackStackEntry!!
        val args = entry.arguments!!
        // The keys are read from the matched destination's own pattern, so the map holds exactly
        // that pattern's placeholders, with null for any placeholder that has no string value.
        return Regex("\\{(\\w+)\\}").findAll(entry.destination.route!!)
            .associate { it.groupValues[1] to args.getString(it.groupValues[1]) }
    }

    @Test
    fun idsWithReservedCharactersComeBackWhole() {
        val nav = controller(
            "talk/{fleetId}/{shipId}/{roomId}?focusMessageId={focusMessageId}",
            "calendar/{fleetId}/{calendarId}?shipId={shipId}",
            "web-page?path={path}",
        )
        // Slash, ampersand, equals sign, question mark, space and hash each mean something in a
        // route. They come back whole only if the builders escape them.
        assertEquals(
            mapOf("fleetId" to "f/1", "shipId" to "s&2=?", "roomId" to "r 3", "focusMessageId" to "m#4"),
            nav.open(talkRoute("f/1", "s&2=?", "r 3", "m#4")),
        )
        assertEquals(
            mapOf("fleetId" to "f1", "calendarId" to "cal/7", "shipId" to "船 1"),
            nav.open(calendarRoute(fleetId = "f1", entryId = "cal/7", spaceId = "船 1")),
        )
        assertEquals(mapOf("path" to "/mypage?tab=a&x=1"), nav.open(webPageRoute("/mypage?tab=a&x=1")))
    }

    @Test
    fun routesWithoutShipOrOptionalValuesStillMatch() {
        val nav = controller(
            "fleet/{fleetId}?shipId={shipId}",
            "salute/{fleetId}?shipId={shipId}&section={section}&toUser={toUser}&month={month}",
            "talk/{fleetId}/{shipId}/{roomId}?focusMessageId={focusMessageId}",
        )
        // An optional value that was left out, or passed as null, arrives as an empty string
        // rather than null, as in each of the cases below.
        assertEquals(mapOf("fleetId" to "f1", "shipId" to ""), nav.open(fleetRoute("f1")))
        assertEquals(
            mapOf("fleetId" to "f1", "shipId" to "s1", "section" to "inbox", "toUser" to "", "month" to "2025-04"),
            nav.open(saluteRoute("f1", "s1", "inbox", null, "2025-04")),
        )
        assertEquals(
            mapOf("fleetId" to "f1", "shipId" to "s1", "roomId" to "r1", "focusMessageId" to ""),
            nav.open(talkRoute("f1", "s1", "r1")),
        )
    }
}
