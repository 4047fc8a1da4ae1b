/*
 * Drives MainActivity through the Compose test rule against a StubServer, one per test instance
 * because JUnit builds a new instance for each test. Each test seeds the server's world first,
 * directly or through HomeCrewDevice's raw HTTP calls with its own session cookie. It then signs
 * in through the login screen, works the UI with the file-private HomeUi steps, and checks both
 * the screen and the world. Every read of server.world holds its lock, because the server changes
 * it from its own threads.
 */
package com.galtafen.app

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.data.AppContainer
import com.galtafen.app.ui.GaltaFenTestTags
import com.galtafen.stub.StubServer
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Area A–C from the start: MainActivity against the stand-in in this JVM, signed in through the
 * login screen, then the home dashboard, the favorites and the profile's session actions.
 */
abstract class HomeFromTheStart {
    protected val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.stop()

    /**
     * keys.first() throws if the world has no fleet; the tests rely on the single seeded fleet,
     * which one test asserts is still the only one.
     */
    protected val fleetId get() = synchronized(server.world) { server.world.fleets.keys.first() }
    /**
     * Looks only in the first fleet; first { } throws NoSuchElementException if no ship has that
     * name.
     */
    protected fun shipId(name: String) = synchronized(server.world) {
        server.world.fleets.values.first().ships.values.first { it.name == name }.id
    }
    protected fun roomId(title: String) = synchronized(server.world) { server.world.talk.rooms.values.first { it.title == title }.id }
    /**
     * mika must exist, or !! throws; the notice goes to mika alone with kind "general" and a body
     * built from the title.
     */
    protected fun notifyMika(title: String, link: String) = synchronized(server.world) {
        server.world.notify(listOf(server.world.userNamed("mika")!!.id), "general", title, "$title の知らせ", link)
    }
}

