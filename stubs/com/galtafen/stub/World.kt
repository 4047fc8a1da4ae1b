// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// The in-memory state every domain shares: users and sessions, fleets, ships and members,
// notifications, uploads, visit counters, and the seed file that fills them at start.
package com.galtafen.stub

import com.galtafen.app.data.AdminAuditLogEntry
import com.galtafen.app.data.AppNotification
import com.galtafen.app.data.FavoriteItem
import com.galtafen.app.data.MissionEntry
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.data.TutorialSeenMark
import com.google.gson.JsonObject
import java.io.File
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID

/**
 * Keeps all state in memory and fills it from a JSON seed. fromSeed first creates the seed users
 * with ids 1, 2, 3 and so on, in seed order. Then, for each fleet, it resolves the owner and
 * ranked members by username, adds the ships (passing each one to the board store), and finally
 * adds the seeded talk rooms and their messages. A name that matches no seed user makes an owner,
 * rank entry or message author fail with error, while an unknown ship member is skipped and an
 * unknown captain falls back to the fleet owner. Fleet answers rank-based permission checks from
 * its member map. World hands out prefixed ids from one shared counter, sessions keyed by random
 * UUIDs, uploads looked up by their URL, and one notification per distinct user.
 */
val ZONE: ZoneId = ZoneId.of("Asia/Tokyo")

fun nowTime(): OffsetDateTime = OffsetDateTime.now(ZONE).truncatedTo(ChronoUnit.SECONDS)

fun now(): String = nowTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

fun today(): LocalDate = LocalDate.now(ZONE)

fun parseTime(value: String?): OffsetDateTime? = value?.let {
    runCatching { OffsetDateTime.parse(it) }.getOrNull()
        ?: runCatching { LocalDate.parse(it.take(10)).atStartOfDay(ZONE).toOffsetDateTime() }.getOrNull()
}

val RANK_LABELS = linkedMapOf(
    "admiral" to "提督",
    "vice_admiral" to "副提督",
    "captain" to "船長",
    "vice_captain" to "副長",
    "boatswain" to "甲板長",
    "first_officer" to "一等航海士",
    "second_officer" to "二等航海士",
    "trainee" to "見習い",
    "privateer_captain" to "私掠船長",
    "privateer_first" to "私掠一等",
    "privateer_second" to "私掠二等",
)

fun rankLabel(rank: String): String = RANK_LABELS[rank] ?: rank

class User(
    val id: Int,
    val username: String,
    var password: String,
    var displayName: String,
    var role: String,
    val crewCode: String,
    var email: String?,
) {
    var emailVerified: Boolean? = email?.let { true }
    var timeZone = "Asia/Tokyo"
    var preferences = NotificationPreferences()
    var suspended = false
    var apiCost = 0.0
    val prefs = LinkedHashMap<String, String>()
    var prefsUpdatedAt: String? = null
    val zoom = LinkedHashMap<String, Double>()
    val favorites = mutableListOf<FavoriteItem>()
    val tutorialSeen = LinkedHashMap<String, TutorialSeenMark>()
    val pushTokens = LinkedHashSet<String>()
}

class Member(val userId: Int, var role: String, var rank: String, val joinedAt: String)

class Ship(val id: String, val fleetId: String, var name: String, var captainId: Int, val createdAt: String) {
    /** userId → joinedAt */
    val members = LinkedHashMap<Int, String>()
}

class Fleet(val id: String, var name: String, var ownerId: Int, val createdAt: String) {
    val members = LinkedHashMap<Int, Member>()
    val ships = LinkedHashMap<String, Ship>()
    var deletedAt: String? = null

    fun ship(shipId: String?): Ship =
        ships[shipId ?: fail(400, "shipId を指定してください。")] ?: notFound("船")

    fun rankOf(userId: Int): String = members[userId]?.rank ?: "trainee"

    fun isOwner(userId: Int) = ownerId == userId

