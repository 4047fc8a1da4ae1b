// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Warnings: drafts reported by crew, reviewed by the ship's captain class (save, publish,
// withdraw), follow-ups as children, and the polish that stands in for ShiShi's AI rewrite
// (it tidies the draft's whitespace and punctuation).
package com.galtafen.stub

import com.galtafen.app.data.BasicActionResponse
import com.galtafen.app.data.WarningAiPolishResponse
import com.galtafen.app.data.WarningEntry
import com.galtafen.app.data.WarningFleetMember
import com.galtafen.app.data.WarningShip
import com.galtafen.app.data.WarningSnapshotResponse
import com.galtafen.app.data.WarningUser
import com.galtafen.app.data.WarningViewer

class WarningState(
    val id: String,
    val shipId: String,
    val entryType: String,
    val parentId: String?,
    val reporterId: Int,
    val incidentDate: String?,
    val rawContent: String,
    val createdAt: String,
) {
    var status = "draft"
    var reporterVisible = false
    var reviewerId: Int? = null
    var publisherId: Int? = null
    var withdrawerId: Int? = null
    var aiSummary: String? = null
    var reviewContent: String? = null
    var actorUserIds: List<Int> = emptyList()
    var visibilityUserIds: List<Int> = emptyList()
    var withdrawalReason: String? = null
    var updatedAt = createdAt
    var publishedAt: String? = null
    var withdrawnAt: String? = null
}

/** Collapses runs of spaces, trims lines, drops repeated blank lines, uses Japanese punctuation and ends each paragraph with 。 */
fun polish(text: String): String = text.replace('\u3000', ' ').lines()
    .map { it.trim().replace(Regex("[ \\t]+"), " ") }
    .map { line ->
        line.replace(Regex("\\s*[,，]\\s*"), "、").replace(Regex("(?<=[^0-9A-Za-z])\\s*\\.\\s*"), "。")
            .replace(Regex("\\s*!+"), "！").replace(Regex("\\s*\\?+"), "？")
            .replace(Regex("([、。！？])\\1+"), "$1").replace(Regex("(?<=[、。！？]) "), "")
    }
    .fold(mutableListOf<String>()) { acc, line -> if (!(line.isEmpty() && acc.lastOrNull().isNullOrEmpty())) acc += line; acc }
    .joinToString("\n") { if (it.isNotEmpty() && it.last() !in "。！？」）") "$it。" else it }
    .trim()

private fun World.warningUser(id: Int?) = id?.let { users[it] }?.let { WarningUser(it.id, it.username, it.displayName) }

private fun canReview(fleet: Fleet, ship: Ship, user: User) = fleet.canManageShip(user, ship) || fleet.isCaptainClass(user)

private fun World.entry(w: WarningState, fleet: Fleet, all: List<WarningState>, viewer: User): WarningEntry {
    val ship = fleet.ships[w.shipId]
    val reviewer = ship != null && canReview(fleet, ship, viewer)
    return WarningEntry(
        w.id, w.shipId, ship?.name.orEmpty(), w.entryType, w.status, w.parentId,
        warningUser(w.reporterId)?.takeIf { reviewer || w.reporterVisible || w.reporterId == viewer.id }, w.reporterVisible,
        warningUser(w.reviewerId), warningUser(w.publisherId), warningUser(w.withdrawerId), w.incidentDate,
        if (reviewer || w.reporterId == viewer.id) w.rawContent else "", w.aiSummary, w.reviewContent,
        w.actorUserIds.mapNotNull { warningUser(it) }, w.actorUserIds, w.visibilityUserIds.mapNotNull { warningUser(it) }, w.visibilityUserIds,
        w.withdrawalReason, w.createdAt, w.updatedAt, w.publishedAt, w.withdrawnAt,
        all.filter { it.parentId == w.id }.map { entry(it, fleet, all, viewer) },
    )
}

private fun WarningState.visibleTo(fleet: Fleet, user: User): Boolean {
    val ship = fleet.ships[shipId] ?: return false
    return canReview(fleet, ship, user) || reporterId == user.id || when (status) {
        "published" -> user.id in actorUserIds || (if (visibilityUserIds.isEmpty()) user.id in ship.members else user.id in visibilityUserIds)
        else -> false
    }
}

