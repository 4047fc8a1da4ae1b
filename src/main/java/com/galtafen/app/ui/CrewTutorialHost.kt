/*
 * Runs guided tours over Compose screens. It builds a TutScript from two JSON documents, finds
 * each step's anchor in the Compose semantics tree of a View, scrolls the anchor into view, and
 * draws a scrim with a gold-ringed hole and a step card above it. CrewTutorialHost reports the
 * current place to the shared CrewTutorial state and loads the script and seen data. It then
 * starts the first unseen tour that applies once the screen has settled. TutorialOverlay finds the
 * anchor of each step, measures it again every 350 ms and plays the step's audio. Chips start
 * tours or open the index dialog, and two report composables put the current tab and the deck
 * window's root view into CrewTutorial for the anchor search.
 */
package com.galtafen.app.ui

import android.view.View
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.galtafen.app.data.GaltaFenRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.delay
import kotlin.math.abs

/**
 * Accepts only exactly forty lowercase hex digits followed by ".mp3". tutBuildScript turns any
 * other audio value into null, so that step has no sound.
 */
val TUT_AUDIO_NAME = Regex("^[0-9a-f]{40}\\.mp3$")
/**
 * A key starts with a lowercase letter or digit, followed by up to 79 lowercase letters, digits,
 * '.', '#' or '-', so it is at most 80 characters long. tutBuildScript drops tours whose seenKey
 * fails this test.
 */
val TUT_SEEN_KEY = Regex("^[a-z0-9][a-z0-9.#-]{0,79}$")

internal val TutNavy = Color(0xFF0B1A2B)
private val TutNavyCard = Color(0xFF13263D)
internal val TutGold = Color(0xFFE2C055)
internal val TutGoldSoft = Color(0xFFF3DF9A)
internal val TutCream = Color(0xFFF4EBD7)

// ---- JSON ----

private fun JsonObject.str(key: String): String? {
    // A missing key and an explicit JSON null both give null. Any other value goes through
    // asString, and an exception from it lands in the catch-all of tutBuildScript.
    val e = get(key) ?: return null
    return if (e.isJsonNull) null else e.asString
}

/**
 * A missing key gives an empty list. Each element is converted with asString.
 */
private fun JsonObject.strList(key: String): List<String> =
    getAsJsonArray(key)?.map { it.asString } ?: emptyList()

/**
 * A missing key gives an empty map. Each entry value is converted with asString, and insertion
 * order follows the JSON object.
 */
private fun JsonObject.strMap(key: String): Map<String, String> =
    getAsJsonObject(key)
        ?.entrySet()
        ?.associate { it.key to it.value.asString }
        ?: emptyMap()

/**
 * Merges two documents. The script supplies tour titles, areas, revisions, and step wording and
 * audio. The map decides which tours exist, their order, head, tab and cond, and the anchors of
 * each step. A missing required id, head or steps, or a wrong type, throws, and then the whole
 * result is null rather than a partial script.
 */
internal fun tutBuildScript(scriptText: String, mapText: String): TutScript? = try {
    val script = JsonParser.parseString(scriptText).asJsonObject
    val map = JsonParser.parseString(mapText).asJsonObject
    // The first pass indexes every script tour and step by id. A later duplicate id overwrites an
    // earlier one, and step ids share one table across tours, so a ref can name a step from any
    // tour.
    val toursById = HashMap<String, JsonObject>()
    val stepsById = HashMap<String, JsonObject>()
    for (te in script.getAsJsonArray("tours")) {
        val t = te.asJsonObject
        toursById[t.get("id").asString] = t
        for (se in t.getAsJsonArray("steps")) {
            val s = se.asJsonObject
            stepsById[s.get("id").asString] = s
        }
    }
    val tours = mutableListOf<TutTour>()
    for (me in map.getAsJsonArray("tours")) {
        val mt = me.asJsonObject
        val id = mt.get("id").asString
        // A map tour without a matching script tour is skipped entirely.
        val src = toursById[id] ?: continue
        // mapNotNull drops a ref step whose id is not in stepsById. Inline steps always survive.
        val steps = mt.getAsJsonArray("steps").mapNotNull { me2 ->
            val ms = me2.asJsonObject
            val ref = ms.str("ref")
            if (ref != null) {
                // ref 指定: 文言と音声は台本側の手順、アンカーはマップ側
                val s = stepsById[ref] ?: return@mapNotNull null
                // The step keeps the ref as its id. whenMissing falls back to "show" when the
                // script step does not set it.
                TutStep(
                    ref,
                    s.str("title").orEmpty(),
                    s.str("text").orEmpty(),
                    ms.strList("anchors"),
                    s.str("audio")?.takeIf { TUT_AUDIO_NAME.matches(it) },
                    s.str("whenMissing") ?: "show",
                )
            } else {
                // インライン: マップ側の手順をそのまま使う（音声なし）
                TutStep(
                    ms.get("id").asString,
                    ms.str("title").orEmpty(),
                    ms.str("text").orEmpty(),
                    ms.strList("anchors"),
                    null,
                    "show",
                )
            }
        }
        // A tour whose steps are all unresolved, or whose steps list is empty, is left out, so
        // every built tour has at least one step.
        if (steps.isEmpty()) continue
        // kind falls back to "page", and head is required. title, area and rev come from the
        // script tour, with defaults "", "misc" and 1.
        tours += TutTour(
            id = id,
            kind = mt.str("kind") ?: "page",
            head = mt.get("head").asString,
            tab = mt.str("tab"),
            cond = mt.strMap("cond"),
            title = src.str("title").orEmpty(),
            area = src.str("area") ?: "misc",
            rev = src.get("rev")?.asInt ?: 1,
            steps = steps,
        )
    }
    // androidTours is optional. These tours are self-contained: every field comes from the map,
    // steps are inline without audio, and they are appended after the regular tours.
    val androidTours = map.getAsJsonArray("androidTours")
    androidTours?.forEach { te ->
        val t = te.asJsonObject
        val steps = t.getAsJsonArray("steps").map { se ->
            val s = se.asJsonObject
            TutStep(
                s.get("id").asString,
                s.str("title").orEmpty(),
                s.str("text").orEmpty(),
                s.strList("anchors"),
                null,
                "show",
            )
        }
        // return@forEach skips only this tour, not the rest of the list.
        if (steps.isEmpty()) return@forEach
        tours += TutTour(
            id = t.get("id").asString,
            kind = t.str("kind") ?: "page",
            head = t.get("head").asString,
            tab = t.str("tab"),
            cond = t.strMap("cond"),
            title = t.str("title").orEmpty(),
            area = t.str("area") ?: "misc",
            rev = t.get("rev")?.asInt ?: 1,
            steps = steps,
        )
    }
    // The area list keeps script order as (key, label) pairs, and each area entry must have both
    // fields. The seen-key filter runs last, over both kinds of tour.
    TutScript(
        version = script.get("version")?.asInt ?: 1,
        audioBase = script.str("audioBase") ?: "/tutorial-audio/shishi-t1",
        areas = script.getAsJsonArray("areas")
            ?.map { it.asJsonObject.get("key").asString to it.asJsonObject.get("label").asString }
            ?: emptyList(),
        // seen のキーに使える形のツアーだけ残す
        tours = tours.filter { TUT_SEEN_KEY.matches(it.seenKey) },
    )
} catch (_: Throwable) {
    // Any Throwable during parsing, including the Gson exceptions for wrong types, yields null.
    null
}