    /** Owner and admirals manage the fleet (rename, delete, ranks, ships). */
    fun canManageFleet(user: User) = isOwner(user.id) || rankOf(user.id) in setOf("admiral", "vice_admiral")

    /** Captain class: may manage crew, review drafts, distribute points, close votes. */
    fun isCaptainClass(user: User) =
        canManageFleet(user) || rankOf(user.id) in setOf("captain", "vice_captain", "privateer_captain")

    fun canManageShip(user: User, ship: Ship) = ship.captainId == user.id || canManageFleet(user)

    /** The ship a user belongs to first, for screens called without a shipId. */
    fun shipOf(userId: Int): Ship? = ships.values.firstOrNull { userId in it.members } ?: ships.values.firstOrNull()
}

class Upload(val name: String, val contentType: String, val bytes: ByteArray)

class Notice(
    val id: String,
    val userId: Int,
    val kind: String,
    val title: String,
    val message: String,
    val link: String?,
    val createdAt: String,
) {
    var readAt: String? = null

    fun dto() = AppNotification(
        id = id, kind = kind, title = title, message = message, body = message, link = link,
        isRead = readAt != null, createdAt = createdAt, readAt = readAt,
    )
}

class Visit(var count: Int = 0, var last: String = "", var shipId: String? = null)

private class Seed(
    val users: List<SeedUser> = emptyList(),
    val fleets: List<SeedFleet> = emptyList(),
)

private class SeedUser(
    val username: String = "",
    val password: String = "",
    val displayName: String = "",
    val role: String = "user",
    val crewCode: String = "",
    val email: String? = null,
    val emailVerified: Boolean = true,
)

private class SeedFleet(
    val name: String = "",
    val owner: String = "",
    val ranks: Map<String, String> = emptyMap(),
    val ships: List<SeedShip> = emptyList(),
)

private class SeedShip(
    val name: String = "",
    val captain: String = "",
    val members: List<String> = emptyList(),
    val rooms: List<SeedRoom> = emptyList(),
)

private class SeedRoom(
    val title: String = "",
    val type: String = "group",
    val members: List<String> = emptyList(),
    val messages: List<SeedMessage> = emptyList(),
)

private class SeedMessage(val from: String = "", val body: String = "")

class World(val stubsDir: File) {
    private var seq = 100
    val users = LinkedHashMap<Int, User>()
    val sessions = HashMap<String, Int>()
    val fleets = LinkedHashMap<String, Fleet>()
    val notices = mutableListOf<Notice>()
    val uploads = HashMap<String, Upload>()
    val audit = mutableListOf<AdminAuditLogEntry>()
    val inquiries = mutableListOf<Pair<String, JsonObject>>()
    /** "userId/shipId" and "userId/calendarId" → visit counter */
    val shipVisits = LinkedHashMap<String, Visit>()
    val almanacVisits = LinkedHashMap<String, Visit>()

    val talk = TalkStore()
    val almanac = AlmanacStore()
    val shifts = ShiftStore()
    val economy = EconomyStore()
    val board = BoardStore()
    val missions = LinkedHashMap<String, MutableList<MissionEntry>>()
    val council = LinkedHashMap<String, MutableList<VoteState>>()
    val warnings = LinkedHashMap<String, MutableList<WarningState>>()
    val salutes = mutableListOf<SaluteState>()
    val chronicles = ChronicleStore()
    val avatars = HashMap<Int, AvatarState>()
    val principles = PrincipleStore()
    val invitations = mutableListOf<InvitationState>()
    /** Link token of an e-mail verification mail → the user and the address it confirms. */
    val emailVerifications = HashMap<String, Pair<Int, String>>()
    /** The links of the mails the stand-in would have sent, newest last (it also logs each). */
    val mailLinks = mutableListOf<String>()

    fun id(prefix: String): String = "$prefix${++seq}"

    fun nextUserId(): Int = (users.keys.maxOrNull() ?: 0) + 1

