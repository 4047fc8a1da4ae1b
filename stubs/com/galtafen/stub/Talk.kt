// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Talk: rooms per ship, messages with replies, reactions, mentions and attachments, notes,
// search, read marks and room settings, moderation policies and reports, and the ShiShi answer.
package com.galtafen.stub

import com.galtafen.app.data.DashboardTalkRoomSummary
import com.galtafen.app.data.OkResponse
import com.galtafen.app.data.SenderNotificationMode
import com.galtafen.app.data.TalkAttachment
import com.galtafen.app.data.TalkMemberPolicy
import com.galtafen.app.data.TalkMemberSummary
import com.galtafen.app.data.TalkMention
import com.galtafen.app.data.TalkMessage
import com.galtafen.app.data.TalkMessageActionResponse
import com.galtafen.app.data.TalkMessageRequest
import com.galtafen.app.data.TalkMessagesResponse
import com.galtafen.app.data.TalkModerationPolicyResponse
import com.galtafen.app.data.TalkModerationReport
import com.galtafen.app.data.TalkModerationReportEvidence
import com.galtafen.app.data.TalkModerationReportsResponse
import com.galtafen.app.data.TalkNote
import com.galtafen.app.data.TalkNoteSummary
import com.galtafen.app.data.TalkNotesResponse
import com.galtafen.app.data.TalkOverviewActionResponse
import com.galtafen.app.data.TalkOverviewResponse
import com.galtafen.app.data.TalkPolicyRules
import com.galtafen.app.data.TalkReaction
import com.galtafen.app.data.TalkReactionUser
import com.galtafen.app.data.TalkReplyPreview
import com.galtafen.app.data.TalkRoomDetail
import com.galtafen.app.data.TalkRoomDetailResponse
import com.galtafen.app.data.TalkRoomPatchRequest
import com.galtafen.app.data.TalkRoomSummary
import com.galtafen.app.data.TalkSearchResponse
import com.galtafen.app.data.TalkSearchResult
import com.galtafen.app.data.TalkShishiResponse
import com.galtafen.app.data.TalkUploadResponse
import com.galtafen.app.data.TalkUploadedAttachment
import com.galtafen.app.data.UpdateTalkPolicyRequest

class RoomSeat {
    var lastReadSeq = 0
    var isMuted = false
    var mentionOnly = false
    var notificationsEnabled = true
    var muteDailyEnabled = false
    var muteDailyStart: String? = null
    var muteDailyEnd: String? = null
    var isPinned = false
    var pinOrder = 0
    var highlightMentionsOnly = false
    var usageCount = 0
    val senderModes = LinkedHashMap<Int, String>()
}

class MessageState(
    val seq: Int,
    val id: String,
    val roomId: String,
    val authorType: String,
    val authorUserId: Int?,
    var body: String,
    val replyTo: String?,
    val attachments: List<TalkAttachment>,
    val mentions: List<TalkMention>,
    val createdAt: String,
    val metadata: Map<String, Any?> = emptyMap(),
) {
    val reactions = LinkedHashMap<String, MutableList<Int>>()
    var revokedAt: String? = null
    var noteId: String? = null
}

class NoteState(val id: String, val messageId: String, var title: String, val body: String?, val createdBy: Int, val createdAt: String) {
    var deletedAt: String? = null
}

class RoomState(
    val id: String,
    val fleetId: String,
    val shipId: String,
    val type: String,
    var title: String,
    val createdBy: Int,
    val createdAt: String,
) {
    var iconUrl: String? = null
    val members = LinkedHashSet<Int>()
    val seats = HashMap<Int, RoomSeat>()
    val messages = mutableListOf<MessageState>()
    val notes = mutableListOf<NoteState>()
    var deletedAt: String? = null
    var deleteRecoverUntil: String? = null
    var deleteReason: String? = null

    fun seat(userId: Int) = seats.getOrPut(userId) { RoomSeat() }
    fun visible() = messages.filter { it.revokedAt == null }
}

class TalkStore {
    private var seq = 0
    val rooms = LinkedHashMap<String, RoomState>()
    val policies = HashMap<String, TalkPolicyRules>()
    val memberPolicies = HashMap<String, TalkMemberPolicy>()
    val reports = mutableListOf<Pair<String, TalkModerationReport>>()