// ---- semantics の読み取り ----

private fun tutNodes(root: View?): List<SemanticsNode> {
    // Only a View implementing RootForTest exposes a semanticsOwner. A null root or any other view
    // gives an empty list, and so does a failure while reading.
    val owner = (root as? RootForTest)?.semanticsOwner ?: return emptyList()
    return try {
        // Uses the unmerged tree, so a child with its own tag or text is matched as its own node
        // rather than folded into its clickable parent.
        owner.getAllSemanticsNodes(mergingEnabled = false)
    } catch (_: Throwable) {
        emptyList()
    }
}

/**
 * An anchor has the form "kind:value", for example "tag:save" (exact test tag), "tagp:row-" (tag
 * prefix), "desc:…" or "text:…" (substring). For text, both displayed text and editable text are
 * checked. Without a colon, both halves are the whole string.
 */
private fun tutMatches(node: SemanticsNode, a: String): Boolean {
    val kind = a.substringBefore(':')
    val value = a.substringAfter(':')
    // An empty value would make startsWith and contains true for every node, so such an anchor
    // never matches.
    if (value.isEmpty()) return false
    val c = node.config
    return when (kind) {
        "tag" -> c.getOrNull(SemanticsProperties.TestTag) == value
        "tagp" -> c.getOrNull(SemanticsProperties.TestTag)?.startsWith(value) == true
        "desc" -> c.getOrNull(SemanticsProperties.ContentDescription)?.any { it.contains(value) } == true
        "text" ->
            c.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(value) } == true ||
                c.getOrNull(SemanticsProperties.EditableText)?.text?.contains(value) == true
        else -> false
    }
}

/** 配置済みで大きさのあるノードから、アンカーを先頭から順に当てて最初に当たったもの。 */
private fun tutFind(root: View?, anchors: List<String>): SemanticsNode? {
    // Anchors are tried in list order. A later anchor counts only when no node matches an earlier
    // one, and for one anchor the first node in tree order wins. Unplaced or zero-size nodes are
    // skipped.
    if (anchors.isEmpty()) return null
    val all = tutNodes(root)
    for (a in anchors) {
        val hit = all.firstOrNull {
            it.layoutInfo.isPlaced && it.size.width > 0 && it.size.height > 0 && tutMatches(it, a)
        }
        if (hit != null) return hit
    }
    return null
}

/**
 * Gives the node's whole rectangle in window coordinates from its layout coordinates, even when
 * part of it is scrolled out of its container. Returns null when the layout is detached or reading
 * fails.
 */
private fun tutFullRect(node: SemanticsNode): Rect? = try {
    val c = node.layoutInfo.coordinates
    if (!c.isAttached) {
        null
    } else {
        // Maps the top-left and bottom-right corners separately, so a scaled layer yields a window
        // height that tutEnsureVisible can compare with the layout size.
        Rect(c.localToWindow(Offset.Zero), c.localToWindow(Offset(c.size.width.toFloat(), c.size.height.toFloat())))
    }
} catch (_: Throwable) {
    null
}

