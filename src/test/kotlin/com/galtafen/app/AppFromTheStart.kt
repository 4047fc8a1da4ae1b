package com.galtafen.app

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.galtafen.app.ui.GaltaFenTestTags
import com.galtafen.stub.StubServer

/**
 * The app from MainActivity against the stand-in server, as a user drives it: sign in through
 * the login screen, then wait for and tap what shows on the screen.
 */
class AppFromTheStart<A : ComponentActivity>(
    val compose: AndroidComposeTestRule<ActivityScenarioRule<A>, A>,
    val server: StubServer,
) {
    fun signIn(username: String, password: String) {
        waitFor(hasTestTag(GaltaFenTestTags.LoginScreen))
        compose.onNodeWithText("接続先を変更する").performClick()
        compose.onNodeWithTag(GaltaFenTestTags.LoginServerUrl).performTextReplacement(server.url)
        compose.onNodeWithTag(GaltaFenTestTags.LoginUsername).performTextReplacement(username)
        compose.onNodeWithTag(GaltaFenTestTags.LoginPassword).performTextReplacement(password)
        compose.onNodeWithTag(GaltaFenTestTags.LoginSubmit).performClick()
        waitFor(hasTestTag(GaltaFenTestTags.AuthenticatedShell))
    }

    fun waitFor(matcher: SemanticsMatcher, timeoutMillis: Long = 10_000) {
        try {
            compose.waitUntil(timeoutMillis) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        } catch (timeout: ComposeTimeoutException) {
            throw AssertionError("not on the screen: ${matcher.description}\n${screen()}", timeout)
        }
    }

    /** The screen's texts, for a failure message. */
    fun screen(): String = compose.onAllNodes(isRoot()).fetchSemanticsNodes().joinToString("\n---\n") { root ->
        root.children.flatMap { it.flatten() }.mapNotNull { node ->
            val texts = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            val description = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
            listOfNotNull(texts, description?.let { "[$it]" }).joinToString(" ").takeIf { it.isNotBlank() }
        }.joinToString(" | ")
    }

    private fun SemanticsNode.flatten(): List<SemanticsNode> = listOf(this) + children.flatMap { it.flatten() }

    fun waitForText(text: String, substring: Boolean = false) = waitFor(hasText(text, substring = substring))

    fun waitUntilGone(matcher: SemanticsMatcher, timeoutMillis: Long = 10_000) {
        compose.waitUntil(timeoutMillis) { compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * Scrolls the screen's list (the first lazy list on it) to the node matching [matcher], waiting
     * for it to come: rows of a lazy list exist only once scrolled to.
     */
    fun scrollTo(matcher: SemanticsMatcher, list: SemanticsMatcher = hasScrollToIndexAction(), timeoutMillis: Long = 10_000) {
        try {
            compose.waitUntil(timeoutMillis) {
                runCatching { compose.onAllNodes(list).onFirst().performScrollToNode(matcher) }.isSuccess
            }
        } catch (timeout: ComposeTimeoutException) {
            throw AssertionError("not in the list: ${matcher.description}\n${screen()}", timeout)
        }
        // A row taller than the list can hold the node below the fold: swipe on until it shows.
        repeat(10) {
            val node = compose.onAllNodes(matcher).fetchSemanticsNodes().firstOrNull() ?: return
            if (node.boundsInRoot.height > 0f) return
            compose.onAllNodes(list).onFirst().performTouchInput { swipeUp(startY = centerY + height / 4f, endY = centerY - height / 4f) }
        }
    }

    /** Taps the first node showing [text] once it is there. */
    fun tapText(text: String, substring: Boolean = false) {
        waitForText(text, substring)
        compose.onAllNodes(hasText(text, substring = substring)).onFirst().performClick()
    }

    fun tapTag(tag: String) {
        waitFor(hasTestTag(tag))
        compose.onNodeWithTag(tag).performClick()
    }
}
