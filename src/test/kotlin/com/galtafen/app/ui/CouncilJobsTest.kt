/*
 * Tests council votes through MainActivity's screen against a local StubServer. Actions by other
 * members (creating, answering, closing) go straight to the server through CrewMate. openCouncilAs
 * signs in, deep-links to the fleet's council and waits for the create-vote form. Outcomes are
 * read back from the server's world with vote. The last test calls toggleCouncilSelection
 * directly, without the UI.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.galtafen.app.CrewMate
import com.galtafen.app.ListSteps
import com.galtafen.app.MainActivity
import com.galtafen.app.screenDumpOnFailure
import com.galtafen.app.data.CloseCouncilVoteRequest
import com.galtafen.app.data.CreateCouncilVoteRequest
import com.galtafen.app.data.RespondCouncilVoteRequest
import com.galtafen.app.openNotificationLink
import com.galtafen.app.signIn
import com.galtafen.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Council votes, from the form to the result, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CouncilJobsTest {
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** On a failure the screen's semantics go to the test output. */
    @get:Rule
    val dump = compose.screenDumpOnFailure()

    private val screen = ListSteps(compose, "council-screen")

    @After
    fun stop() = server.stop()

    private val fleetId get() = server.world.fleets.values.first { it.name == "暁の船団" }.id
    private val councilPath get() = "api/fleets/$fleetId/council"

    private fun openCouncilAs(username: String) {
        compose.signIn(server, username, "$username-pass")
        compose.openNotificationLink("/fleets/$fleetId/council")
        screen.see("投票を作る")
    }

    /**
     * getValue throws if the fleet has no council entry, and first throws if no vote has this
     * title. The lookup is made under the world's lock.
     */
    private fun vote(title: String) = synchronized(server.world) { server.world.council.getValue(fleetId).first { it.title == title } }

    @Test
    fun aCaptainPutsAQuestionToChosenCrew() {
        openCouncilAs("ren")
        screen.see("未回答の投票はありません。")
        screen.type("Vote title", "次の寄港地")
        screen.type("Question", "どこに寄りますか")
        screen.type("Options, separated by |", "北の港|南の港|寄らない")
        screen.type("Deadline", "2027-01-10")
        screen.type("Max picks", "2")
        screen.tap("Specific")
        screen.tap("@sora")
        screen.tap("@mika")
        screen.tap("Create vote")

        screen.see("どこに寄りますか")
        screen.see("0 / 2")
        val created = vote("次の寄港地")
        assertEquals(listOf("sora", "mika"), created.invited)
        assertEquals(2, created.maxSelections)
        assertEquals(listOf("北の港", "南の港", "寄らない"), created.options.map { it.second })
    }

    @Test
    fun anInvitedMemberAnswersAndTheResultShowsOnceTheVoteIsClosed() {
        val ren = CrewMate(server, "ren")
        ren.post(councilPath, CreateCouncilVoteRequest(title = "夕食", question = "何を食べますか", options = listOf("魚", "肉"), inviteMode = "manual", manualUsernames = listOf("sora", "mika")))
        openCouncilAs("sora")
        screen.tap("魚")
        // The answer's snackbar fires the vote's celebration, seen as it starts (its animation ends it again).
        val earlier = CrewCelebrate.shot?.id
        val celebrations = mutableListOf<String?>()
        // The observer runs on every Compose snapshot apply, so it records the shot even if the
        // animation clears it before the test looks again.
        val watch = Snapshot.registerApplyObserver { _, _ ->
            CrewCelebrate.shot?.takeIf { it.id != earlier }?.let { celebrations += it.message }
        }
        screen.tap("回答する")
        screen.see("回答済み")
        // waitForIdle inside the wait lets pending compositions apply, so the observer gets the
        // chance to fire.
        compose.waitUntil(10_000) { compose.waitForIdle(); "一票を受け取った！" in celebrations }
        watch.dispose()
        assertEquals(1, vote("夕食").responses.size)

        // The vote is closed directly on the server, so the screen is refreshed with the update
        // button to show the result.
        ren.post(councilPath, CloseCouncilVoteRequest(voteId = vote("夕食").id))
        compose.onNodeWithContentDescription("更新").performClick()
        screen.see("直近の結果")
        screen.see("1 票")
    }

    @Test
    fun theCreatorClosesAVote() {
        val ren = CrewMate(server, "ren")
        ren.post(councilPath, CreateCouncilVoteRequest(title = "甲板の色", question = "何色に塗りますか", options = listOf("白", "青"), inviteMode = "all"))
        // Mika answers with the second option's id, the first value of its pair, before ren opens
        // the screen.
        CrewMate(server, "mika").post(councilPath, RespondCouncilVoteRequest(voteId = vote("甲板の色").id, selectedOptionIds = listOf(vote("甲板の色").options[1].first)))
        openCouncilAs("ren")
        screen.tap("締め切る")
        screen.see("1 票")
        // Closing from the screen must mark the vote as no longer open on the server.
        assertEquals(false, vote("甲板の色").isOpen())
    }

    @Test
    fun aVoteWithOneOptionIsRefusedWithTheServersReason() {
        openCouncilAs("ren")
        screen.type("Vote title", "一択")
        screen.type("Question", "どうしますか")
        screen.type("Options, separated by |", "はい")
        screen.tap("Create vote")
        screen.see("選択肢は 2 つ以上必要です。")
    }

    @Test
    fun aSingleChoiceVoteKeepsOnePickAndAMultipleChoiceVoteStopsAtItsLimit() {
        // With a limit of 1, a new pick replaces the old one. With a limit of 2 it is added. At
        // the limit, a third pick is ignored. Tapping an already selected option removes it.
        assertEquals(setOf("b"), toggleCouncilSelection(setOf("a"), "b", 1))
        assertEquals(setOf("a", "b"), toggleCouncilSelection(setOf("a"), "b", 2))
        assertEquals(setOf("a", "b"), toggleCouncilSelection(setOf("a", "b"), "c", 2))
        assertEquals(setOf("b"), toggleCouncilSelection(setOf("a", "b"), "a", 2))
    }
}