internal fun StubServer.warningRoutes() {
    get("api/fleets/{fleetId}/warning") { c ->
        val world = c.world
        val fleet = world.fleetFor(c)
        val all = world.warnings[fleet.id].orEmpty()
        val visible = all.filter { it.visibleTo(fleet, c.user) }
        fun top(status: String) = visible.filter { it.status == status && (it.parentId == null || all.none { p -> p.id == it.parentId && p.visibleTo(fleet, c.user) }) }
            .reversed().map { world.entry(it, fleet, visible, c.user) }
        WarningSnapshotResponse(
            fleet.identity(), WarningViewer(c.user.id, c.user.username, c.user.displayName),
            fleet.ships.values.map { ship ->
                WarningShip(
                    ship.id, ship.name, world.warningUser(ship.captainId)!!, ship.members.keys.mapNotNull { world.warningUser(it) },
                    ship.captainId == c.user.id, canReview(fleet, ship, c.user),
                )
            },
            fleet.members.values.map { m ->
                world.user(m.userId).let { WarningFleetMember(it.id, it.username, it.displayName, m.role, m.rank, fleet.shipOf(it.id)?.members?.containsKey(it.id) == true) }
            },
            top("draft"), top("published"), top("withdrawn"),
        )
    }
    post("api/fleets/{fleetId}/warning") { c ->
        val world = c.world
        val fleet = world.fleetFor(c)
        val list = world.warnings.getOrPut(fleet.id) { mutableListOf() }
        if (c.action == "createDraft") {
            val ship = fleet.ship(c.need("shipId"))
            if (c.user.id !in ship.members && !canReview(fleet, ship, c.user)) forbidden()
            val parent = c.str("parentWarningId")?.takeIf { it.isNotBlank() }?.let { id -> list.firstOrNull { it.id == id } ?: notFound("元の警告") }
            val w = WarningState(
                world.id("wa"), ship.id, c.str("entryType") ?: "incident", parent?.id, c.user.id, c.str("incidentDate"), c.need("rawContent"), now(),
            )
            list += w
            world.notify(listOf(ship.captainId).filter { it != c.user.id }, "warning", "申告が届きました", "${ship.name}: ${w.rawContent.take(40)}", "/fleets/${fleet.id}/warning")
            return@post BasicActionResponse(true, true, "下書きを作成しました。")
        }
        val w = list.firstOrNull { it.id == c.need("warningId") } ?: notFound("警告")
        val ship = fleet.ships[w.shipId] ?: notFound("船")
        if (c.action == "aiPolish") {
            if (w.reporterId != c.user.id && !canReview(fleet, ship, c.user)) forbidden()
            w.aiSummary = polish(w.rawContent)
            world.charge(c.user, 0.01)
            w.updatedAt = now()
            return@post WarningAiPolishResponse(true, w.aiSummary!!, "stand-in-polish", "rules")
        }
        if (!canReview(fleet, ship, c.user)) forbidden()
        if (w.status == "withdrawn") fail(400, "取り下げ済みです。")
        fun ids(name: String) = c.json.getAsJsonArray(name)?.map { it.asInt }?.distinct().orEmpty().onEach { if (it !in fleet.members) notFound("乗組員") }
        w.reviewContent = c.str("reviewContent")?.trim()
        w.actorUserIds = ids("actorUserIds").ifEmpty { ids("visibilityActorUserIds") }
        w.visibilityUserIds = ids("visibilityUserIds")
        w.reporterVisible = c.bool("reporterVisible") ?: w.reporterVisible
        w.reviewerId = c.user.id
        w.updatedAt = now()
        when (c.action) {
            "saveDraft" -> if (w.status != "draft") fail(400, "公開済みの警告は下書き保存できません。")
            "publishDraft" -> {
                if (w.status != "draft") fail(400, "既に公開されています。")
                if (w.reviewContent.isNullOrBlank()) fail(400, "公開する内容を入力してください。")
                w.status = "published"; w.publisherId = c.user.id; w.publishedAt = now()
                val audience = (w.actorUserIds + w.visibilityUserIds.ifEmpty { ship.members.keys.toList() } + listOf(w.reporterId)).distinct().filter { it != c.user.id }
                world.notify(audience, "warning", "警告が公開されました", "${ship.name}: ${w.reviewContent!!.take(40)}", "/fleets/${fleet.id}/warning")
            }
            "withdrawDraft" -> {
                w.status = "withdrawn"; w.withdrawerId = c.user.id; w.withdrawnAt = now(); w.withdrawalReason = c.str("reason")?.takeIf { it.isNotBlank() }
            }
            else -> fail(400, "不明な操作です: ${c.action}")
        }
        BasicActionResponse(true, true)
    }
}