/** The jobs of home itself: sign-in, the e-mail gate, the dashboard, fleet founding and pins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeJobsTest : HomeFromTheStart() {
    @Test
    fun signInWithTheServerAddressAndAnEmptyUsernameIsRefused() {
        // The default openServerField fills in server.url, so the refusal comes from the empty
        // username and not from a missing address.
        compose.enterLogin(server, "", "mika-pass")
        compose.awaitText("username を入力してください。")
        compose.onNodeWithTag(GaltaFenTestTags.LoginScreen).assertIsDisplayed()

        // The address is not typed again, so the login screen must have kept it from the refused
        // attempt.
        compose.enterLogin(server, "mika", "mika-pass", openServerField = false)
        compose.waitFor(hasText("ミカ さん、ようこそ"))
    }

    @Test
    fun theGateLetsTheUserInOnceTheMailedLinkIsOpened() {
        compose.signInToHome(server, "umi", "umi-pass")
        // umi lands on the e-mail gate and not on home.
        compose.waitFor(hasTestTag("email-verify-gate"))
        compose.onNodeWithTag("email-verify-gate-email").performTextReplacement("umi.sea@galtafen.test")
        compose.onNodeWithTag("email-verify-gate-submit").performClick()
        compose.awaitText("確認メールを送りました", substring = true)

        // The gate polls every five seconds; until the link is opened it stays.
        compose.mainClock.advanceTimeBy(6_000)
        // Time moves only on the rule's virtual clock; 6 000 ms passes one five-second poll while
        // the account is still unverified.
        compose.waitForIdle()
        compose.onNodeWithTag("email-verify-gate").assertExists()

        // last() takes the most recent mail link, the one the submit above produced; the assertion
        // message shows the link itself.
        val link = synchronized(server.world) { server.world.mailLinks.last() }
        assertTrue(link, link.contains("/api/auth/verify-email?token="))
        // Reading responseCode sends the GET from the test JVM, the way a mail client would open
        // the link.
        assertEquals(200, (URL(link).openConnection() as HttpURLConnection).responseCode)
        compose.mainClock.advanceTimeBy(6_000)
        // waitUntil waits in real time for the poll after the clock step to see the verified
        // account and drop the gate.
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("email-verify-gate")).fetchSemanticsNodes().isEmpty() }
        compose.reveal(hasText("ウミ さん、ようこそ"))
    }

    @Test
    fun homeShowsTheDashboardAndRefreshReloadsIt() {
        // Seeded before sign-in, so the first dashboard load counts 1 unread.
        notifyMika("出航準備", "/fleets/$fleetId")
        compose.signInToHome(server, "mika", "mika-pass")
        compose.reveal(hasText("ミカ さん、ようこそ"))
        compose.reveal(hasText("所属船団 1 ・ 未読の通知 1 件"))
        compose.reveal(hasText("はやぶさ丸 全体"))
        compose.reveal(hasText("航路相談"))
        compose.reveal(hasText("よく開く暦"))
        compose.reveal(hasText("出航準備"))
        compose.reveal(hasTestTag("home-fleet-$fleetId"))

        // Added after home has loaded, so it appears and the count turns to 2 only if the refresh
        // fetches again.
        notifyMika("補給の連絡", "/fleets/$fleetId")
        compose.revealAndClick(hasText("更新"))
        compose.reveal(hasText("補給の連絡"))
        compose.reveal(hasText("所属船団 1 ・ 未読の通知 2 件"))
    }

    @Test
    fun aNewFleetWithInvitedCrewShowsOnHome() {
        compose.signInToHome(server, "mika", "mika-pass")
        compose.typeInto("船団名", "夕凪の船団")
        // Two codes with a comma, a space and mixed case; the roster expected below names both
        // crew.
        compose.typeInto("招待する乗組員コード", "renx2402, SORA2403")
        compose.revealAndClick(hasText("新規船団を結成"))

        compose.awaitText("船団「夕凪の船団」を作成しました。")
        compose.reveal(hasText("夕凪の船団"))
        compose.awaitText("ミカ（提督）、レン（見習い）、ソラ（見習い）", substring = true)
    }

    @Test
    fun anUnknownCrewCodeShowsTheServersMessageAndFoundsNothing() {
        compose.signInToHome(server, "mika", "mika-pass")
        compose.typeInto("船団名", "霧の船団")
        compose.typeInto("招待する乗組員コード", "NOPE0000")
        compose.revealAndClick(hasText("新規船団を結成"))

        compose.awaitText("乗組員コードが見つかりません。")
        // The failed founding must leave only the seeded fleet.
        assertEquals(1, synchronized(server.world) { server.world.fleets.size })
    }

    @Test
    fun pinningARoomPutsItFirstAndUnpinningPutsItBack() {
        val routeTalk = roomId("航路相談")
        val mika = synchronized(server.world) { server.world.userNamed("mika")!!.id }
        // Reads mika's seat in that room under the world lock, so each check sees the server's
        // saved pin state.
        fun pinnedOnServer() = synchronized(server.world) { server.world.talk.rooms.getValue(routeTalk).seat(mika).isPinned }
        compose.signInToHome(server, "mika", "mika-pass")
        compose.reveal(hasText("航路相談"))
        val before = compose.homeRoomOrder()
        // Home lists three rooms before any pin.
        assertEquals(3, before.size)

        compose.revealAndClick(hasTestTag("home-talk-pin-manager-button"))
        compose.onNodeWithTag("home-talk-pin-$routeTalk").performClick()
        // Waits for the server to store the pin before the dialog closes, so the order check below
        // sees the saved state.
        compose.waitUntil(10_000) { pinnedOnServer() }
        compose.onNodeWithText("閉じる").performClick()
        compose.waitForIdle()
        // Pinned room first, the rest in their old order: before [a, routeTalk, b] gives
        // [routeTalk, a, b].
        assertEquals(listOf(routeTalk) + (before - routeTalk), compose.homeRoomOrder())

        compose.revealAndClick(hasTestTag("home-talk-pin-manager-button"))
        compose.onNodeWithTag("home-talk-pin-$routeTalk").performClick()
        compose.waitUntil(10_000) { !pinnedOnServer() }
        compose.onNodeWithText("閉じる").performClick()
        compose.waitForIdle()
        // Unpinning must give back exactly the order from before.
        assertEquals(before, compose.homeRoomOrder())
    }
}

/** The jobs that open other areas' pages (fleet, bridge, talk, profile, ...) and the favorites. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeGraphJobsTest : HomeFromTheStart() {
    @Test
    fun switchingTheServerEndsTheSessionAndTheLoginScreenKeepsTheNewAddress() {
        compose.signInToHome(server, "mika", "mika-pass")
        compose.onNodeWithText("設定").performClick()
        compose.revealAndClick(hasText("接続先"))
        compose.typeInto("サーバーURL", "other-port.example")
        compose.revealAndClick(hasText("接続先を切り替え"))

        // Switching the address ends the session, so the app returns to the login screen.
        compose.waitFor(hasTestTag(GaltaFenTestTags.LoginScreen))
        compose.onNodeWithText("接続先を変更する").performClick()
        compose.waitFor(hasText("https://other-port.example/"))
    }

    @Test
    fun anEmptyServerAddressShowsTheAppsMessageAndKeepsTheSession() {
        compose.signInToHome(server, "mika", "mika-pass")
        compose.onNodeWithText("設定").performClick()
        compose.revealAndClick(hasText("接続先"))
        // A single space counts as no address: the app shows its own message and keeps the
        // authenticated shell.
        compose.typeInto("サーバーURL", " ")
        compose.revealAndClick(hasText("接続先を切り替え"))

        compose.awaitText("サーバー URL を入力してください。")
        compose.onNodeWithTag(GaltaFenTestTags.AuthenticatedShell).assertExists()
    }

    @Test
    fun signOutFromTheProfile() {
        compose.signInToHome(server, "mika", "mika-pass")
        compose.onNodeWithText("設定").performClick()
        compose.revealAndClick(hasTestTag("profile-logout-button"))

        compose.waitFor(hasTestTag(GaltaFenTestTags.LoginScreen))
        // Only mika signed in here, so the logout must have removed the session on the server too.
        assertTrue(synchronized(server.world) { server.world.sessions.isEmpty() })
    }

    @Test
    fun homeOpensAFleetABridgeAnAlmanacAShipATalkRoomAndTheTalkHub() {
        val ship = shipId("はやぶさ丸")
        HomeCrewDevice(server, "mika", "mika-pass").run {
            // The new calendar's id is cut from the JSON reply as the value after the first "id":"
            // in it.
            val calendar = call("POST", "api/fleets/$fleetId/almanac/calendars", """{"title":"航海の暦"}""")
                .substringAfter("\"id\":\"").substringBefore('"')
            // These visits are recorded before sign-in, so home has the calendar and the ship to
            // list when it first loads.
            call("POST", "api/fleets/$fleetId/almanac/calendars/$calendar/visit", """{"shipId":"$ship"}""")
            call("POST", "api/fleets/$fleetId/ships/$ship/visit", "{}")
        }
        compose.signInToHome(server, "mika", "mika-pass")

        // Each step checks the route tag of the page and returns home, so the steps don't depend
        // on one another.
        compose.openFromHomeAndReturn(hasTestTag("home-fleet-$fleetId"), "fleet/{fleetId}?shipId={shipId}")
        compose.openFromHomeAndReturn(hasText("はやぶさ丸 の艦橋"), "bridge/{fleetId}?shipId={shipId}")
        compose.openFromHomeAndReturn(hasText("航海の暦"), "calendar/{fleetId}/{calendarId}?shipId={shipId}")
        compose.openFromHomeAndReturn(hasText("暁の船団・1 回"), "fleet/{fleetId}?shipId={shipId}")
        compose.openFromHomeAndReturn(hasText("航路相談"), "talk/{fleetId}/{shipId}/{roomId}?focusMessageId={focusMessageId}")
        compose.openFromHomeAndReturn(hasText("はやぶさ丸 の談話室一覧"), "talk-hub/{fleetId}/{shipId}")
    }

    @Test
    fun theBannerOpensItsNotificationAndDismissedOrSnoozedItStaysAway() {
        val titles = listOf("一番目の知らせ", "二番目の知らせ", "三番目の知らせ")
        // Three unread notices, so after one is opened and one dismissed, one is still left for
        // the snooze.
        titles.forEach { notifyMika(it, "/fleets/$fleetId") }
        compose.signInToHome(server, "mika", "mika-pass")

        // Which title the banner shows first is not fixed by the test; bannerTitle finds it.
        val opened = compose.bannerTitle(titles)
        compose.bannerAction(opened, "開く")
        compose.waitFor(hasTestTag(GaltaFenTestTags.route("fleet/{fleetId}?shipId={shipId}")))
        // Opening from the banner must mark that notice read on the server.
        compose.waitUntil(10_000) { synchronized(server.world) { server.world.notices.first { it.title == opened }.readAt != null } }

        compose.onNodeWithText("ホーム").performClick()
        val dismissed = compose.bannerTitle(titles - opened)
        compose.bannerAction(dismissed, "閉じる")
        val snoozed = compose.bannerTitle(titles - opened - dismissed)
        compose.bannerAction(snoozed, "あとで")
        // After dismiss and snooze, no banner node is left on home.
        assertTrue(compose.onAllNodes(hasTestTag(GaltaFenTestTags.HomeLiveNotificationBanner)).fetchSemanticsNodes().isEmpty())
        // Neither is read: the banner only stepped aside.
        assertTrue(synchronized(server.world) { server.world.notices.filter { it.title in setOf(dismissed, snoozed) }.all { it.readAt == null } })
    }

    @Test
    fun theQuickDeckAndThePendingDailyReportOpenTheirPagesAndAFoldedBoxStaysFolded() {
        val ship = shipId("はやぶさ丸")
        // The first board room of the ship; joining it through the server API is the setup for the
        // pending-report prompt on home.
        val room = synchronized(server.world) { server.world.board.rooms.getValue(ship).first().id }
        HomeCrewDevice(server, "mika", "mika-pass")
            .call("POST", "api/fleets/$fleetId/board", """{"action":"join-room","shipId":"$ship","roomId":"$room"}""")
        compose.signInToHome(server, "mika", "mika-pass")

        // The deck entry's tag joins the ship id and the deck item's name.
        compose.openFromHomeAndReturn(hasTestTag("home-deck-$ship-当番表"), "shifts/{fleetId}?shipId={shipId}")
        compose.waitFor(hasTestTag("home-today-report-pending"))
        compose.onNodeWithText("はやぶさ丸 の本日の日誌がまだです。書く", substring = true).performClick()
        compose.waitFor(hasTestTag(GaltaFenTestTags.route("logbook/{fleetId}?shipId={shipId}")))

        compose.onNodeWithText("ホーム").performClick()
        // Folds the deck box; the wait below confirms the entry is gone.
        compose.revealAndClick(hasTestTag("galtafen-home-deck-box"))
        compose.waitUntil(5_000) { compose.onAllNodes(hasTestTag("home-deck-$ship-当番表")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("設定").performClick()
        compose.revealAndClick(hasTestTag("profile-logout-button"))
        compose.enterLogin(server, "mika", "mika-pass", openServerField = false)
        // Waits for the deck's header first, so the emptiness check runs on a loaded home and
        // doesn't pass before home has drawn.
        compose.waitFor(hasText("早道の甲板"))
        // The box is still folded after signing out and in again.
        assertTrue(compose.onAllNodes(hasTestTag("home-deck-$ship-当番表")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun addThePageOnScreenToTheFavoritesAndOpenItFromTheList() {
        compose.signInToHome(server, "mika", "mika-pass")
        compose.revealAndClick(hasTestTag("home-fleet-$fleetId"))
        compose.waitFor(hasTestTag("galtafen-page-favorite-add"))
        // The page's favorite-add button opens the name dialog.
        compose.nameInDialog("いつもの船団") { onNodeWithTag("galtafen-page-favorite-add").performClick() }
        compose.waitFor(hasTestTag("galtafen-page-favorite-done"))
        // The server must store the favorite under the given label.
        compose.waitUntil(10_000) { synchronized(server.world) { server.world.userNamed("mika")!!.favorites.any { it.label == "いつもの船団" } } }

        compose.onNodeWithText("ホーム").performClick()
        compose.revealAndClick(hasTestTag("home-open-favorites"))
        compose.waitFor(hasTestTag("galtafen-favorites-screen"))
        compose.onNodeWithText("いつもの船団").performClick()
        compose.waitFor(hasTestTag(GaltaFenTestTags.route("fleet/{fleetId}?shipId={shipId}")))
    }

    @Test
    fun renameRemoveMoveUpAndTheStartPageWhereTheAppOpensNextTime() {
        HomeCrewDevice(server, "mika", "mika-pass").run {
            // Three favorites are created in this order through the API before sign-in.
            call("POST", "api/user/favorites", """{"path":"/fleets/$fleetId","label":"船団の入口"}""")
            call("POST", "api/user/favorites", """{"path":"/fleets/$fleetId/board","label":"当直板"}""")
            call("POST", "api/user/favorites", """{"path":"/mypage","label":"マイページ"}""")
        }
        // The settings page's guided tour would cover the sign-out button.
        server.profileTourSeen("mika")
        compose.signInToHome(server, "mika", "mika-pass")
        compose.revealAndClick(hasTestTag("home-open-favorites"))
        compose.waitFor(hasText("マイページ"))

        compose.reveal(hasText("当直板"))
        // settle = false because the row was just revealed and the tap opens a dialog, which
        // nameInDialog waits for.
        compose.nameInDialog("朝の当直") { favoriteRowAction("当直板", "名前を変更", settle = false) }
        compose.awaitText("朝の当直")
        compose.favoriteRowAction("マイページ", "お気に入りから削除")
        // Moves the renamed row above 船団の入口.
        compose.favoriteRowAction("朝の当直", "上に移動")
        compose.favoriteRowAction("朝の当直", "🚩 入場ページにする")
        compose.waitUntil(10_000) {
            synchronized(server.world) {
                // Sorted by sortOrder and written as label:isStart, so both the order and the
                // single start flag are checked in one comparison.
                server.world.userNamed("mika")!!.favorites.sortedBy { it.sortOrder }.map { "${it.label}:${it.isStart}" }
            } == listOf("朝の当直:true", "船団の入口:false")
        }

        compose.onNodeWithText("設定").performClick()
        compose.revealAndClick(hasTestTag("profile-logout-button"))
        compose.enterLogin(server, "mika", "mika-pass", openServerField = false)
        // After signing in again, the app opens the start favorite, a web path, as the web-page
        // route; loading it may take up to 20 s.
        compose.waitFor(hasTestTag(GaltaFenTestTags.route("web-page?path={path}")), timeoutMillis = 20_000)

        // A page only this device knows (the profile has no web path) takes the start page from the account's.
        compose.onNodeWithText("設定").performClick()
        compose.nameInDialog("いつもの設定") { onNodeWithTag("galtafen-page-favorite-add").performClick() }
        compose.waitForSnackbar("お気に入りに追加しました。")
        compose.onNodeWithText("ホーム").performClick()
        compose.revealAndClick(hasTestTag("home-open-favorites"))
        // Marking this device-only page as start must clear the start flag on every favorite on
        // the server.
        compose.favoriteRowAction("いつもの設定", "🚩 入場ページにする")
        compose.waitUntil(10_000) { synchronized(server.world) { server.world.userNamed("mika")!!.favorites.none { it.isStart == true } } }
        compose.onNodeWithText("設定").performClick()
        // Two sign-out and sign-in rounds each open the profile, so the device's start page holds
        // across more than one sign-in.
        repeat(2) {
            compose.revealAndClick(hasTestTag("profile-logout-button"))
            compose.enterLogin(server, "mika", "mika-pass", openServerField = false)
            compose.waitFor(hasTestTag(GaltaFenTestTags.route("profile")), timeoutMillis = 20_000)
        }
    }
}

/** With a session stored by an earlier sign-in, the app opens home without the login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeSessionRestoreTest {
    /**
     * The login runs in the property initializer, before the rule launches MainActivity, so the
     * app starts with a stored session; runBlocking waits for the suspend call.
     */
    private val server = StubServer.start(0).also { server ->
        val app = ApplicationProvider.getApplicationContext<Application>()
        runBlocking { AppContainer(app).repository.login(server.url, "ren", "ren-pass") }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.stop()

    @Test
    fun theAppRestoresTheSessionAndOpensHome() {
        compose.waitFor(hasTestTag(GaltaFenTestTags.HomeScreen))
        compose.reveal(hasText("レン さん、ようこそ"))
        // The login screen never appears.
        assertTrue(compose.onAllNodes(hasTestTag(GaltaFenTestTags.LoginScreen)).fetchSemanticsNodes().isEmpty())
    }
}

