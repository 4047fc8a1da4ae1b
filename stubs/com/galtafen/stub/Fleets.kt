// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Fleets, ships, crew and ranks, command transfers, ship visits and the ship principles (oaths).
package com.galtafen.stub

import com.galtafen.app.data.CreateFleetRequest
import com.galtafen.app.data.CreateShipRequest
import com.galtafen.app.data.CrewInvitationGrantable
import com.galtafen.app.data.CrewInvitationIssueResponse
import com.galtafen.app.data.CrewInvitationItem
import com.galtafen.app.data.CrewInvitationRank
import com.galtafen.app.data.CrewInvitationShip
import com.galtafen.app.data.CrewInvitationsResponse
import com.galtafen.app.data.CreatedFleetResponse
import com.galtafen.app.data.CreatedShipResponse
import com.galtafen.app.data.CreatedShipSummary
import com.galtafen.app.data.DeleteFleetResponse
import com.galtafen.app.data.FleetCommandUser
import com.galtafen.app.data.FleetDetailResponse
import com.galtafen.app.data.FleetDetailViewer
import com.galtafen.app.data.FleetIdentity
import com.galtafen.app.data.FleetInviteResponse
import com.galtafen.app.data.FleetMember
import com.galtafen.app.data.FleetMemberLite
import com.galtafen.app.data.FleetShip
import com.galtafen.app.data.FleetSummary
import com.galtafen.app.data.FleetViewer
import com.galtafen.app.data.OkResponse
import com.galtafen.app.data.RenameFleetRequest
import com.galtafen.app.data.RenameFleetResponse
import com.galtafen.app.data.RenameShipRequest
import com.galtafen.app.data.RenameShipResponse
import com.galtafen.app.data.RenamedShipSummary
import com.galtafen.app.data.ShipInviteResponse
import com.galtafen.app.data.ShipOathReviewPayload
import com.galtafen.app.data.ShipPrincipleActionRequest
import com.galtafen.app.data.ShipPrincipleActionResponse
import com.galtafen.app.data.ShipPrincipleEntry
import com.galtafen.app.data.ShipPrincipleMember
import com.galtafen.app.data.ShipPrincipleRecentSubmission
import com.galtafen.app.data.ShipPrincipleReviewMember
import com.galtafen.app.data.ShipPrincipleReviewSubmission
import com.galtafen.app.data.ShipPrincipleStatus
import com.galtafen.app.data.ShipPrinciplesGate
import com.galtafen.app.data.ShipPrinciplesPayload
import com.galtafen.app.data.ShipPrinciplesViewer
import com.galtafen.app.data.TransferFleetCommandResponse
import com.galtafen.app.data.TransferShipCommandResponse
import java.time.OffsetDateTime

fun Fleet.identity() = FleetIdentity(id, name)

fun User.command() = FleetCommandUser(id, username, displayName)

fun World.fleetMember(m: Member): FleetMember {
    val u = user(m.userId)
    return FleetMember(u.id, u.username, u.displayName, m.role, m.rank, rankLabel(m.rank), u.crewCode)
}

fun World.summary(fleet: Fleet, user: User): FleetSummary {
    val rank = fleet.rankOf(user.id)
    return FleetSummary(
        id = fleet.id, name = fleet.name, ownerId = fleet.ownerId, memberCount = fleet.members.size,
        admiralName = name(fleet.ownerId), defaultShipId = fleet.shipOf(user.id)?.id, deletedAt = fleet.deletedAt,
        viewer = FleetViewer(
            if (fleet.isOwner(user.id)) "owner" else "member", rank, rankLabel(rank),
            fleet.canManageFleet(user), fleet.isCaptainClass(user),
        ),
        members = fleet.members.values.map { fleetMember(it) },
    )
}

