// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Chronicles: module settings and progress, assignments, text posts with media (scored by a
// plain rule instead of the AI), and the ShiShi audience: a daily digest of a ship's records.
package com.galtafen.stub

import com.galtafen.app.data.BasicActionResponse
import com.galtafen.app.data.ChronicleAssignment
import com.galtafen.app.data.ChronicleAssignmentsSnapshotResponse
import com.galtafen.app.data.ChronicleAssignmentsViewer
import com.galtafen.app.data.ChronicleCycle
import com.galtafen.app.data.ChronicleMediaItem
import com.galtafen.app.data.ChronicleMember
import com.galtafen.app.data.ChronicleMemberStatus
import com.galtafen.app.data.ChronicleModuleState
import com.galtafen.app.data.ChroniclePostsSnapshotResponse
import com.galtafen.app.data.ChronicleSetting
import com.galtafen.app.data.ChronicleSettingsSnapshotResponse
import com.galtafen.app.data.ChronicleSummary
import com.galtafen.app.data.ChronicleTextPost
import com.galtafen.app.data.ChronicleViewer
import com.galtafen.app.data.CreateChronicleAssignmentRequest
import com.galtafen.app.data.SaluteShip
import com.galtafen.app.data.ShishiAudienceModuleCount
import com.galtafen.app.data.ShishiAudienceResponse
import com.galtafen.app.data.ShishiAudienceStats
import java.time.LocalDate
import java.time.YearMonth

val CHRONICLE_MODULES = linkedMapOf(
    "impression" to ("感想" to "impressions"),
    "special_report" to ("特報" to "special-reports"),
    "tavern_report" to ("酒場の記録" to "tavern-reports"),
    "training_report" to ("鍛錬記録" to "training-reports"),
)

class AssignmentState(val id: String, val fleetId: String, val createdBy: Int, val createdAt: String, val req: CreateChronicleAssignmentRequest)

class PostState(val id: String, val fleetId: String, val shipId: String, val authorId: Int, val post: ChronicleTextPost)

class ChronicleStore {
    val assignments = mutableListOf<AssignmentState>()
    val posts = mutableListOf<PostState>()
}

private fun module(value: String?): String = value?.takeIf { it in CHRONICLE_MODULES } ?: fail(400, "module が正しくありません: $value")

private fun World.chronicleMember(fleet: Fleet, id: Int) = user(id).let { ChronicleMember(it.id, it.username, it.displayName, fleet.rankOf(id)) }

private fun World.viewer(fleet: Fleet, ship: Ship?, user: User) =
    ChronicleViewer(user.username, user.displayName, fleet.rankOf(user.id), fleet.isCaptainClass(user), ship?.members?.containsKey(user.id) == true)

/** Who an assignment is for: the ship, chosen crew, or crew whose shift employee carries one of the tags. */
private fun World.targets(a: AssignmentState, ship: Ship): List<Int> = when (a.req.targetMode) {
    "specific" -> a.req.targetUserIds.orEmpty()
    "shift_tags" -> shifts.systems.values.filter { it.fleetId == a.fleetId }.flatMap { s ->
        s.employees.values.filter { e -> e.attributes.any { it in a.req.targetShiftTags.orEmpty() } }.mapNotNull { it.userId }
    }.distinct()
    else -> ship.members.keys.toList()
}

