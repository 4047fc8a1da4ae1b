// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// On-duty board (rooms, clock-in/out logs, today plans, handovers, archive), the logbook (daily
// reports built from the board logs, evidence uploads, captain's list) and late reports.
package com.galtafen.stub

import com.galtafen.app.data.BoardActiveUser
import com.galtafen.app.data.BoardArchiveDayEntry
import com.galtafen.app.data.BoardArchiveIndexResponse
import com.galtafen.app.data.BoardArchiveMemberEntry
import com.galtafen.app.data.BoardArchiveUserDay
import com.galtafen.app.data.BoardArchiveUserResponse
import com.galtafen.app.data.BoardChecklistItem
import com.galtafen.app.data.BoardDataResponse
import com.galtafen.app.data.BoardHandoverEntry
import com.galtafen.app.data.BoardHandoverItem
import com.galtafen.app.data.BoardHandoverResponse
import com.galtafen.app.data.BoardLogEntryDto
import com.galtafen.app.data.BoardMemberSummary
import com.galtafen.app.data.BoardRecipientOption
import com.galtafen.app.data.BoardRestSummary
import com.galtafen.app.data.BoardRoom
import com.galtafen.app.data.BoardRoomBreakdownEntry
import com.galtafen.app.data.BoardSaveHandoverRequest
import com.galtafen.app.data.BoardSaveTodayPlanRequest
import com.galtafen.app.data.BoardSnapshotResponse
import com.galtafen.app.data.BoardTodayPlanEntry
import com.galtafen.app.data.BoardTodayPlansResponse
import com.galtafen.app.data.CaptainReport
import com.galtafen.app.data.CaptainReportItem
import com.galtafen.app.data.CaptainReportsResponse
import com.galtafen.app.data.DailyReportItem
import com.galtafen.app.data.DailyReportResponse
import com.galtafen.app.data.DutyEvidenceReview
import com.galtafen.app.data.LateReportFleet
import com.galtafen.app.data.LateReportMember
import com.galtafen.app.data.LateReportMeta
import com.galtafen.app.data.LateReportRequest
import com.galtafen.app.data.LateReportShip
import com.galtafen.app.data.LateReportSnapshotResponse
import com.galtafen.app.data.LateReportSubmitResponse
import com.galtafen.app.data.LateReportViewer
import com.galtafen.app.data.LogbookUploadResponse
import com.galtafen.app.data.SubmitDailyReportRequest
import com.galtafen.app.data.SubmitDailyReportResponse
import java.time.Duration
import java.time.LocalDate
import java.time.OffsetDateTime

class BoardLog(val id: String, val fleetId: String, val shipId: String, val userId: Int, val room: BoardRoom, val start: OffsetDateTime) {
    var end: OffsetDateTime? = null
    fun minutes(): Int = Duration.between(start, end ?: nowTime()).toMinutes().toInt()
    fun day(): String = start.toLocalDate().toString()
}

class HandoverState(val shipId: String, val userId: Int) {
    var items: List<BoardHandoverItem> = emptyList()
    var targetMode = "none"
    var targetUserIds: List<Int> = emptyList()
    var updatedAt: String? = null
    val readBy = HashSet<Int>()
}

class DailyReportState(
    val id: String, val fleetId: String, val shipId: String, val userId: Int, val date: String, val items: List<DailyReportItem>,
    val aiFeedback: String, val aiScore: Int, val awarded: Int, val submittedAt: String,
) {
    val evidence get() = items.flatMap { it.evidenceImages }
}

class LateReportState(val id: String, val fleetId: String, val userId: Int, val request: LateReportRequest, val meta: LateReportMeta)

class BoardStore {
    val rooms = HashMap<String, List<BoardRoom>>()
    val logs = mutableListOf<BoardLog>()
    val plans = HashMap<String, List<BoardChecklistItem>>()
    val handovers = mutableListOf<HandoverState>()
    val reports = mutableListOf<DailyReportState>()
    val lateReports = mutableListOf<LateReportState>()