private typealias HomeUi = AppRule

/**
 * With openServerField false, the address already on the screen is kept.
 */
private fun HomeUi.enterLogin(server: StubServer, username: String, password: String, openServerField: Boolean = true) {
    waitFor(hasTestTag(GaltaFenTestTags.LoginScreen))
    if (openServerField) {
        onNodeWithText("接続先を変更する").performClick()
        onNodeWithTag(GaltaFenTestTags.LoginServerUrl).performTextReplacement(server.url)
    }
    onNodeWithTag(GaltaFenTestTags.LoginUsername).performTextReplacement(username)
    onNodeWithTag(GaltaFenTestTags.LoginPassword).performTextReplacement(password)
    onNodeWithTag(GaltaFenTestTags.LoginSubmit).performClick()
}

private fun HomeUi.signInToHome(server: StubServer, username: String, password: String) {
    signIn(server, username, password)
    waitFor(hasTestTag(GaltaFenTestTags.HomeScreen))
    // Matches any greeting by substring, because the name differs per user.
    reveal(hasText("さん、ようこそ", substring = true))
}

private fun HomeUi.awaitText(text: String, substring: Boolean = false) = waitFor(hasText(text, substring = substring))

/** Types into the text field with that label. */
private fun HomeUi.typeInto(label: String, text: String) {
    // Reveals the label first; the node that both takes text and shows the label is the field
    // itself, not a plain caption with the same words.
    reveal(hasText(label))
    onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
}