fun World.fleetDetail(fleet: Fleet, user: User): FleetDetailResponse {
    val rank = fleet.rankOf(user.id)
    return FleetDetailResponse(
        fleet = fleet.identity(),
        viewer = FleetDetailViewer(
            user.id, if (fleet.isOwner(user.id)) "owner" else "member", rank, rankLabel(rank),
            canManageCrew = fleet.isCaptainClass(user), canManageFleet = fleet.canManageFleet(user),
            canCreateShips = fleet.isCaptainClass(user),
        ),
        members = fleet.members.values.map { fleetMember(it) },
        ships = fleet.ships.values.map { ship ->
            val captain = user(ship.captainId)
            FleetShip(
                ship.id, ship.name, ship.captainId, captain.displayName, captain.username,
                ship.members.keys.map { id -> user(id).let { FleetMemberLite(it.id, it.username, it.displayName) } },
                fleet.canManageShip(user, ship),
            )
        },
    )
}

/** Adds a user to a fleet (as trainee unless a rank is given) and tells them. */
fun World.joinFleet(fleet: Fleet, user: User, rank: String?, by: User) {
    fleet.members[user.id] = Member(user.id, "member", rank ?: "trainee", now())
    notify(listOf(user.id), "general", "船団に招待されました", "${by.displayName} さんが ${fleet.name} に招待しました。", "/fleets/${fleet.id}")
}

fun World.joinShip(fleet: Fleet, ship: Ship, user: User) {
    if (user.id !in fleet.members) fleet.members[user.id] = Member(user.id, "member", "trainee", now())
    ship.members.putIfAbsent(user.id, now())
    talk.shipRoom(this, fleet, ship)?.members?.add(user.id)
}

private fun checkRank(rank: String?): String? =
    rank?.trim()?.takeIf { it.isNotEmpty() }?.also { if (it !in RANK_LABELS) fail(400, "階級 $it は使えません。") }

private fun World.transferTarget(c: Call, fleet: Fleet): User {
    val target = c.int("targetUserId")?.let { user(it) } ?: userByCode(c.str("crewCode") ?: fail(400, "移譲先を指定してください。"))
    if (target.id !in fleet.members) fail(400, "${target.displayName} さんは船団の乗組員ではありません。")
    return target
}