    fun defaultRooms(world: World, ship: Ship) {
        rooms[ship.id] = listOf(
            BoardRoom(world.id("br"), "操舵室", "work", 0.05, 0.1, 0.4, 0.35),
            BoardRoom(world.id("br"), "甲板", "work", 0.55, 0.1, 0.4, 0.35),
            BoardRoom(world.id("br"), "船室", "rest", 0.05, 0.55, 0.9, 0.35),
        )
    }

    fun open(userId: Int): BoardLog? = logs.firstOrNull { it.userId == userId && it.end == null }
}

private fun World.member(userId: Int) = user(userId).let { BoardMemberSummary(it.id, it.username, it.displayName, avatarMap(it.id)) }

private fun World.logDto(l: BoardLog) = user(l.userId).let {
    BoardLogEntryDto(l.id, it.id, it.username, it.displayName, l.room.id, l.room.name, l.room.type, l.start.toString(), l.end?.toString(), l.minutes(), l.end == null)
}

private fun HandoverState.visibleTo(viewer: Int, fleet: Fleet, ship: Ship) = when {
    userId == viewer -> true
    targetMode == "fleet_all" -> viewer in fleet.members
    targetMode == "specific" -> viewer in targetUserIds
    else -> viewer in ship.members
}

private fun HandoverState.unreadFor(viewer: Int, fleet: Fleet, ship: Ship) =
    userId != viewer && targetMode != "none" && items.isNotEmpty() && visibleTo(viewer, fleet, ship) && viewer !in readBy

private fun World.boardSnapshot(fleet: Fleet, ship: Ship, viewer: User): BoardSnapshotResponse {
    val store = board
    val shipLogs = store.logs.filter { it.shipId == ship.id }
    val day = today().toString()
    val active = shipLogs.filter { it.end == null }
    val todayLogs = shipLogs.filter { it.day() == day }
    val since = nowTime().minusHours(24)
    val mine = store.handovers.filter { it.shipId == ship.id }
    val crew = (ship.members.keys + active.map { it.userId }).distinct()
    return BoardSnapshotResponse(
        BoardDataResponse(
            store.rooms[ship.id].orEmpty(),
            active.map { l -> user(l.userId).let { BoardActiveUser(it.id, it.username, it.displayName, l.room.id, l.start.toString(), l.minutes(), member(it.id).avatar) } },
            shipLogs.filter { it.start.isAfter(since) }.sortedByDescending { it.start }.map { logDto(it) },
            todayLogs.sortedBy { it.start }.map { logDto(it) },
            todayLogs.filter { it.room.type == "rest" }.groupBy { it.userId }.map { (id, l) ->
                user(id).let { BoardRestSummary(it.id, it.username, it.displayName, l.sumOf { x -> x.minutes() }) }
            },
        ),
        BoardTodayPlansResponse(
            day, active.map { member(it.userId) },
            crew.map { id ->
                BoardTodayPlanEntry(
                    id, user(id).username, name(id), member(id).avatar, active.any { it.userId == id },
                    store.plans["${ship.id}/$id/$day"].orEmpty(), id == viewer.id,
                )
            },
        ),
        BoardHandoverResponse(
            mine.count { it.unreadFor(viewer.id, fleet, ship) },
            shipLogs.filter { it.end != null && it.end!!.isAfter(since) && it.userId != viewer.id }.map { it.userId }.distinct().map { member(it) },
            ship.members.keys.map { id -> user(id).let { BoardRecipientOption(it.id, it.username, it.displayName, true) } },
            fleet.members.keys.map { id -> user(id).let { BoardRecipientOption(it.id, it.username, it.displayName, id in ship.members) } },
            mine.filter { it.visibleTo(viewer.id, fleet, ship) && (it.items.isNotEmpty() || it.userId == viewer.id) }.map { h ->
                BoardHandoverEntry(
                    h.userId, user(h.userId).username, name(h.userId), avatarMap(h.userId), h.updatedAt, h.items, h.targetMode, h.targetUserIds,
                    when (h.targetMode) {
                        "ship_all" -> listOf("船の全員"); "fleet_all" -> listOf("船団全体")
                        else -> h.targetUserIds.map { name(it) }
                    },
                    h.unreadFor(viewer.id, fleet, ship), h.userId == viewer.id, h.userId == viewer.id,
                )
            } + listOfNotNull(
                // The viewer's own entry stands even before a first handover, so there is one to write into.
                BoardHandoverEntry(viewer.id, viewer.username, name(viewer.id), avatarMap(viewer.id), canEdit = true, canEditTargets = true)
                    .takeIf { viewer.id in ship.members && mine.none { it.userId == viewer.id } },
            ),
        ),
    )
}

