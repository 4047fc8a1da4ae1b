/*
 * Drives the avatar studio through MainActivity under Robolectric at a fixed screen size, against
 * a StubServer whose world the tests seed before opening the studio and read afterwards. Each test
 * signs in as mika with openStudio, scrolls the tagged studio list to a node and taps it through
 * its semantic click action, then checks the result both in the server's AvatarState and in the
 * text on screen. waitFor advances the Compose test clock a frame per poll, since the studio's
 * results and timers only move as that clock runs. Requests the app starts for a result, such as a
 * picker or a save-as, are answered through Robolectric's activity shadow in answerPicker.
 */
package com.galtafen.app.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import com.galtafen.app.MainActivity
import com.galtafen.app.screenDumpOnFailure
import com.galtafen.app.signIn
import com.galtafen.app.textNodes
import com.galtafen.stub.AvatarState
import com.galtafen.stub.Part
import com.galtafen.stub.StubServer
import com.galtafen.stub.nowTime
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The avatar studio against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AvatarStudioJobsTest {
    /**
     * Each test instance starts its own server.
     */
    private val server = StubServer.start(0)

    /**
     * Launches MainActivity for each test.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.stop()

    /** On a failure the screen's semantics go to the test output. */
    @get:Rule
    val dump = compose.screenDumpOnFailure()

    /**
     * Looked up on each access; the !! fails at once if the world has no user mika.
     */
    private val mika get() = server.world.userNamed("mika")!!
    /**
     * getOrPut makes an empty AvatarState on first access, so a test can seed it before the app
     * reads it.
     */
    private val studio: AvatarState get() = server.world.avatars.getOrPut(mika.id) { AvatarState() }

    /**
     * An 8×8 image in one solid colour, encoded as lossless PNG.
     */
    private fun png(color: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /** Eight reference images on the stand-in, as if uploaded before. */
    private fun seedReferences() {
        for (slot in 0..7) {
            // Each slot gets its own shade: slot 2 adds 2 × 0x101010 to 0xFF000000, giving
            // 0xFF202020. The server URL's trailing slash is trimmed before it is passed.
            val url = server.world.storeUpload(Part("file", "ref$slot.png", "image/png", png(0xFF000000.toInt() + slot * 0x101010)), server.url.trimEnd('/'))
            studio.references[slot] = com.galtafen.app.data.AvatarReferenceImage("ref-$slot", slot, url, 8, 8, "image/png", 100, nowTime().toString())
        }
    }

    private fun openStudio() {
        compose.signIn(server, "mika", "mika-pass")
        waitForText("アバター工房")
        compose.onNodeWithText("アバター工房").click()
        waitForText("アバタースタジオ")
        // The studio content has loaded once a text node containing 性別 shows.
        waitFor { compose.textNodes("性別", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Retries for ten seconds, because performScrollToNode throws while the node is not there yet.
     */
    private fun scrollTo(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        runCatching { compose.onNodeWithTag("avatar-studio-screen").performScrollToNode(hasText(text, substring = substring)) }.isSuccess
    }

    /**
     * Waits for [condition], moving the test clock a frame at a time meanwhile: the picker, save
     * and share results resume their coroutines on a frame, and the running generation is read
     * again on a timer.
     */
    private fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        compose.waitUntil(timeoutMillis) {
            compose.mainClock.advanceTimeByFrame()
            condition()
        }
    }

    private fun waitForText(text: String, timeoutMillis: Long = 10_000) =
        waitFor(timeoutMillis) { compose.textNodes(text).fetchSemanticsNodes().isNotEmpty() }

    private fun scrollToTag(tag: String) {
        // No retry: the tag must already be in the list.
        compose.onNodeWithTag("avatar-studio-screen").performScrollToNode(hasTestTag(tag))
    }

    /** The node with [text] inside the node tagged [tag]. */
    private fun inTag(tag: String, text: String) = compose.onNode(hasText(text) and hasAnyAncestor(hasTestTag(tag)))

    /** Answers the activity the app started for a result (a picker or a save-as) with [data]. */
    private fun answerPicker(data: Intent?) {
        // onActivity runs on the main thread, where the shadow's queue of started activities can
        // be read.
        compose.activityRule.scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            // Takes the request the app made; the assert below fails if there was none.
            val request = shadow.nextStartedActivityForResult
            assertNotNull("the app opened no picker", request)
            shadow.receiveResult(request.intent, Activity.RESULT_OK, data)
        }
        // Lets Compose take in the result before the test goes on.
        compose.waitForIdle()
    }

    /**
     * A real file in the cache, so the app can read the picked Uri through its content resolver.
     */
    private fun fileUri(name: String, bytes: ByteArray): Uri {
        val file = File(compose.activity.cacheDir, name)
        file.writeBytes(bytes)
        return Uri.fromFile(file)
    }

    @Test
    fun genderItemsAndColoursAreSetPerSlotAndNone() {
        openStudio()
        scrollTo("男性")
        compose.onNodeWithText("男性").click()
        waitFor { studio.gender == "male" }
        // The summary line shows the chosen gender.
        scrollTo("性別 男性")

        scrollToTag("avatar-wardrobe-slot-hair")
        inTag("avatar-wardrobe-slot-hair", "短髪").click()
        // equipped maps a slot to a pair of item and colour.
        waitFor { studio.equipped["hair"]?.first == "hair-short" }
        waitForText("装備 短髪 / カラー なし")
        inTag("avatar-wardrobe-slot-hair", "紺").click()
        waitFor { studio.equipped["hair"]?.second == "color-navy" }
        waitForText("装備 短髪 / カラー 紺")

        // Taking off the item leaves the colour as it was.
        inTag("avatar-wardrobe-slot-hair", "なし").click()
        waitFor { studio.equipped["hair"]?.first == null }
        waitForText("装備 なし / カラー 紺")
        // 色なし clears only the colour.
        inTag("avatar-wardrobe-slot-hair", "色なし").click()
        waitFor { studio.equipped["hair"]?.second == null }
        waitForText("装備 なし / カラー なし")
    }

    @Test
    fun aGenerationRunsToItsEndAndItsImageBecomesTheAvatarThenATicketLiftsTheWait() {
        seedReferences()
        // Eight references and one ticket, so generation is offered and a ticket can be spent
        // later.
        studio.tickets = 1
        openStudio()
        scrollTo("生成する")
        compose.onNodeWithText("生成する").click()
        // The server has a status as soon as the generation is asked for.
        waitFor { studio.status != null }
        // The stand-in finishes after two seconds; the studio reads itself again meanwhile.
        waitFor(20_000) { runCatching { scrollTo("ミカ の肖像") }.isSuccess }
        assertEquals("completed", studio.status)
        // The finished generation left exactly one archive entry.
        val entry = studio.archive.single()

        scrollToTag("avatar-archive-${entry.id}")
        inTag("avatar-archive-${entry.id}", "この画像にする").click()
        // The server's current avatar is the chosen entry.
        waitFor { studio.current == entry.id }
        waitForText("現在使用中")

        // The next regular generation waits; the ticket lets it go now.
        scrollTo("再生成待機中")
        scrollTo("更新チケットで即再生成")
        compose.onNodeWithText("更新チケットで即再生成").click()
        // The ticket is spent and the wait is cleared on the server.
        waitFor { studio.tickets == 0 }
        assertNull(studio.cooldownUntil)
        waitFor { runCatching { scrollTo("チケット 0") }.isSuccess }
    }

    @Test
    fun aGenerationWithoutEightReferencesIsNotOffered() {
        openStudio()
        scrollTo("まず参照画像を 8 枚そろえてください。")
        compose.onNodeWithText("生成する").assertIsNotEnabled()
        // Nothing was started on the server.
        assertNull(studio.status)
    }

    @Test
    fun aReferenceImageIsUploadedIntoTheSlotItWasPickedFor() {
        openStudio()
        scrollToTag("avatar-reference-slot-2")
        // The register button of slot 2 opens a picker.
        inTag("avatar-reference-slot-2", "登録").click()
        val image = png(0xFF3366CC.toInt())
        answerPicker(Intent().setData(fileUri("picked.png", image)))
        waitFor { studio.references.containsKey(2) }
        // The bytes stored under slot 2 match the picked file exactly.
        assertArrayEquals(image, server.world.uploadOf(studio.references.getValue(2).imageUrl)!!.bytes)
        waitFor { runCatching { scrollTo("登録済み 1 / 8") }.isSuccess }
        scrollToTag("avatar-reference-slot-2")
        // The filled slot now offers 差し替え instead of 登録.
        inTag("avatar-reference-slot-2", "差し替え").assertExists()
    }

    @Test
    fun anArchiveImageIsSavedToThePickedFileAndShared() {
        seedReferences()
        // A generation already marked running, started a minute ago, with references seeded and
        // the server's base URL set.
        studio.status = "running"
        studio.startedAt = nowTime().minusMinutes(1).toString()
        studio.baseUrl = server.url.trimEnd('/')
        openStudio()
        waitFor(20_000) { runCatching { scrollTo("ミカ の肖像") }.isSuccess }
        val entry = studio.archive.single()
        scrollToTag("avatar-archive-${entry.id}")

        inTag("avatar-archive-${entry.id}", "保存").click()
        // The document the user picks to save into.
        val target = Uri.parse("content://com.galtafen.test.documents/saved-avatar.png")
        // Collects whatever the app writes to the target document.
        val saved = ByteArrayOutputStream()
        shadowOf(compose.activity.contentResolver).registerOutputStream(target, saved)
        answerPicker(Intent().setData(target))
        waitFor { runCatching { scrollTo("ミカ の肖像 を保存しました。") }.isSuccess }
        // The saved file holds the same bytes as the archive image on the server.
        assertArrayEquals(server.world.uploadOf(entry.imageUrl)!!.bytes, saved.toByteArray())

        // Started activities are read from the application's shadow.
        val started = shadowOf(compose.activity.application)
        while (started.nextStartedActivity != null) Unit // the save-as request above
        scrollToTag("avatar-archive-${entry.id}")
        inTag("avatar-archive-${entry.id}", "共有").click()
        waitFor { started.peekNextStartedActivity() != null }
        // The chooser is the first activity started after the queue was drained.
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra without a class argument is deprecated from API 33.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The share carries the image as its stream extra.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM))
    }
}

/** A tap through the node's own click action, wherever the list has scrolled it. */
private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)