private fun World.assignmentDto(a: AssignmentState, fleet: Fleet, ship: Ship, user: User): ChronicleAssignment {
    val targets = targets(a, ship)
    val posts = chronicles.posts.filter { it.post.assignmentId == a.id }
    val reporters = posts.map { it.authorId }.distinct()
    val overdue = parseTime(a.req.dueAt)?.isBefore(nowTime()) == true
    val mine = posts.count { it.authorId == user.id }
    return ChronicleAssignment(
        a.id, a.req.title, a.req.recurrenceMode?.let { "recurring" } ?: "ship_cycle", a.req.dueAt, a.createdAt, a.req.recurrenceMode, a.req.recurrenceInterval,
        a.req.recurrenceMode?.let { "${a.req.recurrenceInterval ?: 1} ${if (it == "weekly") "週" else if (it == "daily") "日" else "か月"}ごと" },
        a.req.targetMode, if (a.req.targetMode == "specific") targets.joinToString("、") { name(it) } else "船の全員",
        targets.size, targets.count { it in reporters }, if (overdue) targets.count { it !in reporters } else 0,
        a.req.completionTargetCount, a.req.completionTargetCount?.let { posts.size >= it } ?: targets.all { it in reporters },
        reporters.size, reporters.map { name(it) }, mine,
        when { mine > 0 -> "submitted"; overdue -> "overdue"; else -> "pending" },
        user.id in targets, fleet.canManageShip(user, ship), a.req.minBodyLength, a.req.requireCompletedAt,
    )
}

private fun World.moduleState(fleet: Fleet, ship: Ship?, module: String): ChronicleModuleState {
    val (title, path) = CHRONICLE_MODULES.getValue(module)
    val month = YearMonth.from(today())
    val crew = ship?.members?.keys?.toList() ?: fleet.members.keys.toList()
    val posted = chronicles.posts.filter { it.fleetId == fleet.id && it.post.module == module && (ship == null || it.shipId == ship.id) && it.post.createdAt.orEmpty().startsWith(month.toString()) }
        .map { it.authorId }.toSet()
    val due = month.atEndOfMonth()
    return ChronicleModuleState(
        module, title, title.take(2), "text", path,
        ChronicleSetting(module, true, due.toString(), "monthly", month.atDay(1).toString(), 1),
        ChronicleCycle(month.atDay(1).toString(), due.toString(), today().isAfter(due)),
        ChronicleSummary(crew.size, crew.count { it in posted }, 0),
        crew.map { id ->
            user(id).let { ChronicleMemberStatus(it.username, it.displayName, if (id in posted) "complete" else "not_started", if (id in posted) listOf(module) else emptyList(), if (id in posted) emptyList() else listOf(module)) }
        },
    )
}

/** The stand-in for the AI score: how far the body reaches the asked length, plus media. */
private fun score(body: String, minLength: Int, media: Int): Pair<Double, String> {
    val reach = if (minLength <= 0) 1.0 else minOf(1.0, body.length.toDouble() / minLength)
    val value = (reach * 85 + minOf(media, 3) * 5).coerceAtMost(100.0)
    return value to "本文 ${body.length} 文字（目安 $minLength 文字）、添付 $media 件でした。" + if (reach < 1) "もう少し具体的に書けるとよいでしょう。" else "よくまとまっています。"
}