private fun HomeUi.revealAndClick(matcher: SemanticsMatcher) {
    reveal(matcher)
    // onFirst because the matcher can match several nodes; the first is clicked.
    onAllNodes(matcher).onFirst().performClick()
    // Waits for idle so the click's effects have settled before the next step.
    waitForIdle()
}

private fun HomeUi.openFromHomeAndReturn(matcher: SemanticsMatcher, routePattern: String) {
    revealAndClick(matcher)
    waitFor(hasTestTag(GaltaFenTestTags.route(routePattern)))
    // Returns through the home tab and waits for the home route, so the next call starts from
    // home.
    onNodeWithText("ホーム").performClick()
    waitFor(hasTestTag(GaltaFenTestTags.route("home")))
}

/** The ids of the talk rooms on home, in their order on screen. */
private fun HomeUi.homeRoomOrder(): List<String> =
    onAllNodes(SemanticsMatcher("a talk room of home") { node ->
        node.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("home-talk-room-") == true
    }).fetchSemanticsNodes().map { it.config[SemanticsProperties.TestTag].removePrefix("home-talk-room-") }

/** Which of [titles] the live banner shows. */
private fun HomeUi.bannerTitle(titles: List<String>): String {
    // Matches only text inside the live banner.
    val inBanner = hasAnyAncestor(hasTestTag(GaltaFenTestTags.HomeLiveNotificationBanner))
    // The unmerged tree keeps the title's own text node, so its banner ancestor can be seen.
    waitUntil(10_000) { titles.any { onAllNodes(hasText(it) and inBanner, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() } }
    // If several titles show at once, the one earliest in titles wins.
    return titles.first { onAllNodes(hasText(it) and inBanner, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
}

private fun HomeUi.bannerAction(title: String, action: String) {
    reveal(hasText(title))
    // The action button is taken from inside the banner, so a button with the same text elsewhere
    // on home is not tapped.
    onAllNodes(hasText(action) and hasAnyAncestor(hasTestTag(GaltaFenTestTags.HomeLiveNotificationBanner)))
        .onFirst().performScrollTo().performClick()
    waitForIdle()
}

private fun HomeUi.favoriteRowAction(label: String, action: String, settle: Boolean = true) {
    if (settle) reveal(hasText(label))
    // A row is the favorite item whose descendants include the label.
    val row = hasTestTag("galtafen-favorite-item") and hasAnyDescendant(hasText(label))
    // Text or content description, so buttons shown only as an icon are found too.
    onAllNodes((hasText(action) or hasContentDescription(action)) and hasAnyAncestor(row), useUnmergedTree = true)
        .onFirst().performClick()
    // Without settle, the caller waits for what the tap opens.
    if (settle) waitForIdle()
}

/** Opens the favorite name dialog with [open], gives the name and confirms. */
private fun HomeUi.nameInDialog(name: String, open: HomeUi.() -> Unit) {
    open()
    // Waits for the dialog's name field before typing into it.
    waitFor(hasTestTag("galtafen-favorite-name-field"))
    onNodeWithTag("galtafen-favorite-name-field").performTextReplacement(name)
    onNodeWithTag("galtafen-favorite-name-confirm").performClick()
    waitForIdle()
}

/** The same crew member on another device: plain requests to the stand-in with its own session. */
private class HomeCrewDevice(private val server: StubServer, username: String, password: String) {
    /**
     * Empty until the login in init; open() sends no Cookie header while it is empty.
     */
    private var cookie = ""

    init {
        val connection = open("POST", "api/auth/login", """{"username":"$username","password":"$password"}""")
        // Keeps only the name=value part of Set-Cookie and drops its attributes.
        cookie = connection.getHeaderField("Set-Cookie").substringBefore(';')
        // Closing the stream ends the login exchange; only the cookie is needed.
        connection.inputStream.close()
    }

    fun call(method: String, path: String, json: String): String {
        val connection = open(method, path, json)
        // A status of 400 or more throws with the error body, so setup fails before the UI part
        // starts.
        check(connection.responseCode < 400) { "$method $path: ${connection.errorStream?.bufferedReader()?.readText()}" }
        return connection.inputStream.bufferedReader().readText()
    }

    private fun open(method: String, path: String, json: String): HttpURLConnection =
        (URL(server.url + path).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            setRequestProperty("Content-Type", "application/json")
            if (cookie.isNotEmpty()) setRequestProperty("Cookie", cookie)
            doOutput = true
            // Writes the JSON body for every method, so each call here sends a body.
            outputStream.use { it.write(json.toByteArray()) }
        }
}