/** 祖先のうち、縦にスクロールできる最初のノード */
private fun tutScrollParent(node: SemanticsNode): SemanticsNode? {
    // Starts at the parent. A node qualifies only with both a ScrollBy action and a vertical axis
    // range, so horizontal-only scrollers are passed over.
    var p = node.parent
    while (p != null) {
        if (p.config.getOrNull(SemanticsActions.ScrollBy) != null &&
            p.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null
        ) return p
        p = p.parent
    }
    return null
}

/** いちばん大きい縦スクロール容器。配置済みだけ。 */
private fun tutMainScroll(root: View?): SemanticsNode? =
    tutNodes(root)
        .filter {
            // Picks the placed vertical scroller with the largest window area. On ties,
            // maxByOrNull keeps the first one in tree order.
            it.layoutInfo.isPlaced &&
                it.config.getOrNull(SemanticsActions.ScrollBy) != null &&
                it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null
        }
        .maxByOrNull { it.boundsInWindow.width * it.boundsInWindow.height }

private fun tutScrollValue(node: SemanticsNode?): Float = try {
    // The axis range holds its value as a lambda. A null node, a missing range or a throwing read
    // gives 0.
    node?.config?.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.value?.invoke() ?: 0f
} catch (_: Throwable) {
    0f
}

private fun tutCanForward(node: SemanticsNode?): Boolean = try {
    val r = node?.config?.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
    // The 0.5 slack treats "almost at the end" as the end. With value 999.7 and max 1000, the test
    // 999.7 < 999.5 is false, so the scroller cannot go forward.
    r != null && r.value() < r.maxValue() - 0.5f
} catch (_: Throwable) {
    false
}

private fun tutScrollBy(node: SemanticsNode?, dy: Float) {
    try {
        val action = node?.config?.getOrNull(SemanticsActions.ScrollBy) ?: return
        // ScrollBy takes (x, y), so only the vertical delta is sent. The Boolean result and any
        // failure are ignored.
        action.action?.invoke(0f, dy)
    } catch (_: Throwable) {
    }
}

/** スクロールの値が 2 回続けて変わらなくなるまで待つ（100ms ごと、最大 16 回）。 */
private suspend fun tutSettle(root: View, nodeId: Int) {
    // NaN never equals a reading, so the first poll always counts as a change. Readings 50, 80,
    // 80, 80 return after the fourth poll, about 400 ms. The wait is capped at 1.6 s. The node is
    // fetched again by id each time, because a SemanticsNode is a snapshot.
    var last = Float.NaN
    var stable = 0
    repeat(16) {
        delay(100)
        val n = tutNodes(root).firstOrNull { it.id == nodeId }
        val v = tutScrollValue(n)
        if (v == last) {
            if (++stable >= 2) return
        } else {
            stable = 0
            last = v
        }
    }
}

/** 容器の上端寄りか下 4 割にかかっていれば、容器の上から 12% の位置へスクロールして寄せる。 */
private suspend fun tutEnsureVisible(
    root: View,
    anchors: List<String>,
    node: SemanticsNode,
): SemanticsNode {
    // A node with no vertical scroll ancestor, or a detached layout, is returned unchanged.
    val sc = tutScrollParent(node) ?: return node
    val full = tutFullRect(node) ?: return node
    val sr = sc.boundsInWindow
    if (sr.height <= 0 || node.size.height <= 0) return node
    // scale is the window height divided by the layout height. A 200 px node drawn 100 px tall
    // gives 0.5, and a 100 px window move then becomes a 200 px scroll. A scale of 0.05 or less
    // falls back to 1.
    val scale = full.height / node.size.height
    val s = if (scale > 0.05f) scale else 1f
    val line = sr.top + sr.height * 0.06f
    val ideal = sr.top + sr.height * 0.12f
    val tooLow = full.top < line || full.bottom > sr.bottom - sr.height * 0.4f
    if (!tooLow) return node
    val delta = (full.top - ideal) / s
    // Moves under 4 px are skipped.
    if (abs(delta) < 4f) return node
    tutScrollBy(sc, delta)
    tutSettle(root, sc.id)
    // After scrolling, the old node's position is stale, so the anchors are searched again,
    // falling back to the old node.
    return tutFind(root, anchors) ?: node
}

/** アンカーを画面へ: いま見えていればその場で寄せ、無ければメインの容器を下へ掃引する。
 *  容器のノードは id で毎回取り直す。 */