    fun newRoom(world: World, fleet: Fleet, ship: Ship, type: String, title: String, memberIds: List<Int>): RoomState {
        val room = RoomState(world.id("r"), fleet.id, ship.id, type, title, memberIds.firstOrNull() ?: ship.captainId, now())
        room.members += memberIds
        rooms[room.id] = room
        return room
    }

    fun shipRoom(world: World, fleet: Fleet, ship: Ship): RoomState? = rooms.values.firstOrNull { it.shipId == ship.id && it.type == "ship" }

    fun post(
        world: World,
        room: RoomState,
        author: User?,
        body: String,
        attachments: List<TalkAttachment> = emptyList(),
        replyTo: String? = null,
        mentions: List<TalkMention> = emptyList(),
        notify: Boolean = true,
        metadata: Map<String, Any?> = emptyMap(),
    ): MessageState {
        val s = ++seq
        val message = MessageState(
            s, "m$s", room.id, if (author == null) "shishi" else "user", author?.id, body, replyTo, attachments, mentions, now(), metadata,
        )
        room.messages += message
        if (author != null) room.seat(author.id).apply { lastReadSeq = s; usageCount++ }
        if (notify) {
            val preview = body.ifBlank { "添付ファイル" }.take(60)
            val targets = room.members.filter { it != author?.id }.filter { id ->
                val seat = room.seat(id)
                val mentioned = mentions.any { it.userId == id || it.mentionType == "all" }
                val mode = author?.let { seat.senderModes[it.id] } ?: "normal"
                seat.notificationsEnabled && mode != "mute" && !(seat.isMuted && !mentioned) && (!seat.mentionOnly || mentioned)
            }
            world.notify(
                targets, "chat", "${author?.displayName ?: "ShiShi"}（${room.title}）", preview,
                "/fleets/${room.fleetId}/talk/${room.id}?shipId=${room.shipId}",
            )
        }
        return message
    }
}

fun World.talkMember(fleet: Fleet, ship: Ship?, userId: Int): TalkMemberSummary {
    val u = user(userId)
    val rank = fleet.rankOf(userId)
    return TalkMemberSummary(
        u.id, u.username, u.displayName, if (fleet.isOwner(userId)) "owner" else "member", rank, rankLabel(rank),
        (ship?.members?.get(userId) ?: fleet.members[userId]?.joinedAt).orEmpty(), avatar = avatarMap(userId),
        isShipMember = ship != null && userId in ship.members,
    )
}

private fun RoomState.unread(userId: Int) =
    visible().count { it.seq > seat(userId).lastReadSeq && it.authorUserId != userId }

private fun RoomState.highlights(userId: Int) = visible().count {
    it.seq > seat(userId).lastReadSeq && it.mentions.any { m -> m.userId == userId || m.mentionType == "all" }
}

private fun RoomState.roomTitle(world: World, userId: Int) =
    if (type == "direct") members.firstOrNull { it != userId }?.let { world.name(it) } ?: title else title

fun World.roomSummary(room: RoomState, userId: Int): TalkRoomSummary {
    val fleet = fleets.getValue(room.fleetId)
    val ship = fleet.ships[room.shipId]
    val seat = room.seat(userId)
    val last = room.visible().lastOrNull()
    return TalkRoomSummary(
        id = room.id, roomType = room.type, title = room.roomTitle(this, userId), iconUrl = room.iconUrl,
        shipId = room.shipId, fleetId = room.fleetId, lastMessageAt = last?.createdAt,
        lastMessagePreview = last?.body?.take(80), unreadCount = room.unread(userId), highlightCount = room.highlights(userId),
        isPinned = seat.isPinned, pinOrder = seat.pinOrder, usageCount = seat.usageCount, isMuted = seat.isMuted,
        mentionOnly = seat.mentionOnly, notificationsEnabled = seat.notificationsEnabled,
        muteDailyEnabled = seat.muteDailyEnabled, muteDailyStart = seat.muteDailyStart, muteDailyEnd = seat.muteDailyEnd,
        highlightMentionsOnly = seat.highlightMentionsOnly,
        otherMembers = room.members.filter { it != userId }.map { talkMember(fleet, ship, it) },
        memberCount = room.members.size, deletedAt = room.deletedAt, deleteRecoverUntil = room.deleteRecoverUntil,
    )
}

