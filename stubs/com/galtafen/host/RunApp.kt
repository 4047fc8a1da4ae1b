// The run command's host (never shipped with the app): MainActivity under Robolectric against the
// stand-in server in this JVM, driven by typed steps. It acts as the user and the phone would:
// taps, typing, back, the push service and the background work; it reaches into no app state.
//   tools/run.sh < steps.txt      or      mvn -q -B -ntp test -Dtest=RunApp -Dsteps=FILE
// Steps, one a line ({server} is the stand-in's address, "#" starts a comment):
//   tap TEXT | tapTag TAG | type TAG TEXT | scroll TEXT | back | restart | wait SECONDS | screen | shot FILE.png
//   push key=value;key=value | work | notifications | tapNotification N | pick FILE
//   openMail (opens the link of the last mail the stand-in sent, as the user's mail app would)
// (TAG of type: a test tag or a field's label, "in quotes" when it has spaces; \n in TEXT types a line break.
// tap prefers a node that can be clicked. A trailing #N on the target of tap, tapTag, type or scroll picks
// the Nth of the nodes showing it, in on-screen order: tap 入室 #2, type 開始#2 22:30, type "Vote title#2" …;
// restart closes MainActivity and opens it again, as the user reopens the app)
package com.galtafen.host

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.galtafen.app.MainActivity
import com.galtafen.app.notifications.GaltaFenFirebaseMessagingService
import com.galtafen.app.notifications.GaltaFenNotificationSyncWorker
import com.galtafen.stub.StubServer
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import java.util.logging.Level
import java.util.logging.Logger
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class RunApp {
    // Started before the rule launches the activity.
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The MainActivity a restart opened; before one, the rule's. */
    private var reopened: ActivityScenario<MainActivity>? = null

    private val scenario get() = reopened ?: compose.activityRule.scenario

    @After
    fun stop() {
        reopened?.close()
        server.stop()
    }

    @Test
    fun run() {
        // The HTTP client's request log would drown the screens.
        Logger.getLogger("").level = Level.WARNING
        // The phone's user has allowed notifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val steps = System.getProperty("steps")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() }.orEmpty()
        println("== GaltaFen (MainActivity under Robolectric); stand-in server at ${server.url}")
        settle()
        printScreen()
        for (raw in steps) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            val step = line.replace("{server}", server.url)
            println("> $step")
            try {
                perform(step)
            } catch (e: Throwable) {
                println("! $step: ${e.javaClass.simpleName}: ${e.message?.lineSequence()?.firstOrNull().orEmpty()}")
            }
            settle()
            printScreen()
        }
    }

    private fun perform(step: String) {
        val command = step.substringBefore(' ')
        val rest = step.substringAfter(' ', "").trim()
        when (command) {
            "tap" -> tap(rest)
            "tapTag" -> nth(rest).let { (tag, n) -> clickNth(hasTestTag(tag), n, "tapTag: no node tagged '$rest'") }
            // A label with spaces is quoted: type "Vote title" TEXT.
            "type" -> if (rest.startsWith('"')) {
                type(rest.drop(1).substringBefore('"'), rest.drop(1).substringAfter('"', "").trim())
            } else {
                type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
            }
            "scroll" -> scroll(rest)
            "back" -> back()
            "restart" -> restart()
            "wait" -> waitSeconds(rest.toDoubleOrNull() ?: 1.0)
            "screen" -> Unit // the screen is printed after every step
            "shot" -> shot(rest)
            "push" -> push(rest)
            "work" -> work()
            "notifications" -> notifications()
            "tapNotification" -> tapNotification(rest.toIntOrNull() ?: 1)
            "openMail" -> openMail()
            "pick" -> pick(rest)
            else -> println("! unknown step: $step")
        }
    }

    // region finding and acting on nodes

    /** A trailing "#N" (after a space or glued) picks the Nth of the nodes showing the target; else the first. */
    private fun nth(target: String): Pair<String, Int> {
        val match = Regex("""^(.*\S)\s*#(\d+)$""").find(target) ?: return target to 1
        return match.groupValues[1] to match.groupValues[2].toInt().coerceAtLeast(1)
    }

    /** A node that can be clicked first (a button's text is merged into it), then any node showing [target]. */
    private fun tap(target: String) {
        val (text, n) = nth(target)
        val exact = hasText(text) or hasContentDescription(text)
        val within = hasText(text, substring = true) or hasContentDescription(text, substring = true)
        for (matcher in listOf(exact and hasClickAction(), within and hasClickAction(), exact, within)) {
            if (clickNth(matcher, n, null)) return
        }
        println("! tap: nothing shows '$target'")
    }

    /**
     * Clicks the [n]th node in on-screen order, in the merged tree, then in the unmerged one: through its click
     * action where it has one, as the user taps its text (a touch at its centre may land on a control inside it).
     */
    private fun clickNth(matcher: SemanticsMatcher, n: Int, missing: String?): Boolean {
        for (unmerged in listOf(false, true)) {
            val nodes = compose.onAllNodes(matcher, useUnmergedTree = unmerged)
            val found = nodes.fetchSemanticsNodes()
            val index = screenOrder(found).getOrNull(n - 1) ?: continue
            if (SemanticsActions.OnClick in found[index].config) {
                nodes[index].performSemanticsAction(SemanticsActions.OnClick)
            } else {
                nodes[index].performClick()
            }
            return true
        }
        missing?.let { println("! $it") }
        return false
    }

    /** Indices of [found] as the screen shows them: window by window, top to bottom, left to right; off-screen last. */
    private fun screenOrder(found: List<SemanticsNode>): List<Int> {
        val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
        val (shown, hidden) = found.indices.partition { onScreen(found[it], roots) }
        return shown.sortedWith(
            compareBy(
                { roots.map { root -> root.id }.indexOf(generateSequence(found[it]) { node -> node.parent }.last().id) },
                { found[it].boundsInWindow.top },
                { found[it].boundsInWindow.left },
            ),
        ) + hidden
    }

    /** Back within the app; on its first screen back would close it, which would end the run. */
    private fun back() {
        scenario.onActivity { activity ->
            if (activity.onBackPressedDispatcher.hasEnabledCallbacks()) {
                activity.onBackPressedDispatcher.onBackPressed()
            } else {
                println("! back: this is the app's first screen; back would close the app, so the run stays here")
            }
        }
    }

    /** Types into the field tagged [target], else the one labelled so (its label is merged into the field). */
    private fun type(target: String, text: String) {
        val (tag, n) = nth(target)
        val labelled = hasSetTextAction() and hasText(tag)
        val candidates = listOf(
            hasSetTextAction() and (hasTestTag(tag) or hasAnyAncestor(hasTestTag(tag))) to true,
            labelled to false,
            labelled to true,
        )
        for ((matcher, unmerged) in candidates) {
            val nodes = compose.onAllNodes(matcher, useUnmergedTree = unmerged)
            val index = screenOrder(nodes.fetchSemanticsNodes()).getOrNull(n - 1) ?: continue
            nodes[index].performTextReplacement(text.replace("\\n", "\n"))
            return
        }
        println("! type: no text field tagged or labelled '$target'")
    }

    /** Scrolls to a node showing exactly [target], else to one whose text holds it. */
    private fun scroll(target: String) {
        val (text, n) = nth(target)
        for (substring in listOf(false, true)) {
            val shows = hasText(text, substring = substring) or hasContentDescription(text, substring = substring)
            val direct = compose.onAllNodes(shows, useUnmergedTree = true)
            fun scrolled() = screenOrder(direct.fetchSemanticsNodes()).getOrNull(n - 1)
                ?.let { runCatching { direct[it].performScrollTo() }.isSuccess } == true
            if (scrolled()) return
            val lists = compose.onAllNodes(hasScrollToNodeAction())
            for (i in lists.fetchSemanticsNodes().indices) {
                // A list brings the first one into view; the Nth may be composed by then.
                if (runCatching { lists[i].performScrollToNode(shows) }.isSuccess && (n == 1 || scrolled())) return
            }
        }
        println("! scroll: nothing shows '$target'")
    }

    /** The user closes the app and opens it again from the launcher; the process, and what it keeps, stays. */
    private fun restart() {
        val open = reopened
        // The rule closes its own activity's scenario at the end; a reopened one is closed here.
        if (open == null) compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED) else open.close()
        reopened = ActivityScenario.launch(MainActivity::class.java)
    }

    // endregion

    // region time, the screen

    /** Lets the app and the stand-in work until the screen stays the same for 1 s (at most 15 s). */
    private fun settle() {
        var last = ""
        var stable = 0
        val deadline = System.currentTimeMillis() + 15_000
        while (stable < 10 && System.currentTimeMillis() < deadline) {
            tick()
            val now = screenTexts().joinToString("\n")
            if (now == last) stable++ else stable = 0
            last = now
        }
    }

    private fun waitSeconds(seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) tick()
    }

    /** 100 ms of real time, and as much on the app's frame clock. */
    private fun tick() {
        Thread.sleep(100)
        compose.mainClock.advanceTimeBy(100)
        compose.waitForIdle()
    }

    private fun printScreen() {
        println("--- screen")
        screenTexts().forEach { println("  $it") }
        println("---")
    }

    private fun screenTexts(): List<String> {
        val out = mutableListOf<String>()
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { root ->
            collect(root, root.boundsInWindow, out)
        }
        return out
    }

    /** Whether [node] shows inside one of the windows of [roots]. */
    private fun onScreen(node: SemanticsNode, roots: List<SemanticsNode>): Boolean {
        val bounds = node.boundsInWindow
        return bounds.width > 0 && bounds.height > 0 && roots.any { it.boundsInWindow.overlaps(bounds) }
    }

    private fun collect(node: SemanticsNode, window: Rect, out: MutableList<String>) {
        val bounds = node.boundsInWindow
        if (bounds.width > 0 && bounds.height > 0 && bounds.overlaps(window)) {
            val config = node.config
            val texts = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }.filter { it.isNotBlank() }
            val edit = config.getOrNull(SemanticsProperties.EditableText)
            if (edit != null) {
                val tag = config.getOrNull(SemanticsProperties.TestTag)?.let { " #$it" }.orEmpty()
                out += "${texts.joinToString(" ")}: [${edit.text}]$tag".trimStart(':', ' ')
            } else {
                texts.forEach { out += it }
                config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
                    .filter { it.isNotBlank() }.forEach { out += "($it)" }
            }
        }
        node.children.forEach { collect(it, window, out) }
    }

    private fun shot(path: String) {
        val file = resolve(path.ifBlank { "shot.png" })
        val bitmap = compose.onAllNodes(isRoot()).onLast().captureToImage().asAndroidBitmap()
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path} (${bitmap.width}x${bitmap.height})")
    }

    private fun resolve(path: String): File {
        val file = File(path)
        return if (file.isAbsolute) file else File(System.getProperty("galtafen.cwd") ?: ".", path)
    }

    // endregion

    // region the phone: push, background work, system notifications

    /** The document picker the app opened hands back [path] (relative to the caller's directory). */
    private fun pick(path: String) {
        val file = resolve(path)
        if (!file.isFile) {
            println("! pick: there is no file ${file.path}")
            return
        }
        scenario.onActivity { current ->
            val activity = shadowOf(current)
            val picker = activity.nextStartedActivityForResult
            if (picker == null) {
                println("! pick: no picker is open")
            } else {
                activity.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            }
        }
    }

    /** A push as Firebase delivers it to the app's messaging service. */
    private fun push(spec: String) {
        val data = spec.split(';').mapNotNull { pair ->
            val key = pair.substringBefore('=', "").trim()
            if (key.isEmpty()) null else key to pair.substringAfter('=').trim()
        }.toMap()
        val service = Robolectric.setupService(GaltaFenFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("galtafen@fcm.googleapis.com").setData(data).build())
    }

    /** Runs the app's notification sync worker through WorkManager, as the system would. */
    private fun openMail() {
        val link = synchronized(server.world) { server.world.mailLinks.lastOrNull() }
        if (link == null) {
            println("  openMail: the stand-in has sent no mail")
            return
        }
        val connection = java.net.URL(link).openConnection() as java.net.HttpURLConnection
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        println("  openMail: $link -> ${connection.responseCode} ${stream.bufferedReader().readText()}")
    }

    private fun work() {
        val request = OneTimeWorkRequestBuilder<GaltaFenNotificationSyncWorker>().build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(request.id).get()
            if (info != null && info.state.isFinished) {
                println("  work: ${info.state}")
                return
            }
            Thread.sleep(100)
        }
        println("! work: not finished after 20 s")
    }

    private fun notifications() {
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        if (posted.isEmpty()) println("  (no notifications)")
        posted.forEachIndexed { i, n ->
            val shadow = shadowOf(n)
            println("  ${i + 1}. [${n.channelId}] ${shadow.contentTitle} — ${shadow.contentText}")
        }
    }

    /** The notification's tap: its content intent, delivered to the running MainActivity. */
    private fun tapNotification(number: Int) {
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        val notification = posted.getOrNull(number - 1) ?: run {
            println("! tapNotification: there is no notification $number")
            return
        }
        val tapped = shadowOf(notification.contentIntent).savedIntent
        scenario.onActivity { activity ->
            // MainActivity keeps the new intent (setIntent), and the test harness knows its activity
            // by the launch intent's action and category: the tapped intent's extras and flags are
            // delivered on that intent, so the harness can still close the activity at the end.
            val delivered = Intent(activity.intent).replaceExtras(tapped.extras).setFlags(tapped.flags)
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, delivered)
        }
    }

    // endregion
}
