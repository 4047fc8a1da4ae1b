/*
 * Drives GaltaFenViewModel directly, with no UI, against a StubServer running in the same JVM, and
 * checks the board, handover, archive, logbook and late-report flows through AppContainer's
 * repository. Each test signs users in with signedIn, calls a view-model action, then blocks in
 * awaitState until the UI state matches a predicate. Two users are often active at once, each with
 * their own view model. Reads of server.world are made inside synchronized(server.world) so they
 * are checked against what the server actually stored, not only against what the UI shows.
 */
package com.galtafen.app.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.data.AppContainer
import com.galtafen.app.data.BoardHandoverItemInput
import com.galtafen.app.data.BinaryUploadPart
import com.galtafen.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rules the board, logbook and late-report jobs (76–81) rest on, through the view model and
 * the app's repository against the stand-in in this JVM.
 */
@RunWith(RobolectricTestRunner::class)
class BoardLogbookViewModelTest {
    /**
     * JUnit creates a new instance of the class for each test method, so every test gets its own
     * server, and stop shuts it down afterwards.
     */
    private val server = StubServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = server.stop()

    /**
     * The id comes from the first ship with this name across all fleets; first throws
     * NoSuchElementException when no ship has the name, so a missing ship fails the test here.
     */
    private fun shipId(name: String) = synchronized(server.world) {
        server.world.fleets.values.flatMap { it.ships.values }.first { it.name == name }.id
    }

    @Test
    fun aHandoverToChosenMembersNeedsAMemberAndIsUnreadUntilMarked() {
        val sora = signedIn("sora")
        val fleetId = sora.uiState.value.home.fleets.single().id
        val ship = shipId("はやぶさ丸")
        sora.openBoard(fleetId, ship)
        // Later actions need a loaded snapshot, so the test waits for it before saving anything.
        sora.awaitState { it.board.snapshot != null && !it.board.isLoading }

        sora.saveBoardHandover(listOf(BoardHandoverItemInput(text = "甲板の点検済み")), "specific", emptyList())
        // The condition also requires an error message, so it cannot match a state from before the
        // request finished, when isSubmitting is already false.
        val refused = sora.awaitState { !it.board.isSubmitting && it.board.errorMessage != null }
        assertEquals("引き継ぎ先を選んでください。", refused.board.errorMessage)

        val renId = synchronized(server.world) { server.world.userNamed("ren")!!.id }
        sora.saveBoardHandover(listOf(BoardHandoverItemInput(text = "甲板の点検済み")), "specific", listOf(renId))
        // This matches only once errorMessage is null again, so the successful save has to clear
        // the earlier refusal; if the message stayed, awaitState would time out.
        val saved = sora.awaitState { !it.board.isSubmitting && it.board.errorMessage == null }
        // Picks the first handover entry the signed-in user can edit and compares its item texts.
        assertEquals(listOf("甲板の点検済み"), saved.board.snapshot!!.handovers.entries.first { it.canEdit }.items.map { it.text })

        val ren = signedIn("ren")
        ren.openBoard(fleetId, ship)
        val unread = ren.awaitState { it.board.snapshot != null && !it.board.isLoading }
        assertEquals(1, unread.board.snapshot!!.handovers.unreadCount)
        ren.markBoardHandoversRead()
        val read = ren.awaitState { !it.board.isSubmitting }
        assertNull(read.board.errorMessage)
        assertEquals(0, read.board.snapshot!!.handovers.unreadCount)
    }

    @Test
    fun joiningARoomThenLeavingTheShipShowsInTheArchiveOfThatMember() {
        val sora = signedIn("sora")
        val fleetId = sora.uiState.value.home.fleets.single().id
        sora.openBoard(fleetId, shipId("はやぶさ丸"))
        val board = sora.awaitState { it.board.snapshot != null && !it.board.isLoading }
        val deck = board.board.snapshot!!.board.rooms.first { it.name == "甲板" }

        sora.joinBoardRoom(deck.id)
        val joined = sora.awaitState { !it.board.isSubmitting }
        assertEquals(deck.id, joined.board.snapshot!!.board.activeUsers.single { it.username == "sora" }.roomId)

        sora.leaveBoardShip()
        val left = sora.awaitState { !it.board.isSubmitting }
        assertTrue(left.board.snapshot!!.board.activeUsers.none { it.username == "sora" })
        // Leaving twice: the server's refusal shows as the board's message.
        sora.leaveBoardShip()
        assertEquals("乗船していません。", sora.awaitState { !it.board.isSubmitting }.board.errorMessage)

        sora.openBoardArchive(fleetId, null)
        val index = sora.awaitState { it.board.archiveIndex != null && !it.board.isLoadingArchive }
        // single() throws if the index lists no members or more than one, so this also asserts
        // that sora is the only archived member.
        val member = index.board.archiveIndex!!.members.single()
        assertEquals("sora", member.username)
        sora.openBoardArchiveUser(fleetId, member.userId, null)
        val user = sora.awaitState { it.board.archiveUser != null && !it.board.isLoadingArchive }
        // single() on days means exactly one archived day, whose room names must be just the deck
        // room.
        assertEquals(listOf("甲板"), user.board.archiveUser!!.days.single().rooms.map { it.roomName })
    }

