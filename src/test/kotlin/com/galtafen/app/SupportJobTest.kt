/*
 * Tests the support form reached from crew settings: a sent inquiry and its receipt number, send
 * refused for a blank message or a bad address, and the legal links opening as VIEW intents.
 * openSupport marks the profile tour as seen, signs in, scrolls to and opens the support section,
 * then taps through to the support screen. onScreen scrolls the support screen to a tagged node
 * before returning it, so each field is reachable on the fixed-size screen.
 */
package com.galtafen.app

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.ui.GaltaFenTestTags
import com.galtafen.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The support form from the crew settings, its receipt, its refusal and the legal links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SupportJobTest {
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = server.stop()

    private fun openSupport() {
        // Marking the tour as seen keeps the tour overlay off the settings page this test taps
        // through.
        server.profileTourSeen("ren")
        compose.signIn(server, "ren", "ren-pass")
        compose.onNodeWithText("設定").performClick()
        compose.waitFor(hasTestTag(GaltaFenTestTags.ProfileScreen))
        // The toggle and the button below it are off screen on this size, so each is scrolled to
        // before it is clicked.
        compose.onNodeWithTag(GaltaFenTestTags.ProfileScreen).performScrollToNode(hasTestTag(GaltaFenTestTags.ProfileSupportSectionToggle))
        compose.onNodeWithTag(GaltaFenTestTags.ProfileSupportSectionToggle).performClick()
        compose.onNodeWithTag(GaltaFenTestTags.ProfileScreen).performScrollToNode(hasTestTag(GaltaFenTestTags.ProfileOpenSupportButton))
        compose.onNodeWithTag(GaltaFenTestTags.ProfileOpenSupportButton).performClick()
        compose.waitFor(hasTestTag(GaltaFenTestTags.SupportScreen))
    }

    private fun onScreen(tag: String) =
        compose.onNodeWithTag(GaltaFenTestTags.SupportScreen).performScrollToNode(hasTestTag(tag)).let { compose.onNodeWithTag(tag) }

    @Test
    fun theSentFormShowsItsReceipt() {
        openSupport()
        onScreen(GaltaFenTestTags.SupportNameField).performTextReplacement("レン")
        onScreen(GaltaFenTestTags.SupportEmailField).performTextReplacement("ren@example.org")
        onScreen(GaltaFenTestTags.SupportSubjectField).performTextReplacement("桟橋の不具合")
        onScreen(GaltaFenTestTags.SupportMessageField).performTextReplacement("日誌の画面が開きません。")
        onScreen(GaltaFenTestTags.SupportSubmitButton).performClick()

        compose.waitUntil(10_000) {
            // Polls until the success notice can be scrolled to, which happens only after the
            // server has answered.
            runCatching { onScreen(GaltaFenTestTags.SupportSuccessNotice) }.isSuccess
        }
        // single() also checks that exactly one inquiry reached the server; the pair holds its
        // receipt number and the fields as sent.
        val (receipt, sent) = synchronized(server.world) { server.world.inquiries.single() }
        compose.onNodeWithText("受付番号: $receipt").assertExists()
        assertEquals("日誌の画面が開きません。", sent.get("message").asString)
        assertEquals("桟橋の不具合", sent.get("subject").asString)
    }

    @Test
    fun anEmptyMessageCannotBeSent() {
        openSupport()
        onScreen(GaltaFenTestTags.SupportEmailField).performTextReplacement("ren@example.org")
        // A message of only spaces counts as empty and keeps the button disabled.
        onScreen(GaltaFenTestTags.SupportMessageField).performTextReplacement("   ")
        onScreen(GaltaFenTestTags.SupportSubmitButton).assertIsNotEnabled()
        // A message but no usable address is refused as well.
        onScreen(GaltaFenTestTags.SupportMessageField).performTextReplacement("質問です")
        onScreen(GaltaFenTestTags.SupportEmailField).performTextReplacement("ren@")
        onScreen(GaltaFenTestTags.SupportSubmitButton).assertIsNotEnabled()
        // Zero inquiries confirms that the disabled button sent nothing.
        assertEquals(0, synchronized(server.world) { server.world.inquiries.size })
    }

    @Test
    fun theLegalLinksOpenTheServersPagesInTheBrowser() {
        openSupport()
        compose.onNodeWithText("プライバシーポリシー").performClick()
        val privacy = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        // The expected URL is the server URL followed by the page path, so a different server URL
        // changes every expected link.
        assertEquals(server.url + "privacy", privacy.dataString)
        compose.onNodeWithText("アカウント削除").performClick()
        // Each click starts one activity, and nextStartedActivity takes them off the queue in
        // order.
        assertEquals(server.url + "account-deletion", shadowOf(app).nextStartedActivity.dataString)
        // Waits for the support link before clicking it.
        compose.waitFor(hasText("サポートページ"))
        compose.onNodeWithText("サポートページ").performClick()
        assertEquals(server.url + "support", shadowOf(app).nextStartedActivity.dataString)
    }
}
