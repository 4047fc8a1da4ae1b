/*
 * Checks the talk helpers that the screens use with no server involved: mention groups for today's
 * shift, switching one policy rule by key, turning a moderation category into a label, naming
 * rooms, and resolving media paths against the server's base URL. Each test calls a helper
 * directly and compares its result with a fixed value, so no Android runtime or network is needed.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkMemberSummary
import com.galtafen.app.data.TalkMentionGroupRequest
import com.galtafen.app.data.TalkPolicyRules
import com.galtafen.app.data.TalkRoomSummary
import org.junit.Assert.assertEquals
import org.junit.Test

/** What the talk screens send and show, decided without the server. */
class TalkRulesTest {
    @Test
    fun todaysShiftIsOneMentionGroupPerShiftAttributeOrOneUnfilteredGroup() {
        // An empty attribute list still yields one group, with a null attribute, rather than no
        // groups at all.
        assertEquals(
            listOf(TalkMentionGroupRequest("today_shift_members", null)),
            todayShiftMentionGroups(emptyList()),
        )
        // Each attribute gets its own group in input order, all under the same group key.
        assertEquals(
            listOf(TalkMentionGroupRequest("today_shift_members", "甲板"), TalkMentionGroupRequest("today_shift_members", "機関")),
            todayShiftMentionGroups(listOf("甲板", "機関")),
        )
    }

    @Test
    fun aPolicySwitchChangesOnlyItsOwnRuleAndAnUnknownKeyNone() {
        val rules = TalkPolicyRules(allowUrls = true)
        // updated returns a copy with only the named flag changed, so the existing allowUrls stays
        // true.
        assertEquals(TalkPolicyRules(allowUrls = true, allowEmails = true), rules.updated("allowEmails", true))
        assertEquals(TalkPolicyRules(), rules.updated("allowUrls", false))
        // An unrecognised key returns rules equal to the input rather than failing.
        assertEquals(rules, rules.updated("allowEverything", true))
    }

    @Test
    fun reportCategoriesReadTheSameWhetherTheServerSendsACodeOrALabel() {
        assertEquals("電話番号", talkModerationCategoryLabel("phone_number"))
        assertEquals("電話番号", talkModerationCategoryLabel("電話番号"))
        // Surrounding spaces are trimmed before matching, and a blank value falls back to その他.
        assertEquals("URL", talkModerationCategoryLabel(" url "))
        assertEquals("その他", talkModerationCategoryLabel(""))
        // A label the helper already knows passes through unchanged.
        assertEquals("誹謗中傷", talkModerationCategoryLabel("誹謗中傷"))
    }

    @Test
    fun aDirectRoomWithoutATitleIsNamedAfterTheOtherMembers() {
        val sora = TalkMemberSummary(userId = 3, username = "sora", displayName = "ソラ")
        val mika = TalkMemberSummary(userId = 2, username = "mika", displayName = "")
        // With no title, the other members' names are joined with 、 in list order, and a blank
        // displayName falls back to the username.
        assertEquals("ソラ、mika", TalkRoomSummary(roomType = "direct", otherMembers = listOf(sora, mika)).displayTitle())
        assertEquals("航路相談", TalkRoomSummary(title = "航路相談", otherMembers = listOf(sora)).displayTitle())
        // A room with neither a title nor members gets the default name.
        assertEquals("談話室", TalkRoomSummary().displayTitle())
    }

    @Test
    fun serverFilesWithARelativePathAreLoadedFromTheServer() {
        // The base's trailing slash and the path's leading slash give one slash, an absolute URL
        // passes through unchanged, and a blank path yields null.
        assertEquals("http://127.0.0.1:8080/uploads/u1/a.png", talkMediaUrl("http://127.0.0.1:8080/", "/uploads/u1/a.png"))
        assertEquals("https://cdn.example/a.png", talkMediaUrl("http://127.0.0.1:8080/", "https://cdn.example/a.png"))
        assertEquals(null, talkMediaUrl("http://127.0.0.1:8080/", " "))
    }
}
