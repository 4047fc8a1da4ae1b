/*
 * Runs MainActivity under a Compose test rule on a fixed w411dp-h891dp screen, against a
 * StubServer whose world the tests read and change directly. openConsoleAs signs in, opens the
 * profile section on home, taps the console entry and waits for the console's heading. User cards
 * load after that heading, so scrollToUser keeps polling until a card's tag can be scrolled to.
 * The tests cover the figures, the user search and status filter, the audit log filters,
 * suspending a user and lifting the suspension, resetting a password, and hiding the console from
 * a non-admin. Sign-in outcomes are checked with a fresh GaltaFenRepository outside the UI.
 */
package com.galtafen.app.ui

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.MainActivity
import com.galtafen.app.screenDumpOnFailure
import com.galtafen.app.reveal
import com.galtafen.app.revealAndTap
import com.galtafen.app.data.ApiException
import com.galtafen.app.data.GaltaFenCookieStore
import com.galtafen.app.data.GaltaFenRepository
import com.galtafen.app.data.GaltaFenSettings
import com.galtafen.app.signIn
import com.galtafen.app.textNodes
import com.galtafen.app.waitForText
import com.galtafen.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The admin console against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AdminConsoleJobsTest {
    /**
     * Port 0 gives each test instance its own free port, and stop() shuts the server after each
     * test.
     */
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.stop()

    /** On a failure the screen's semantics go to the test output. */
    @get:Rule
    val dump = compose.screenDumpOnFailure()

    /**
     * Reads the live record, so a waitUntil on it sees the change the console's request makes.
     */
    private fun user(username: String) = server.world.userNamed(username)!!

    /**
     * The profile section is folded on home, so its toggle must be tapped before the console entry
     * can be revealed.
     */
    private fun openConsoleAs(username: String, password: String) {
        compose.signIn(server, username, password)
        compose.revealAndTap(hasTestTag("home-profile-section-toggle"))
        compose.revealAndTap(hasText("運営コンソール"))
        compose.waitForText("Web 管理画面", substring = true)
    }

    private fun scrollTo(text: String, substring: Boolean = false) {
        // The console is a lazy column, so scrolling composes the target before it is matched or
        // clicked.
        compose.onNodeWithTag("admin-console-screen").performScrollToNode(hasText(text, substring = substring))
    }

    /** The node with [text] on [username]'s card. */
    private fun inUserCard(username: String, text: String, substring: Boolean = false) =
        compose.onNode(hasText(text, substring = substring) and hasAnyAncestor(hasTestTag("admin-user-$username")))

    /** Waits for the user's card (the console loads after it opens) and scrolls it into view. */
    private fun scrollToUser(username: String) {
        compose.waitUntil(10_000) {
            // performScrollToNode throws while no node matches, so runCatching turns each early
            // try into false until the card appears or 10 seconds pass.
            runCatching { compose.onNodeWithTag("admin-console-screen").performScrollToNode(hasTestTag("admin-user-$username")) }.isSuccess
        }
    }

    @Test
    fun theConsoleShowsFiguresUsersAndLogsWithTheirFilters() {
        openConsoleAs("admin", "admin-pass")
        scrollToUser("admin")
        scrollTo("総ユーザー数")
        compose.waitForText("5")
        scrollTo("ユーザー管理")
        // Searching for one username narrows the list to one card out of five, which the summary
        // text then shows.
        compose.onNode(hasSetTextAction() and hasText("Search")).performTextReplacement("ren")
        compose.waitForText("表示 1 / 5")
        scrollToUser("ren")

        // The search is emptied first so that only the status filter decides the 0 of 5 that
        // follows.
        compose.onNode(hasSetTextAction() and hasText("Search")).performTextReplacement("")
        scrollTo("ユーザー管理")
        compose.onNodeWithText("suspended").click()
        compose.waitForText("表示 0 / 5")

        scrollTo("監査ログ")
        compose.onNodeWithText("監査ログ").click()
        scrollTo("その他")
        compose.onNodeWithText("その他").click()
        // The sign-in record is found before the last filter is chosen, so the empty-result text
        // shows the filter removed it rather than there being no log.
        scrollTo("admin / login")
        compose.onNodeWithText("停止").click()
        compose.waitForText("条件に合う記録はありません。")
    }

    @Test
    fun aSuspendedUserCannotSignInUntilTheSuspensionIsLifted() {
        openConsoleAs("admin", "admin-pass")
        scrollToUser("ren")
        inUserCard("ren", "停止する").click()
        // Server state is polled because the click returns before the console's request is done.
        compose.waitUntil(10_000) { user("ren").suspended }
        compose.waitForText("ren を停止しました。")
        scrollToUser("ren")
        inUserCard("ren", "停止中", substring = true).assertExists()

        scrollTo("監査ログ")
        compose.onNodeWithText("監査ログ").click()
        scrollTo("停止")
        compose.onNodeWithText("停止").click()
        // Finding this record shows the suspension was written to the audit log.
        scrollTo("admin / suspend")

        val app = ApplicationProvider.getApplicationContext<Application>()
        // The sign-in is tried directly through the repository, and the server's refusal text
        // comes back as the exception's message.
        val e = assertThrows(ApiException::class.java) {
            runBlocking { GaltaFenRepository(GaltaFenSettings(app), GaltaFenCookieStore(app)).login(server.url, "ren", "ren-pass") }
        }
        assertEquals("このアカウントは停止されています。", e.message)

        scrollTo("監査ログ")
        // This switches the console from the log back to the user list so the card can be found
        // again.
        compose.onNodeWithText("ユーザー").click()
        scrollToUser("ren")
        inUserCard("ren", "停止を解除").click()
        compose.waitForText("ren の停止を解除しました。")
        assertFalse(user("ren").suspended)
        // No assertion is needed: the sign-in must simply not throw once the suspension is lifted.
        runBlocking { GaltaFenRepository(GaltaFenSettings(app), GaltaFenCookieStore(app)).login(server.url, "ren", "ren-pass") }
    }

    @Test
    fun aResetPasswordIsShownAndSignsTheUserIn() {
        openConsoleAs("admin", "admin-pass")
        scrollToUser("sora")
        inUserCard("sora", "パスワード再発行").click()
        // The password node is tagged per username and appears only after the reset request
        // answers, so the test waits for it.
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("admin-generated-password-sora")).fetchSemanticsNodes().isNotEmpty() }
        // The node's text spans are joined, and the part after the label prefix is taken as the
        // new password.
        val shown = compose.onNodeWithTag("admin-generated-password-sora").fetchSemanticsNode()
            .config.getOrNull(SemanticsProperties.Text)!!.joinToString("") { it.text }
        val password = shown.substringAfter("新しいパスワード: ")
        assertTrue(password.isNotBlank())

        val app = ApplicationProvider.getApplicationContext<Application>()
        val repository = GaltaFenRepository(GaltaFenSettings(app), GaltaFenCookieStore(app))
        // The old password is refused after the reset, and the shown one then signs the user in.
        assertThrows(ApiException::class.java) { runBlocking { repository.login(server.url, "sora", "sora-pass") } }
        assertEquals("ソラ", runBlocking { repository.login(server.url, "sora", password) }.displayName)
    }

    @Test
    fun theLoginScreenTellsASuspendedUserSo() {
        // The user is suspended in the world directly, without the console, so only the login
        // screen's handling is under test.
        user("ren").suspended = true
        compose.waitUntil(5_000) { compose.onAllNodes(hasTestTag(GaltaFenTestTags.LoginScreen)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("接続先を変更する").click()
        compose.onNodeWithTag(GaltaFenTestTags.LoginServerUrl).performTextReplacement(server.url)
        compose.onNodeWithTag(GaltaFenTestTags.LoginUsername).performTextReplacement("ren")
        compose.onNodeWithTag(GaltaFenTestTags.LoginPassword).performTextReplacement("ren-pass")
        compose.onNodeWithTag(GaltaFenTestTags.LoginSubmit).click()
        compose.waitForText("このアカウントは停止されています。")
    }

    @Test
    fun aCrewMemberSeesNoConsole() {
        compose.signIn(server, "mika", "mika-pass")
        compose.revealAndTap(hasTestTag("home-profile-section-toggle"))
        compose.reveal(hasText("アバター工房"))
        // The profile section is open and a neighbouring entry is revealed, so the console entry
        // would be composed if it were offered.
        assertFalse(compose.textNodes("運営コンソール").fetchSemanticsNodes().isNotEmpty())
    }
}

/** A tap through the node's own click action, wherever the list has scrolled it. */
private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)
