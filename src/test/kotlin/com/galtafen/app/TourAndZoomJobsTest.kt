/*
 * Tests two per-page features against a StubServer. The settings page's guided tour starts by
 * itself when unseen, records a skip as seen, can be restarted from help and stepped back and
 * forth, and then stays away once seen. The notifications page's zoom steps by 10 percent, saves a
 * per-page default to the account, falls back to fitting the width when the page length is
 * unknown, and can be reset. overlayShown is the polling check that the tour overlay is on screen.
 */
package com.galtafen.app

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galtafen.app.ui.GaltaFenTestTags
import com.galtafen.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The guided tour and the per-page zoom, from the start against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TourAndZoomJobsTest {
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.stop()

    /**
     * An empty node list means the overlay is gone; unlike onNodeWithTag, this lookup never
     * throws.
     */
    private fun overlayShown() = compose.onAllNodes(hasTestTag("galtafen-tutorial-overlay")).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aTourStartsFromTheHelpMenuStepsAndIsRememberedOnceSeen() {
        compose.signIn(server, "sora", "sora-pass")
        compose.onNodeWithText("設定").performClick()
        // An unseen tour of the page starts by itself; skipping it counts as seen.
        compose.waitFor(hasTestTag("galtafen-tutorial-overlay"))
        // The header reads step, total and tour name, here step 1 of 4.
        compose.onNodeWithText("1 / 4  船員設定の案内").assertExists()
        compose.onNodeWithTag("galtafen-tutorial-skip").performClick()
        compose.waitUntil(5_000) { !overlayShown() }
        // The tour is recorded on the server under its key, and the record's how field is checked
        // next.
        compose.waitUntil(5_000) { synchronized(server.world) { server.world.userNamed("sora")!!.tutorialSeen["android.profile"] } != null }
        assertEquals("skipped", synchronized(server.world) { server.world.userNamed("sora")!!.tutorialSeen.getValue("android.profile").how })

        // The page's help starts it again, step by step, to its end.
        compose.onNodeWithTag("galtafen-tutorial-help").performClick()
        compose.waitFor(hasText("1 / 4  船員設定の案内"))
        // Three presses of next go from step 1 to step 4.
        repeat(3) { compose.onNodeWithTag("galtafen-tutorial-next").performClick() }
        compose.waitFor(hasText("4 / 4  船員設定の案内"))
        compose.onNodeWithText("お問い合わせ").assertExists()
        // Back goes from step 4 to step 3, and next returns to step 4, where the finish button is
        // shown.
        compose.onNodeWithTag("galtafen-tutorial-back").performClick()
        compose.waitFor(hasText("3 / 4  船員設定の案内"))
        compose.onNodeWithTag("galtafen-tutorial-next").performClick()
        compose.onNodeWithText("おわり").performClick()
        compose.waitUntil(5_000) { !overlayShown() }

        // Seen: coming back to the page starts nothing.
        compose.onNodeWithText("ホーム").performClick()
        compose.onNodeWithText("設定").performClick()
        compose.waitFor(hasTestTag(GaltaFenTestTags.ProfileScreen))
        // Advancing the clock 5 s gives any delayed auto-start time to fire before the overlay is
        // checked to be absent.
        compose.mainClock.advanceTimeBy(5_000)
        compose.waitForIdle()
        assertFalse(overlayShown())
    }

    @Test
    fun aPagesZoomIsSavedAsItsDefaultKeptPerPageAndReset() {
        compose.signIn(server, "mika", "mika-pass")
        compose.onNodeWithText("通知").performClick()
        compose.waitFor(hasTestTag(GaltaFenTestTags.NotificationsScreen))
        // Tapping the zoom label opens the zoom controls.
        compose.onNodeWithText("表示倍率 100%").performClick()
        compose.onNodeWithText("拡大").performClick()
        // Each zoom step adds 10 percent: 100, then 110, then 120, and one zoom-out brings it back
        // to 110.
        compose.onNodeWithText("拡大").performClick()
        compose.onNodeWithText("表示倍率 120%").assertExists()
        compose.onNodeWithText("縮小").performClick()
        compose.onNodeWithText("表示倍率 110%").assertExists()
        compose.onNodeWithText("既定にする").performClick()
        compose.waitFor(hasText("このページの拡大率 110% を既定にしました。"))
        // The default is stored on the account as a factor keyed by the page path, so 110% becomes
        // 1.1.
        assertEquals(1.1, synchronized(server.world) { server.world.userNamed("mika")!!.zoom.getValue("/notifications") }, 0.001)
        compose.onNodeWithText("閉じる").performClick()

        // Another page has its own zoom; the first one keeps its default.
        compose.onNodeWithText("設定").performClick()
        // The settings page has no default of its own and shows 100%, while the notifications page
        // comes back at its saved 110%.
        compose.waitFor(hasText("表示倍率 100%"))
        compose.onNodeWithText("通知").performClick()
        compose.waitFor(hasText("表示倍率 110%"))

        // Fit needs the page's length; without it the page fits its width, as the app says.
        compose.onNodeWithText("表示倍率 110%").performClick()
        compose.onNodeWithText("全体").performClick()
        compose.waitFor(hasText("このページは縦の長さを測れないので、幅に合わせました。"))
        // Fitting to the width gives 100% here.
        compose.onNodeWithText("表示倍率 100%").assertExists()

        // Reset: the page's default is gone from the account and the device.
        compose.onNodeWithText("既定を消す").performClick()
        // The reset is polled on the server, then the page is left and reopened to show it is back
        // at 100%.
        compose.waitUntil(10_000) { synchronized(server.world) { server.world.userNamed("mika")!!.zoom["/notifications"] == null } }
        compose.onNodeWithText("閉じる").performClick()
        compose.onNodeWithText("設定").performClick()
        compose.onNodeWithText("通知").performClick()
        compose.waitFor(hasTestTag(GaltaFenTestTags.NotificationsScreen))
        compose.waitFor(hasText("表示倍率 100%"))
    }
}
