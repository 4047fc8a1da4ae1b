/*
 * Exercises the talk features of MainActivity under Robolectric against a StubServer whose World
 * each test seeds and inspects under its lock through world(). UI steps go through AppFromTheStart
 * for sign-in, waits and scrolling. Helpers such as inRoom limit matches to the room screen, so
 * hub or list texts with the same words do not match. File pickers are answered by answerPicker,
 * which takes the activity the app started for a result and hands back a Uri. A separate
 * GaltaFenViewModel, polled with awaitState, acts as sora without the UI, both to read what ren
 * sent and to cause a moderation report.
 */
package com.galtafen.app.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.MimeTypeMap
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import com.galtafen.app.AppFromTheStart
import com.galtafen.app.MainActivity
import com.galtafen.app.revealAndTap
import com.galtafen.app.data.AppContainer
import com.galtafen.app.data.ShiftEmployee
import com.galtafen.stub.ShiftSystemState
import com.galtafen.stub.StubServer
import com.galtafen.stub.World
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The talk hub, rooms, messages, notes and moderation from MainActivity against the
 * stand-in. ren is captain of はやぶさ丸, whose rooms are "はやぶさ丸 全体" (ren, sora, mika) and
 * "航路相談" (ren, mika).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TalkJobsTest {
    private val server = StubServer.start(0)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Bundles the compose rule and the server for the shared steps used below: signIn, waitFor,
     * waitForText, tapText, scrollTo and waitUntilGone.
     */
    private val app = AppFromTheStart(compose, server)
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun aPhoneThatKnowsImageTypes() {
        // Maps the png extension to image/png in Robolectric's MimeTypeMap, so the picked .png
        // files used below have a known image type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
    }

    @After
    fun stop() = server.stop()

    // region The way in and around

    /**
     * The talk hub as the home screen opens it (its talk button, for the ship of the user's rooms).
     */
    private fun openTalkHub() {
        // revealAndTap is used because the home screen's talk button may need bringing into view
        // before the tap.
        compose.revealAndTap(hasTestTag(GaltaFenTestTags.HomeOpenTalkHubButton))
        // The hub counts as open only once its loaded-content tag appears, not just its frame.
        app.waitFor(hasTestTag(GaltaFenTestTags.TalkHubLoadedContent))
    }

    /** The ship's talk moderation, through the "船員設定" button of the ship's quarters. */
    private fun openTalkModeration() {
        // The quarters button's tag is built from the ship id of the "はやぶさ丸 全体" room and the
        // suffix "船室".
        compose.revealAndTap(hasTestTag("home-deck-${roomNamed("はやぶさ丸 全体").shipId}-船室"))
        app.tapText("船員設定")
        // The "ShiShi の報告" text marks the moderation screen as loaded.
        app.waitForText("ShiShi の報告")
    }

    private fun signInToRoom(title: String) {
        app.signIn("ren", "ren-pass")
        openTalkHub()
        openRoom(title)
    }

    private fun tapInHub(matcher: SemanticsMatcher) {
        // Scrolls the hub's own container, because creation chips and buttons may lie below the
        // fold.
        app.scrollTo(matcher, hasTestTag(GaltaFenTestTags.TalkHubScreen))
        compose.onNode(matcher).performClick()
    }

    private fun openRoom(title: String) {
        app.scrollTo(hasText(title), hasTestTag(GaltaFenTestTags.TalkHubScreen))
        app.tapText(title)
        // The talk screen tag can appear before the room's detail loads, so the input labelled
        // "Message" is the real sign that the room is ready.
        app.waitFor(hasTestTag(TALK_SCREEN))
        // The input bar shows once the room's detail is in.
        app.waitFor(hasSetTextAction() and hasText("Message"))
    }

    /** Scrolls the room's list to the row showing [text], waiting for it to come. */
    private fun seeInRoom(text: String, substring: Boolean = false) = seeInRoom(hasText(text, substring = substring))

    private fun seeInRoom(matcher: SemanticsMatcher) = app.scrollTo(matcher, hasTestTag(TALK_SCREEN))

    /**
     * Adds a requirement that the node sits under the talk screen, so the same text in the hub or
     * elsewhere is not picked.
     */
    private fun inRoom(matcher: SemanticsMatcher) = matcher and hasAnyAncestor(hasTestTag(TALK_SCREEN))

    private fun tapInRoom(text: String, substring: Boolean = false) {
        val matcher = inRoom(hasText(text, substring = substring))
        seeInRoom(matcher)
        // onFirst because a message text can appear more than once in the room, for example in a
        // reply preview.
        compose.onAllNodes(matcher).onFirst().performClick()
    }

    private fun typeInRoom(label: String, value: String) {
        val field = inRoom(hasSetTextAction() and hasText(label))
        seeInRoom(field)
        // Replaces the whole field, so any earlier draft in it is discarded.
        compose.onAllNodes(field).onFirst().performTextReplacement(value)
    }

    private fun selectMessage(body: String) {
        tapInRoom(body)
        // The "メッセージの操作" panel shows that the tap selected the message.
        seeInRoom("メッセージの操作")
    }

    /** Answers the picker the app just opened as the phone's document UI would. */
    private fun answerPicker(uri: Uri) {
        // Lets the app finish launching the picker, so the start is recorded on the shadow
        // activity.
        compose.waitForIdle()
        val activity = shadowOf(compose.activity)
        // nextStartedActivityForResult returns the pending launch and removes it; when there is
        // none, the test fails here with "no picker was opened".
        val started = activity.nextStartedActivityForResult ?: error("no picker was opened")
        // Delivers RESULT_OK with the Uri as the intent data, as the picker would on a choice; the
        // second waitForIdle lets the app handle that result.
        activity.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        compose.waitForIdle()
    }

    private fun pickedFile(name: String, bytes: ByteArray): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(bytes) })

    /**
     * Runs the block against the world with its lock held and returns the block's result, so reads
     * and seeds do not interleave with other code that locks the same world.
     */
    private fun <T> world(block: World.() -> T): T = synchronized(server.world) { server.world.block() }

    /**
     * first throws NoSuchElementException when no room has the title, for example after a rename.
     */
    private fun roomNamed(title: String) = world { talk.rooms.values.first { it.title == title } }

    // endregion

    @Test
    fun theHubListsTheShipsRoomsAndARoomShowsItsMessages() {
        app.signIn("ren", "ren-pass")
        openTalkHub()
        app.waitForText("航路相談")
        openRoom("はやぶさ丸 全体")
        seeInRoom("本日の当直は 9 時からです。よろしくお願いします。")
        seeInRoom("了解しました！甲板の点検から始めます。")
        compose.onAllNodes(hasText("了解しました！甲板の点検から始めます。")).onFirst().assertIsDisplayed()
    }

    @Test
    fun directAndGroupRoomsAreCreatedAndADeletedRoomIsRestored() {
        app.signIn("ren", "ren-pass")
        openTalkHub()
        app.tapText("新規グループ +")
        // The direct room with ソラ, picked from the crew (the first chip row is the direct one).
        tapInHub(hasText("ソラ") and hasAnyAncestor(hasTestTag("talk-create-direct-members")))
        tapInHub(hasText("個別トークを開く"))
        app.waitFor(hasTestTag(TALK_SCREEN))
        app.waitForText("メッセージはまだありません。")
        // Goes back through the activity's back dispatcher rather than through a button on the
        // screen.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.waitFor(hasTestTag(GaltaFenTestTags.TalkHubLoadedContent))
        app.waitForText("ソラ")

        // A group with a title, an icon picked from the phone and members.
        app.tapText("新規グループ +")
        compose.onNode(hasSetTextAction() and hasText("グループ名")).performTextReplacement("甲板班")
        tapInHub(hasText("アイコン画像を選ぶ"))
        answerPicker(pickedFile("deck.png", byteArrayOf(1, 2, 3, 4)))
        app.waitForText("アイコン画像を差し替える")
        tapInHub(hasText("ソラ") and hasAnyAncestor(hasTestTag("talk-create-group-members")))
        tapInHub(hasText("ミカ") and hasAnyAncestor(hasTestTag("talk-create-group-members")))
        tapInHub(hasText("グループを作成"))
        app.waitFor(hasTestTag(TALK_SCREEN))
        app.waitForText("甲板班")
        val group = roomNamed("甲板班")
        // Member ids are mapped to usernames; ren, who created the group, is expected together
        // with the two picked members.
        assertEquals(setOf("ren", "sora", "mika"), world { group.members.map { user(it).username }.toSet() })
        // orEmpty keeps the check working when iconUrl is null; the URL must end in the picked
        // file's name.
        assertTrue(group.iconUrl.orEmpty().endsWith("deck.png"))

        // Deleted in its settings, restored in the hub.
        app.tapText("設定")
        typeInRoom("削除理由", "作り直します")
        tapInRoom("談話室を削除")
        app.waitFor(hasTestTag(GaltaFenTestTags.TalkHubLoadedContent))
        app.scrollTo(hasText("復元"), hasTestTag(GaltaFenTestTags.TalkHubScreen))
        // Clicks through the semantics action, so the tap acts on the node wherever the hub has
        // scrolled it.
        compose.onNode(hasText("復元")).performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText("談話室を復元しました。")
        app.waitUntilGone(hasText("削除した談話室"))
        app.scrollTo(hasText("甲板班"), hasTestTag(GaltaFenTestTags.TalkHubScreen))
        // group was read before the deletion, so this checks deletedAt on that same object after
        // the restore.
        assertEquals(null, world { group.deletedAt })
    }

    @Test
    fun aMessageWithReplyMentionsAndAnImageIsSentAndAnotherMemberReadsIt() {
        // Seeds a shift system for はやぶさ丸 with one employee linked to sora and the role "甲板"; the
        // message below taps a "@職務:甲板" chip and expects a mention of type "甲板".
        world {
            val fleet = fleets.values.first()
            val ship = fleet.ships.values.first { it.name == "はやぶさ丸" }
            val system = ShiftSystemState(id("ss"), fleet.id, ship.id, "当直表", ship.captainId, "2026-12", "2026-12-01T00:00:00")
            system.employees["e1"] = ShiftEmployee("e1", system.id, userNamed("sora")?.id, "ソラ", listOf("甲板"))
            shifts.systems[system.id] = system
        }
        signInToRoom("はやぶさ丸 全体")
        // An empty message cannot be sent.
        compose.onNodeWithContentDescription("送信").assertIsNotEnabled()

        // Selecting ソラ's message and choosing "返信" makes the next send a reply to it, shown as
        // "返信先: ソラ".
        selectMessage("了解しました！甲板の点検から始めます。")
        tapInRoom("返信")
        app.waitForText("返信先: ソラ")
        // performScrollTo brings each chip into view before the click, because the chip row may
        // run off screen.
        compose.onNode(hasText("@ソラ")).performScrollTo().performClick()
        compose.onNode(hasText("@all")).performScrollTo().performClick()
        compose.onNode(hasText("@today's shift")).performScrollTo().performClick()
        compose.onNode(hasText("@職務:甲板")).performScrollTo().performClick()
        compose.onNode(hasText("Attach")).performScrollTo().performClick()
        // The attachment is a three-byte file named checklist.png, and its name is checked on the
        // stored message.
        answerPicker(pickedFile("checklist.png", byteArrayOf(9, 8, 7)))
        app.waitForText("checklist.png")
        compose.onNode(hasSetTextAction() and hasText("Message")).performTextReplacement("点検表を共有します")
        compose.onNodeWithContentDescription("送信").performClick()

        seeInRoom("点検表を共有します")
        app.waitForText("返信先: ソラ")
        app.waitUntilGone(hasText("見る"))
        // The last message in the server's room is the one just sent.
        val sent = world { roomNamed("はやぶさ丸 全体").messages.last() }
        assertEquals("点検表を共有します", sent.body)
        assertEquals("checklist.png", sent.attachments.single().fileName)
        // Compared as sets, so the order and any repeats of the mentions do not matter.
        assertEquals(
            setOf("user", "all", "all_members", "甲板"),
            sent.mentions.map { it.mentionType }.toSet(),
        )

        // ソラ reads the room through the app's own view model.
        val other = GaltaFenViewModel(AppContainer(context).repository)
        // Waits for bootstrapping to end before logging in.
        other.awaitState { !it.isBootstrapping }
        other.login(server.url, "sora", "sora-pass")
        other.awaitState { it.sessionUser?.username == "sora" && !it.home.isLoading }
        val room = roomNamed("はやぶさ丸 全体")
        other.openTalkRoom(room.fleetId, room.shipId, room.id)
        // The room counts as loaded once detail is set and loading is over; the last message must
        // be ren's, with the reply preview pointing at ソラ's message.
        val state = other.awaitState { it.talk.detail != null && !it.talk.isLoading }
        val read = state.talk.messages.last()
        assertEquals("点検表を共有します", read.body)
        assertEquals("了解しました！甲板の点検から始めます。", read.replyToPreview?.body)

        // Today's shift alone names today's shift, not everyone.
        compose.onNode(hasText("@today's shift")).performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasText("Message")).performTextReplacement("当直の皆さんへ")
        compose.onNodeWithContentDescription("送信").performClick()
        seeInRoom("当直の皆さんへ")
        // With only the shift chip picked, the mention set is just today_shift_members.
        assertEquals(setOf("today_shift_members"), world { roomNamed("はやぶさ丸 全体").messages.last() }.mentions.map { it.mentionType }.toSet())
    }

    @Test
    fun olderMessagesLoadAndASearchHitIsJumpedToAndCleared() {
        world {
            val room = talk.rooms.values.first { it.title == "はやぶさ丸 全体" }
            val sora = userNamed("sora")
            // One hundred posts from sora without notifications push the room's first message out
            // of the most recent ones, so it can be seen only after "過去を読む" loads older messages.
            repeat(100) { talk.post(this, room, sora, "定時連絡 ${it + 1}", notify = false) }
        }
        signInToRoom("はやぶさ丸 全体")
        seeInRoom("定時連絡 100")
        tapInRoom("過去を読む")
        seeInRoom("本日の当直は 9 時からです。よろしくお願いします。")

        app.tapText("検索")
        typeInRoom("メッセージ検索", "定時連絡 99")
        // "検索" labels both the toolbar entry and the search button; the enabled one that comes
        // first is pressed.
        compose.onAllNodes(hasText("検索") and isEnabled()).onFirst().performClick()
        app.waitForText("ソラ / ", substring = true)
        // Search hits are recognised by the "ソラ / " prefix, and the first one is opened.
        compose.onAllNodes(hasText("ソラ / ", substring = true)).onFirst().performClick()
        compose.waitForIdle()
        // !hasSetTextAction leaves out the search field, which also holds "定時連絡 99", so only the
        // message row must be on screen.
        compose.onNode(inRoom(hasText("定時連絡 99") and !hasSetTextAction())).assertIsDisplayed()
        seeInRoom("メッセージの操作")
        tapInRoom("クリア")
        app.waitUntilGone(hasText("ソラ / ", substring = true))
    }

    @Test
    fun aReactionIsGivenAndTakenBackAndOnesOwnMessageIsRevoked() {
        signInToRoom("はやぶさ丸 全体")
        selectMessage("了解しました！甲板の点検から始めます。")
        tapInRoom("👍")
        // One reaction shows as "👍 1"; tapping it again takes the reaction back and the label goes
        // away.
        seeInRoom("👍 1")
        tapInRoom("👍 1")
        app.waitUntilGone(hasText("👍 1"))

        // Closes the actions panel before another message is selected.
        tapInRoom("閉じる")
        selectMessage("本日の当直は 9 時からです。よろしくお願いします。")
        tapInRoom("送信取消")
        seeInRoom("このメッセージは送信取消されました。")
        // The room's first message is "本日の当直は 9 時からです。…", which ren revokes here.
        assertTrue(world { roomNamed("はやぶさ丸 全体").messages.first().revokedAt != null })
    }

    @Test
    fun aMessageIsForwardedWithACommentAndTheTargetRoomOpens() {
        signInToRoom("はやぶさ丸 全体")
        selectMessage("了解しました！甲板の点検から始めます。")
        // Tapping the room name "航路相談" in the panel picks it as the forward target.
        tapInRoom("航路相談")
        typeInRoom("ひとこと", "こちらでも共有")
        tapInRoom("共有する")
        app.waitForText("「航路相談」へ共有しました。")
        // In the target room the forwarded copy starts with "↪ ソラ: " and the original text; the
        // room's own message below shows that it is the target room that opened.
        seeInRoom("↪ ソラ: 了解しました！甲板の点検から始めます。", substring = true)
        seeInRoom("来週の航路、北回りで行けそうですか？")
    }

    @Test
    fun shishiAnswersAboutAMessageAndTheAnswerIsCleared() {
        signInToRoom("はやぶさ丸 全体")
        selectMessage("了解しました！甲板の点検から始めます。")
        typeInRoom("ShiShi への質問", "点検 の担当は？")
        tapInRoom("ShiShi へ送る")
        seeInRoom("ShiShi の答えを閉じる")
        // ShiShi's answer reports one related message for "点検 の担当は？".
        compose.onAllNodes(hasText("関係する発言は 1 件です", substring = true)).onFirst().assertExists()
        tapInRoom("ShiShi の答えを閉じる")
        app.waitUntilGone(hasText("ShiShi の答えを閉じる"))
    }

    @Test
    fun roomSettingsAreSavedAndKeptAfterReopening() {
        signInToRoom("航路相談")
        app.tapText("設定")
        typeInRoom("談話室名", "北回り航路")
        tapInRoom("アイコン画像を選ぶ")
        answerPicker(pickedFile("north.png", byteArrayOf(5, 5, 5)))
        seeInRoom("アイコン画像を差し替える")
        tapInRoom("通知")
        tapInRoom("メンションだけ通知")
        tapInRoom("ミュート")
        tapInRoom("毎日のミュート時間")
        typeInRoom("開始", "21:30")
        typeInRoom("終了", "06:45")
        tapInRoom("ピン留め")
        typeInRoom("ピン順", "2")
        tapInRoom("メンションと返信だけ強調")
        tapInRoom("通知しない")
        tapInRoom("ソラ")
        tapInRoom("設定を保存")
        app.waitForText("談話室設定を保存しました。")

        // Goes back to the hub and reopens the renamed room, so the checks below read the settings
        // as they come back rather than the screen's draft.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.waitFor(hasTestTag(GaltaFenTestTags.TalkHubLoadedContent))
        openRoom("北回り航路")
        app.tapText("設定")
        seeInRoom("メンバー（3人）")
        // The toggles must show the saved states: notifications off, and all the other switches
        // on.
        toggle("通知").assertIsOff()
        toggle("メンションだけ通知").assertIsOn()
        toggle("ミュート").assertIsOn()
        toggle("毎日のミュート時間").assertIsOn()
        toggle("ピン留め").assertIsOn()
        toggle("メンションと返信だけ強調").assertIsOn()
        seeInRoom("21:30")
        seeInRoom("06:45")
        // The "通知しない" option must still be selected after the room is reopened.
        compose.onAllNodes(hasText("通知しない")).onFirst().assertIsSelected()
        assertTrue(world { roomNamed("北回り航路").iconUrl.orEmpty().endsWith("north.png") })
    }

    @Test
    fun aSettingsDraftOutlastsAReloadThatBringsANewMessage() {
        signInToRoom("航路相談")
        app.tapText("設定")
        typeInRoom("談話室名", "北回り航路")
        // While the settings draft is open, sora posts into the room on the server side.
        world { talk.post(this, roomNamed("航路相談"), userNamed("sora"), "北回りで決まりです", notify = false) }
        // The refresh brings in the new message; the typed room name must survive it, which the
        // save below proves through the world.
        compose.onNodeWithContentDescription("更新").performClick()
        seeInRoom("北回りで決まりです")
        tapInRoom("設定を保存")
        app.waitForText("談話室設定を保存しました。")
        assertTrue(world { talk.rooms.values.any { it.title == "北回り航路" } })
    }

    /**
     * Finds a toggle by its label, after scrolling the talk screen until that toggle is reached.
     */
    private fun toggle(label: String) = (isToggleable() and hasText(label)).let { matcher ->
        compose.onNodeWithTag(TALK_SCREEN).performScrollToNode(matcher)
        compose.onNode(matcher)
    }

    @Test
    fun aMemberIsRemovedARoomIsLeftAndAnotherDeletedWithAReason() {
        signInToRoom("航路相談")
        app.tapText("設定")
        // "航路相談" starts with two members; after "外す" one remains, and then ren leaves the room, so
        // it drops out of the hub.
        seeInRoom("メンバー（2人）")
        tapInRoom("外す")
        app.waitForText("メンバーを外しました。")
        seeInRoom("メンバー（1人）")
        tapInRoom("この談話室から抜ける")
        app.waitFor(hasTestTag(GaltaFenTestTags.TalkHubLoadedContent))
        app.waitUntilGone(hasText("航路相談"))

        openRoom("はやぶさ丸 全体")
        app.tapText("設定")
        typeInRoom("削除理由", "ship room は作り直し")
        tapInRoom("談話室を削除")
        app.waitFor(hasTestTag(GaltaFenTestTags.TalkHubLoadedContent))
        // The deleted room is listed under "削除した談話室" in the hub, and the stored reason must match
        // the typed one.
        app.scrollTo(hasText("削除した談話室"), hasTestTag(GaltaFenTestTags.TalkHubScreen))
        app.scrollTo(hasText("はやぶさ丸 全体"), hasTestTag(GaltaFenTestTags.TalkHubScreen))
        assertEquals("ship room は作り直し", world { roomNamed("はやぶさ丸 全体").deleteReason })
    }

    @Test
    fun lowBandwidthHoldsAnImageBackUntilTappedAndTheAttachmentIsSaved() {
        signInToRoom("はやぶさ丸 全体")
        compose.onNode(hasText("Attach")).performScrollTo().performClick()
        val bytes = byteArrayOf(1, 3, 5, 7, 9)
        answerPicker(pickedFile("chart.png", bytes))
        app.waitForText("chart.png")
        compose.onNodeWithContentDescription("送信").performClick()
        // Waits until no "見る" node remains, so the send has finished before the low-bandwidth
        // toggle is flipped.
        app.waitUntilGone(hasText("見る"))

        tapInRoom("画像・添付を省データ表示")
        // In low-bandwidth mode the image is held back until its "画像を表示" button is tapped; only
        // then does the chart.png image appear.
        tapInRoom("画像を表示", substring = true)
        app.waitFor(hasContentDescription("chart.png"))
        compose.onNodeWithTag(TALK_SCREEN).performScrollToNode(hasContentDescription("chart.png"))
        compose.onNodeWithContentDescription("chart.png").performClick()
        app.tapText("端末に保存")
        // The document the user names in the phone's save dialog.
        val target = Uri.parse("content://documents/saved-chart.png")
        val saved = ByteArrayOutputStream()
        shadowOf(context.contentResolver).registerOutputStream(target, saved)
        answerPicker(target)
        app.waitForText("端末に保存しました。", substring = true)
        // The saved bytes must equal the five bytes that were attached.
        assertArrayEquals(bytes, saved.toByteArray())
    }

    @Test
    fun aNoteIsMadeFromAMessageThenRenamedDeletedAndRestored() {
        signInToRoom("はやぶさ丸 全体")
        selectMessage("本日の当直は 9 時からです。よろしくお願いします。")
        typeInRoom("ノート名", "当直メモ")
        tapInRoom("ノートに保存")
        app.waitForText("ノートに保存しました。")
        // The "ノート" button opens the notes list, where the note is renamed, deleted, then
        // restored.
        compose.onNodeWithContentDescription("ノート").performClick()
        app.waitForText("当直メモ")
        app.tapText("名前を変更")
        compose.onNode(hasSetTextAction() and hasText("ノート名")).performTextReplacement("当直メモ（改）")
        app.tapText("保存")
        app.waitForText("当直メモ（改）")
        app.tapText("削除")
        app.waitForText("削除したノート")
        app.tapText("復元")
        app.waitForText("ノートを復元しました。")
        app.waitUntilGone(hasText("削除したノート"))
        app.waitForText("当直メモ（改）")
    }

    @Test
    fun moderationShowsReportsEditsPoliciesAndOpensTheReportedRoom() {
        // ソラ posts a URL, which the ship's policy forbids; the server keeps a report.
        val sora = GaltaFenViewModel(AppContainer(context).repository)
        sora.awaitState { !it.isBootstrapping }
        sora.login(server.url, "sora", "sora-pass")
        sora.awaitState { it.sessionUser?.username == "sora" && !it.home.isLoading }
        val room = roomNamed("はやぶさ丸 全体")
        sora.openTalkRoom(room.fleetId, room.shipId, room.id)
        sora.awaitState { it.talk.detail != null }
        sora.updateDraft("詳しくは https://example.com を見てください")
        sora.sendCurrentMessage(emptyList(), null, emptyList(), false, emptyList())
        sora.awaitState { !it.talk.isSending && it.talk.errorMessage != null }

        app.signIn("ren", "ren-pass")
        openTalkModeration()
        app.waitForText("URL を含む投稿は船の方針で許可されていません。")
        app.waitForText("「詳しくは https://example.com を見てください」")

        // The shared policy: URLs allowed.
        policyScroll(hasText("URL を許可"))
        // Flips the first "URL を許可" toggle, which belongs to the shared policy, then saves it as
        // the common setting.
        compose.onAllNodes(isToggleable() and hasText("URL を許可")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        policyScroll(hasText("共通設定として保存"))
        compose.onNode(hasText("共通設定として保存")).performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText("共通設定を保存しました。")
        // Shared policies are keyed by ship id.
        assertTrue(world { talk.policies[room.shipId]?.allowUrls == true })

        // ソラ (second member of the ship) gets her own rules, then goes back to the shared ones.
        val soraCard = hasAnyAncestor(hasTestTag("talk-moderation-member-${world { userNamed("sora")!!.id }}"))
        policyScroll(hasText("電話番号を許可") and soraCard)
        compose.onNode(isToggleable() and hasText("電話番号を許可") and soraCard).performSemanticsAction(SemanticsActions.OnClick)
        policyScroll(hasText("個別設定を作成") and soraCard)
        compose.onNode(hasText("個別設定を作成") and soraCard).performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText("個別設定を保存しました。")
        app.waitForText("個別設定あり", substring = true)
        // single() also requires that exactly one member policy exists.
        assertTrue(world { talk.memberPolicies.values.single().allowPhoneNumbers })
        policyScroll(hasText("個別設定を解除") and soraCard)
        compose.onNode(hasText("個別設定を解除") and soraCard).performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText("個別設定を解除しました。")
        app.waitUntilGone(hasText("個別設定あり", substring = true))
        // After "個別設定を解除" no member policy is left.
        assertTrue(world { talk.memberPolicies.isEmpty() })

        policyScroll(hasText("談話を開く"))
        compose.onNode(hasText("談話を開く")).performSemanticsAction(SemanticsActions.OnClick)
        app.waitFor(hasTestTag(TALK_SCREEN))
        seeInRoom("本日の当直は 9 時からです。よろしくお願いします。")
    }

    private fun policyScroll(matcher: SemanticsMatcher) = app.scrollTo(matcher)

    /**
     * Polls the view model's state until the condition holds. Each round first runs the main
     * looper's pending work, because Robolectric does not run it by itself. A check fails with the
     * last state after 10 seconds, and the loop sleeps 20 ms between tries; it returns the first
     * state that matches.
     */
    private fun GaltaFenViewModel.awaitState(condition: (GaltaFenUiState) -> Boolean): GaltaFenUiState {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = uiState.value
            if (condition(state)) return state
            check(System.currentTimeMillis() < deadline) { "state not reached: $state" }
            Thread.sleep(20)
        }
    }

    private companion object {
        /**
         * Test tag of the room screen, used by every in-room matcher and scroll above.
         */
        const val TALK_SCREEN = "talk-screen"
    }
}
