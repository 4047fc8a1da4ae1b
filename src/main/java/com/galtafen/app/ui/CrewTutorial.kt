/*
 * Runs an in-app tutorial as one process-wide object whose Compose state lets the UI recompose
 * when it changes. ensureScript builds a script from the filesDir cache or the bundled assets, and
 * refreshScript may replace it from the server at most once every six hours; both combine the
 * script with the asset map through tutBuildScript. The UI writes place, currentTab and indexOpen,
 * and the lookup methods match script tours against them. start, goTo, next, back and finish move
 * a TutActive through a tour's steps. finish records the outcome through mark, which updates seen
 * and keeps unsent marks in per-owner shared preferences until the repository accepts them.
 */
package com.galtafen.app.ui

import android.content.Context
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.galtafen.app.data.GaltaFenRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 教程儀。
 *
 * 劇本由 assets/tutorial/android-map.json（映射圖）與 GET /tutorial/tutorial-script.json
 * （劇本）拼成；拉得之劇本存於 filesDir 為 cache，無 cache 則用 assets 之劇本。
 *
 * 狀態為 object（process 單例）。
 * 已看紀錄以 server fetch 與本地 pending LWW 並入；pending 失敗重送。
 * 語音件異步懶取。
 */
internal object CrewTutorial {
    const val VOICE_KEY = "galtafen:tutorial-voice"
    var sheetRoot: View? = null

    var script by mutableStateOf<TutScript?>(null)
        private set
    /** 生效已看紀錄：server fetch 與 pending 之 LWW 並集 */
    var seen by mutableStateOf<Map<String, TutSeenMark>?>(null)
        private set
    var active by mutableStateOf<TutActive?>(null)
        private set
    /** 當前位置、當前欄、索引開否 */
    var place by mutableStateOf(TutPlace()); var currentTab: String? by mutableStateOf(null); var indexOpen by mutableStateOf(false)
    /**
     * Bumped by setVoice and read by voiceOn, so a composable that calls voiceOn subscribes to
     * this state and recomposes after the setting changes.
     */
    var voiceTick by mutableIntStateOf(0)
        private set

    /**
     * loadSeen compares its owner against this to decide whether to clear seen and reload pending
     * for a different owner.
     */
    private var ownerKey = ""
    private var pending = mutableMapOf<String, TutSeenMark>()   // 未交 server 之已看條（失敗重送）
    /**
     * Runs on the main dispatcher, and SupervisorJob stops one failing launched mark from
     * cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * One lock for all clip names, so downloads run one at a time.
     */
    private val audioLock = Mutex()

