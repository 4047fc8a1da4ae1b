// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Almanac: calendars per fleet with members and archives, events (recurring ones expanded into
// the asked range), tags, templates, history, visits, sharing to talk rooms and the search that
// stands in for the AI search.
package com.galtafen.stub

import com.galtafen.app.data.AlmanacAiSearchReference
import com.galtafen.app.data.AlmanacAiSearchResponse
import com.galtafen.app.data.AlmanacCalendarDetailResponse
import com.galtafen.app.data.AlmanacCalendarParticipant
import com.galtafen.app.data.AlmanacCalendarSummary
import com.galtafen.app.data.AlmanacCalendarViewer
import com.galtafen.app.data.AlmanacHistoryActor
import com.galtafen.app.data.AlmanacHistoryResponse
import com.galtafen.app.data.AlmanacHistoryRow
import com.galtafen.app.data.AlmanacListResponse
import com.galtafen.app.data.AlmanacShareRequest
import com.galtafen.app.data.AlmanacShareResponse
import com.galtafen.app.data.AlmanacViewer
import com.galtafen.app.data.CalendarEvent
import com.galtafen.app.data.CalendarTag
import com.galtafen.app.data.CalendarTemplate
import com.galtafen.app.data.CreateAlmanacEventRequest
import com.galtafen.app.data.CreateCalendarTagRequest
import com.galtafen.app.data.MoveCopyAlmanacEventResponse
import com.galtafen.app.data.OkResponse
import com.galtafen.app.data.RecoverableCalendar
import com.galtafen.app.data.UpdateCalendarTemplateRequest
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class CalendarState(val id: String, val fleetId: String, var title: String, var ownerId: Int, val createdAt: String) {
    val members = LinkedHashSet<Int>()
    var updatedAt = createdAt
    var archived: String? = null
}

class ArchiveState(val archiveId: String, val calendarId: String, val userId: Int, val action: String, val archivedAt: String)

class AlmanacStore {
    val calendars = LinkedHashMap<String, CalendarState>()
    val events = LinkedHashMap<String, CalendarEvent>()
    val tags = LinkedHashMap<String, CalendarTag>()
    val tagCalendar = HashMap<String, String>()
    val templates = LinkedHashMap<String, CalendarTemplate>()
    val history = mutableListOf<Pair<String, AlmanacHistoryRow>>()
    val archives = mutableListOf<ArchiveState>()
}

private fun CalendarState.summary(userId: Int) =
    AlmanacCalendarSummary(id, fleetId, title, ownerId, members.toList(), createdAt, updatedAt, ownerId == userId)

private fun CalendarState.canManage(fleet: Fleet, user: User) = ownerId == user.id || fleet.canManageFleet(user)

private fun at(date: String, time: String?): String {
    val d = runCatching { LocalDate.parse(date.take(10)) }.getOrElse { fail(400, "日付が正しくありません: $date") }
    val t = time?.takeIf { it.isNotBlank() }?.let { runCatching { LocalTime.parse(it.take(5)) }.getOrElse { fail(400, "時刻が正しくありません: $it") } }
        ?: LocalTime.MIDNIGHT
    return d.atTime(t).atZone(ZONE).toOffsetDateTime().toString()
}

private val JST_FORMAT = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")

/** Builds an event from the create/update body (both carry the same fields). */
private fun Call.eventFrom(base: CalendarEvent, calendarId: String): CalendarEvent {
    // CreateAlmanacEventRequest and UpdateAlmanacEventRequest carry the same fields.
    val req = bodyWith<CreateAlmanacEventRequest>("title", "startDate")
    val timeMode = req.timeMode?.takeIf { it.isNotBlank() } ?: "time"
    val allDay = timeMode == "all_day"
    val startAt = at(req.startDate, if (allDay) null else req.startTime)
    val endDate = req.endDate?.takeIf { it.isNotBlank() } ?: req.startDate
    val endAt = if (allDay) at(endDate, "23:59") else req.endTime?.takeIf { it.isNotBlank() }?.let { at(endDate, it) }
    if (endAt != null && OffsetDateTime.parse(endAt).isBefore(OffsetDateTime.parse(startAt))) fail(400, "終了が開始より前です。")
    val tagId = req.tagId?.takeIf { it.isNotBlank() }
    if (tagId != null && world.almanac.tagCalendar[tagId] != calendarId) notFound("タグ")
    val mode = req.recurrenceMode?.takeIf { it.isNotBlank() } ?: "none"
    if (req.participants.orEmpty().any { it !in world.fleets.getValue(world.almanac.calendars.getValue(calendarId).fleetId).members }) notFound("参加者")
    return base.copy(
        calendarId = calendarId, title = req.title.trim(), description = req.description, location = req.location,
        startAt = startAt, endAt = endAt, isAllDay = allDay, tagId = tagId, participants = req.participants.orEmpty(),
        recurrenceMode = mode, recurrenceWeekdays = if (mode == "weekly") req.recurrenceWeekdays.orEmpty() else emptyList(),
        timeMode = timeMode, updatedAt = now(),
    )
}