private val HH_MM = java.time.format.DateTimeFormatter.ofPattern("HH:mm")

private fun dayLabel(day: String) = LocalDate.parse(day).let { "${it.monthValue}/${it.dayOfMonth}（${"月火水木金土日"[it.dayOfWeek.value - 1]}）" }

private fun reportDate(value: String?): String =
    value?.let { runCatching { LocalDate.parse(it.take(10)).toString() }.getOrElse { fail(400, "日付は YYYY-MM-DD で指定してください。") } } ?: today().toString()

private fun World.reportItems(logs: List<BoardLog>, saved: DailyReportState?): List<DailyReportItem> = logs.map { l ->
    saved?.items?.firstOrNull { it.key == l.id } ?: DailyReportItem(
        l.id, l.room.name, l.start.toString(), (l.end ?: nowTime()).toString(),
        l.start.format(HH_MM), (l.end ?: nowTime()).format(HH_MM), l.minutes(),
    )
}

internal fun StubServer.boardRoutes() {
    get("api/fleets/{fleetId}/board") { c ->
        val fleet = c.world.fleetFor(c)
        c.world.boardSnapshot(fleet, fleet.ship(c.q("shipId")), c.user)
    }
    post("api/fleets/{fleetId}/board") { c ->
        val fleet = c.world.fleetFor(c)
        val ship = fleet.ship(c.need("shipId"))
        if (c.user.id !in ship.members && !fleet.isCaptainClass(c.user)) forbidden()
        val store = c.world.board
        val day = today().toString()
        when (c.action) {
            "join-room" -> {
                val room = store.rooms[ship.id].orEmpty().firstOrNull { it.id == c.need("roomId") } ?: notFound("部屋")
                store.open(c.user.id)?.end = nowTime()
                store.logs += BoardLog(c.world.id("bl"), fleet.id, ship.id, c.user.id, room, nowTime())
            }
            "leave-ship" -> (store.open(c.user.id) ?: fail(400, "乗船していません。")).end = nowTime()
            "save-today-plan" -> {
                val items = c.body<BoardSaveTodayPlanRequest>().items.orEmpty()
                store.plans["${ship.id}/${c.user.id}/$day"] = items.filter { !it.text.isNullOrBlank() }.map {
                    BoardChecklistItem(it.id?.takeIf { id -> id.isNotBlank() } ?: c.world.id("pl"), it.text!!.trim(), it.done)
                }
            }
            "save-handover" -> {
                val req = c.body<BoardSaveHandoverRequest>()
                val mode = req.targetMode?.takeIf { it in setOf("none", "ship_all", "fleet_all", "specific") } ?: fail(400, "targetMode が正しくありません。")
                val targets = req.targetUserIds.orEmpty().distinct()
                if (mode == "specific" && targets.isEmpty()) fail(400, "引き継ぎ先を選んでください。")
                if (targets.any { it !in fleet.members }) notFound("引き継ぎ先")
                val h = store.handovers.firstOrNull { it.shipId == ship.id && it.userId == c.user.id }
                    ?: HandoverState(ship.id, c.user.id).also { store.handovers += it }
                h.items = req.items.orEmpty().filter { !it.text.isNullOrBlank() }.map { BoardHandoverItem(it.id?.takeIf { id -> id.isNotBlank() } ?: c.world.id("ho"), it.text!!.trim()) }
                h.targetMode = mode
                h.targetUserIds = if (mode == "specific") targets else emptyList()
                h.updatedAt = now()
                h.readBy.clear()
                val notified = when (mode) {
                    "ship_all" -> ship.members.keys.toList(); "fleet_all" -> fleet.members.keys.toList()
                    "specific" -> targets; else -> emptyList()
                }.filter { it != c.user.id }
                if (h.items.isNotEmpty()) {
                    c.world.notify(notified, "general", "引き継ぎが届きました", "${c.user.displayName}: ${h.items.first().text.take(40)}", "/fleets/${fleet.id}/board?shipId=${ship.id}")
                }
            }
            "mark-handovers-read" -> store.handovers.filter { it.shipId == ship.id && it.visibleTo(c.user.id, fleet, ship) }.forEach { it.readBy += c.user.id }
            else -> fail(400, "不明な操作です: ${c.action}")
        }
        c.world.boardSnapshot(fleet, ship, c.user)
    }
    get("api/fleets/{fleetId}/board/archive") { c ->
        val fleet = c.world.fleetFor(c)
        val shipId = c.q("shipId")
        val logs = c.world.board.logs.filter { it.fleetId == fleet.id && (shipId == null || it.shipId == shipId) }
        val since = nowTime().minusHours(24)
        BoardArchiveIndexResponse(
            logs.filter { it.start.isAfter(since) }.sortedByDescending { it.start }.map { c.world.logDto(it) },
            logs.groupBy { it.day() }.toSortedMap(reverseOrder()).map { (day, l) ->
                BoardArchiveDayEntry(
                    day, dayLabel(day), l.minOf { it.start }.toString(), l.mapNotNull { it.end }.maxOrNull()?.toString(), l.map { it.userId }.distinct().size,
                    l.filter { it.room.type == "work" }.sumOf { it.minutes() }, l.filter { it.room.type == "rest" }.sumOf { it.minutes() },
                )
            },
            logs.map { it.userId }.distinct().map { id -> c.world.user(id).let { BoardArchiveMemberEntry(it.id, it.username, it.displayName, c.world.member(id).avatar) } },
        )
    }
    get("api/fleets/{fleetId}/board/archive/{userId}") { c ->
        val fleet = c.world.fleetFor(c)
        val userId = c.intParam("userId")
        if (userId !in fleet.members) notFound("乗組員")
        val shipId = c.q("shipId")
        val logs = c.world.board.logs.filter { it.fleetId == fleet.id && it.userId == userId && (shipId == null || it.shipId == shipId) }
        BoardArchiveUserResponse(
            c.world.user(userId).let { BoardArchiveMemberEntry(it.id, it.username, it.displayName, c.world.member(userId).avatar) },
            logs.groupBy { it.day() }.toSortedMap(reverseOrder()).map { (day, l) ->
                BoardArchiveUserDay(
                    day, dayLabel(day), l.sumOf { it.minutes() }, l.filter { it.room.type == "work" }.sumOf { it.minutes() },
                    l.filter { it.room.type == "rest" }.sumOf { it.minutes() },
                    l.groupBy { it.room.name }.map { (n, x) -> BoardRoomBreakdownEntry(n, x.sumOf { it.minutes() }) },
                    l.sortedBy { it.start }.map { c.world.logDto(it) },
                )
            },
        )
    }
    logbookRoutes()
}