    private val http by lazy {
        OkHttpClient.Builder().connectTimeout(8, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build()
    }

    // ─── 劇本：cache 優先 → assets 兜底；6h 拉新，併 android-map ────

    private var scriptRaw: String? = null
    /**
     * Kept only in memory, so a new process may fetch at once.
     */
    private var scriptFetchedAt = 0L

    /** cache 優先，assets 兜底；已有劇本則不動 */
    fun ensureScript(context: Context) {
        // Returns early once a script exists, so repeated calls do no work.
        if (script != null) return
        val app = context.applicationContext
        val cached = runCatching {
            File(app.filesDir, "tutorial/tutorial-script.json").takeIf { it.isFile }?.readText()
        }.getOrNull()
        val asset = runCatching {
            app.assets.open("tutorial/tutorial-script.json").bufferedReader().use { it.readText() }
        }.getOrNull()
        // Without the map no script can be built, so script stays null.
        val am = runCatching {
            app.assets.open("tutorial/android-map.json").bufferedReader().use { it.readText() }
        }.getOrNull() ?: return
        // The cached text is tried first; if it fails to build, the asset script is used.
        script = cached?.let { build(it, am) } ?: asset?.let { build(it, am) }
        scriptRaw = cached ?: asset
    }

    suspend fun refreshScript(context: Context, serverUrl: String) {
        val now = System.currentTimeMillis()
        // The window is 6 × 3,600,000 = 21,600,000 ms. The timestamp is set before the request, so
        // a failed fetch also waits six hours.
        if (now - scriptFetchedAt < 6 * 3600_000L) return
        scriptFetchedAt = now
        val app = context.applicationContext
        val raw = withContext(Dispatchers.IO) {
            runCatching {
                val req = Request.Builder().url("${serverUrl.trimEnd(*charArrayOf())}/tutorial/tutorial-script.json").build()
                http.newCall(req).execute().use { r ->
                    if (!r.isSuccessful) return@withContext null
                    // Bodies shorter than 100 or longer than 2,000,000 characters count as no
                    // result.
                    r.body?.string()?.takeIf { it.length in 100..2_000_000 }
                }
            }.getOrNull()
        } ?: return
        // If the text is unchanged, the rebuild and the disk write are skipped.
        if (raw == scriptRaw) return
        val am = runCatching {
            app.assets.open("tutorial/android-map.json").bufferedReader().use { it.readText() }
        }.getOrNull() ?: return
        val built = build(raw, am) ?: return
        // This is checked after the network wait, so a tour started during the fetch keeps its
        // script. Because the timestamp is already set, this version is not fetched again for six
        // hours.
        if (active != null) return              // 跑中不換劇本
        script = built; scriptRaw = raw
        // A failed cache write is swallowed; the new script stays in memory.
        withContext(Dispatchers.IO) {
            runCatching {
                File(app.filesDir, "tutorial").mkdirs()
                File(app.filesDir, "tutorial/tutorial-script.json").writeText(raw)
            }
        }
    }

    private fun build(raw: String, am: String): TutScript? = tutBuildScript(raw, am)

    // ─── 針就現在 ─────────────────────────────────

    /** deck sheet 開時之 tour */
    fun sheetTour(): TutTour? {
        val p = place
        // The deck-sheet tour is offered only while the deck is open.
        if (!p.deckOpen) return null
        return script?.tours?.find { it.head == "sheet:deck" }
    }

    /** 當頁 kind=page 之 tour */
    fun pageTour(): TutTour? {
        val p = place
        if (p.head.isBlank()) return null
        return script?.tours?.find { it.head == p.head && it.kind == "page" }
    }

    /** 當頁 kind=tab 之 tour：tab 合現欄，或 cond 非空且全合 args */
    fun subTour(): TutTour? {
        val p = place
        if (p.head.isBlank()) return null
        // A tab tour with an empty cond can match only through its tab.
        return script?.tours?.find { t ->
            t.head == p.head && t.kind == "tab" &&
                    ((t.tab != null && t.tab == currentTab) ||
                            (t.cond.isNotEmpty() && t.cond.all { (k, v) -> p.args[k] == v }))
        }
    }

    /** 當頁全部 tours */
    fun toursOfPage(): List<TutTour> {
        val p = place
        if (p.head.isBlank()) return emptyList()
        return script?.tours?.filter { it.head == p.head } ?: emptyList()
    }

    /** 當頁指定欄值之 tab tour */
    fun tabTourFor(tabValue: String): TutTour? {
        val p = place
        return script?.tours?.find { it.head == p.head && it.kind == "tab" && it.tab == tabValue }
    }

    /** 此 tour 是否就現在位置 */
    fun isHere(tour: TutTour): Boolean {
        val p = place
        // A sheet tour depends only on deckOpen, and every other tour is not here while the deck
        // is open.
        if (tour.head == "sheet:deck") return p.deckOpen
        if (tour.head != p.head || p.deckOpen) return false
        return when {
            tour.kind == "page" -> true
            tour.tab != null -> tour.tab == currentTab
            // Board tours keyed only by section match on the page alone, whatever the section
            // value is. Otherwise all cond pairs must equal args, and an empty cond matches.
            tour.cond.keys == setOf("section") && tour.head == "board" -> true
            else -> tour.cond.all { (k, v) -> p.args[k] == v }
        }
    }

    /** 發光態：恆回 "" */
    fun stateOf(tour: TutTour): String {
        val s = seen ?: emptyMap()
        val m = s[tour.seenKey] ?: pending[tour.seenKey]
        return when {
            m == null -> ""
            m.rev < tour.rev -> ""
            m.how == "skipped" -> ""
            else -> ""
        }
    }

    fun isUnseen(tour: TutTour): Boolean {
        // Stays false until a fetch has filled seen, so nothing shows as unseen for a new owner in
        // the meantime.
        val s = seen ?: return false
        return !s.containsKey(tour.seenKey) && !pending.containsKey(tour.seenKey)
    }

    // ─── 已看：server LWW 並 + pending ────

    /** owner 變則重置（pending 按人存）；seen=null 待 fetch 成功 */
    suspend fun loadSeen(context: Context, repository: GaltaFenRepository, owner: String) {
        // On an owner switch, seen is cleared and pending is reloaded for that owner.
        if (owner != ownerKey) {
            ownerKey = owner
            seen = null
            pending = loadPending(context, owner)
        }
        // If the fetch fails, pending is not flushed either.
        val svr = repository.fetchTutorialSeenOrNull() ?: return    // 敗則不更 seen
        val merged = HashMap<String, TutSeenMark>()
        // A missing rev becomes 1 and a missing how becomes "done".
        for ((tid, v) in svr) merged[tid] = TutSeenMark(v.rev ?: 1, v.how ?: "done")
        for ((tid, m) in pending) {
            val s = merged[tid]
            // A pending mark wins only with a strictly higher rev. For example, server rev 2 and
            // pending rev 3 keep the pending mark, while equal revs keep the server's.
            if (s == null || s.rev < m.rev) merged[tid] = m
        }
        seen = merged
        flushPending(context, repository)
    }

    private suspend fun flushPending(context: Context, repo: GaltaFenRepository) {
        // Falls back to version 1 when no script is loaded.
        val v = script?.version ?: 1
        // Iterates over a copy because entries are removed from pending inside the loop.
        for ((tid, m) in HashMap(pending)) {
            val code = repo.putTutorialSeenCode(tid, m.rev, m.how, v)
            // Any other code keeps the entry for the next flush.
            if (code == 200 || code == 400 || code == 413) pending.remove(tid)   // 成功或永久錯即除，不再重送
        }
        // Saved even when nothing was removed, so the stored map matches memory.
        savePending(context)
    }

    private fun loadPending(context: Context, uid: String): MutableMap<String, TutSeenMark> {
        val raw = context.applicationContext
            .getSharedPreferences("galtafen_tutorial", 0).getString("pending|$uid", null)
            ?: return mutableMapOf()
        // Entries are keyed by the tour's seenKey; any parse error yields an empty map.
        return runCatching {
            val o = JsonParser.parseString(raw).asJsonObject
            mutableMapOf<String, TutSeenMark>().apply {
                for ((k, e) in o.entrySet()) {
                    val obj = e.asJsonObject
                    this[k] = TutSeenMark(obj[""].asInt, obj["how"].asString)
                }
            }
        }.getOrDefault(mutableMapOf())
    }

    private fun savePending(context: Context) {
        val o = JsonObject()
        for ((k, m) in pending) {
            val obj = JsonObject()
            obj.addProperty("", m.rev); obj.addProperty("how", m.how)
            o.add(k, obj)
        }
        // Mode 0 is MODE_PRIVATE, and apply writes asynchronously under the current owner's key.
        context.applicationContext.getSharedPreferences("galtafen_tutorial", 0)
            .edit().putString("pending|$ownerKey", o.toString()).apply()
    }

    internal suspend fun mark(context: Context, repository: GaltaFenRepository, tour: TutTour, how: String) {
        val key = tour.seenKey
        val cur = seen?.get(key)
        // Does nothing if seen already holds this rev or a newer one; pending is not checked.
        if (cur != null && cur.rev >= tour.rev) return
        val mk = TutSeenMark(tour.rev, how)
        // seen is updated before the server call so the UI reflects the mark at once.
        seen = (seen ?: emptyMap()) + (key to mk)
        pending[key] = mk
        // Saved before flushing, so the mark survives if the process dies during the network
        // calls.
        savePending(context)
        flushPending(context, repository)
    }

    // ─── 劇 / 繹化 / 交班 ────────────────────────────────────────────

    /** readOnly＝回顧，finish 時不標已看 */
    fun start(tour: TutTour, readOnly: Boolean = false) {
        // Tours with no steps are ignored, so index 0 is always valid.
        if (tour.steps.isEmpty()) return
        indexOpen = false
        active = TutActive(tour, 0, readOnly)
    }

    fun goTo(index: Int) {
        val a = active ?: return
        // The index is clamped. With three steps, goTo(5) gives 2 and goTo(-1) gives 0, so back on
        // the first step and next on the last step stay put.
        active = TutActive(a.tour, index.coerceIn(0, a.tour.steps.lastIndex), a.readOnly)
    }

    fun back() {
        active?.let { goTo(it.index - 1) }
    }

    fun next() {
        active?.let { goTo(it.index + 1) }
    }

    /** 停劇；非 readOnly 者以 how 標已看 */
    fun finish(context: Context, repository: GaltaFenRepository, how: String) {
        val a = active ?: return
        // Playback stops and active clears before marking, so the overlay closes immediately. mark
        // runs in the object's scope with the application context, so it outlives the caller.
        TutPlayer.stop()
        active = null
        if (a.readOnly) return
        val app = context.applicationContext
        scope.launch { mark(app, repository, a.tour, how) }
    }

    fun voiceOn(context: Context): Boolean {
        // voiceTick is read only to register the state dependency.
        voiceTick; return CrewUserPrefs.get(context, VOICE_KEY) == "1"
    }

    fun setVoice(context: Context, on: Boolean) {
        CrewUserPrefs.put(context.applicationContext, VOICE_KEY, if (on) "1" else "0")
        voiceTick++
        if (!on) TutPlayer.stop()
    }

    // ─── 音檔懶取 ────────────────────────────────

    private val AUDIO_NAME: Regex
        get() = TUT_AUDIO_NAME

    /** 快取命中直交；缺則自 server 取而落檔。回檔或 null */
    suspend fun audioFile(context: Context, serverUrl: String, name: String): File? =
        withContext(Dispatchers.IO) {
            // The name is checked against TUT_AUDIO_NAME before it is used as a file name and URL
            // segment.
            if (!AUDIO_NAME.matches(name)) return@withContext null
            val s = script ?: return@withContext null
            val base = s.audioBase ?: return@withContext null
            val dir = File(context.applicationContext.filesDir,
                "tutorial-audio/" + base.trim(*charArrayOf()).replace('/', '_'))
            val out = File(dir, name)
            // Files of 1000 bytes or less count as missing and are fetched again.
            val para = out.isFile && out.length() > 1000
            if (para) return@withContext out
            audioLock.withLock {
                // Checked again under the lock, because another caller may have finished the same
                // file while this one waited.
                if (out.isFile && out.length() > 1000) return@withContext out   // 鎖後再查（他程已落檔）
                runCatching {
                dir.mkdirs()
                val req = Request.Builder().url("${serverUrl.trimEnd(*charArrayOf())}/${base.trim(*charArrayOf())}/$name").build()
                http.newCall(req).execute().use { r ->
                    if (!r.isSuccessful) return@runCatching null
                    val bytes = r.body?.bytes() ?: return@runCatching null
                    // Bodies outside 1000..2,000,000 bytes are not written.
                    if (bytes.size !in 1000..2_000_000) return@runCatching null   // 防壞回覆寫入
                    // The bytes are written to a .part file and then renamed, so a partial write
                    // never passes the size check under the final name. A failed rename or any
                    // exception yields null.
                    val tmp = File(dir, "$name.part")
                    tmp.writeBytes(bytes)
                    if (tmp.renameTo(out)) out else null
                }
                }.getOrNull()
            }
        }
}
