// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Salutes ("hand-flag" audio messages to crew mates): uploads, the monthly duty of one salute
// to each ship mate, per-member progress and the submissions list.
package com.galtafen.stub

import com.galtafen.app.data.BasicActionResponse
import com.galtafen.app.data.FleetIdentity
import com.galtafen.app.data.SaluteAudience
import com.galtafen.app.data.SaluteMember
import com.galtafen.app.data.SalutePeriodInfo
import com.galtafen.app.data.SaluteSetting
import com.galtafen.app.data.SaluteShip
import com.galtafen.app.data.SaluteSnapshotResponse
import com.galtafen.app.data.SaluteSubmission
import com.galtafen.app.data.SaluteSummaryByToUser
import com.galtafen.app.data.SaluteViewer
import com.galtafen.app.data.SaluteWarningRow
import com.galtafen.app.data.SaluteWarnings
import java.time.YearMonth
import java.time.temporal.ChronoUnit

class SaluteState(
    val id: String,
    val fleetId: String,
    val shipId: String?,
    val fromUserId: Int,
    val toUsername: String,
    val title: String,
    val audioFiles: List<String>,
    val duration: Int,
    val fileSize: Long,
    val uploadedAt: String,
)

/** Each ship member owes one salute a month to every other ship member. */
private const val MONTHLY_REQUIRED = 1

internal fun StubServer.saluteRoutes() {
    get("api/fleets/{fleetId}/salute") { c ->
        val world = c.world
        val fleet = world.fleetFor(c)
        val ship = (c.q("shipId") ?: fleet.shipOf(c.user.id)?.id)?.let { fleet.ship(it) }
        val month = c.q("month")?.let { runCatching { YearMonth.parse(it) }.getOrElse { fail(400, "月は YYYY-MM で指定してください。") } } ?: YearMonth.from(today())
        val me = c.user.username
        val captain = fleet.isCaptainClass(c.user) || ship?.captainId == c.user.id
        val crew = ship?.members?.keys?.map { world.user(it).username }.orEmpty()
        val inMonth = world.salutes.filter { it.fleetId == fleet.id && (ship == null || it.shipId == ship.id) && it.uploadedAt.startsWith(month.toString()) }
        val rows = crew.map { name ->
            val targets = crew.filter { it != name }
            val done = targets.filter { t -> inMonth.count { world.user(it.fromUserId).username == name && it.toUsername == t } >= MONTHLY_REQUIRED }
            SaluteWarningRow(
                name, world.userNamed(name)?.displayName.orEmpty(),
                when { targets.isNotEmpty() && done.size == targets.size -> "complete"; done.isEmpty() -> "not_started"; else -> "in_progress" },
                targets - done.toSet(), done, targets.size, done.size,
            )
        }
        val end = month.atEndOfMonth()
        val left = ChronoUnit.DAYS.between(today(), end).toInt()
        val period = SalutePeriodInfo(
            month.atDay(1).toString(), end.toString(), left.coerceAtLeast(0), left in 0..7, left in 0..2, left < 0,
            rows.size, rows.count { it.status == "complete" }, rows.count { it.status == "in_progress" }, rows.count { it.status == "not_started" },
            if (left < 0) rows.count { it.status != "complete" } else 0,
        )
        SaluteSnapshotResponse(
            FleetIdentity(fleet.id, fleet.name), ship?.let { SaluteShip(it.id, it.name) },
            SaluteViewer(me, c.user.displayName, if (fleet.isOwner(c.user.id)) "owner" else "member", fleet.rankOf(c.user.id), fleet.isCaptainClass(c.user), ship?.members?.containsKey(c.user.id) == true),
            fleet.members.keys.map { id -> world.user(id).let { SaluteMember(it.id, it.username, it.displayName, fleet.rankOf(id), ship?.members?.containsKey(id) == true) } },
            SaluteAudience(
                crew.filter { it != me }, fleet.members.keys.map { world.user(it).username }.filter { it !in crew },
                fleet.members.keys.map { world.user(it).username }.filter { it != me }, me in crew, ship != null, MONTHLY_REQUIRED,
            ),
            inMonth.groupBy { it.toUsername }.map { (to, l) -> SaluteSummaryByToUser(to, l.size, l.maxOf { it.uploadedAt }) },
            SaluteSetting(true, end.toString(), "monthly", month.atDay(1).toString(), 1, ship != null, MONTHLY_REQUIRED, "all", crew),
            SaluteWarnings(rows, period, if (left < 0) rows.filter { it.status != "complete" } else emptyList(), period),
            inMonth.filter { s ->
                (c.q("toUser") == null || s.toUsername == c.q("toUser")) && (c.q("fromUser") == null || world.user(s.fromUserId).username == c.q("fromUser")) &&
                    (captain || s.fromUserId == c.user.id || s.toUsername == me)
            }.sortedByDescending { it.uploadedAt }.map { s ->
                SaluteSubmission(s.id, world.user(s.fromUserId).username, s.toUsername, s.title, s.audioFiles, s.duration, s.fileSize, s.uploadedAt, s.fromUserId == c.user.id)
            },
        )
    }
    post("api/fleets/{fleetId}/salute") { c ->
        val world = c.world
        val fleet = world.fleetFor(c)
        val title = c.need("title")
        val to = world.userNamed(c.need("toUser"))?.takeIf { it.id in fleet.members } ?: notFound("宛先の乗組員")
        if (to.id == c.user.id) fail(400, "自分には送れません。")
        val ship = c.part("shipId")?.takeIf { it.isNotBlank() }?.let { fleet.ship(it) } ?: fleet.shipOf(c.user.id)
        val files = c.files().ifEmpty { fail(400, "音声ファイルがありません。") }
        files.forEach { f ->
            val audio = f.contentType?.startsWith("audio/") == true || f.fileName.orEmpty().substringAfterLast('.').lowercase() in setOf("mp3", "m4a", "aac", "wav")
            if (!audio) fail(400, "音声ファイル（mp3 / m4a / wav）を選んでください。")
        }
        val s = SaluteState(
            world.id("sa"), fleet.id, ship?.id, c.user.id, to.username, title, files.map { c.store(it) },
            c.need("totalDurationSec").toDoubleOrNull()?.toInt() ?: fail(400, "totalDurationSec が正しくありません。"),
            files.sumOf { it.bytes.size.toLong() }, now(),
        )
        world.salutes += s
        world.notify(listOf(to.id), "salute", "手旗が届きました", "${c.user.displayName}: $title", "/fleets/${fleet.id}/salute")
        BasicActionResponse(true, true, "手旗を送りました。", submissionId = s.id)
    }
}