/** Rooms of every fleet for the home screen. */
fun World.dashboardRooms(user: User): List<DashboardTalkRoomSummary> =
    talk.rooms.values.filter { it.deletedAt == null && user.id in it.members && fleets[it.fleetId]?.deletedAt == null }
        .map { room ->
            val s = roomSummary(room, user.id)
            val fleet = fleets.getValue(room.fleetId)
            DashboardTalkRoomSummary(
                s.id, s.roomType, s.title, s.iconUrl, s.shipId, s.fleetId, fleet.name, fleet.ships[room.shipId]?.name.orEmpty(),
                s.lastMessageAt, s.lastMessagePreview, s.unreadCount, s.highlightCount, s.isPinned, s.pinOrder, s.usageCount,
                s.isMuted, s.mentionOnly, s.notificationsEnabled, s.muteDailyEnabled, s.muteDailyStart, s.muteDailyEnd,
                s.otherMembers, s.memberCount, s.deletedAt, s.deleteRecoverUntil,
            )
        }
        .sortedWith(compareByDescending<DashboardTalkRoomSummary> { it.isPinned }.thenByDescending { it.lastMessageAt.orEmpty() })

private fun World.message(room: RoomState, m: MessageState, userId: Int): TalkMessage {
    val reply = m.replyTo?.let { id -> room.messages.firstOrNull { it.id == id } }
    return TalkMessage(
        id = m.id, roomId = room.id, authorType = m.authorType, authorUserId = m.authorUserId,
        authorName = m.authorUserId?.let { name(it) } ?: "ShiShi", authorAvatar = m.authorUserId?.let { avatarMap(it) },
        body = if (m.revokedAt != null) "" else m.body,
        messageType = when {
            m.revokedAt != null -> "revoked"
            m.authorType == "shishi" -> "shishi"
            m.attachments.isNotEmpty() && m.body.isBlank() -> m.attachments.first().attachmentType
            else -> "text"
        },
        replyToMessageId = m.replyTo,
        replyToPreview = reply?.let { TalkReplyPreview(it.id, it.authorUserId?.let { a -> name(a) } ?: "ShiShi", it.body.take(80)) },
        attachments = if (m.revokedAt != null) emptyList() else m.attachments,
        reactions = m.reactions.filter { it.value.isNotEmpty() }.map { (emoji, ids) ->
            TalkReaction(emoji, ids.size, userId in ids, ids.map { TalkReactionUser(it, name(it)) })
        },
        mentions = m.mentions, createdAt = m.createdAt, revokedAt = m.revokedAt, revokeHiddenAt = m.revokedAt,
        metadata = m.metadata, likedByCurrentUser = m.reactions.values.any { userId in it }, noteId = m.noteId,
    )
}

private fun World.latest(room: RoomState, userId: Int, limit: Int = 80) =
    room.messages.takeLast(limit).map { message(room, it, userId) }

private fun World.noteSummary(room: RoomState, n: NoteState, user: User, canManage: Boolean): TalkNoteSummary {
    val m = room.messages.firstOrNull { it.id == n.messageId }
    val mine = n.createdBy == user.id || canManage
    return TalkNoteSummary(
        n.id, n.title, n.body, n.messageId, n.createdAt, n.createdBy, name(n.createdBy),
        m?.authorUserId?.let { name(it) } ?: "ShiShi", m?.body.orEmpty(), if (m?.attachments.isNullOrEmpty()) "text" else "file",
        m?.attachments.orEmpty(), n.deletedAt, n.deletedAt?.let { parseTime(it)?.plusDays(30)?.toString() },
        canEdit = mine && n.deletedAt == null, canDelete = mine && n.deletedAt == null, canRestore = mine && n.deletedAt != null,
    )
}

private fun World.notes(room: RoomState, user: User, canManage: Boolean) = TalkNotesResponse(
    room.notes.filter { it.deletedAt == null }.map { noteSummary(room, it, user, canManage) },
    room.notes.filter { it.deletedAt != null }.map { noteSummary(room, it, user, canManage) },
    canManage,
)

private fun Fleet.canManageChat(user: User, ship: Ship) = isCaptainClass(user) || ship.captainId == user.id

