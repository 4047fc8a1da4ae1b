package com.galtafen.app

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.rules.ActivityScenarioRule
import androidx.test.platform.app.InstrumentationRegistry
import com.galtafen.app.data.TutorialSeenMark
import com.galtafen.app.ui.GaltaFenTestTags
import com.galtafen.stub.StubServer
import org.junit.rules.TestWatcher
import org.junit.runner.Description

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

/**
 * A notification's tap: the stand-in first gives [username] a notification with [link], which the
 * app then opens and marks read.
 */
internal fun AppRule.openNotificationLink(server: StubServer, username: String, link: String) {
    synchronized(server.world) {
        server.world.notify(listOf(server.world.userNamed(username)!!.id), "info", "お知らせ", link, link)
    }
    openNotificationLink(link)
}

/** A notification's tap with [link] (an app path such as "/fleets/f1/trading?shipId=s2"). */
internal fun AppRule.openNotificationLink(link: String) {
    activityRule.scenario.onActivity { activity: ComponentActivity ->
        // MainActivity keeps the new intent (setIntent), and the test harness knows its activity by
        // the launch intent: the link goes as an extra of that intent, so the harness can still
        // close the activity at the end.
        val intent = Intent(activity.intent).putExtra("galtafen.notification_link", link)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent)
    }
}

private fun SemanticsNodeInteraction.tapAction() = performSemanticsAction(SemanticsActions.OnClick)

/**
 * From the start: sign in as [username] and tap [department] (a label of the home's quick deck,
 * such as "交易所") in the row of the ship named [shipName].
 */
internal fun AppRule.openFromHomeDeck(server: StubServer, username: String, department: String, shipName: String = "はやぶさ丸") {
    val shipId = synchronized(server.world) {
        server.world.fleets.values.flatMap { it.ships.values }.first { it.name == shipName }.id
    }
    signIn(server, username, "$username-pass")
    val tag = "home-deck-$shipId-$department"
    waitUntil(10_000) { onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }
    onNodeWithTag(tag).tapAction()
}

/** Scrolls the list tagged [listTag] until a node with [text] shows, and taps that node. */
internal fun AppRule.scrollAndClick(listTag: String, text: String) {
    onNodeWithTag(listTag).performScrollToNode(hasText(text))
    onNodeWithText(text).tapAction()
}

internal fun AppRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 10_000) {
    waitUntil(timeoutMillis) { onAllNodes(hasText(text, substring = substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
}

/**
 * Waits for the snackbar [text] to show and then to go, so that it covers no button the next tap
 * aims at.
 */
internal fun AppRule.waitForSnackbar(text: String) {
    waitForText(text)
    waitUntil(15_000) { onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
}

internal fun AppRule.textNodes(text: String, substring: Boolean = false): SemanticsNodeInteractionCollection =
    onAllNodes(hasText(text, substring = substring), useUnmergedTree = true)

/** Waits until a node matches, in the merged or the unmerged tree. */
internal fun AppRule.waitFor(matcher: SemanticsMatcher, timeoutMillis: Long = 10_000) {
    waitUntil(timeoutMillis) {
        onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() ||
            onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }
}

/** Prints the texts on screen (for a failing test's report). */
internal fun AppRule.dumpTexts(label: String = "screen") {
    fun walk(node: SemanticsNode): List<String> {
        val own = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.let { "[" + it.text + "]" })
        return own + node.children.flatMap { walk(it) }
    }
    val texts = onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { walk(it) }
    println("== $label: " + texts.joinToString(" | "))
}

/** Brings the node on screen: scrolls to it, or scrolls a lazy list until it holds it (the data may still load). */
internal fun AppRule.reveal(matcher: SemanticsMatcher, timeoutMillis: Long = 10_000): SemanticsNodeInteraction {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isEmpty()) {
        check(System.currentTimeMillis() < deadline) { "nothing on screen matches ${matcher.description}" }
        val lists = onAllNodes(hasScrollToNodeAction())
        lists.fetchSemanticsNodes().indices.firstOrNull { runCatching { lists[it].performScrollToNode(matcher) }.isSuccess }
        Thread.sleep(100)
        waitForIdle()
    }
    return onAllNodes(matcher, useUnmergedTree = true).onFirst().apply { runCatching { performScrollTo() } }
}

/** Brings the node on screen as [reveal] does, and taps it. */
internal fun AppRule.revealAndTap(matcher: SemanticsMatcher) {
    reveal(matcher).performClick()
    waitForIdle()
}

/** From home, opens the fleet named [fleetName] through its row in the home's fleet list, and waits for its page. */
internal fun AppRule.openFleetFromHome(server: StubServer, fleetName: String = "暁の船団") {
    val fleetId = synchronized(server.world) { server.world.fleets.values.first { it.name == fleetName }.id }
    revealAndTap(hasTestTag("home-fleet-$fleetId"))
    waitFor(hasTestTag(GaltaFenTestTags.route("fleet/{fleetId}?shipId={shipId}")))
}

/** The settings page's guided tour counts as seen for [username], so it covers nothing on that page. */
internal fun StubServer.profileTourSeen(username: String) = synchronized(world) {
    world.userNamed(username)!!.tutorialSeen["android.profile"] =
        TutorialSeenMark("android.profile", 1, "done", "2026-01-01T00:00:00Z")
}

/** A rule that prints the screen's semantics when a test fails. */
internal fun AppRule.screenDumpOnFailure(): TestWatcher = object : TestWatcher() {
    override fun failed(e: Throwable?, description: Description?) {
        runCatching { println("SCREEN ${description?.methodName}\n" + onAllNodes(isRoot()).onFirst().printToString(maxDepth = 60)) }
    }
}