private fun StubServer.logbookRoutes() {
    get("api/logbook/daily-report") { c ->
        val fleet = c.world.fleetFor(c, c.q("fleetId") ?: fail(400, "fleetId を指定してください。"))
        val shipId = c.q("shipId") ?: fleet.shipOf(c.user.id)?.id
        val date = reportDate(c.q("date"))
        val mine = c.world.board.logs.filter { it.fleetId == fleet.id && it.userId == c.user.id && (shipId == null || it.shipId == shipId) }
        val logs = mine.filter { it.day() == date && it.room.type == "work" }.sortedBy { it.start }
        val saved = c.world.board.reports.lastOrNull { it.fleetId == fleet.id && it.userId == c.user.id && it.date == date }
        val items = c.world.reportItems(logs, saved)
        DailyReportResponse(
            reportDate = date,
            availableReportDates = mine.filter { it.room.type == "work" }.map { it.day() }.distinct().sortedDescending().take(7),
            hasSavedReport = saved != null, canSubmit = items.isNotEmpty() && logs.none { it.end == null },
            leaveAt = logs.mapNotNull { it.end }.maxOrNull()?.toString(), items = items,
            evidenceImages = saved?.evidence.orEmpty(), evidenceReviews = saved?.items?.flatMap { it.evidenceReviews }.orEmpty(),
            evidenceSummary = saved?.items?.firstOrNull()?.evidenceSummary.orEmpty(), evidenceBonusCoins = saved?.items?.sumOf { it.evidenceBonusCoins } ?: 0,
            aiFeedback = saved?.aiFeedback.orEmpty(), aiScore = saved?.aiScore,
        )
    }
    post("api/logbook/daily-report") { c ->
        val req = c.body<SubmitDailyReportRequest>()
        val fleet = c.world.fleetFor(c, c.need("fleetId"))
        val ship = fleet.ship(req.shipId ?: fleet.shipOf(c.user.id)?.id)
        val date = reportDate(c.need("reportDate"))
        val items = req.items.orEmpty().ifEmpty { fail(400, "報告する当直がありません。") }
        items.forEach {
            if (it.detailImpossible && it.detailImpossibleReason.isNullOrBlank()) fail(400, "${it.roomName}: 記入できない理由を入力してください。")
            if (!it.detailImpossible && it.workDetail.isNullOrBlank()) fail(400, "${it.roomName}: 業務内容を入力してください。")
            if (it.selfScore !in 1..5) fail(400, "自己評価は 1〜5 です。")
        }
        // The stand-in for the AI review: the score follows the self scores and how much was written.
        val written = items.sumOf { it.workDetail.orEmpty().length + it.reflection.orEmpty().length }
        val score = (items.map { it.selfScore }.average() * 14 + minOf(written, 300) / 10).toInt().coerceIn(0, 100)
        val minutes = items.sumOf { it.durationMinutes }
        val reviewed = items.map { s ->
            val reviews = s.evidenceImages.orEmpty().map { DutyEvidenceReview(it, "approved", "画像を確認しました。", 1, now()) }
            DailyReportItem(
                s.key, s.roomName, s.startTime, s.endTime, "", "", s.durationMinutes, s.workDetail.orEmpty(), s.detailImpossible,
                s.detailImpossibleReason?.takeIf { it.isNotBlank() }, s.selfScore, s.reflection.orEmpty(), s.evidenceImages.orEmpty(), reviews,
                if (reviews.isEmpty()) "" else "証拠画像 ${reviews.size} 枚を確認", reviews.size,
            )
        }
        val bonus = reviewed.sumOf { it.evidenceBonusCoins }
        val coins = minutes / 60 + bonus
        val feedback = "${items.size} 件の当直（計 ${minutes / 60} 時間 ${minutes % 60} 分）を記録しました。自己評価の平均は ${"%.1f".format(java.util.Locale.ROOT, items.map { it.selfScore }.average())}、記述は $written 文字です。"
        val store = c.world.board
        store.reports.removeIf { it.fleetId == fleet.id && it.userId == c.user.id && it.date == date }
        val report = DailyReportState(c.world.id("dr"), fleet.id, ship.id, c.user.id, date, reviewed, feedback, score, coins, now())
        store.reports += report
        if (coins > 0) c.world.economy.award(c.world, fleet.id, c.user.id, coins, 0, 0, "航海日誌 $date", null)
        c.world.notify(listOf(ship.captainId).filter { it != c.user.id }, "logbook", "航海日誌が届きました", "${c.user.displayName} さんの $date の日誌", "/fleets/${fleet.id}/logbook?shipId=${ship.id}")
        SubmitDailyReportResponse(true, report.id, feedback, score, reviewed.firstOrNull { it.evidenceSummary.isNotEmpty() }?.evidenceSummary.orEmpty(), reviewed.flatMap { it.evidenceReviews }, bonus, coins)
    }
    get("api/logbook/reports") { c ->
        val fleet = c.world.fleetFor(c, c.q("fleetId") ?: fail(400, "fleetId を指定してください。"))
        val shipId = c.q("shipId")
        val captain = fleet.isCaptainClass(c.user) || (shipId != null && fleet.ships[shipId]?.captainId == c.user.id)
        val since = today().minusMonths((c.q("months")?.toLongOrNull() ?: 6).coerceAtLeast(1)).toString()
        CaptainReportsResponse(
            c.world.board.reports.filter { it.fleetId == fleet.id && (shipId == null || it.shipId == shipId) && it.date >= since && (captain || it.userId == c.user.id) }
                .sortedByDescending { it.date }.map { r ->
                    CaptainReport(
                        r.id, r.date, r.submittedAt, c.world.user(r.userId).username, c.world.name(r.userId), r.aiFeedback, r.aiScore, "stand-in",
                        r.evidence, r.items.flatMap { it.evidenceReviews }, r.items.firstOrNull()?.evidenceSummary.orEmpty(), r.items.sumOf { it.evidenceBonusCoins },
                        r.items.map {
                            CaptainReportItem(
                                it.key, it.roomName, it.startTime, it.endTime, it.durationMinutes, it.workDetail, it.detailImpossible,
                                it.detailImpossibleReason, it.selfScore, it.reflection, it.evidenceImages, it.evidenceReviews, it.evidenceSummary, it.evidenceBonusCoins,
                            )
                        },
                    )
                },
        )
    }
    post("api/logbook/upload") { c ->
        c.world.fleetFor(c, c.need("fleetId"))
        val files = c.files().ifEmpty { fail(400, "ファイルがありません。") }
        LogbookUploadResponse(files.map { c.store(it) })
    }
    get("api/fleets/{fleetId}/late-report") { c ->
        val fleet = c.world.fleetFor(c)
        val ship = fleet.ship(c.q("shipId"))
        LateReportSnapshotResponse(
            LateReportFleet(fleet.id, fleet.name), LateReportShip(ship.id, ship.name), LateReportViewer(c.user.username, c.user.displayName),
            ship.members.keys.map { id -> c.world.user(id).let { LateReportMember(it.id, it.username, it.displayName) } },
        )
    }
    post("api/fleets/{fleetId}/late-report") { c ->
        val fleet = c.world.fleetFor(c)
        val req = c.body<LateReportRequest>()
        val ship = fleet.ship(c.need("shipId"))
        val type = c.need("reportType")
        val date = reportDate(c.need("targetDate"))
        val reason = c.need("delayReasonType")
        val content = c.need("content")
        if (reason == "other" && req.delayReasonText.isNullOrBlank()) fail(400, "遅延の理由を入力してください。")
        val to = req.toUsername?.takeIf { it.isNotBlank() }?.let { c.world.userNamed(it) ?: notFound("宛先の乗組員") }
        if (type == "salute" && to == null) fail(400, "手旗の宛先を選んでください。")
        val labels = mapOf("work_detail" to "業務報告", "salute" to "手旗", "delay_response" to "遅延の報告", "impression" to "所感")
        val meta = LateReportMeta(
            "【遅報】", type, labels[type] ?: type, date, now(), reason, if (reason == "other") "その他" else reason,
            req.delayReasonText.orEmpty(), "遅れて提出された報告として評価します。",
        )
        val id = c.world.id("lr")
        c.world.board.lateReports += LateReportState(id, fleet.id, c.user.id, req, meta)
        val sourceType = when (type) {
            "salute" -> {
                c.world.salutes += SaluteState(c.world.id("sa"), fleet.id, ship.id, c.user.id, to!!.username, req.title ?: "遅報の手旗", emptyList(), 0, 0, now())
                "salute"
            }
            "work_detail" -> "daily_report"
            else -> "late_report"
        }
        c.world.notify(listOfNotNull(to?.id ?: ship.captainId).filter { it != c.user.id }, "logbook", "遅報が届きました", "${c.user.displayName}: ${meta.reportLabel}（$date）", "/fleets/${fleet.id}/late-report?shipId=${ship.id}")
        LateReportSubmitResponse(true, sourceType, id, meta)
    }
}