private suspend fun tutLocate(root: View?, anchors: List<String>): SemanticsNode? {
    // Steps in order: nudge the anchor if it is already present; sweep the main scroller down for
    // up to 10 windows; jump to the start and check; sweep up to 14 more windows; finally leave
    // the scroller at the start and return null. The main scroller is the largest one, not
    // necessarily the anchor's own parent.
    if (anchors.isEmpty() || root == null) return null
    tutFind(root, anchors)?.let { return tutEnsureVisible(root, anchors, it) }
    val scroll = tutMainScroll(root) ?: return null
    val id = scroll.id
    fun refind(): SemanticsNode? = tutFind(root, anchors)
    val hit1 = tutLocateSweep(root, id, anchors, 10)
    if (hit1 != null) return tutEnsureVisible(root, anchors, hit1)
    // まだ無ければ先頭へ戻してから掃引し直す
    val sc = tutNodes(root).firstOrNull { it.id == id } ?: return null
    // A scroller exposing ScrollToIndex is first sent to item 0, with 120 ms before the next read.
    // A −200000 ScrollBy then pushes any scroller to its start.
    val toIndex = sc.config.getOrNull(SemanticsActions.ScrollToIndex)
    if (toIndex != null) {
        try {
            toIndex.action?.invoke(0)
        } catch (_: Throwable) {
        }
        delay(120)
    }
    // The node is fetched again by id, because the earlier snapshot predates the index jump.
    tutScrollBy(tutNodes(root).firstOrNull { it.id == id }, -200_000f)
    tutSettle(root, id)
    refind()?.let { return tutEnsureVisible(root, anchors, it) }
    tutLocateSweep(root, id, anchors, 14)?.let { return tutEnsureVisible(root, anchors, it) }
    // それでも無ければ先頭へ戻して諦める
    val back = tutNodes(root).firstOrNull { it.id == id }
    back?.config?.getOrNull(SemanticsActions.ScrollToIndex)?.let {
        try {
            it.action?.invoke(0)
        } catch (_: Throwable) {
        }
    }
    tutScrollBy(back, -200_000f)
    return null
}

/** 容器の高さの 0.7 ずつ下へ掃引し、アンカーが見つかるか進めなくなるまで繰り返す。 */
private suspend fun tutLocateSweep(
    root: View,
    id: Int,
    anchors: List<String>,
    maxWindows: Int,
): SemanticsNode? {
    // Each pass scrolls 70% of the container's current height. At 1000 px the view moves 700 px,
    // so consecutive views overlap by 300 px. The sweep stops when the container is gone or can no
    // longer go forward.
    repeat(maxWindows) {
        val sc = tutNodes(root).firstOrNull { it.id == id } ?: return null
        if (!tutCanForward(sc)) return null
        tutScrollBy(sc, sc.size.height * 0.7f)
        tutSettle(root, id)
        tutFind(root, anchors)?.let { return it }
    }
    return null
}

/**
 * Uses clipped window bounds. A side under 2 px counts as absent, which leaves the scrim without a
 * hole.
 */
private fun tutScreenRect(root: View?, node: SemanticsNode?): Rect? {
    if (root == null || node == null) return null
    val r = try {
        node.boundsInWindow
    } catch (_: Throwable) {
        null
    } ?: return null
    if (r.width < 2f || r.height < 2f) return null
    // 窓内の座標を、窓の画面上の位置ぶんずらして画面座標にする
    val screenOrigin = IntArray(2)
    val viewOrigin = IntArray(2)
    root.getLocationOnScreen(screenOrigin)
    root.getLocationInWindow(viewOrigin)
    // Screen origin minus in-window origin is the window's offset on screen. A view at screen (40,
    // 120) and window (40, 60) gives an offset of (0, 60).
    val dx = (screenOrigin[0] - viewOrigin[0]).toFloat()
    val dy = (screenOrigin[1] - viewOrigin[1]).toFloat()
    return r.translate(dx, dy)
}

// ---- ホスト ----