internal fun StubServer.fleetRoutes() {
    get("api/fleets") { c -> c.world.fleetsOf(c.user).map { c.world.summary(it, c.user) } }
    post("api/fleets") { c ->
        val name = c.need("name")
        val invited = c.body<CreateFleetRequest>().invitedCrewCodes.orEmpty().map { code ->
            if (code.trim().length != 8) fail(400, "乗組員コードは 8 文字です: $code")
            c.world.userByCode(code)
        }
        val fleet = Fleet(c.world.id("f"), name, c.user.id, now())
        fleet.members[c.user.id] = Member(c.user.id, "owner", "admiral", now())
        c.world.fleets[fleet.id] = fleet
        invited.filter { it.id != c.user.id }.forEach { c.world.joinFleet(fleet, it, null, c.user) }
        CreatedFleetResponse(fleet.id, fleet.name, fleet.ownerId)
    }
    get("api/fleets/{fleetId}/detail") { c -> c.world.fleetDetail(c.world.fleetFor(c), c.user) }
    put("api/fleets/{fleetId}") { c ->
        val fleet = c.world.fleetFor(c)
        if (!fleet.canManageFleet(c.user)) forbidden()
        fleet.name = c.bodyWith<RenameFleetRequest>("name").name.trim()
        RenameFleetResponse(fleet.id, fleet.name, fleet.ownerId)
    }
    delete("api/fleets/{fleetId}") { c ->
        val fleet = c.world.fleetFor(c)
        if (!fleet.isOwner(c.user.id)) forbidden()
        fleet.deletedAt = now()
        DeleteFleetResponse(fleet.id, fleet.deletedAt)
    }
    patch("api/fleets/{fleetId}/members/{userId}") { c ->
        val fleet = c.world.fleetFor(c)
        if (!fleet.canManageFleet(c.user)) forbidden()
        val member = fleet.members[c.intParam("userId")] ?: notFound("乗組員")
        member.rank = checkRank(c.need("rank"))!!
        OkResponse(true)
    }
    delete("api/fleets/{fleetId}/members/{userId}") { c ->
        val fleet = c.world.fleetFor(c)
        if (!fleet.isCaptainClass(c.user)) forbidden()
        val userId = c.intParam("userId")
        if (userId !in fleet.members) notFound("乗組員")
        if (fleet.isOwner(userId)) fail(400, "提督は船団から外せません。先に指揮を移譲してください。")
        fleet.members.remove(userId)
        fleet.ships.values.forEach { it.members.remove(userId) }
        c.world.talk.rooms.values.filter { it.fleetId == fleet.id }.forEach { it.members.remove(userId) }
        OkResponse(true)
    }
    post("api/fleets/{fleetId}/invite") { c ->
        val fleet = c.world.fleetFor(c)
        if (!fleet.isCaptainClass(c.user)) forbidden()
        val target = c.world.userByCode(c.need("crewCode"))
        if (target.id in fleet.members) fail(409, "${target.displayName} さんは既に乗組員です。")
        val rank = checkRank(c.str("rank"))
        if (rank != null && rank != "trainee" && !fleet.canManageFleet(c.user)) forbidden()
        c.world.joinFleet(fleet, target, rank, c.user)
        FleetInviteResponse(true, target.command(), fleet.rankOf(target.id))
    }
    post("api/fleets/{fleetId}/transfer-command") { c ->
        val fleet = c.world.fleetFor(c)
        if (!fleet.isOwner(c.user.id)) forbidden()
        val target = c.world.transferTarget(c, fleet)
        fleet.members[fleet.ownerId]?.role = "member"
        fleet.ownerId = target.id
        fleet.members.getValue(target.id).apply { role = "owner"; rank = "admiral" }
        c.world.notify(listOf(target.id), "general", "船団の指揮を引き継ぎました", "${fleet.name} の提督になりました。", "/fleets/${fleet.id}")
        TransferFleetCommandResponse(true, target.command())
    }
    post("api/fleets/{fleetId}/ships") { c ->
        val fleet = c.world.fleetFor(c)
        if (!fleet.isCaptainClass(c.user)) forbidden()
        val name = c.need("name")
        val ship = Ship(c.world.id("s"), fleet.id, name, c.user.id, now())
        fleet.ships[ship.id] = ship
        ship.members[c.user.id] = now()
        c.body<CreateShipRequest>().memberUserIds.orEmpty().forEach { id ->
            if (id !in fleet.members) fail(400, "乗組員ではないユーザーは乗せられません。")
            ship.members.putIfAbsent(id, now())
        }
        c.world.board.defaultRooms(c.world, ship)
        c.world.talk.newRoom(c.world, fleet, ship, "ship", "$name 全体", ship.members.keys.toList())
        CreatedShipResponse(CreatedShipSummary(ship.id, ship.name, ship.captainId, ship.createdAt))
    }
    patch("api/fleets/{fleetId}/ships/{shipId}") { c ->
        val fleet = c.world.fleetFor(c)
        val ship = fleet.ship(c.param("shipId"))
        if (!fleet.canManageShip(c.user, ship)) forbidden()
        ship.name = c.bodyWith<RenameShipRequest>("name").name.trim()
        RenameShipResponse(RenamedShipSummary(ship.id, ship.name))
    }
    post("api/fleets/{fleetId}/ships/{shipId}/invite") { c ->
        val fleet = c.world.fleetFor(c)
        val ship = fleet.ship(c.param("shipId"))
        if (!fleet.canManageShip(c.user, ship)) forbidden()
        val target = c.world.userByCode(c.need("crewCode"))
        if (target.id in ship.members) fail(409, "${target.displayName} さんは既に乗船しています。")
        c.world.joinShip(fleet, ship, target)
        c.world.notify(listOf(target.id), "general", "乗船の案内", "${c.user.displayName} さんが ${ship.name} に招きました。", "/fleets/${fleet.id}/ships/${ship.id}")
        ShipInviteResponse(true, target.command())
    }
    delete("api/fleets/{fleetId}/ships/{shipId}/members/{userId}") { c ->
        val fleet = c.world.fleetFor(c)
        val ship = fleet.ship(c.param("shipId"))
        if (!fleet.canManageShip(c.user, ship)) forbidden()
        val userId = c.intParam("userId")
        if (userId !in ship.members) notFound("乗組員")
        if (userId == ship.captainId) fail(400, "船長は外せません。先に指揮を移譲してください。")
        ship.members.remove(userId)
        c.world.talk.rooms.values.filter { it.shipId == ship.id }.forEach { it.members.remove(userId) }
        OkResponse(true)
    }
    post("api/fleets/{fleetId}/ships/{shipId}/transfer-command") { c ->
        val fleet = c.world.fleetFor(c)
        val ship = fleet.ship(c.param("shipId"))
        if (!fleet.canManageShip(c.user, ship)) forbidden()
        val target = c.world.transferTarget(c, fleet)
        if (target.id !in ship.members) fail(400, "${target.displayName} さんは乗船していません。")
        ship.captainId = target.id
        c.world.notify(listOf(target.id), "general", "船の指揮を引き継ぎました", "${ship.name} の船長になりました。", "/fleets/${fleet.id}/ships/${ship.id}")
        TransferShipCommandResponse(true, target.command())
    }
    post("api/fleets/{fleetId}/ships/{shipId}/visit") { c ->
        val fleet = c.world.fleetFor(c)
        val ship = fleet.ship(c.param("shipId"))
        c.world.shipVisits.getOrPut("${c.user.id}/${ship.id}") { Visit() }.apply { count++; last = now() }
        OkResponse(true)
    }
    principleRoutes()
    invitationRoutes()
}