/** The occurrences of an event that fall in [from, to]; repeats get "<id>_<date>" ids. */
private fun occurrences(e: CalendarEvent, from: LocalDate, to: LocalDate): List<CalendarEvent> {
    val start = OffsetDateTime.parse(e.startAt)
    val end = e.endAt?.let { OffsetDateTime.parse(it) } ?: start
    val firstDay = start.toLocalDate()
    if (e.recurrenceMode == "none") {
        return if (!end.toLocalDate().isBefore(from) && !firstDay.isAfter(to)) listOf(e) else emptyList()
    }
    val length = java.time.Duration.between(start, end)
    val out = mutableListOf<CalendarEvent>()
    var day = maxOf(from, firstDay)
    while (!day.isAfter(to) && out.size < 400) {
        val hit = when (e.recurrenceMode) {
            "daily" -> true
            "weekly" -> (day.dayOfWeek.value % 7) in e.recurrenceWeekdays.ifEmpty { listOf(firstDay.dayOfWeek.value % 7) }
            "monthly" -> day.dayOfMonth == firstDay.dayOfMonth
            "yearly" -> day.dayOfMonth == firstDay.dayOfMonth && day.month == firstDay.month
            else -> day == firstDay
        }
        if (hit) {
            val s = start.with(day)
            out += e.copy(id = if (day == firstDay) e.id else "${e.id}_$day", sourceEventId = e.id, startAt = s.toString(), endAt = e.endAt?.let { s.plus(length).toString() })
        }
        day = day.plusDays(1)
    }
    return out
}

private class AlmanacCtx(val c: Call) {
    val world = c.world
    val store = world.almanac
    val fleet = world.fleetFor(c)
    val cal: CalendarState by lazy {
        val cal = store.calendars[c.param("calendarId")]?.takeIf { it.fleetId == fleet.id } ?: notFound("航海暦")
        if (c.user.id != cal.ownerId && c.user.id !in cal.members && !fleet.canManageFleet(c.user)) forbidden()
        cal
    }
    val live: CalendarState get() = cal.also { if (it.archived != null) fail(410, "この航海暦は削除されています。") }

    fun manageOnly() { if (!cal.canManage(fleet, c.user)) forbidden() }

    fun event(): CalendarEvent =
        store.events[c.param("eventId").substringBefore('_')]?.takeIf { it.calendarId == cal.id } ?: notFound("予定")

    fun record(eventId: String, action: String, details: Map<String, Any?>) {
        store.history += cal.id to AlmanacHistoryRow(
            world.id("h"), eventId, action, details, now(), AlmanacHistoryActor(c.user.id, c.user.username, c.user.displayName),
        )
        cal.updatedAt = now()
    }

    fun template(): CalendarTemplate =
        store.templates[c.param("templateId")]?.takeIf { it.calendarId == cal.id } ?: notFound("テンプレート")
}

private fun AlmanacCtx.templateFrom(base: CalendarTemplate): CalendarTemplate {
    val r = c.body<UpdateCalendarTemplateRequest>()
    val tagId = r.tagId?.takeIf { it.isNotBlank() }
    if (tagId != null && store.tagCalendar[tagId] != cal.id) notFound("タグ")
    return base.copy(
        name = c.need("name"), title = r.title.orEmpty(), description = r.description.orEmpty(), location = r.location.orEmpty(),
        startTime = r.startTime.orEmpty(), endTime = r.endTime.orEmpty(), tagId = tagId,
        timeMode = c.str("timeMode") ?: "time", recurrenceMode = c.str("recurrenceMode") ?: "none",
        recurrenceWeekdays = r.recurrenceWeekdays.orEmpty(),
    )
}