@Composable
fun CrewTutorialHost(
    ownerKey: String,
    serverUrl: String,
    repository: GaltaFenRepository,
    routePattern: String?,
    args: Map<String, String>,
    deckOpen: Boolean,
    ready: Boolean,
    reduceMotion: Boolean,
) {
    val context = LocalContext.current
    val root = LocalView.current
    val focused = LocalWindowInfo.current.isWindowFocused
    val head = routeHead(routePattern)

    // いまの場所を知らせる
    SideEffect {
        // SideEffect runs after each applied composition. The place is written only when it
        // differs, so equal values never rewrite the shared state.
        val next = TutPlace(head = head, args = args, deckOpen = deckOpen)
        if (CrewTutorial.place != next) CrewTutorial.place = next
    }

    // The script is ensured once per entry into composition. Refreshing the script and loading
    // seen data are keyed on the owner and server, so a change of either reloads them.
    LaunchedEffect(Unit) { CrewTutorial.ensureScript(context) }
    LaunchedEffect(ownerKey, serverUrl) {
        CrewTutorial.refreshScript(context, serverUrl)
        CrewTutorial.loadSeen(context, repository, ownerKey)
    }

    // 未読の案内を自動で始める
    val active = CrewTutorial.active
    val seen = CrewTutorial.seen
    val script = CrewTutorial.script
    val curTab = CrewTutorial.currentTab
    // Any key change cancels a pending wait and checks again. The key is active == null rather
    // than the tour, so only starting or ending a tour retriggers the check.
    LaunchedEffect(
        ownerKey, head, args, deckOpen, curTab, ready, active == null, seen, script, focused,
        CrewTutorial.indexOpen,
    ) {
        if (active != null || !ready || seen == null || script == null) return@LaunchedEffect
        // 一覧を開いている間は始めない
        if (CrewTutorial.indexOpen) return@LaunchedEffect
        // With the deck open, the focus of the main window is not required.
        if (!deckOpen && !focused) return@LaunchedEffect // 窓が前面にないときは始めない
        // Priority is the sheet tour, then the page tour, then the sub tour. While the deck is
        // open, only the sheet tour is a candidate.
        val list = listOfNotNull(
            CrewTutorial.sheetTour(),
            if (deckOpen) null else CrewTutorial.pageTour(),
            if (deckOpen) null else CrewTutorial.subTour(),
        )
        val pick = list.firstOrNull { CrewTutorial.isUnseen(it) } ?: return@LaunchedEffect
        // 画面の組み上がりを待ち、スクロールが止まるまで待つ
        delay(if (head == "calendar" || head == "shift-detail") 1700L else 950L)
        var stillTicks = 0
        var guard = 0
        // Needs three polls in a row, 120 ms apart, with no scroll in progress, but stops after 30
        // polls (about 3.6 s) regardless. A missing CrewPageExtent counts as not scrolling.
        while (stillTicks < 3 && guard < 30) {
            val scrolling = CrewPageExtent.current?.isScrollInProgress ?: false
            if (scrolling) stillTicks = 0 else stillTicks++
            guard++
            delay(120)
        }
        // Anchors from all steps are pooled, so one findable anchor, or a scroller that can still
        // go forward, is enough to proceed.
        val anchors = pick.steps.flatMap { it.anchors }
        if (anchors.isNotEmpty()) {
            // 甲板の案内は甲板の窓の木を見る
            val probe = if (pick.head == "sheet:deck") CrewTutorial.sheetRoot else root
            // アンカーが見えるか、スクロールで先へ進めるようになるまで待つ（最大 10 回）
            var waited = 0
            // After more than 10 waits of 700 ms, about 7 s, the effect gives up without starting.
            // It runs again only when a key changes.
            while (tutFind(probe, anchors) == null && !tutCanForward(tutMainScroll(probe))) {
                if (++waited > 10) return@LaunchedEffect
                delay(700)
            }
        }
        // 待っている間に状況が変わっていないかを確かめてから始める
        if (CrewTutorial.active == null && CrewTutorial.isHere(pick) && CrewTutorial.isUnseen(pick)) {
            CrewTutorial.start(pick)
        }
    }

    // The overlay exists only while a tour is active, and the index dialog only while none is.
    if (active != null) {
        TutorialOverlay(
            active = active,
            root = root,
            serverUrl = serverUrl,
            repository = repository,
            reduceMotion = reduceMotion,
        )
    }
    // 案内の一覧。案内の最中は出さない
    if (CrewTutorial.indexOpen && active == null) {
        TutorialIndexDialog(onClose = { CrewTutorial.indexOpen = false })
    }
}