internal fun StubServer.chronicleRoutes() {
    get("api/fleets/{fleetId}/chronicles/settings") { c ->
        val fleet = c.world.fleetFor(c)
        val ship = c.q("shipId")?.let { fleet.ship(it) } ?: fleet.shipOf(c.user.id)
        val wanted = c.q("module")?.let { listOf(module(it)) } ?: CHRONICLE_MODULES.keys.toList()
        ChronicleSettingsSnapshotResponse(
            fleet.identity(), c.world.viewer(fleet, ship, c.user), fleet.members.keys.map { c.world.chronicleMember(fleet, it) },
            (wanted + CHRONICLE_MODULES.keys).distinct().map { c.world.moduleState(fleet, ship, it) },
        )
    }
    get("api/fleets/{fleetId}/chronicles/assignments") { c ->
        val fleet = c.world.fleetFor(c)
        val ship = fleet.ship(c.q("shipId") ?: fleet.shipOf(c.user.id)?.id)
        val module = module(c.q("module"))
        ChronicleAssignmentsSnapshotResponse(
            fleet.identity(), SaluteShip(ship.id, ship.name),
            ChronicleAssignmentsViewer(c.user.username, c.user.displayName, fleet.canManageShip(c.user, ship)),
            c.world.chronicles.assignments.filter { it.fleetId == fleet.id && it.req.shipId == ship.id && it.req.module == module }
                .reversed().map { c.world.assignmentDto(it, fleet, ship, c.user) },
        )
    }
    post("api/fleets/{fleetId}/chronicles/assignments") { c ->
        val fleet = c.world.fleetFor(c)
        val req = c.body<CreateChronicleAssignmentRequest>()
        val ship = fleet.ship(c.need("shipId"))
        if (!fleet.canManageShip(c.user, ship)) forbidden()
        module(c.need("module"))
        c.need("title")
        val mode = c.need("targetMode")
        if (mode == "specific" && req.targetUserIds.isNullOrEmpty()) fail(400, "対象の乗組員を選んでください。")
        if (mode == "shift_tags" && req.targetShiftTags.isNullOrEmpty()) fail(400, "対象のタグを選んでください。")
        if ((c.int("minBodyLength") ?: 200) < 0) fail(400, "最低文字数が正しくありません。")
        val clean = CreateChronicleAssignmentRequest(
            ship.id, req.module, req.title.trim(), req.dueAt?.takeIf { it.isNotBlank() }, req.recurrenceMode?.takeIf { it.isNotBlank() },
            req.recurrenceInterval, mode, req.targetUserIds.orEmpty().distinct(), req.targetShiftTags.orEmpty(),
            c.int("minBodyLength") ?: 200, req.completionTargetCount, req.requireCompletedAt,
        )
        val a = AssignmentState(c.world.id("ca"), fleet.id, c.user.id, now(), clean)
        c.world.chronicles.assignments += a
        c.world.notify(c.world.targets(a, ship).filter { it != c.user.id }, "general", "新しい課題", "${CHRONICLE_MODULES.getValue(req.module).first}: ${a.req.title}", "/fleets/${fleet.id}/chronicles/${req.module}?shipId=${ship.id}")
        BasicActionResponse(true, true, "課題を作成しました。")
    }
    get("api/fleets/{fleetId}/chronicles/text-posts") { c ->
        val world = c.world
        val fleet = world.fleetFor(c)
        val ship = fleet.ship(c.q("shipId") ?: fleet.shipOf(c.user.id)?.id)
        val module = module(c.q("module"))
        val from = c.q("fromUser")
        val month = c.q("month")
        ChroniclePostsSnapshotResponse(
            fleet.identity(), world.viewer(fleet, ship, c.user),
            (ship.members.keys + fleet.members.keys).distinct().map { world.chronicleMember(fleet, it) },
            ship.members.keys.map { world.chronicleMember(fleet, it) }, fleet.members.keys.map { world.chronicleMember(fleet, it) },
            world.shifts.attributesOf(fleet.id),
            world.chronicles.posts.filter { p ->
                p.fleetId == fleet.id && p.post.module == module && (p.shipId == ship.id || p.post.visibilityScope == "fleet") &&
                    (from == null || p.post.authorUsername == from) && (month == null || p.post.createdAt.orEmpty().startsWith(month)) &&
                    (p.post.visibilityScope != "captains" || p.authorId == c.user.id || fleet.canManageShip(c.user, ship))
            }.reversed().map { it.post },
        )
    }
    post("api/fleets/{fleetId}/chronicles/text-posts") { c ->
        val world = c.world
        val fleet = world.fleetFor(c)
        val ship = fleet.ship(c.need("shipId"))
        val module = module(c.need("module"))
        val assignment = c.part("assignmentId")?.takeIf { it.isNotBlank() }?.let { id ->
            world.chronicles.assignments.firstOrNull { it.id == id && it.fleetId == fleet.id } ?: notFound("課題")
        }
        val body = c.part("body")?.trim().orEmpty()
        val impossible = c.part("detailImpossibleReason")?.trim()?.takeIf { it.isNotEmpty() }
        val files = c.files()
        val minLength = assignment?.req?.minBodyLength ?: 0
        if (impossible == null && body.isEmpty() && files.isEmpty()) fail(400, "本文か添付を入れてください。")
        if (impossible == null && assignment != null && body.length < minLength) fail(400, "本文は $minLength 文字以上必要です（今は ${body.length} 文字）。")
        val completedAt = c.part("completedAt")?.takeIf { it.isNotBlank() }
        if (assignment?.req?.requireCompletedAt == true && completedAt == null) fail(400, "実施日時を入力してください。")
        val media = files.map { f ->
            val mime = f.contentType ?: "application/octet-stream"
            ChronicleMediaItem(c.store(f), if (mime.startsWith("video/")) "video" else if (mime.startsWith("image/")) "image" else "file", mime, f.fileName.orEmpty(), f.bytes.size.toLong())
        }
        val (aiScore, feedback) = score(body, assignment?.req?.minBodyLength ?: 100, media.size)
        val post = ChronicleTextPost(
            world.id("cp"), module, assignment?.id, assignment?.req?.title, c.part("submissionMode")?.takeIf { it.isNotBlank() } ?: "report", impossible,
            c.part("visibilityScope")?.takeIf { it.isNotBlank() } ?: "ship", c.user.username, c.part("title")?.trim().orEmpty(), body, completedAt, media,
            "stand-in-score", aiScore, feedback, now(),
        )
        world.chronicles.posts += PostState(post.id, fleet.id, ship.id, c.user.id, post)
        world.notify(listOf(ship.captainId).filter { it != c.user.id }, "general", "航海録の投稿", "${c.user.displayName}: ${post.title.ifBlank { body.take(30) }}", "/fleets/${fleet.id}/chronicles/$module?shipId=${ship.id}")
        BasicActionResponse(true, true, feedback, submissionId = post.id)
    }
    post("api/fleets/{fleetId}/quarters/shishi-audience") { c ->
        val world = c.world
        val fleet = world.fleetFor(c)
        val ship = fleet.ship(c.need("shipId"))
        val date = runCatching { LocalDate.parse(c.need("date")).toString() }.getOrElse { fail(400, "日付は YYYY-MM-DD で指定してください。") }
        val posts = world.chronicles.posts.filter { it.shipId == ship.id && it.post.createdAt.orEmpty().startsWith(date) }
        val reports = world.board.reports.filter { it.shipId == ship.id && it.date == date }
        val authors = (posts.map { it.authorId } + reports.map { it.userId }).distinct()
        world.charge(c.user, 0.02)
        val summary = buildString {
            append("${ship.name} の $date: ${ship.members.size} 名中 ${authors.size} 名が記録を残しました。")
            reports.forEach { r -> append("\n・${world.name(r.userId)}（日誌）: ${r.items.joinToString(" / ") { it.workDetail.ifBlank { it.roomName } }.take(60)}") }
            posts.forEach { p -> append("\n・${world.name(p.authorId)}（${CHRONICLE_MODULES.getValue(p.post.module).first}）: ${p.post.title.ifBlank { p.post.body }.take(60)}") }
            if (authors.isEmpty()) append("\nこの日の記録はまだありません。")
        }
        ShishiAudienceResponse(
            fleet.identity(), SaluteShip(ship.id, ship.name), date, now(), "stand-in", "digest", 2000, summary.take(2000),
            ShishiAudienceStats(
                ship.members.size, posts.size + reports.size, authors.size, ship.members.keys.count { it !in authors },
                posts.count { it.post.detailImpossibleReason != null }, posts.count { it.post.body.isBlank() && it.post.mediaItems.isNotEmpty() },
                CHRONICLE_MODULES.map { (m, t) -> ShishiAudienceModuleCount(m, t.first, posts.count { it.post.module == m }) },
            ),
        )
    }
}