internal fun StubServer.almanacRoutes() {
    val base = "api/fleets/{fleetId}/almanac/calendars"
    get(base) { c ->
        val a = AlmanacCtx(c)
        val mine = a.store.calendars.values.filter { it.fleetId == a.fleet.id && (it.ownerId == c.user.id || c.user.id in it.members) }
        AlmanacListResponse(
            mine.filter { it.archived == null }.map { it.summary(c.user.id) },
            a.store.archives.filter { it.userId == c.user.id }.mapNotNull { ar ->
                val cal = a.store.calendars[ar.calendarId]?.takeIf { it.fleetId == a.fleet.id } ?: return@mapNotNull null
                RecoverableCalendar(
                    ar.archiveId, cal.id, ar.action, cal.title, cal.ownerId, cal.members.toList(), cal.createdAt, cal.updatedAt,
                    ar.archivedAt, parseTime(ar.archivedAt)?.plusDays(30)?.toString(),
                )
            },
            AlmanacViewer(c.user.id, c.user.username, a.fleet.isCaptainClass(c.user)),
        )
    }
    post(base) { c ->
        val a = AlmanacCtx(c)
        val cal = CalendarState(c.world.id("cal"), a.fleet.id, c.need("title"), c.user.id, now())
        cal.members += c.user.id
        cal.members += c.json.getAsJsonArray("members")?.map { it.asInt }.orEmpty().onEach {
            if (it !in a.fleet.members) fail(400, "船団の乗組員だけを加えられます。")
        }
        a.store.calendars[cal.id] = cal
        cal.summary(c.user.id)
    }
    get("$base/{calendarId}") { c ->
        val a = AlmanacCtx(c)
        val cal = a.live
        AlmanacCalendarDetailResponse(
            cal.summary(c.user.id),
            (listOf(cal.ownerId) + cal.members).distinct().map { id ->
                c.world.user(id).let { AlmanacCalendarParticipant(it.id, it.username, it.displayName, it.id == cal.ownerId) }
            },
            AlmanacCalendarViewer(c.user.id, c.user.username, cal.ownerId == c.user.id, cal.canManage(a.fleet, c.user)),
        )
    }
    patch("$base/{calendarId}") { c ->
        val a = AlmanacCtx(c)
        a.manageOnly()
        val cal = a.live
        c.str("title")?.let { cal.title = it.trim().ifEmpty { fail(400, "title を入力してください。") } }
        c.json.getAsJsonArray("members")?.map { it.asInt }?.let { ids ->
            if (ids.any { it !in a.fleet.members }) fail(400, "船団の乗組員だけを加えられます。")
            cal.members.clear(); cal.members += cal.ownerId; cal.members += ids
        }
        cal.updatedAt = now()
        cal.summary(c.user.id)
    }
    post("$base/{calendarId}") { c ->
        val a = AlmanacCtx(c)
        val cal = a.cal
        val archives = a.store.archives
        fun archive(action: String) { archives += ArchiveState(c.world.id("ar"), cal.id, c.user.id, action, now()) }
        fun takeArchive(action: String) {
            val ar = archives.firstOrNull { it.calendarId == cal.id && it.userId == c.user.id && it.action == action &&
                (c.str("archiveId") == null || it.archiveId == c.str("archiveId")) } ?: notFound("復元できる航海暦")
            archives.remove(ar)
        }
        when (c.action) {
            "delete" -> { a.manageOnly(); if (cal.archived != null) fail(400, "既に削除されています。"); cal.archived = now(); archive("deleted") }
            "leave" -> {
                if (cal.ownerId == c.user.id) fail(400, "作成者は退出できません。削除してください。")
                cal.members.remove(c.user.id); archive("left")
            }
            "restore" -> { a.manageOnly(); takeArchive("deleted"); cal.archived = null }
            "rejoin" -> { takeArchive("left"); cal.members += c.user.id }
            else -> fail(400, "不明な操作です: ${c.action}")
        }
        cal.updatedAt = now()
        OkResponse(true)
    }
    get("$base/{calendarId}/events") { c ->
        val a = AlmanacCtx(c)
        val cal = a.live
        val from = parseTime(c.q("start") ?: fail(400, "start を指定してください。"))?.toLocalDate() ?: fail(400, "start が正しくありません。")
        val to = parseTime(c.q("end") ?: fail(400, "end を指定してください。"))?.toLocalDate() ?: fail(400, "end が正しくありません。")
        a.store.events.values.filter { it.calendarId == cal.id }.flatMap { occurrences(it, from, to) }.sortedBy { it.startAt }
    }
    get("$base/{calendarId}/history") { c ->
        val a = AlmanacCtx(c)
        val since = nowTime().minusDays((c.q("days")?.toLongOrNull() ?: 7).coerceAtLeast(1))
        AlmanacHistoryResponse(
            a.store.history.filter { it.first == a.cal.id }.map { it.second }
                .filter { parseTime(it.performedAt)?.isAfter(since) == true }.reversed(),
        )
    }
    post("$base/{calendarId}/visit") { c ->
        val a = AlmanacCtx(c)
        c.world.almanacVisits.getOrPut("${c.user.id}/${a.live.id}") { Visit() }.apply {
            count++; last = now(); shipId = c.str("shipId") ?: shipId
        }
        OkResponse(true)
    }
    get("$base/{calendarId}/tags") { c ->
        val a = AlmanacCtx(c)
        a.store.tags.values.filter { a.store.tagCalendar[it.id] == a.live.id }
    }
    post("$base/{calendarId}/tags") { c ->
        val a = AlmanacCtx(c)
        val req = c.bodyWith<CreateCalendarTagRequest>("name")
        val color = req.color?.trim()?.takeIf { Regex("^#[0-9a-fA-F]{6}$").matches(it) } ?: "#3b82f6"
        val tag = CalendarTag(c.world.id("tag"), req.name.trim(), color, now(), now())
        a.store.tags[tag.id] = tag
        a.store.tagCalendar[tag.id] = a.live.id
        tag
    }
    patch("$base/{calendarId}/tags/{tagId}") { c ->
        val a = AlmanacCtx(c)
        val tag = a.store.tags[c.param("tagId")]?.takeIf { a.store.tagCalendar[it.id] == a.live.id } ?: notFound("タグ")
        // A blank colour puts the tag back on "auto" (no text colour of its own).
        val color = c.str("textColor")?.trim().orEmpty().also {
            if (it.isNotEmpty() && it != "white" && it != "navy" && !Regex("^#[0-9a-fA-F]{6}$").matches(it)) fail(400, "文字色は white / navy / #rrggbb です。")
        }
        tag.copy(textColor = color.ifEmpty { null }, updatedAt = now()).also { a.store.tags[it.id] = it }
    }
    get("$base/{calendarId}/templates") { c ->
        val a = AlmanacCtx(c)
        a.store.templates.values.filter { it.calendarId == a.live.id }
    }
    post("$base/{calendarId}/templates") { c ->
        val a = AlmanacCtx(c)
        a.templateFrom(CalendarTemplate(id = c.world.id("tpl"), calendarId = a.live.id, createdAt = now()))
            .also { a.store.templates[it.id] = it }
    }
    patch("$base/{calendarId}/templates/{templateId}") { c ->
        val a = AlmanacCtx(c)
        a.templateFrom(a.template()).also { a.store.templates[it.id] = it }
    }
    delete("$base/{calendarId}/templates/{templateId}") { c ->
        val a = AlmanacCtx(c)
        a.store.templates.remove(a.template().id)
        OkResponse(true)
    }
    post("$base/{calendarId}/events") { c ->
        val a = AlmanacCtx(c)
        val e = c.eventFrom(CalendarEvent(id = c.world.id("ev"), createdBy = c.user.id, createdAt = now()), a.live.id)
            .let { it.copy(sourceEventId = it.id) }
        a.store.events[e.id] = e
        a.record(e.id, "created", mapOf("title" to e.title, "startAt" to e.startAt))
        e
    }
    patch("$base/{calendarId}/events/{eventId}") { c ->
        val a = AlmanacCtx(c)
        a.live
        val old = a.event()
        val e = c.eventFrom(old, a.cal.id)
        a.store.events[e.id] = e
        a.record(e.id, "updated", mapOf("title" to e.title, "before" to old.startAt, "after" to e.startAt))
        e
    }
    delete("$base/{calendarId}/events/{eventId}") { c ->
        val a = AlmanacCtx(c)
        val e = a.event()
        a.store.events.remove(e.id)
        a.record(e.id, "deleted", mapOf("title" to e.title))
        OkResponse(true)
    }
    post("$base/{calendarId}/events/{eventId}/move-copy") { c ->
        val a = AlmanacCtx(c)
        val e = a.event()
        val mode = c.need("mode").also { if (it != "move" && it != "copy") fail(400, "mode は move か copy です。") }
        val target = a.store.calendars[c.need("targetCalendarId")]?.takeIf { it.fleetId == a.fleet.id && it.archived == null }
            ?: notFound("移動先の航海暦")
        if (c.user.id != target.ownerId && c.user.id !in target.members) forbidden()
        val date = c.need("targetDate")
        val start = OffsetDateTime.parse(e.startAt)
        val timeMode = c.str("timeMode") ?: e.timeMode
        val startAt = if (timeMode == "all_day") at(date, null) else at(date, c.str("startTime") ?: start.toLocalTime().toString())
        val endAt = when {
            c.str("endTime") != null -> at(c.str("endDate") ?: date, c.str("endTime"))
            e.endAt != null -> OffsetDateTime.parse(startAt).plus(java.time.Duration.between(start, OffsetDateTime.parse(e.endAt))).toString()
            else -> null
        }
        val moved = e.copy(
            id = if (mode == "move") e.id else c.world.id("ev"), calendarId = target.id, title = c.str("title")?.takeIf { it.isNotBlank() } ?: e.title,
            startAt = startAt, endAt = endAt, timeMode = timeMode, isAllDay = timeMode == "all_day",
            tagId = e.tagId?.takeIf { a.store.tagCalendar[it] == target.id }, updatedAt = now(),
        ).let { it.copy(sourceEventId = it.id) }
        a.store.events[moved.id] = moved
        a.record(e.id, if (mode == "move") "moved" else "copied", mapOf("title" to e.title, "targetCalendarId" to target.id, "targetDate" to date))
        MoveCopyAlmanacEventResponse(mode, moved)
    }
    post("$base/{calendarId}/share") { c ->
        val a = AlmanacCtx(c)
        val req = c.body<AlmanacShareRequest>()
        val title = c.need("title")
        val ship = a.fleet.ship(c.need("shipId"))
        val body = buildString {
            append("📅 ").append(title).append("（").append(a.live.title).append("）")
            req.description?.takeIf { it.isNotBlank() }?.let { append("\n").append(it) }
            req.entries.orEmpty().forEach { entry ->
                append("\n・").append(entry.title)
                if (entry.summary.isNotBlank()) append(" ").append(entry.summary)
                entry.lines.forEach { append("\n  ").append(it) }
            }
        }
        val rooms = req.targetRoomIds.orEmpty().map { id ->
            c.world.talk.rooms[id]?.takeIf { c.user.id in it.members && it.deletedAt == null } ?: notFound("共有先の談話室")
        } + req.targetUserIds.orEmpty().map { other ->
            if (other !in a.fleet.members) notFound("共有先の乗組員")
            c.world.talk.rooms.values.firstOrNull { it.type == "direct" && it.shipId == ship.id && it.members == setOf(c.user.id, other) }
                ?: c.world.talk.newRoom(c.world, a.fleet, ship, "direct", "", listOf(c.user.id, other))
        }
        if (rooms.isEmpty()) fail(400, "共有先を選んでください。")
        rooms.distinct().forEach { c.world.talk.post(c.world, it, c.user, body) }
        AlmanacShareResponse(true, rooms.distinct().size)
    }
    get("api/fleets/{fleetId}/almanac/ai-search") { c ->
        val a = AlmanacCtx(c)
        val q = c.q("q") ?: fail(400, "検索する内容を入力してください。")
        val ids = c.q("calendarIds")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        val cals = a.store.calendars.values.filter {
            it.fleetId == a.fleet.id && it.archived == null && (it.ownerId == c.user.id || c.user.id in it.members) && (ids == null || it.id in ids)
        }.associateBy { it.id }
        c.world.charge(c.user, 0.01)
        val words = q.split(Regex("[\\s、。,]+")).filter { it.isNotBlank() }
        val hits = a.store.events.values.filter { it.calendarId in cals }.filter { e ->
            val text = listOfNotNull(e.title, e.description, e.location, e.tagId?.let { a.store.tags[it]?.name }).joinToString(" ")
            words.any { text.contains(it, ignoreCase = true) }
        }.sortedBy { it.startAt }
        val refs = hits.map { e ->
            val start = OffsetDateTime.parse(e.startAt).atZoneSameInstant(ZONE)
            AlmanacAiSearchReference(
                e.id, cals.getValue(e.calendarId).title, e.title, e.startAt, e.endAt, start.toOffsetDateTime().toString(),
                e.endAt?.let { OffsetDateTime.parse(it).atZoneSameInstant(ZONE).toOffsetDateTime().toString() },
                if (e.isAllDay) start.toLocalDate().toString() + "（終日）" else start.format(JST_FORMAT),
                e.timeMode, e.recurrenceMode, e.recurrenceWeekdays, e.tagId?.let { a.store.tags[it]?.name }, e.location,
                e.description, e.participants, e.createdAt, e.updatedAt,
            )
        }
        val answer = if (refs.isEmpty()) {
            "「$q」に当てはまる予定は ${cals.size} 冊の航海暦に見つかりませんでした。"
        } else {
            "「$q」に当てはまる予定は ${refs.size} 件です。" + refs.take(5).joinToString("") { "\n・${it.displayDateTimeJst} ${it.title}（${it.calendarTitle}）" }
        }
        AlmanacAiSearchResponse(answer, "stand-in-search", refs)
    }
}
