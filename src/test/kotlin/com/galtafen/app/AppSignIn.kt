package com.galtafen.app

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.galtafen.app.ui.GaltaFenTestTags
import com.galtafen.stub.StubServer

/**
 * Test steps shared by the tests that run the app from MainActivity against the stand-in: sign in
 * through the login screen, and wait for what the app shows.
 */
fun AndroidComposeTestRule<*, *>.signInThroughLoginScreen(server: StubServer, username: String, password: String) {
    waitFor(hasTestTag(GaltaFenTestTags.LoginScreen))
    onNodeWithText("接続先を変更する").performClick()
    onNodeWithTag(GaltaFenTestTags.LoginServerUrl).performTextReplacement(server.url)
    onNodeWithTag(GaltaFenTestTags.LoginUsername).performTextReplacement(username)
    onNodeWithTag(GaltaFenTestTags.LoginPassword).performTextReplacement(password)
    onNodeWithTag(GaltaFenTestTags.LoginSubmit).performClick()
    waitFor(hasTestTag(GaltaFenTestTags.AuthenticatedShell))
}

/** Waits until a node matches, in the merged or the unmerged tree. */
fun AndroidComposeTestRule<*, *>.waitFor(matcher: SemanticsMatcher, timeoutMillis: Long = 10_000) {
    waitUntil(timeoutMillis) {
        onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() ||
            onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }
}
