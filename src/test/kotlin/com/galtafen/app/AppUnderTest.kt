package com.galtafen.app

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.rules.ActivityScenarioRule
import androidx.test.platform.app.InstrumentationRegistry
import com.galtafen.app.ui.GaltaFenTestTags
import com.galtafen.stub.StubServer

/**
 * What the app tests share: signing in through the login screen against the stand-in, and
 * opening a screen the way a tapped notification does (the link goes to the running
 * MainActivity as a new intent).
 */
internal typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

internal fun AppRule.signIn(server: StubServer, username: String, password: String) {
    waitUntil(5_000) { onAllNodes(hasTestTag(GaltaFenTestTags.LoginScreen)).fetchSemanticsNodes().isNotEmpty() }
    onNodeWithText("接続先を変更する").performClick()
    onNodeWithTag(GaltaFenTestTags.LoginServerUrl).performTextReplacement(server.url)
    onNodeWithTag(GaltaFenTestTags.LoginUsername).performTextReplacement(username)
    onNodeWithTag(GaltaFenTestTags.LoginPassword).performTextReplacement(password)
    onNodeWithTag(GaltaFenTestTags.LoginSubmit).performClick()
    waitUntil(10_000) { onAllNodes(hasTestTag(GaltaFenTestTags.AuthenticatedShell)).fetchSemanticsNodes().isNotEmpty() }
}

/** A notification's tap with [link] (an app path such as "/fleets/f1/trading?shipId=s2"). */
internal fun AppRule.openNotificationLink(link: String) {
    val intent = Intent(InstrumentationRegistry.getInstrumentation().targetContext, MainActivity::class.java)
        .putExtra("galtafen.notification_link", link)
    activityRule.scenario.onActivity { activity: ComponentActivity ->
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent)
    }
}

internal fun AppRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 10_000) {
    waitUntil(timeoutMillis) { onAllNodes(hasText(text, substring = substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
}

internal fun AppRule.textNodes(text: String, substring: Boolean = false): SemanticsNodeInteractionCollection =
    onAllNodes(hasText(text, substring = substring), useUnmergedTree = true)
