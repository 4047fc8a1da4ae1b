package com.galtafen.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement

/**
 * Steps on a screen that is one lazy list (tagged [list]): its rows exist only once scrolled to,
 * so each step scrolls to its row first.
 */
internal class ListSteps(private val compose: AppRule, private val list: String) {
    fun scrollTo(text: String) = scrollTo(hasText(text, substring = true))

    fun scrollTo(matcher: SemanticsMatcher) {
        compose.onNodeWithTag(list).performScrollToNode(matcher)
    }

    /** Waits until [text] is on the list, scrolling to it. */
    fun see(text: String) {
        compose.waitUntil(10_000) { runCatching { scrollTo(text) }.isSuccess }
    }

    /**
     * Taps the first button or chip showing [text] through its click action (as accessibility
     * would), once no snackbar lies over the list's bottom.
     */
    fun tap(text: String) {
        compose.waitUntil(10_000) {
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss)).fetchSemanticsNodes().isEmpty()
        }
        // Scrolled to the button itself, so that it lies inside the list and not under a bar.
        val button = hasText(text) and hasClickAction()
        compose.waitUntil(10_000) { runCatching { scrollTo(button) }.isSuccess }
        compose.onAllNodes(button).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Types [text] into the field labelled [label]. */
    fun type(label: String, text: String) {
        val field = hasSetTextAction() and hasText(label)
        compose.waitUntil(10_000) { runCatching { scrollTo(field) }.isSuccess }
        compose.onAllNodes(field).onFirst().performTextReplacement(text)
    }

    fun count(text: String): Int = compose.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().size
}