// ---- ship principles (oaths) ----

class PrincipleState(
    val id: String,
    val shipId: String,
    var text: String,
    var recurrenceValue: Int,
    var recurrenceUnit: String,
    var targetMode: String,
    var targetUserIds: List<Int>,
    val createdAt: String,
    val createdBy: Int,
) {
    var updatedAt = createdAt
    var updatedBy: Int? = null
}

class OathState(val id: String, val principleId: String, val userId: Int, val text: String, val createdAt: String)

class PrincipleStore {
    val principles = mutableListOf<PrincipleState>()
    val oaths = mutableListOf<OathState>()
}

private fun PrincipleState.period(from: OffsetDateTime): OffsetDateTime = when (recurrenceUnit) {
    "days" -> from.plusDays(recurrenceValue.toLong())
    "weeks" -> from.plusWeeks(recurrenceValue.toLong())
    else -> from.plusMonths(recurrenceValue.toLong())
}

private fun PrincipleState.recurrenceLabel() =
    "$recurrenceValue" + when (recurrenceUnit) { "days" -> "日ごと"; "weeks" -> "週ごと"; else -> "か月ごと" }

private fun World.targetLabel(p: PrincipleState) =
    if (p.targetMode == "ship_all") "全員" else p.targetUserIds.joinToString("、") { name(it) }

private fun World.principleStatus(p: PrincipleState, ship: Ship, userId: Int): ShipPrincipleStatus {
    val isTarget = userId in ship.members && (p.targetMode == "ship_all" || userId in p.targetUserIds)
    val last = principles.oaths.filter { it.principleId == p.id && it.userId == userId }.maxByOrNull { it.createdAt }
    val lastAt = parseTime(last?.createdAt)
    val openAt = lastAt?.let { p.period(it) } ?: parseTime(p.createdAt)!!
    val dueAt = openAt.plusDays(7)
    val pending = isTarget && !nowTime().isBefore(openAt)
    return ShipPrincipleStatus(
        isTarget, last?.createdAt, openAt.toString(), dueAt.toString(), canSubmit = pending,
        overdue = pending && nowTime().isAfter(dueAt), pending = pending,
        reminderPercent = if (pending) 100 else null,
    )
}

private fun World.principleEntry(p: PrincipleState, ship: Ship, userId: Int) = ShipPrincipleEntry(
    id = p.id, text = p.text, recurrenceValue = p.recurrenceValue, recurrenceUnit = p.recurrenceUnit,
    recurrenceLabel = p.recurrenceLabel(), targetMode = p.targetMode, targetUserIds = p.targetUserIds,
    targetLabel = targetLabel(p), createdAt = p.createdAt, updatedAt = p.updatedAt, createdByName = name(p.createdBy),
    updatedByName = p.updatedBy?.let { name(it) }, viewerStatus = principleStatus(p, ship, userId),
    recentSubmissions = principles.oaths.filter { it.principleId == p.id }.takeLast(5).reversed()
        .map { ShipPrincipleRecentSubmission(it.id, it.userId, name(it.userId), it.createdAt, it.text) },
)

