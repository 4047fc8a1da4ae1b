/*
 * Checks under Robolectric that CrewFoldSectionCard reads its folded or open state from
 * CrewUserPrefs, under BOX_PREFIX plus its focusTag, and writes the new state back when tapped.
 * The rule chain registers ComponentActivity with the shadow package manager first and only then
 * lets the compose rule start its host.
 */
package com.galtafen.app.ui

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A dashboard box's folding is kept in the account prefs and opens as it was left. */
@RunWith(RobolectricTestRunner::class)
class FoldedBoxTest {
    /**
     * The Robolectric application context, shared by the registration rule and by the pref reads
     * and writes in the tests.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * This is not annotated as a rule itself. It runs only as the inner rule of the chain below,
     * so the activity registration always happens before it.
     */
    val compose = createComposeRule()

    /** The host activity of createComposeRule is known to the package manager before it starts. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun aBoxOpensAsTheAccountKeptItAndItsFoldingIsKept() {
        // The account says this box was left folded, although it opens by default.
        CrewUserPrefs.put(app, CrewUserPrefs.BOX_PREFIX + "home-recent", "folded")
        // The pref is written before setContent so that the card sees "folded" on its first
        // composition, which overrides expandedByDefault = true.
        compose.setContent {
            CrewFoldSectionCard(title = "最近の通知", subtitle = "未読 0 件", expandedByDefault = true, testTag = "box", focusTag = "home-recent") {
                Text("中身")
            }
        }
        // The content is absent, which shows the stored value won over the default. One click then
        // opens the card and stores "open".
        compose.onNodeWithText("中身").assertDoesNotExist()
        compose.onNodeWithTag("box").performClick()
        compose.onNodeWithText("中身").assertExists()
        assertEquals("open", CrewUserPrefs.get(app, CrewUserPrefs.BOX_PREFIX + "home-recent"))
    }

    @Test
    fun aBoxWithoutAFocusTagKeepsNothing() {
        compose.setContent {
            CrewFoldSectionCard(title = "乗組員証を編集", subtitle = "", testTag = "box") { Text("中身") }
        }
        // Without a focusTag the card still toggles, but no key is written, not even one built
        // from the title.
        compose.onNodeWithTag("box").performClick()
        compose.onNodeWithText("中身").assertExists()
        assertEquals(null, CrewUserPrefs.get(app, CrewUserPrefs.BOX_PREFIX + "乗組員証を編集"))
    }
}