@Composable
private fun TutorialOverlay(
    active: TutActive,
    root: View,
    serverUrl: String,
    repository: GaltaFenRepository,
    reduceMotion: Boolean,
) {
    val context = LocalContext.current
    val tour = active.tour
    // active.index must lie within tour.steps. The tour builder guarantees at least one step.
    val step = tour.steps[active.index]
    val lastStep = active.index == tour.steps.lastIndex
    // 甲板の案内は甲板の窓の木を探す
    val targetRoot = when {
        tour.head == "sheet:deck" -> CrewTutorial.sheetRoot
        else -> root
    }

    // State keyed by tour and index starts each step with no rectangle and a fresh locating flag.
    // playing is not keyed, so the audio effect resets it itself.
    val screenRect = remember(tour.id, active.index) { mutableStateOf<Rect?>(null) }
    val locating = remember(tour.id, active.index) {
        mutableStateOf(step.anchors.isNotEmpty() && !active.readOnly)
    }
    val playing = remember { mutableStateOf(false) }
    val audioNote = remember(tour.id, active.index) { mutableStateOf<String?>(null) }
    val voiceOn = CrewTutorial.voiceOn(context)

    // アンカーを探して画面へ寄せ、その後は位置を測り直し続ける
    LaunchedEffect(tour.id, active.index, active.readOnly) {
        // Clearing the rectangle shows a full scrim until the anchor is found. Read-only steps and
        // steps without anchors show only the card.
        screenRect.value = null
        if (active.readOnly || step.anchors.isEmpty()) {
            locating.value = false
            return@LaunchedEffect
        }
        locating.value = true
        delay(60)
        // tutLocate may scroll the screen, and only this first search does so.
        var node = tutLocate(targetRoot, step.anchors)
        locating.value = false
        // Loops until a key change or leaving composition cancels it. Each 350 ms pass only
        // searches again without scrolling, so the ring follows manual scrolling, and a vanished
        // anchor closes the hole.
        while (true) {
            screenRect.value = tutScreenRect(targetRoot, node)
            delay(350)
            node = tutFind(targetRoot, step.anchors)
        }
    }

    // いまの手順の音声を取って鳴らす
    LaunchedEffect(tour.id, active.index, voiceOn) {
        // Stops the previous step's audio first. playing stays true while the file is fetched,
        // which shows the preparing note. A failed fetch shows a note telling the user to read the
        // text.
        TutPlayer.stop()
        playing.value = false
        val au = step.audio
        if (!voiceOn || au == null) return@LaunchedEffect
        playing.value = true
        val file = CrewTutorial.audioFile(context, serverUrl, au)
        playing.value = false
        if (file != null) {
            TutPlayer.play(file)
        } else {
            audioNote.value = "声を取れなかった。文で読め。"
        }
    }
    // ツアーの音声を先に取っておく
    LaunchedEffect(tour.id, voiceOn) {
        // Requests every step's audio in order and discards the results. The key is the tour, not
        // the step, so this runs once per tour while voice is on.
        if (!voiceOn) return@LaunchedEffect
        for (s in tour.steps) {
            s.audio?.let { CrewTutorial.audioFile(context, serverUrl, it) }
        }
    }
    // Leaving composition stops playback whatever step is showing.
    DisposableEffect(Unit) { onDispose { TutPlayer.stop() } }

    // The argument records how the tour ended: "skipped" from dismiss or skip, "done" from the
    // last step.
    val finish = { how: String -> CrewTutorial.finish(context, repository, how) }

    // Back press counts as skipped, and taps outside never dismiss. Full width and no
    // system-window fitting let the overlay span the whole screen.
    Dialog(
        onDismissRequest = { finish("skipped") },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        // Setting the window dim to 0 leaves only the scrim drawn below, so the hole itself is not
        // darkened.
        val dialogView = LocalView.current
        // ダイアログ窓の既定の暗幕は使わず、幕は下で描く
        SideEffect {
            (dialogView.parent as? DialogWindowProvider)?.window?.setDimAmount(0f)
        }
        val density = LocalDensity.current
        // The hole and ring extend 6 dp beyond the anchor on each side.
        val haloPx = with(density) { 6.dp.toPx() }
        // 覆いの左上の画面座標。画面矩形を覆いの座標へ引き直すのに使う。
        val windowOrigin = remember { mutableStateOf(Offset.Zero) }
        // Converts screen coordinates to overlay coordinates. With the overlay at screen y 24 and
        // an anchor top of 500, the ring top is 500 − 24 − halo.
        val ringRect = screenRect.value?.let { screen ->
            Rect(
                screen.left - windowOrigin.value.x - haloPx,
                screen.top - windowOrigin.value.y - haloPx,
                screen.right - windowOrigin.value.x + haloPx,
                screen.bottom - windowOrigin.value.y + haloPx,
            )
        }

        // Reduced motion keeps full opacity. Otherwise the ring alpha swings between 0.55 and 1.0,
        // 900 ms each way.
        val alpha = if (reduceMotion) 1f else {
            rememberInfiniteTransition(label = "tut-ring").animateFloat(
                initialValue = 0.55f,
                targetValue = 1.0f,
                animationSpec = infiniteRepeatable(tween(900), RepeatMode.Reverse),
                label = "tut-ring-alpha",
            ).value
        }

        // A click handler with no indication swallows taps on the scrim. The card and buttons
        // drawn above it still get their own clicks.
        val tapSource = remember { MutableInteractionSource() }
        BoxWithConstraints(
            Modifier.fillMaxSize().testTag("galtafen-tutorial-overlay")
                .semantics { contentDescription = tour.title }
                // 覆いの上のタップは下の画面へ通さない
                .clickable(interactionSource = tapSource, indication = null) {},
        ) {
            Canvas(
                Modifier.fillMaxSize().onGloballyPositioned { coords ->
                    val loc = IntArray(2)
                    dialogView.getLocationOnScreen(loc)
                    val p = coords.positionInRoot()
                    // The overlay origin is the dialog view's screen position plus the canvas
                    // position inside its root.
                    windowOrigin.value = Offset(loc[0] + p.x, loc[1] + p.y)
                },
            ) {
                // Black at 55% opacity.
                val scrim = Color.Black.copy(alpha = 0.55f)
                val hole = ringRect
                if (hole == null) {
                    drawRect(scrim)
                } else {
                    // 穴の周りを 4 枚の帯で塗る
                    drawRect(scrim, Offset.Zero, Size(size.width, hole.top.coerceAtLeast(0f)))
                    drawRect(
                        scrim,
                        Offset(0f, hole.bottom),
                        Size(size.width, (size.height - hole.bottom).coerceAtLeast(0f)),
                    )
                    drawRect(scrim, Offset(0f, hole.top), Size(hole.left.coerceAtLeast(0f), hole.height))
                    drawRect(
                        scrim,
                        Offset(hole.right, hole.top),
                        Size((size.width - hole.right).coerceAtLeast(0f), hole.height),
                    )
                    // The gold ring is stroked 3 dp wide with 8 dp corners, on the same rectangle
                    // as the hole, using the pulsing alpha.
                    drawRoundRect(
                        color = TutGold.copy(alpha = alpha),
                        topLeft = hole.topLeft,
                        size = hole.size,
                        cornerRadius = CornerRadius(8.dp.toPx()),
                        style = Stroke(3.dp.toPx()),
                    )
                }
            }
            // 枠が画面の下半分にあれば札は上に、そうでなければ下に出す
            val cardOnTop = ringRect != null && with(density) { ringRect.center.y.toDp() } > maxHeight / 2
            // With maxHeight 800 dp, a ring centred at 500 dp sends the card to the top. No ring,
            // or a ring centred at 300 dp, keeps it at the bottom.
            Surface(
                modifier = Modifier
                    .align(if (cardOnTop) Alignment.TopCenter else Alignment.BottomCenter)
                    .padding(16.dp)
                    .widthIn(max = 560.dp)
                    .fillMaxWidth()
                    .testTag("galtafen-tutorial-card"),
                shape = RoundedCornerShape(14.dp),
                color = TutNavyCard,
                contentColor = TutCream,
                border = BorderStroke(1.5.dp, TutGold),
            ) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Shows the 1-based step number, the step count and the tour title, for
                    // example "2 / 5  …".
                    Text(
                        "${active.index + 1} / ${tour.steps.size}  ${tour.title}",
                        color = TutGoldSoft,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    Text(
                        step.title,
                        color = TutGold,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(step.text, style = MaterialTheme.typography.bodyMedium)
                    // Status lines appear only while locating, while fetching audio, or after a
                    // failed fetch.
                    if (locating.value) {
                        Text("場所を探している…", color = TutGoldSoft, style = MaterialTheme.typography.labelMedium)
                    }
                    if (playing.value) {
                        Text("声を用意している…", color = TutGoldSoft, style = MaterialTheme.typography.labelMedium)
                    }
                    audioNote.value?.let {
                        Text(it, color = TutGoldSoft, style = MaterialTheme.typography.labelMedium)
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The spacer pushes Back and Next to the right. Back appears from the
                        // second step on, and on the last step Next becomes the finishing button
                        // with "done".
                        TutButton("やめる", "galtafen-tutorial-skip", false, onClick = { finish("skipped") })
                        Spacer(Modifier.weight(1f))
                        if (active.index > 0) {
                            TutButton("戻る", "galtafen-tutorial-back", false, onClick = { CrewTutorial.back() })
                        }
                        TutButton(
                            if (lastStep) "おわり" else "次へ",
                            "galtafen-tutorial-next",
                            true,
                            onClick = { if (lastStep) finish("done") else CrewTutorial.next() },
                        )
                    }
                }
            }
        }
    }
}