private fun World.policyOf(shipId: String, userId: Int?): TalkPolicyRules =
    userId?.let { talk.memberPolicies["$shipId/$it"]?.asRules() } ?: talk.policies[shipId] ?: TalkPolicyRules()

/** The kinds of content a ship's policy may forbid, checked on each message. */
private fun violation(body: String, rules: TalkPolicyRules): String? = when {
    !rules.allowUrls && Regex("https?://|www\\.").containsMatchIn(body) -> "URL"
    !rules.allowEmails && Regex("[^@\\s]+@[^@\\s]+\\.[a-z]{2,}", RegexOption.IGNORE_CASE).containsMatchIn(body) -> "メールアドレス"
    !rules.allowPhoneNumbers && Regex("0\\d{1,4}-?\\d{1,4}-?\\d{3,4}").containsMatchIn(body) -> "電話番号"
    !rules.allowSalesContent && Regex("販売|売ります|買いませんか|特価").containsMatchIn(body) -> "販売の勧誘"
    !rules.allowAddresses && Regex("[都道府県].{1,6}[市区町村].{0,10}\\d+-\\d+").containsMatchIn(body) -> "住所"
    else -> null
}

private class TalkCtx(val c: Call) {
    val world = c.world
    val fleet = world.fleetFor(c)
    val room: RoomState by lazy {
        val r = world.talk.rooms[c.param("roomId")]?.takeIf { it.fleetId == fleet.id } ?: notFound("談話室")
        if (c.user.id !in r.members) forbidden()
        r
    }
    val ship: Ship by lazy {
        if ("roomId" in c.params) fleet.ship(room.shipId) else fleet.ship(c.q("shipId") ?: c.str("shipId") ?: c.part("shipId"))
    }
    val canManage get() = fleet.canManageChat(c.user, ship)
}