    fun sessionUser(token: String?): User? =
        token?.let { sessions[it] }?.let { users[it] }?.takeIf { !it.suspended }

    fun openSession(user: User): String = UUID.randomUUID().toString().also { sessions[it] = user.id }

    fun user(id: Int): User = users[id] ?: notFound("ユーザー")

    fun userNamed(username: String?): User? = users.values.firstOrNull { it.username == username?.trim() }

    fun userByCode(code: String?): User =
        users.values.firstOrNull { it.crewCode.equals(code?.trim(), ignoreCase = true) } ?: notFound("乗組員コード")

    fun name(userId: Int): String = users[userId]?.displayName.orEmpty()

    /** A live fleet the caller belongs to (admins may open any). */
    fun fleetFor(c: Call, fleetId: String = c.param("fleetId")): Fleet {
        val fleet = fleets[fleetId]?.takeIf { it.deletedAt == null } ?: notFound("船団")
        if (c.user.id !in fleet.members && c.user.role != "admin") forbidden()
        return fleet
    }

    fun fleetsOf(user: User): List<Fleet> = fleets.values.filter { it.deletedAt == null && user.id in it.members }

    fun storeUpload(part: Part, baseUrl: String): String {
        val id = id("u")
        val safe = (part.fileName ?: "file").replace(Regex("[^A-Za-z0-9._-]"), "_").ifBlank { "file" }
        uploads[id] = Upload(safe, part.contentType ?: "application/octet-stream", part.bytes)
        return "$baseUrl/uploads/$id/$safe"
    }

    fun uploadOf(url: String): Upload? = uploads[url.substringAfter("/uploads/", "").substringBefore('/')]

    fun notify(userIds: Collection<Int>, kind: String, title: String, message: String, link: String?) {
        userIds.distinct().forEach { notices += Notice(id("n"), it, kind, title, message, link, now()) }
    }

    fun log(user: User, action: String, detail: String) {
        audit += AdminAuditLogEntry(audit.size + 1, user.username, action, detail, "127.0.0.1", "GaltaFenNativeAndroid/3.0", now())
    }

    companion object {
        fun fromSeed(file: File): World {
            val world = World(file.absoluteFile.parentFile)
            val seed = StubServer.gson.fromJson(file.readText(), Seed::class.java)
            seed.users.forEachIndexed { i, u ->
                world.users[i + 1] = User(i + 1, u.username, u.password, u.displayName, u.role, u.crewCode, u.email)
                    .apply { emailVerified = email?.let { u.emailVerified } }
            }
            seed.fleets.forEach { sf ->
                val owner = world.userNamed(sf.owner) ?: error("seed: unknown owner ${sf.owner}")
                val fleet = Fleet(world.id("f"), sf.name, owner.id, now())
                sf.ranks.forEach { (username, rank) ->
                    val u = world.userNamed(username) ?: error("seed: unknown user $username")
                    fleet.members[u.id] = Member(u.id, if (u.id == owner.id) "owner" else "member", rank, now())
                }
                world.fleets[fleet.id] = fleet
                sf.ships.forEach { ss ->
                    val captain = world.userNamed(ss.captain) ?: owner
                    val ship = Ship(world.id("s"), fleet.id, ss.name, captain.id, now())
                    ss.members.mapNotNull { world.userNamed(it) }.forEach { ship.members[it.id] = now() }
                    fleet.ships[ship.id] = ship
                    world.board.defaultRooms(world, ship)
                    ss.rooms.forEach { sr ->
                        val memberIds = if (sr.members.isEmpty()) ship.members.keys.toList()
                        else sr.members.mapNotNull { world.userNamed(it)?.id }
                        val room = world.talk.newRoom(world, fleet, ship, sr.type, sr.title, memberIds)
                        sr.messages.forEach { m ->
                            val author = world.userNamed(m.from) ?: error("seed: unknown user ${m.from}")
                            world.talk.post(world, room, author, m.body, notify = false)
                        }
                    }
                }
            }
            return world
        }
    }
}