/** The route's first path segment ("fleet/{id}?tab=x" gives "fleet"), the head that tours are keyed by. */
private fun routeHead(routePattern: String?): String =
    (routePattern ?: "").substringBefore('/').substringBefore('?').trim()

// ---- 案内の一覧 ----

internal sealed class TutIndexRow {
    // A header row showing an area label.
    data class Area(val label: String) : TutIndexRow()
    // A row that starts the given tour when tapped.
    data class Tour(val tour: TutTour) : TutIndexRow()
}

// ---- ボタンと入口 ----

@Composable
private fun TutButton(
    label: String,
    tag: String,
    strong: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // A strong button is filled gold with navy text; a plain one is translucent dark with a softer
    // gold border. Clipping before clickable keeps the touch ripple inside the rounded shape.
    Surface(
        modifier = modifier.heightIn(min = 40.dp).clip(RoundedCornerShape(8.dp)).clickable(onClick = onClick).testTag(tag),
        shape = RoundedCornerShape(8.dp),
        color = if (strong) TutGold else Color(0x33000000),
        border = BorderStroke(1.dp, if (strong) TutGold else TutGold.copy(alpha = 0.7f)),
    ) {
        Box(Modifier.padding(horizontal = 12.dp, vertical = 8.dp), contentAlignment = Alignment.Center) {
            Text(
                text = label,
                color = if (strong) TutNavy else TutGoldSoft,
                fontWeight = FontWeight.Bold,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge.copy(fontSize = 14.sp),
            )
        }
    }
}

@Composable
fun TutorialHelpButton(modifier: Modifier = Modifier) {
    // Hidden when the current page has no tours.
    val tours = CrewTutorial.toursOfPage()
    if (tours.isEmpty()) return
    CrewTutorial.seen // 既読が変わったら引き直すために読む
    var menuOpen by remember { mutableStateOf(false) }
    // The label gains the "新" marker when any of the page's tours reports that state.
    val hasNew = tours.any { CrewTutorial.stateOf(it) == "新" }
    Box(modifier) {
        TutChip(
            label = if (hasNew) "？ このページの案内 新" else "？ このページの案内",
            tag = "galtafen-tutorial-help",
            description = "このページの案内を見直す",
            onClick = {
                if (tours.size == 1) {
                    CrewTutorial.start(tours.first())
                } else {
                    menuOpen = true
                }
            },
        )
        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
            for (tour in tours) {
                val state = CrewTutorial.stateOf(tour)
                DropdownMenuItem(
                    text = { Text("${tour.title}  $state") },
                    onClick = {
                        menuOpen = false
                        CrewTutorial.start(tour)
                    },
                    modifier = Modifier.testTag("galtafen-tutorial-help-item"),
                )
            }
        }
    }
}

@Composable
fun TutorialTabHelp(tabValue: String, modifier: Modifier = Modifier) {
    // Bare reads, for the same reason as the seen read in TutorialHelpButton, so a script or seen
    // change recomposes the chip.
    CrewTutorial.script
    CrewTutorial.seen
    val tour = CrewTutorial.tabTourFor(tabValue) ?: return
    TutChip(
        label = if (CrewTutorial.stateOf(tour) == "新") "？ タブの案内 新" else "？ タブの案内",
        tag = "galtafen-tutorial-tab-help",
        description = "このタブの案内を見直す",
        onClick = { CrewTutorial.start(tour) },
        modifier = modifier,
    )
}

