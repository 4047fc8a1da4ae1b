/*
 * Exercises the crew settings screen against a StubServer: profile edits and their validation,
 * notification preferences with per-fleet overrides, the theme and fleet flag kept in the account,
 * the crew licence export and the notification permission request. openProfile marks the profile
 * tour as seen, signs in and waits for the home greeting before it opens settings. scrollTo polls
 * performScrollToNode for up to 10 s, so it also serves as the check that a matching node appears.
 * The result of each edit is then checked in the server's world under its monitor.
 */
package com.galtafen.app

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.ui.CrewUserPrefs
import com.galtafen.app.ui.GaltaFenTestTags
import com.galtafen.app.ui.theme.CrewNight
import com.galtafen.app.ui.theme.CrewThemeMode
import com.galtafen.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The crew settings screen, from the start against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileJobsTest {
    /**
     * A new server is created for each test method and is stopped in stop().
     */
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The application context is used for the device-side theme and preference stores and for
     * Robolectric's started-activity queue.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = server.stop()

    private val mika get() = server.world.userNamed("mika")!!
    /**
     * first() throws if the world has no fleet; the fleet's id keys the override and flag
     * preferences below.
     */
    private val fleet get() = server.world.fleets.values.first()

    private fun openProfile() {
        // Without this, the settings page starts its tour overlay by itself on arrival, as
        // TourAndZoomJobsTest shows, and the overlay would sit over the controls tapped here.
        server.profileTourSeen("mika")
        compose.signIn(server, "mika", "mika-pass")
        // The page's editors start from the profile the dashboard loads: it is there once home greets the user.
        compose.waitForText("ミカ さん、ようこそ")
        compose.onNodeWithText("設定").performClick()
        compose.waitFor(hasTestTag(GaltaFenTestTags.ProfileScreen))
    }

    /**
     * It returns only once a scroll succeeds and fails the test after 10 s, so a call such as
     * scrollTo(hasText(...)) is also an assertion that the text exists.
     */
    private fun scrollTo(matcher: SemanticsMatcher) {
        compose.waitUntil(10_000) {
            runCatching { compose.onNodeWithTag(GaltaFenTestTags.ProfileScreen).performScrollToNode(matcher) }.isSuccess
        }
    }

    /**
     * Scrolls the exact text into view before clicking, because performClick on a node that is off
     * screen in the list can miss.
     */
    private fun tapText(text: String) {
        scrollTo(hasText(text))
        compose.onNodeWithText(text).performClick()
    }

    @Test
    fun theEditedProfileIsKept() {
        openProfile()
        // Opens the edit section before any of its fields is looked up.
        compose.onNodeWithTag(GaltaFenTestTags.ProfileEditSectionToggle).performClick()
        scrollTo(hasTestTag(GaltaFenTestTags.ProfileDisplayNameField))
        compose.onNodeWithTag(GaltaFenTestTags.ProfileDisplayNameField).performTextReplacement("ミカ提督")
        compose.onNodeWithTag(GaltaFenTestTags.ProfileEmailField).performTextReplacement("mika@example.org")
        scrollTo(hasTestTag(GaltaFenTestTags.ProfileTimeZoneField))
        compose.onNodeWithTag(GaltaFenTestTags.ProfileTimeZoneField).performClick()
        // Picks the zone from the list that tapping the field opens.
        compose.onNodeWithText("Asia/Seoul").performClick()
        scrollTo(hasTestTag(GaltaFenTestTags.ProfileSaveButton))
        compose.onNodeWithTag(GaltaFenTestTags.ProfileSaveButton).performClick()
        compose.waitFor(hasText("プロフィールを保存しました。"))

        // The three fields are read under one lock, so they come from a single state of the world.
        synchronized(server.world) {
            assertEquals("ミカ提督", mika.displayName)
            assertEquals("mika@example.org", mika.email)
            assertEquals("Asia/Seoul", mika.timeZone)
        }
        // Back on the page later, the fields hold what was kept.
        compose.onNodeWithText("ホーム").performClick()
        compose.onNodeWithText("設定").performClick()
        compose.waitFor(hasTestTag(GaltaFenTestTags.ProfileScreen))
        compose.onNodeWithTag(GaltaFenTestTags.ProfileEditSectionToggle).performClick()
        // These scrolls make up the assertion that the reopened editor holds the saved display
        // name and zone.
        scrollTo(hasText("ミカ提督"))
        scrollTo(hasText("Asia/Seoul"))
    }

    @Test
    fun aBadEmailIsRefusedWithTheMessageAndNothingChanges() {
        openProfile()
        compose.onNodeWithTag(GaltaFenTestTags.ProfileEditSectionToggle).performClick()
        scrollTo(hasTestTag(GaltaFenTestTags.ProfileEmailField))
        compose.onNodeWithTag(GaltaFenTestTags.ProfileEmailField).performTextReplacement("not-an-address")
        scrollTo(hasTestTag(GaltaFenTestTags.ProfileSaveButton))
        compose.onNodeWithTag(GaltaFenTestTags.ProfileSaveButton).performClick()
        compose.waitFor(hasText("メールアドレスの形式が正しくありません。"))
        // The display name left unchanged on the server shows that the refused save kept nothing
        // at all.
        assertEquals("ミカ", synchronized(server.world) { mika.displayName })
    }

    @Test
    fun notificationPreferencesPerKindAndPerFleetAreKeptAndAnOverrideCanBeCleared() {
        openProfile()
        // Each tapText flips one control in turn: email notifications, the chat kind, then for
        // this fleet its app-notification setting, and finally the save.
        tapText("通知設定")
        tapText("メール通知")
        tapText("談話室")
        tapText(fleet.name)
        tapText("船団のアプリ通知")
        tapText("通知設定を保存")
        compose.waitFor(hasText("プロフィールを保存しました。"))
        synchronized(server.world) {
            val prefs = mika.preferences
            assertFalse(prefs.emailEnabled)
            assertFalse(prefs.kinds.chat)
            assertTrue(prefs.kinds.mission)
            // getValue throws if the fleet has no override at all, so this also checks that an
            // override entry was created.
            assertEquals(false, prefs.fleetOverrides.getValue(fleet.id).pushEnabled)
        }

        tapText("上書きを解除")
        tapText("通知設定を保存")
        // Clearing the override empties the map, while the asserted email setting stays off, so
        // only the override was removed.
        compose.waitUntil(10_000) { synchronized(server.world) { mika.preferences.fleetOverrides.isEmpty() } }
        assertFalse(synchronized(server.world) { mika.preferences.emailEnabled })
    }

    @Test
    fun theLookFollowsTheAccountToANewSignIn() {
        // This device last showed day; the account says night and a jade flag for the fleet.
        CrewNight.choose(app, CrewThemeMode.Day)
        synchronized(server.world) {
            mika.prefs[CrewUserPrefs.THEME] = "night"
            mika.prefs[CrewUserPrefs.FLAG_PREFIX + fleet.id] = "#3fc7b0"
        }
        openProfile()
        // The account's night theme reaches the device after sign-in, replacing the day mode set
        // just above.
        compose.waitUntil(10_000) { CrewNight.mode == CrewThemeMode.Night }
        tapText("画面と船団旗")
        compose.onNodeWithTag("galtafen-theme-night").assertExists()
        scrollTo(hasTestTag("galtafen-flag-翡翠"))
        compose.onNodeWithTag("galtafen-flag-翡翠").assertExists()
        // The account's flag colour is copied into the device preferences under the same key.
        assertEquals("#3fc7b0", CrewUserPrefs.get(app, CrewUserPrefs.FLAG_PREFIX + fleet.id))

        // A choice made here goes to the account.
        compose.onNodeWithTag("galtafen-theme-day").performClick()
        compose.onNodeWithTag("galtafen-flag-橙").performClick()
        compose.waitUntil(10_000) {
            // The theme and flag taps each reach the account on their own; both values are polled
            // together under the lock.
            synchronized(server.world) { mika.prefs[CrewUserPrefs.THEME] == "day" && mika.prefs[CrewUserPrefs.FLAG_PREFIX + fleet.id] == "#ff9f43" }
        }
        assertEquals(CrewThemeMode.Day, CrewNight.mode)
    }

    @Test
    fun theCrewLicenceShowsItsCodeAndIsSavedAsAPictureToShare() {
        // FileProvider keeps each authority's roots for the process; this test's app has its own cache dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        openProfile()
        // The crew code stays hidden until the reveal control is used.
        compose.onNodeWithText(mika.crewCode).assertDoesNotExist()
        compose.reveal(hasTestTag("galtafen-license-reveal"))
        // The click action is called through semantics instead of a touch gesture.
        compose.onNodeWithTag("galtafen-license-reveal").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForText(mika.crewCode)

        compose.onNodeWithTag("galtafen-license-save").performClick()
        compose.waitFor(hasText("乗組員証を絵にしました。", substring = true))
        // nextStartedActivity takes the latest started intent off Robolectric's queue, here the
        // share chooser.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent, which must carry a PNG type and a stream Uri.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
    }

    @Test
    fun theNotificationPermissionIsAskedForOnTheSettingsPage() {
        // With the permission denied, the app has reason to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        openProfile()
        waitForThePermissionAsked()
    }

    @Test
    fun theNotificationPermissionIsAskedForFromHomesNotificationBox() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        compose.signIn(server, "mika", "mika-pass")
        compose.revealAndTap(hasText("通知を許可する"))
        waitForThePermissionAsked()
    }

    /**
     * lastRequestedPermission is read on the activity's own thread through onActivity, and the
     * captured flag carries the answer back out to waitUntil.
     */
    private fun waitForThePermissionAsked() = compose.waitUntil(5_000) {
        var asked = false
        compose.activityRule.scenario.onActivity { activity ->
            asked = shadowOf(activity).lastRequestedPermission?.requestedPermissions
                ?.contains(Manifest.permission.POST_NOTIFICATIONS) == true
        }
        asked
    }
}