    @Test
    fun aDailyReportWithoutWorkDetailIsRefusedAndTheCaptainReadsTheSentOne() {
        val sora = signedIn("sora")
        val fleetId = sora.uiState.value.home.fleets.single().id
        val ship = shipId("はやぶさ丸")
        sora.openBoard(fleetId, ship)
        val board = sora.awaitState { it.board.snapshot != null && !it.board.isLoading }
        sora.joinBoardRoom(board.board.snapshot!!.board.rooms.first { it.name == "操舵室" }.id)
        sora.awaitState { !it.board.isSubmitting }
        sora.leaveBoardShip()
        sora.awaitState { !it.board.isSubmitting }

        sora.openLogbook(fleetId, ship)
        // The logbook must have finished loading with a daily report before canSubmit and items
        // are read; the !! relies on that wait.
        val daily = sora.awaitState { it.logbook.daily != null && !it.logbook.isLoading }.logbook.daily!!
        assertTrue(daily.canSubmit)
        val item = daily.items.single()

        sora.submitDailyReport(daily.reportDate, listOf(item), emptyList())
        val refused = sora.awaitState { !it.logbook.isSubmitting && it.logbook.errorMessage != null }
        assertEquals("操舵室: 業務内容を入力してください。", refused.logbook.errorMessage)

        // The upload batch is keyed by item.key to tie the image to that item. Afterwards only the
        // number of evidence images is checked.
        val evidence = LogbookEvidenceUploadBatch(item.key, listOf(BinaryUploadPart("deck.png", "image/png", byteArrayOf(1, 2, 3))))
        sora.submitDailyReport(daily.reportDate, listOf(item.copy(workDetail = "舵を取った", selfScore = 4)), listOf(evidence))
        val sent = sora.awaitState { !it.logbook.isSubmitting && it.logbook.submitMessage != null }
        assertNull(sent.logbook.errorMessage)
        assertTrue(sent.logbook.daily!!.hasSavedReport)
        assertEquals(1, sent.logbook.daily!!.items.single().evidenceImages.size)

        val ren = signedIn("ren")
        ren.openLogbook(fleetId, ship)
        ren.awaitState { it.logbook.daily != null && !it.logbook.isLoading }
        // The captain's reports are requested only after ren's logbook for the ship has loaded.
        ren.loadCaptainReports()
        val loaded = ren.awaitState { !it.logbook.isLoadingReports }
        assertNull(loaded.logbook.captainReportsError)
        val reports = loaded.logbook.captainReports
        assertEquals(listOf("sora"), reports.map { it.username })
        assertEquals("舵を取った", reports.single().items.single().workDetail)

        ren.openLogbookArchive(fleetId, ship)
        val archive = ren.awaitState { !it.logbook.isLoadingArchive }
        assertEquals(listOf("sora"), archive.logbook.archiveReports.map { it.username })
    }

    @Test
    fun aLateReportNeedsItsContentAndAReasonInWordsForOther() {
        val sora = signedIn("sora")
        val fleetId = sora.uiState.value.home.fleets.single().id
        sora.openLateReport(fleetId, shipId("はやぶさ丸"))
        val opened = sora.awaitState { it.lateReport.snapshot != null && !it.lateReport.isLoading }
        assertEquals("はやぶさ丸", opened.lateReport.snapshot!!.ship.name)

        sora.submitLateReport("work_detail", "2026-12-01", "other", "", "遅れました", "甲板の点検", null)
        val noReason = sora.awaitState { !it.lateReport.isSubmitting && it.lateReport.errorMessage != null }
        assertEquals("遅延の理由を入力してください。", noReason.lateReport.errorMessage)

        sora.submitLateReport("work_detail", "2026-12-01", "forgot", "", "遅れました", "", null)
        val noContent = sora.awaitState { !it.lateReport.isSubmitting && it.lateReport.errorMessage != null }
        assertEquals("content を入力してください。", noContent.lateReport.errorMessage)

        sora.submitLateReport("work_detail", "2026-12-01", "forgot", "", "遅れました", "甲板の点検", null)
        val sent = sora.awaitState { !it.lateReport.isSubmitting && it.lateReport.submitMessage != null }
        assertNull(sent.lateReport.errorMessage)
        assertEquals("遅報を送信しました。業務報告（2026-12-01）", sent.lateReport.submitMessage)
        // Checks the server's world as well, so a success message alone cannot pass the test.
        assertFalse(synchronized(server.world) { server.world.board.lateReports.isEmpty() })
    }

    /**
     * Each call builds a fresh AppContainer and view model. Login is sent only after bootstrapping
     * has ended, and the password is the username followed by "-pass".
     */
    private fun signedIn(username: String): GaltaFenViewModel {
        val viewModel = GaltaFenViewModel(AppContainer(app).repository)
        viewModel.awaitState { !it.isBootstrapping }
        viewModel.login(server.url, username, "$username-pass")
        // A second view model first restores the stored session of the first one: wait for this user's own.
        viewModel.awaitState { it.sessionUser?.username == username && it.home.profile?.username == username && !it.home.isLoading }
        return viewModel
    }

    /** Runs the main looper (viewModelScope's dispatcher) until the state matches. */
    private fun GaltaFenViewModel.awaitState(condition: (GaltaFenUiState) -> Boolean): GaltaFenUiState {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = uiState.value
            if (condition(state)) return state
            check(System.currentTimeMillis() < deadline) { "state not reached: $state" }
            Thread.sleep(10)
        }
    }
}