internal fun StubServer.talkRoutes() {
    val base = "api/fleets/{fleetId}/talk"
    get(base) { c ->
        val t = TalkCtx(c)
        val world = t.world
        val mine = world.talk.rooms.values.filter { it.shipId == t.ship.id && c.user.id in it.members }
        TalkOverviewResponse(
            rooms = mine.filter { it.deletedAt == null }.map { world.roomSummary(it, c.user.id) },
            deletedRooms = mine.filter { it.deletedAt != null }.map { world.roomSummary(it, c.user.id) },
            shipMembers = t.ship.members.keys.map { world.talkMember(t.fleet, t.ship, it) },
            fleetMembers = t.fleet.members.keys.map { world.talkMember(t.fleet, t.ship, it) },
            allMembers = t.fleet.members.keys.map { world.talkMember(t.fleet, t.ship, it) },
            currentUserId = c.user.id, isCaptainClass = t.fleet.isCaptainClass(c.user), canManageChat = t.canManage,
            fleetName = t.fleet.name, shipName = t.ship.name,
            shipPolicy = world.policyOf(t.ship.id, null).let { StubServer.gson.fromJson(StubServer.gson.toJsonTree(it), Map::class.java) as Map<String, Any> },
            shiftAttributeOptions = world.shifts.attributesOf(t.fleet.id),
        )
    }
    post(base) { c ->
        val t = TalkCtx(c)
        when (c.action) {
            "start-direct" -> {
                val other = c.int("targetUserId")?.takeIf { it in t.fleet.members } ?: fail(400, "相手を選んでください。")
                val pair = setOf(c.user.id, other)
                val room = t.world.talk.rooms.values.firstOrNull { it.type == "direct" && it.shipId == t.ship.id && it.members == pair }
                    ?: t.world.talk.newRoom(t.world, t.fleet, t.ship, "direct", "", listOf(c.user.id, other))
                room.deletedAt = null
                TalkOverviewActionResponse(true, room.id)
            }
            "create-group" -> {
                val title = c.need("title")
                val ids = (listOf(c.user.id) + c.json.getAsJsonArray("userIds").orEmptyInts()).distinct()
                if (ids.any { it !in t.fleet.members }) fail(400, "船団の乗組員だけを招けます。")
                val room = t.world.talk.newRoom(t.world, t.fleet, t.ship, "group", title, ids)
                room.iconUrl = c.str("iconUrl")
                TalkOverviewActionResponse(true, room.id)
            }
            else -> fail(400, "不明な操作です: ${c.action}")
        }
    }
    get("$base/rooms/{roomId}") { c ->
        val t = TalkCtx(c)
        val room = t.room
        TalkRoomDetailResponse(
            TalkRoomDetail(
                t.world.roomSummary(room, c.user.id),
                room.members.map { t.world.talkMember(t.fleet, t.ship, it) },
                room.seat(c.user.id).senderModes.map { SenderNotificationMode(it.key, it.value) },
                room.notes.filter { it.deletedAt == null }.map { TalkNote(it.id, it.title, it.body, it.messageId, it.createdAt, it.createdBy) },
            ),
        )
    }
    get("$base/rooms/{roomId}/messages") { c ->
        val t = TalkCtx(c)
        val limit = c.q("limit")?.toIntOrNull()?.coerceIn(1, 200) ?: 80
        val before = c.q("before")?.let { b -> t.room.messages.firstOrNull { it.id == b }?.seq ?: fail(400, "before が正しくありません。") }
        TalkMessagesResponse(
            t.room.messages.filter { before == null || it.seq < before }.takeLast(limit).map { t.world.message(t.room, it, c.user.id) },
        )
    }
    get("$base/rooms/{roomId}/search") { c ->
        val t = TalkCtx(c)
        val q = c.q("q") ?: fail(400, "検索語を入力してください。")
        TalkSearchResponse(
            t.room.visible().filter { it.body.contains(q, ignoreCase = true) }.reversed().map {
                TalkSearchResult(it.id, it.authorUserId?.let { a -> t.world.name(a) } ?: "ShiShi", it.body.take(80), it.createdAt)
            },
        )
    }
    get("$base/reports") { c ->
        val t = TalkCtx(c)
        if (!t.canManage) forbidden()
        TalkModerationReportsResponse(t.world.talk.reports.filter { it.first == t.ship.id }.map { it.second }.reversed())
    }
    get("$base/rooms/{roomId}/notes") { c -> TalkCtx(c).let { it.world.notes(it.room, c.user, it.canManage) } }
    get("$base/policies") { c -> TalkCtx(c).policies() }
    patch("$base/policies") { c ->
        val t = TalkCtx(c)
        if (!t.canManage) forbidden()
        val req = c.body<UpdateTalkPolicyRequest>()
        val target = req.targetUserId
        when {
            target != null && req.resetToDefault == true -> t.world.talk.memberPolicies.remove("${t.ship.id}/$target")
            target != null -> {
                if (target !in t.ship.members) notFound("乗組員")
                t.world.talk.memberPolicies["${t.ship.id}/$target"] = TalkMemberPolicy(
                    target, req.allowSalesContent, req.allowPhoneNumbers, req.allowUrls, req.allowEmails, req.allowAddresses,
                )
            }
            else -> t.world.talk.policies[t.ship.id] =
                TalkPolicyRules(req.allowSalesContent, req.allowPhoneNumbers, req.allowUrls, req.allowEmails, req.allowAddresses)
        }
        t.policies()
    }
    patch("$base/rooms/{roomId}") { c -> TalkCtx(c).patchRoom() }
    patch("$base/rooms/{roomId}/notes/{noteId}") { c ->
        val t = TalkCtx(c)
        val note = t.room.notes.firstOrNull { it.id == c.param("noteId") } ?: notFound("ノート")
        if (note.createdBy != c.user.id && !t.canManage) forbidden()
        when (c.action) {
            "edit" -> note.title = c.need("title")
            "delete" -> note.deletedAt = now()
            "restore" -> note.deletedAt = null
            else -> fail(400, "不明な操作です: ${c.action}")
        }
        t.room.messages.firstOrNull { it.id == note.messageId }?.noteId = note.id.takeIf { note.deletedAt == null }
        t.world.notes(t.room, c.user, t.canManage)
    }
    patch("$base/rooms/{roomId}/messages/{messageId}") { c ->
        val t = TalkCtx(c)
        val room = t.room
        val m = room.messages.firstOrNull { it.id == c.param("messageId") } ?: notFound("メッセージ")
        var targetTitle: String? = null
        var newId: String? = null
        when (c.action) {
            "reaction" -> {
                val users = m.reactions.getOrPut(c.need("emoji")) { mutableListOf() }
                if (!users.remove(c.user.id)) users += c.user.id
            }
            "note" -> {
                val note = NoteState(t.world.id("nt"), m.id, c.need("title"), m.body, c.user.id, now())
                room.notes += note
                m.noteId = note.id
            }
            "revoke" -> {
                if (m.authorUserId != c.user.id && !t.canManage) forbidden()
                m.revokedAt = now()
            }
            "forward" -> {
                val target = t.world.talk.rooms[c.need("targetRoomId")]?.takeIf { c.user.id in it.members && it.deletedAt == null }
                    ?: notFound("転送先の談話室")
                val comment = c.str("comment")?.trim().orEmpty()
                val body = listOf(comment, "↪ ${m.authorUserId?.let { t.world.name(it) } ?: "ShiShi"}: ${m.body}").filter { it.isNotBlank() }.joinToString("\n")
                newId = t.world.talk.post(t.world, target, c.user, body, m.attachments).id
                targetTitle = target.roomTitle(t.world, c.user.id)
            }
            else -> fail(400, "不明な操作です: ${c.action}")
        }
        TalkMessageActionResponse(true, t.world.latest(room, c.user.id), targetTitle, newId ?: m.id)
    }
    post("$base/rooms/{roomId}/messages") { c ->
        val t = TalkCtx(c)
        val room = t.room
        if (room.deletedAt != null) fail(400, "削除された談話室には送信できません。")
        val req = c.body<TalkMessageRequest>()
        val body = req.body.orEmpty().trim()
        val uploads = req.attachments.orEmpty()
        if (body.isEmpty() && uploads.isEmpty()) fail(400, "メッセージを入力してください。")
        violation(body, t.world.policyOf(t.ship.id, c.user.id))?.let { kind ->
            t.world.talk.reports += t.ship.id to TalkModerationReport(
                t.world.id("rp"), room.id, null, kind, "$kind を含む投稿は船の方針で許可されていません。", body.take(80), now(),
                TalkModerationReportEvidence(c.user.displayName, room.title),
            )
            fail(422, "$kind を含む投稿は船の方針で許可されていません。")
        }
        if (req.replyToMessageId != null && room.messages.none { it.id == req.replyToMessageId }) notFound("返信先のメッセージ")
        val mentions = req.mentionUserIds.orEmpty().filter { it in room.members }.map { TalkMention(it, "user") } +
            (if (req.mentionAll) listOf(TalkMention(null, "all")) else emptyList()) +
            req.mentionGroups.orEmpty().map { TalkMention(null, it.attribute ?: it.type) }
        val m = t.world.talk.post(
            t.world, room, c.user, body,
            uploads.map {
                TalkAttachment(t.world.id("at"), it.attachmentType, it.url, it.previewUrl, it.fileName, it.mimeType, it.sizeBytes, it.durationSeconds, it.expiresAt)
            },
            req.replyToMessageId, mentions,
        )
        req.noteTitle?.trim()?.takeIf { it.isNotEmpty() }?.let { title ->
            val note = NoteState(t.world.id("nt"), m.id, title, req.noteBody ?: body, c.user.id, now())
            room.notes += note
            m.noteId = note.id
        }
        TalkMessageActionResponse(true, t.world.latest(room, c.user.id), messageId = m.id)
    }
    post("$base/upload") { c ->
        TalkCtx(c).ship
        val files = c.files().ifEmpty { fail(400, "ファイルがありません。") }
        val kind = c.part("kind")?.trim().orEmpty()
        TalkUploadResponse(
            files.map { f ->
                val mime = f.contentType ?: "application/octet-stream"
                val type = when {
                    kind in setOf("image", "video", "audio", "file") -> kind
                    mime.startsWith("image/") -> "image"
                    mime.startsWith("audio/") -> "audio"
                    mime.startsWith("video/") -> "video"
                    else -> "file"
                }
                val url = c.store(f)
                TalkUploadedAttachment(type, url, url.takeIf { type == "image" }, f.fileName.orEmpty(), mime, f.bytes.size.toLong())
            },
        )
    }
    post("$base/rooms/{roomId}/shishi") { c ->
        val t = TalkCtx(c)
        val room = t.room
        val prompt = c.need("prompt")
        val answer = t.world.shishiTalkAnswer(room, prompt)
        t.world.charge(c.user, 0.02)
        val m = t.world.talk.post(t.world, room, null, answer, replyTo = c.str("messageId"), metadata = mapOf("prompt" to prompt))
        TalkShishiResponse(true, answer, if (answer.contains("見つかりません")) "thinking" else "smile", m.id, t.world.latest(room, c.user.id), "stand-in", false)
    }
}

