/*
 * Starts MainActivity with no session and goes in through the login screen against a StubServer.
 * The private signIn waits for the login screen, points it at the server's URL, fills in the
 * credentials and submits. One test expects the authenticated shell with home shown, the other
 * expects the server's error message while the login screen stays up.
 */
package com.galtafen.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.galtafen.app.ui.GaltaFenTestTags
import com.galtafen.stub.StubServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app from its launcher activity against the stand-in server: the way in through the login screen. */
@RunWith(RobolectricTestRunner::class)
class SignInFromTheStartTest {
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.stop()

    /**
     * Polls up to 5 s for the login screen, since a fresh start has no session and lands there.
     */
    private fun signIn(username: String, password: String) {
        compose.waitUntil(5_000) { compose.onAllNodes(hasTestTag(GaltaFenTestTags.LoginScreen)).fetchSemanticsNodes().isNotEmpty() }
        // Tapped first so that the server URL field can be filled with this test's server.
        compose.onNodeWithText("接続先を変更する").performClick()
        compose.onNodeWithTag(GaltaFenTestTags.LoginServerUrl).performTextReplacement(server.url)
        compose.onNodeWithTag(GaltaFenTestTags.LoginUsername).performTextReplacement(username)
        compose.onNodeWithTag(GaltaFenTestTags.LoginPassword).performTextReplacement(password)
        compose.onNodeWithTag(GaltaFenTestTags.LoginSubmit).performClick()
    }

    @Test
    fun withoutASessionTheLoginScreenLetsTheUserIn() {
        signIn("mika", "mika-pass")
        // Sign-in is asynchronous from the test's view, so it polls up to 10 s for the
        // authenticated shell tag.
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag(GaltaFenTestTags.AuthenticatedShell)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(TOP_LEVEL_HOME).assertIsDisplayed()
        compose.onNodeWithTag(GaltaFenTestTags.route("home")).assertExists()
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStaysOnTheLoginScreen() {
        signIn("mika", "wrong")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("ユーザー名またはパスワードが違います。")).fetchSemanticsNodes().isNotEmpty() }
        // The login screen is still displayed, so a refused sign-in does not navigate.
        compose.onNodeWithTag(GaltaFenTestTags.LoginScreen).assertIsDisplayed()
    }

    /**
     * The label of the home entry in the top-level navigation.
     */
    private companion object {
        const val TOP_LEVEL_HOME = "ホーム"
    }
}