/** いま開いているタブを案内に知らせる。 */
@Composable
fun CrewTutorialTabReport(tabValue: String) {
    // onDispose clears the tab only if it still holds this value, so an older tab's disposal
    // cannot wipe a newer report.
    DisposableEffect(tabValue) {
        CrewTutorial.currentTab = tabValue
        onDispose { if (CrewTutorial.currentTab == tabValue) CrewTutorial.currentTab = null }
    }
}

@Composable
private fun TutChip(
    label: String,
    tag: String,
    description: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Same layout as TutButton but smaller, with an accessibility description and theme colours
    // from CrewLuxe.
    Surface(
        modifier = modifier
            .heightIn(min = 32.dp)
            .clip(RoundedCornerShape(CrewLuxe.radiusS))
            .clickable(onClick = onClick)
            .semantics { contentDescription = description }
            .testTag(tag),
        shape = RoundedCornerShape(CrewLuxe.radiusS),
        color = Color(0x33000000),
        border = BorderStroke(1.dp, CrewLuxe.gold400.copy(alpha = 0.75f)),
    ) {
        Box(Modifier.padding(horizontal = 10.dp, vertical = 6.dp), contentAlignment = Alignment.Center) {
            Text(
                label,
                color = CrewLuxe.gold300,
                fontWeight = FontWeight.Bold,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

@Composable
fun TutorialIndexButton(
    modifier: Modifier = Modifier,
    onBeforeOpen: () -> Unit = {},
) {
    // Hidden until a script is loaded.
    if (CrewTutorial.script == null) return
    // Remembered per onBeforeOpen, so the same lambda is reused across recompositions. The
    // caller's hook runs before the index flag is set.
    val onOpen = remember(onBeforeOpen) {
        {
            onBeforeOpen()
            CrewTutorial.indexOpen = true
        }
    }
    TutChip(
        label = "？ 案内の一覧",
        tag = "galtafen-tutorial-index-open",
        description = "ShiShi 船長の案内の一覧を開く",
        modifier = modifier,
        onClick = onOpen,
    )
}

@Composable
fun TutorialSheetHelp(modifier: Modifier = Modifier) {
    // Uses the first tour whose head is "sheet:deck", and nothing when there is none.
    val tour = CrewTutorial.script?.tours?.firstOrNull { it.head == "sheet:deck" } ?: return
    TutChip(
        label = "？ この紙の案内",
        tag = "galtafen-tutorial-sheet-help",
        description = "早道の甲板の案内を見直す",
        onClick = { CrewTutorial.start(tour) },
        modifier = modifier,
    )
}

/** 甲板の窓の根のビューを、案内がアンカー探しに使えるよう覚えておく。 */
@Composable
fun TutorialSheetRootProbe() {
    val root = LocalView.current
    // Same ownership check as the tab report, by identity, so only the view that set sheetRoot
    // clears it.
    DisposableEffect(root) {
        CrewTutorial.sheetRoot = root
        onDispose { if (CrewTutorial.sheetRoot === root) CrewTutorial.sheetRoot = null }
    }
}

@Composable
private fun TutorialIndexDialog(onClose: () -> Unit) {
    val script = CrewTutorial.script ?: return
    CrewTutorial.seen // 既読が変わったら引き直すために読む
    // Rows are rebuilt only when the script changes, while states are read live in each row.
    // Example: areas [a, b] with tours in areas a, c, a give header a with two tours, then "そのほか"
    // with the c tour. Area b has no tours and gets no header.
    val rows = remember(script) {
        buildList {
            val areasUsed = script.areas.map { it.first }.toSet()
            for ((key, label) in script.areas) {
                val tours = script.tours.filter { it.area == key }
                if (tours.isEmpty()) continue
                add(TutIndexRow.Area(label))
                tours.forEach { add(TutIndexRow.Tour(it)) }
            }
            val orphan = script.tours.filter { it.area !in areasUsed }
            if (orphan.isNotEmpty()) {
                add(TutIndexRow.Area("そのほか"))
                orphan.forEach { add(TutIndexRow.Tour(it)) }
            }
        }
    }
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Surface(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 28.dp)
                .widthIn(max = 560.dp)
                .fillMaxWidth()
                .testTag("galtafen-tutorial-index"),
            shape = RoundedCornerShape(14.dp),
            color = TutNavyCard,
            contentColor = TutCream,
            border = BorderStroke(1.5.dp, TutGold),
        ) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    "案内の一覧",
                    color = TutGold,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
                // A non-filling weight lets the list shrink to its content without pushing the
                // close button off the dialog.
                LazyColumn(Modifier.weight(1f, fill = false)) {
                    items(rows) { row ->
                        when (row) {
                            is TutIndexRow.Area -> Text(
                                row.label,
                                color = TutGoldSoft,
                                style = MaterialTheme.typography.labelMedium,
                                modifier = Modifier.padding(top = 8.dp),
                            )
                            is TutIndexRow.Tour -> Row(
                                Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // The index closes before the tour starts. The host hides
                                        // the index anyway while a tour is active.
                                        onClose()
                                        CrewTutorial.start(row.tour)
                                    }
                                    .padding(vertical = 8.dp),
                            ) {
                                Text(row.tour.title, Modifier.weight(1f))
                                Text(CrewTutorial.stateOf(row.tour), color = TutGold)
                            }
                        }
                    }
                }
                TutButton("閉じる", "galtafen-tutorial-index-close", false, onClick = onClose)
            }
        }
    }
}