private fun StubServer.principleRoutes() {
    get("api/fleets/{fleetId}/ships/{shipId}/principles") { c ->
        val fleet = c.world.fleetFor(c)
        val ship = fleet.ship(c.param("shipId"))
        val list = c.world.principles.principles.filter { it.shipId == ship.id }
        if (c.q("view") == "review") {
            if (!fleet.canManageShip(c.user, ship) && !fleet.isCaptainClass(c.user)) forbidden()
            return@get ShipOathReviewPayload(
                ship.name,
                ship.members.keys.map { ShipPrincipleReviewMember(it, c.world.name(it)) },
                c.world.principles.oaths.filter { o -> list.any { it.id == o.principleId } }.reversed().map { o ->
                    val p = list.first { it.id == o.principleId }
                    ShipPrincipleReviewSubmission(
                        o.id, p.id, p.text, o.userId, c.world.name(o.userId), o.createdAt, o.text,
                        p.recurrenceLabel(), c.world.targetLabel(p),
                    )
                },
            )
        }
        val entries = list.map { c.world.principleEntry(it, ship, c.user.id) }
        val pending = entries.filter { it.viewerStatus.pending }
        ShipPrinciplesPayload(
            shipName = ship.name,
            viewer = ShipPrinciplesViewer(c.user.id, fleet.canManageShip(c.user, ship), ship.members[c.user.id]),
            members = ship.members.map { (id, joined) ->
                val u = c.world.user(id)
                val rank = fleet.rankOf(id)
                ShipPrincipleMember(
                    id, u.username, u.displayName, if (fleet.isOwner(id)) "owner" else "member", rank, rankLabel(rank),
                    joined, id == ship.captainId || rank in setOf("admiral", "captain", "vice_captain"),
                )
            },
            principles = entries,
            pendingOaths = pending,
            gate = ShipPrinciplesGate(pending.isNotEmpty(), pending.size),
        )
    }
    post("api/fleets/{fleetId}/ships/{shipId}/principles") { c ->
        val fleet = c.world.fleetFor(c)
        val ship = fleet.ship(c.param("shipId"))
        val req = c.body<ShipPrincipleActionRequest>()
        val store = c.world.principles
        fun find() = store.principles.firstOrNull { it.id == req.principleId && it.shipId == ship.id } ?: notFound("船の掟")
        when (c.action) {
            "create", "update" -> {
                if (!fleet.canManageShip(c.user, ship)) forbidden()
                val text = c.need("text")
                val unit = req.recurrenceUnit?.takeIf { it in setOf("days", "weeks", "months") } ?: "months"
                val value = (req.recurrenceValue ?: 1).coerceAtLeast(1)
                val mode = if (req.targetMode == "specific") "specific" else "ship_all"
                val targets = req.targetUserIds.orEmpty().filter { it in ship.members }
                if (mode == "specific" && targets.isEmpty()) fail(400, "対象の乗組員を選んでください。")
                val p = if (c.action == "create") {
                    PrincipleState(c.world.id("pr"), ship.id, text, value, unit, mode, targets, now(), c.user.id).also { store.principles += it }
                } else {
                    find().apply {
                        this.text = text; recurrenceValue = value; recurrenceUnit = unit; targetMode = mode
                        targetUserIds = targets; updatedAt = now(); updatedBy = c.user.id
                    }
                }
                ShipPrincipleActionResponse(true, p.id)
            }
            "delete" -> {
                if (!fleet.canManageShip(c.user, ship)) forbidden()
                val p = find()
                store.principles.remove(p)
                ShipPrincipleActionResponse(true, p.id)
            }
            "submit-oath" -> {
                val p = find()
                val text = c.need("submissionText")
                if (!c.world.principleStatus(p, ship, c.user.id).isTarget) forbidden()
                // The real server has a language model judge the oath; here it must restate
                // the principle in at least ten characters.
                if (text.length < 10) {
                    return@post ShipPrincipleActionResponse(
                        false, p.id, "誓いが短すぎます（${text.length} 文字）。「${p.text.take(20)}」を自分の言葉で 10 文字以上で書いてください。", true,
                    )
                }
                store.oaths += OathState(c.world.id("oa"), p.id, c.user.id, text, now())
                ShipPrincipleActionResponse(true, p.id, "「${p.text.take(20)}」への誓い（${text.length} 文字）を受け付けました。", false)
            }
            else -> fail(400, "不明な操作です: ${c.action}")
        }
    }
}