private fun com.google.gson.JsonArray?.orEmptyInts(): List<Int> = this?.map { it.asInt }.orEmpty()

private fun TalkCtx.policies() = TalkModerationPolicyResponse(
    world.policyOf(ship.id, null),
    world.talk.memberPolicies.filterKeys { it.startsWith("${ship.id}/") }.values.toList(),
    ship.members.keys.map { world.talkMember(fleet, ship, it) },
)

private fun TalkCtx.patchRoom(): OkResponse {
    val req = c.body<TalkRoomPatchRequest>()
    val seat = room.seat(c.user.id)
    val isOwner = room.createdBy == c.user.id || canManage
    when (c.action.ifBlank { "open" }) {
        "open" -> seat.lastReadSeq = req.lastMessageId?.let { id -> room.messages.firstOrNull { it.id == id }?.seq } ?: room.messages.lastOrNull()?.seq ?: 0
        "settings" -> {
            req.notificationsEnabled?.let { seat.notificationsEnabled = it }
            req.mentionOnly?.let { seat.mentionOnly = it }
            req.isMuted?.let { seat.isMuted = it }
            req.muteDailyEnabled?.let { seat.muteDailyEnabled = it }
            req.muteDailyStart?.let { seat.muteDailyStart = it }
            req.muteDailyEnd?.let { seat.muteDailyEnd = it }
            req.isPinned?.let { seat.isPinned = it }
            req.pinOrder?.let { seat.pinOrder = it }
            req.highlightMentionsOnly?.let { seat.highlightMentionsOnly = it }
            req.senderModes?.forEach { seat.senderModes[it.targetUserId] = it.mode }
        }
        "rename" -> { if (room.type == "direct") fail(400, "個別の談話室は名前を変えられません。"); room.title = c.need("title") }
        "update-icon" -> room.iconUrl = c.str("iconUrl")?.takeIf { it.isNotBlank() }
        "add-members" -> {
            val ids = req.userIds.orEmpty().ifEmpty { fail(400, "追加する乗組員を選んでください。") }
            if (ids.any { it !in fleet.members }) fail(400, "船団の乗組員だけを招けます。")
            room.members += ids
        }
        "remove-member" -> {
            if (!isOwner) forbidden()
            val id = req.targetUserId ?: fail(400, "targetUserId を指定してください。")
            if (!room.members.remove(id)) notFound("メンバー")
        }
        "leave-room" -> room.members.remove(c.user.id)
        "delete-room" -> {
            if (!isOwner) forbidden()
            room.deletedAt = now()
            room.deleteRecoverUntil = nowTime().plusDays(30).toString()
            room.deleteReason = req.reason
        }
        "restore-room" -> {
            if (!isOwner) forbidden()
            room.deletedAt = null
            room.deleteRecoverUntil = null
            room.deleteReason = null
        }
        else -> fail(400, "不明な操作です: ${c.action}")
    }
    return OkResponse(true)
}

/** What ShiShi says in a room: a digest of the room's messages that match the prompt's words. */
private fun World.shishiTalkAnswer(room: RoomState, prompt: String): String {
    val words = prompt.split(Regex("[\\s、。,.!?！？]+")).filter { it.length >= 2 }
    val hits = room.visible().filter { m -> m.authorType == "user" && words.any { m.body.contains(it, ignoreCase = true) } }
    val speakers = room.visible().mapNotNull { it.authorUserId }.groupingBy { it }.eachCount()
    return buildString {
        append("「${prompt.take(40)}」について、${room.title} の ${room.visible().size} 件の発言を確かめました。")
        if (hits.isEmpty()) {
            append("関係する発言は見つかりませんでした。")
        } else {
            append("関係する発言は ${hits.size} 件です:")
            hits.takeLast(3).forEach { append("\n・${name(it.authorUserId!!)}「${it.body.take(40)}」") }
        }
        speakers.maxByOrNull { it.value }?.let { append("\nいちばん多く話しているのは ${name(it.key)} さん（${it.value} 件）です。") }
    }
}
