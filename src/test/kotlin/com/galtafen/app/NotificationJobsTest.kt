/*
 * Drives the notifications screen end to end, with notices seeded straight into a StubServer's
 * world and all actions taken through the Compose UI. Each test signs in, opens the list with
 * openNotificationList and finds a row with tapNotification, which keeps scrolling the list until
 * the title is reachable. Every read or write of server.world holds the world's monitor. The
 * server starts when the test instance is built and is stopped in the After hook, so each test
 * method gets its own server.
 */
package com.galtafen.app

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.galtafen.app.ui.GaltaFenTestTags
import com.galtafen.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The notification list, opening a notification, marking all read, refreshing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NotificationJobsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets a server of its own;
     * stop() shuts it down afterwards.
     */
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.stop()

    /**
     * The getter looks the user up again on each access; the !! throws at once if the world has no
     * user by that name.
     */
    private val mika get() = server.world.userNamed("mika")!!
    /**
     * first() throws if the world holds no fleet; every fleet link built below uses this id.
     */
    private val fleetId get() = server.world.fleets.values.first().id

    /**
     * Sends one notice to this user alone; its body is the title followed by a fixed suffix, and a
     * null link means the notice opens nothing.
     */
    private fun notify(kind: String, title: String, link: String?) =
        synchronized(server.world) { server.world.notify(listOf(mika.id), kind, title, "$title の本文", link) }

    /**
     * first throws NoSuchElementException when no notice has that title, so call it only after
     * notify has created one.
     */
    private fun notice(title: String) = synchronized(server.world) { server.world.notices.first { it.title == title } }

    /**
     * Order matters: sign in, tap the notifications tab, then wait for the screen tag before any
     * row is looked up.
     */
    private fun openNotificationList() {
        compose.signIn(server, "mika", "mika-pass")
        compose.onNodeWithText("通知").performClick()
        compose.waitFor(hasTestTag(GaltaFenTestTags.NotificationsScreen))
    }

    /**
     * performScrollToNode throws when no matching node can be reached; runCatching turns that into
     * false, so waitUntil can poll on it.
     */
    private fun scrolledTo(matcher: SemanticsMatcher): Boolean =
        runCatching { compose.onNodeWithTag(GaltaFenTestTags.NotificationsScreen).performScrollToNode(matcher) }.isSuccess

    private fun tapNotification(title: String) {
        // Rows appear only after the list loads, so this polls for up to 10 s; the substring match
        // also finds rows whose text has more than the title, such as the unread mark.
        compose.waitUntil(10_000) { scrolledTo(hasText(title, substring = true)) }
        compose.onNodeWithText(title, substring = true).performClick()
    }

    @Test
    fun openingANotificationMarksItReadAndOpensItsScreen() {
        notify("council", "投票の依頼", "/fleets/$fleetId/council")
        notify("chat", "ミカ（甲板）", "/fleets/$fleetId/talk/r1?shipId=s1")
        openNotificationList()
        compose.waitForText("談話室の通知")

        tapNotification("投票の依頼")
        compose.waitFor(hasTestTag(GaltaFenTestTags.route("council")))
        // The read time is set on the server after the screen has opened, so it is polled instead
        // of asserted once.
        compose.waitUntil(5_000) { notice("投票の依頼").readAt != null }

        // A talk notification is sealed: it is marked read, and the app says so instead of opening it.
        compose.onNodeWithText("通知").performClick()
        compose.waitFor(hasTestTag(GaltaFenTestTags.NotificationsScreen))
        tapNotification("ミカ（甲板）")
        compose.waitFor(hasText("談話室は封印されています。"))
        compose.waitUntil(5_000) { notice("ミカ（甲板）").readAt != null }
        // The notifications route is still shown, which proves the sealed talk link did not
        // navigate anywhere.
        compose.onNodeWithTag(GaltaFenTestTags.route("notifications")).assertIsDisplayed()
    }

    @Test
    fun aLinkOutsideTheFleetsOpensTheServersPageInTheApp() {
        notify("general", "お知らせページ", "/news/1")
        openNotificationList()
        tapNotification("お知らせページ")
        compose.waitFor(hasTestTag(GaltaFenTestTags.route("web-page")))
        compose.onNodeWithText("/news/1").assertIsDisplayed()
    }

    @Test
    fun markAllReadClearsTheUnreadMarksAndRefreshShowsNewOnes() {
        notify("mission", "新しいミッション", "/fleets/$fleetId/missions")
        notify("general", "船団に招待されました", "/fleets/$fleetId")
        openNotificationList()
        // Unread notifications carry a mark.
        compose.waitUntil(10_000) { scrolledTo(hasText("● 新しいミッション", substring = true)) }
        // The list's own reload on entry lands first.
        Thread.sleep(500)
        compose.waitForIdle()

        compose.onNodeWithText("すべて既読にする").performClick()
        compose.waitFor(hasText("すべての通知を既読にしました。"))
        // After mark-all-read the marked text must disappear, while the next line checks that the
        // row itself is still there.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("● 新しいミッション", substring = true)).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("新しいミッション", substring = true).assertExists()
        // The check covers every notice in the world, not just the two on screen.
        assertTrue(synchronized(server.world) { server.world.notices.all { it.readAt != null } })

        notify("trading", "金貨が届きました", "/fleets/$fleetId/quarters")
        // Index 1 takes the second node with this text; if fewer than two exist, the lookup
        // throws.
        compose.onAllNodesWithText("更新")[1].performClick()
        compose.waitUntil(10_000) { scrolledTo(hasText("● 金貨が届きました", substring = true)) }
        // Refreshing shows the new notice with its unread mark but leaves it unread on the server.
        assertEquals(null, notice("金貨が届きました").readAt)
    }
}