// ---- crew invitations (links that let someone join a fleet or ship) ----

class InvitationState(val id: String, val token: String, val fleetId: String, val shipId: String?, val rank: String, val createdBy: Int, val createdAt: String) {
    var status = "unused"
    val expiresAt: String = parseTime(createdAt)!!.plusDays(7).toString()
}

/** Ranks a user may hand out: fleet managers any rank below admiral, other captains only trainee. */
private fun grantableRanks(fleet: Fleet, user: User) =
    if (fleet.canManageFleet(user)) RANK_LABELS.keys.filter { it != "admiral" } else listOf("trainee")

private fun StubServer.invitationRoutes() {
    get("api/fleets/{fleetId}/invitations") { c ->
        val fleet = c.world.fleetFor(c)
        if (!fleet.isCaptainClass(c.user) && fleet.ships.values.none { it.captainId == c.user.id }) forbidden()
        val ships = fleet.ships.values.filter { fleet.canManageShip(c.user, it) }
        CrewInvitationsResponse(
            c.world.invitations.filter { it.fleetId == fleet.id && (fleet.canManageFleet(c.user) || it.createdBy == c.user.id) }.reversed().map { inv ->
                if (inv.status == "unused" && parseTime(inv.expiresAt)!!.isBefore(nowTime())) inv.status = "expired"
                CrewInvitationItem(
                    inv.id, inv.shipId, inv.shipId?.let { fleet.ships[it]?.name }, inv.rank, inv.status, c.world.name(inv.createdBy), inv.createdAt,
                    inv.expiresAt, canRevoke = inv.createdBy == c.user.id || fleet.canManageFleet(c.user),
                )
            },
            CrewInvitationGrantable(
                fleet.canManageFleet(c.user), ships.map { CrewInvitationShip(it.id, it.name) },
                grantableRanks(fleet, c.user).map { CrewInvitationRank(it, rankLabel(it)) },
            ),
        )
    }
    post("api/fleets/{fleetId}/invitations") { c ->
        val fleet = c.world.fleetFor(c)
        val ship = c.str("shipId")?.takeIf { it.isNotBlank() }?.let { fleet.ship(it) }
        if (ship == null && !fleet.canManageFleet(c.user)) forbidden()
        if (ship != null && !fleet.canManageShip(c.user, ship)) forbidden()
        val rank = c.str("rank")?.takeIf { it.isNotBlank() } ?: "trainee"
        if (rank !in grantableRanks(fleet, c.user)) fail(403, "階級 ${rankLabel(rank)} は付与できません。")
        val inv = InvitationState(c.world.id("inv"), java.util.UUID.randomUUID().toString().replace("-", ""), fleet.id, ship?.id, rank, c.user.id, now())
        c.world.invitations += inv
        CrewInvitationIssueResponse(true, "${c.baseUrl()}/invite/${inv.token}")
    }
    delete("api/fleets/{fleetId}/invitations/{invitationId}") { c ->
        val fleet = c.world.fleetFor(c)
        val inv = c.world.invitations.firstOrNull { it.id == c.param("invitationId") && it.fleetId == fleet.id } ?: notFound("招待")
        if (inv.createdBy != c.user.id && !fleet.canManageFleet(c.user)) forbidden()
        if (inv.status != "unused") fail(400, "この招待は取り消せません。")
        inv.status = "revoked"
        OkResponse(true)
    }
}
