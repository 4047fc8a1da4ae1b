// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Shift tables (watchbill): systems per fleet/ship and month, employees, assignments, tags,
// rules, templates, duplication, crew notice, a hand-written PDF of the month's table, and the
// planner/consult that stand in for ShiShi (they fill empty days in turn among the employees).
package com.galtafen.stub

import com.galtafen.app.data.CreateShiftSystemRequest
import com.galtafen.app.data.OkResponse
import com.galtafen.app.data.ShiftAssignment
import com.galtafen.app.data.ShiftAssignmentEnvelope
import com.galtafen.app.data.ShiftConsultAction
import com.galtafen.app.data.ShiftConsultIssue
import com.galtafen.app.data.ShiftConsultPlan
import com.galtafen.app.data.ShiftConsultRequest
import com.galtafen.app.data.ShiftConsultResponse
import com.galtafen.app.data.ShiftEmployee
import com.galtafen.app.data.ShiftNotifyResult
import com.galtafen.app.data.ShiftPlannerRequest
import com.galtafen.app.data.ShiftPlannerResponse
import com.galtafen.app.data.ShiftPlannerState
import com.galtafen.app.data.ShiftRuleResponse
import com.galtafen.app.data.ShiftSystemDetail
import com.galtafen.app.data.ShiftSystemSummary
import com.galtafen.app.data.ShiftTag
import com.galtafen.app.data.ShiftTemplateSummary
import com.galtafen.app.data.SuccessResponse
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth

class ShiftSystemState(val id: String, val fleetId: String, val shipId: String?, var title: String, val ownerId: Int, var targetMonth: String, val createdAt: String) {
    var updatedAt = createdAt
    var version = 1
    val employees = LinkedHashMap<String, ShiftEmployee>()
    val shifts = LinkedHashMap<String, ShiftAssignment>()
    val tags = LinkedHashMap<String, ShiftTag>()
    val rules = LinkedHashMap<String, ShiftRuleResponse>()

    fun touch() { updatedAt = now(); version++ }
}

class ShiftTemplateState(val summary: ShiftTemplateSummary, val employees: List<ShiftEmployee>, val shifts: List<ShiftAssignment>)

class PlannerJob(val id: String, val systemId: String, val request: ShiftPlannerRequest, val userId: Int)

class ShiftStore {
    val systems = LinkedHashMap<String, ShiftSystemState>()
    val templates = LinkedHashMap<String, ShiftTemplateState>()
    val jobs = HashMap<String, PlannerJob>()

    /** Attribute tags of every employee in a fleet's tables (talk mentions and chronicle targets use them). */
    fun attributesOf(fleetId: String): List<String> =
        systems.values.filter { it.fleetId == fleetId }.flatMap { s -> s.employees.values.flatMap { it.attributes } }.distinct()

    /** Usernames on duty today in a fleet (council invitations by shift). */
    fun onDutyToday(world: World, fleetId: String): List<User> {
        val day = today().toString()
        return systems.values.filter { it.fleetId == fleetId }.flatMap { s ->
            s.shifts.values.filter { it.date == day }.mapNotNull { s.employees[it.employeeId]?.userId }
        }.distinct().mapNotNull { world.users[it] }
    }
}

private fun World.summary(s: ShiftSystemState): ShiftSystemSummary {
    val fleet = fleets[s.fleetId]
    val crew = (s.shipId?.let { fleet?.ships?.get(it)?.members?.keys } ?: fleet?.members?.keys).orEmpty()
    return ShiftSystemSummary(
        s.id, s.fleetId, s.shipId, s.title, user(s.ownerId).username, name(s.ownerId), s.targetMonth,
        crew.map { user(it).username }, s.createdAt, s.updatedAt, s.version,
    )
}

private fun month(value: String?): YearMonth =
    runCatching { YearMonth.parse(value!!.take(7)) }.getOrElse { fail(400, "月は YYYY-MM で指定してください。") }

private fun ShiftSystemState.inMonth(ym: YearMonth) = shifts.values.filter { it.date.startsWith(ym.toString()) }.sortedBy { it.date }

private fun checkTime(t: String?): String? = t?.takeIf { it.isNotBlank() }?.also {
    runCatching { LocalTime.parse(it.take(5)) }.getOrElse { _ -> fail(400, "時刻が正しくありません: $it") }
}

private fun checkDate(d: String): String = runCatching { LocalDate.parse(d).toString() }.getOrElse { fail(400, "日付が正しくありません: $d") }

private val ASSIGNMENT_TYPES = setOf("regular", "business_trip", "partial_leave")

private class ShiftCtx(val c: Call, val systemId: String = c.param("id")) {
    val world = c.world
    val store = world.shifts
    val sys: ShiftSystemState by lazy {
        val s = store.systems[systemId] ?: notFound("当直表")
        world.fleetFor(c, s.fleetId)
        s
    }
    val fleet: Fleet get() = world.fleets.getValue(sys.fleetId)

    fun edit(): ShiftSystemState {
        val s = sys
        val ship = s.shipId?.let { fleet.ships[it] }
        if (s.ownerId != c.user.id && !fleet.isCaptainClass(c.user) && ship?.captainId != c.user.id) forbidden()
        return s
    }

    fun employee(id: String = c.param("empId")) = sys.employees[id] ?: notFound("船員")

    fun addShift(s: ShiftSystemState, employeeId: String, date: String, start: String?, end: String?, type: String): ShiftAssignment {
        if (employeeId !in s.employees) notFound("船員")
        if (type !in ASSIGNMENT_TYPES) fail(400, "assignmentType が正しくありません。")
        val a = ShiftAssignment(world.id("sh"), s.id, employeeId, checkDate(date), checkTime(start), checkTime(end), "confirmed", type, now(), now())
        s.shifts[a.id] = a
        s.touch()
        return a
    }
}

/** Empty days of the month, filled in turn among the employees (the planner and consult stand-in). */
private fun ShiftSystemState.fillPlan(ym: YearMonth, skip: Set<String>): List<Pair<String, ShiftEmployee>> {
    val staff = employees.values.sortedBy { it.sortOrder }
    if (staff.isEmpty()) return emptyList()
    val taken = shifts.values.map { it.date }.toSet()
    val load = staff.associate { e -> e.id to shifts.values.count { it.employeeId == e.id && it.date.startsWith(ym.toString()) } }.toMutableMap()
    return (1..ym.lengthOfMonth()).map { ym.atDay(it).toString() }.filter { it !in taken && it !in skip }.map { day ->
        val next = staff.minBy { load.getValue(it.id) }
        load[next.id] = load.getValue(next.id) + 1
        day to next
    }
}

internal fun ShiftSystemState.defaultTimes(): Pair<String, String> {
    val range = rules.values.firstOrNull { it.isActive && it.ruleType in setOf("time_range", "default_time", "plannedTimeRange") }?.value
    val text = range?.toString().orEmpty()
    val times = Regex("(\\d{1,2}:\\d{2})").findAll(text).map { it.value.padStart(5, '0') }.toList()
    return (times.getOrNull(0) ?: "09:00") to (times.getOrNull(1) ?: "18:00")
}

internal fun StubServer.shiftRoutes() {
    get("api/shifts") { c ->
        val fleet = c.world.fleetFor(c, c.q("fleetId") ?: fail(400, "fleetId を指定してください。"))
        val ship = c.q("shipId")
        c.world.shifts.systems.values.filter { it.fleetId == fleet.id && (ship == null || it.shipId == null || it.shipId == ship) }
            .map { c.world.summary(it) }
    }
    post("api/shifts") { c ->
        val req = c.body<CreateShiftSystemRequest>()
        val id = c.need("id")
        val fleet = c.world.fleetFor(c, c.need("fleetId"))
        val shipId = req.shipId?.takeIf { it.isNotBlank() }?.also { fleet.ship(it) }
        if (id in c.world.shifts.systems) fail(409, "同じ ID の当直表があります。")
        val s = ShiftSystemState(id, fleet.id, shipId, c.need("title"), c.user.id, month(c.need("targetMonth")).toString(), now())
        c.world.shifts.systems[id] = s
        c.world.summary(s)
    }
    get("api/shifts/templates") { c ->
        val fleet = c.world.fleetFor(c, c.q("fleetId") ?: fail(400, "fleetId を指定してください。"))
        c.world.shifts.templates.values.map { it.summary }.filter { it.fleetId == fleet.id && (c.q("shipId") == null || it.shipId == null || it.shipId == c.q("shipId")) }
    }
    post("api/shifts/templates") { c ->
        val t = ShiftCtx(c, c.need("systemId"))
        val s = t.edit()
        val summary = ShiftTemplateSummary(c.world.id("stpl"), c.need("name"), s.fleetId, s.shipId, c.user.id, now(), now())
        c.world.shifts.templates[summary.id] = ShiftTemplateState(summary, s.employees.values.toList(), s.inMonth(month(s.targetMonth)))
        summary
    }
    post("api/shifts/templates/{templateId}/apply") { c ->
        val tpl = c.world.shifts.templates[c.param("templateId")] ?: notFound("テンプレート")
        val t = ShiftCtx(c, c.need("targetSystemId"))
        val s = t.edit()
        val ym = month(s.targetMonth)
        val byName = tpl.employees.associate { e ->
            e.id to (s.employees.values.firstOrNull { it.name == e.name }
                ?: e.copy(id = c.world.id("emp"), systemId = s.id, createdAt = now(), updatedAt = now()).also { s.employees[it.id] = it })
        }
        tpl.shifts.forEach { a ->
            val day = LocalDate.parse(a.date).dayOfMonth
            if (day <= ym.lengthOfMonth()) {
                t.addShift(s, byName.getValue(a.employeeId!!).id, ym.atDay(day).toString(), a.startTime, a.endTime, a.assignmentType)
            }
        }
        OkResponse(true)
    }
    get("api/shifts/{id}") { c ->
        val t = ShiftCtx(c)
        val s = t.sys
        val prevMonth = month(s.targetMonth).minusMonths(1).toString()
        val prev = c.world.shifts.systems.values.firstOrNull { it.fleetId == s.fleetId && it.shipId == s.shipId && it.targetMonth == prevMonth }
        val sum = c.world.summary(s)
        ShiftSystemDetail(
            s.id, s.fleetId, s.shipId, s.title, sum.owner, sum.ownerDisplayName, s.targetMonth, sum.members, s.createdAt, s.updatedAt, s.version,
            s.employees.values.sortedBy { it.sortOrder }, s.shifts.values.sortedBy { it.date },
            prev?.employees?.values?.toList().orEmpty(), prev?.inMonth(month(prevMonth)).orEmpty(),
        )
    }
    post("api/shifts/{id}/notify") { c ->
        val t = ShiftCtx(c)
        val s = t.edit()
        val ym = month(c.str("month") ?: s.targetMonth)
        val linked = s.employees.values.mapNotNull { it.userId }.toSet()
        val targets = (linked.ifEmpty { s.shipId?.let { t.fleet.ships[it]?.members?.keys } ?: t.fleet.members.keys }).filter { it != c.user.id }
        c.world.notify(targets, "watchbill", "当直表が公開されました", "${s.title}（$ym）を確認してください。", "/fleets/${s.fleetId}/shifts/${s.id}?month=$ym")
        ShiftNotifyResult(true, targets.size, targets.count { c.world.users[it]?.email != null }, c.world.id("share"))
    }
    get("api/shifts/{id}/tags") { c -> ShiftCtx(c).sys.tags.values.toList() }
    post("api/shifts/{id}/tags") { c ->
        val s = ShiftCtx(c).edit()
        val tag = ShiftTag(c.world.id("stag"), s.id, c.need("name"), c.str("color")?.takeIf { it.startsWith("#") } ?: "#808080", now(), now())
        s.tags[tag.id] = tag
        s.touch()
        tag
    }
    post("api/shifts/{id}/employees") { c ->
        val t = ShiftCtx(c)
        val s = t.edit()
        val name = c.need("name")
        val linked = t.fleet.members.keys.map { c.world.user(it) }.firstOrNull { it.displayName == name || it.username == name }
        val e = ShiftEmployee(
            c.world.id("emp"), s.id, linked?.id, name, c.json.getAsJsonArray("attributes")?.map { it.asString.trim() }?.filter { it.isNotEmpty() }.orEmpty(),
            s.employees.size, c.str("color")?.takeIf { it.startsWith("#") } ?: "#3b82f6", now(), now(),
        )
        s.employees[e.id] = e
        s.touch()
        e
    }
    put("api/shifts/{id}/employees/{empId}") { c ->
        val t = ShiftCtx(c)
        val s = t.edit()
        var e = t.employee()
        c.str("name")?.let { e = e.copy(name = it.trim().ifEmpty { fail(400, "name を入力してください。") }) }
        c.str("color")?.let { e = e.copy(color = it) }
        c.json.getAsJsonArray("attributes")?.let { arr -> e = e.copy(attributes = arr.map { it.asString.trim() }.filter { it.isNotEmpty() }) }
        if (c.json.has("userId")) {
            val id = c.json.get("userId").takeIf { !it.isJsonNull }?.asInt
            if (id != null && id !in t.fleet.members) notFound("乗組員")
            e = e.copy(userId = id)
        }
        s.employees[e.id] = e.copy(updatedAt = now())
        s.touch()
        s.employees.getValue(e.id)
    }
    delete("api/shifts/{id}/employees/{empId}") { c ->
        val t = ShiftCtx(c)
        val s = t.edit()
        val e = t.employee()
        s.employees.remove(e.id)
        s.shifts.values.removeIf { it.employeeId == e.id }
        s.touch()
        OkResponse(true)
    }
    post("api/shifts/{id}/shifts") { c ->
        val t = ShiftCtx(c)
        val s = t.edit()
        t.addShift(s, c.need("employeeId"), c.need("date"), c.str("startTime"), c.str("endTime"), c.str("assignmentType") ?: "regular")
    }
    put("api/shifts/{id}/shifts") { c ->
        val t = ShiftCtx(c)
        val s = t.edit()
        val a = s.shifts[c.need("shiftId")] ?: notFound("当直")
        val type = c.str("assignmentType")?.also { if (it !in ASSIGNMENT_TYPES) fail(400, "assignmentType が正しくありません。") }
        val updated = a.copy(
            date = c.str("date")?.let(::checkDate) ?: a.date,
            startTime = if (c.json.has("startTime")) checkTime(c.str("startTime")) else a.startTime,
            endTime = if (c.json.has("endTime")) checkTime(c.str("endTime")) else a.endTime,
            assignmentType = type ?: a.assignmentType, updatedAt = now(),
        )
        s.shifts[a.id] = updated
        s.touch()
        ShiftAssignmentEnvelope(updated)
    }
    delete("api/shifts/{id}/shifts") { c ->
        val s = ShiftCtx(c).edit()
        s.shifts.remove(c.need("shiftId")) ?: notFound("当直")
        s.touch()
        SuccessResponse(true)
    }
    get("api/shifts/{id}/rules") { c -> ShiftCtx(c).sys.rules.values.toList() }
    post("api/shifts/{id}/rules") { c ->
        val s = ShiftCtx(c).edit()
        val type = c.need("ruleType")
        val name = c.need("name")
        val value = c.json.get("value")?.let { StubServer.gson.fromJson(it, Any::class.java) }
        val existing = s.rules.values.firstOrNull { it.id == c.str("id") || (it.ruleType == type && it.name == name) }
        val rule = (existing ?: ShiftRuleResponse(c.world.id("rule"), s.id, createdAt = now()))
            .copy(name = name, ruleType = type, value = value, isActive = c.bool("enabled") ?: true, updatedAt = now())
        s.rules[rule.id] = rule
        s.touch()
        rule
    }
    post("api/shifts/{id}/duplicate") { c ->
        val t = ShiftCtx(c)
        val src = t.sys
        val ym = month(c.need("targetMonth"))
        val copy = ShiftSystemState(c.world.id("shift"), src.fleetId, src.shipId, c.need("title"), c.user.id, ym.toString(), now())
        val empMap = src.employees.values.associate { e -> e.id to e.copy(id = c.world.id("emp"), systemId = copy.id, createdAt = now()).also { copy.employees[it.id] = it } }
        src.tags.values.forEach { tag -> tag.copy(id = c.world.id("stag"), systemId = copy.id).also { copy.tags[it.id] = it } }
        src.rules.values.forEach { r -> r.copy(id = c.world.id("rule"), systemId = copy.id).also { copy.rules[it.id] = it } }
        src.inMonth(month(src.targetMonth)).forEach { a ->
            val day = LocalDate.parse(a.date).dayOfMonth
            if (day <= ym.lengthOfMonth()) {
                val n = a.copy(id = c.world.id("sh"), systemId = copy.id, employeeId = empMap[a.employeeId]?.id, date = ym.atDay(day).toString(), createdAt = now())
                copy.shifts[n.id] = n
            }
        }
        c.world.shifts.systems[copy.id] = copy
        c.world.summary(copy)
    }
    post("api/shifts/{id}/export-pdf") { c ->
        val s = ShiftCtx(c).sys
        val ym = month(c.need("month"))
        Reply(
            200, shiftPdf(s, ym, c.json.getAsJsonArray("summaryMetrics")?.map { it.asString }.orEmpty()), "application/pdf",
            mapOf("Content-Disposition" to "attachment; filename=\"shift-${s.id}-$ym.pdf\""),
        )
    }
    post("api/shifts/{id}/shishi") { c ->
        val t = ShiftCtx(c)
        val req = c.body<ShiftPlannerRequest>()
        val jobId = c.str("plannerJobId") ?: c.str("jobId")
        if (jobId != null) {
            val job = t.store.jobs.remove(jobId)?.takeIf { it.systemId == t.sys.id } ?: notFound("配置ジョブ")
            return@post t.plan(job.request, jobId)
        }
        val s = t.edit()
        month(c.need("month"))
        if (c.bool("asyncPlanner") == true || c.bool("startAsync") == true) {
            val job = PlannerJob(c.world.id("job"), s.id, req, c.user.id)
            t.store.jobs[job.id] = job
            return@post ShiftPlannerResponse(status = "running", summary = "ShiShi が配置を考えています…", jobId = job.id)
        }
        t.plan(req, "")
    }
    post("api/shifts/{id}/shishi-consult") { c ->
        val t = ShiftCtx(c)
        val req = c.body<ShiftConsultRequest>()
        if (req.mode == "apply") {
            val s = t.edit()
            val actions = req.actions.orEmpty().ifEmpty { fail(400, "反映する提案がありません。") }
            actions.forEach { a ->
                when (a.type) {
                    "add_shift" -> t.addShift(s, a.employeeId ?: fail(400, "employeeId がありません。"), a.date ?: fail(400, "date がありません。"), a.startTime, a.endTime, "regular")
                    "remove_shift" -> s.shifts.remove(a.shiftId) ?: notFound("当直")
                    "swap" -> {
                        val sh = s.shifts[a.shiftId] ?: notFound("当直")
                        if (a.toEmployeeId !in s.employees) notFound("船員")
                        s.shifts[sh.id] = sh.copy(employeeId = a.toEmployeeId, updatedAt = now())
                    }
                    else -> fail(400, "不明な提案です: ${a.type}")
                }
            }
            s.touch()
            return@post ShiftConsultResponse("${actions.size} 件の提案を当直表に反映しました。", emptyList(), emptyList(), t.sys.issues(month(t.sys.targetMonth), emptySet()).size)
        }
        val ym = month(req.month ?: t.sys.targetMonth)
        c.world.charge(c.user, 0.02)
        val skip = req.ignoreRuleDates.orEmpty().toSet()
        val issues = t.sys.issues(ym, skip)
        val (start, end) = t.sys.defaultTimes()
        val fill = t.sys.fillPlan(ym, skip).map { (day, e) ->
            ShiftConsultAction("add_shift", "$day に ${e.name} を配置（$start–$end）", date = day, employeeId = e.id, employeeName = e.name, startTime = start, endTime = end)
        }
        val plans = if (fill.isEmpty()) emptyList() else listOf(
            ShiftConsultPlan(
                c.world.id("plan"), "空いている日を順に埋める", "${fill.size} 日の空きを ${fill.map { it.employeeId }.distinct().size} 名で順番に埋めます。",
                fill.groupBy { it.employeeName }.map { (n, l) -> "$n: +${l.size} 日" }, fill, fill.size, issues.size, 0, emptyList(), issues,
            ),
        )
        val ask = req.message?.trim().orEmpty()
        ShiftConsultResponse(
            buildString {
                if (ask.isNotEmpty()) append("「${ask.take(40)}」について確認しました。")
                append("$ym は ${issues.size} 日が空いています。")
                if (t.sys.employees.isEmpty()) append("先に船員を登録してください。")
            },
            if (plans.isEmpty()) emptyList() else fill, plans, issues.size,
        )
    }
}

private fun ShiftSystemState.issues(ym: YearMonth, skip: Set<String>): List<ShiftConsultIssue> {
    val taken = shifts.values.map { it.date }.toSet()
    return (1..ym.lengthOfMonth()).map { ym.atDay(it).toString() }.filter { it !in taken && it !in skip }
        .map { ShiftConsultIssue("empty:$it", "empty_day", it, null, "$it に当直がいません。", "no_assignment") }
}

private fun ShiftCtx.plan(req: ShiftPlannerRequest, jobId: String): ShiftPlannerResponse {
    val s = sys
    val ym = month(req.month)
    val skip = req.ignoreRuleDates.orEmpty().toSet()
    if (s.employees.isEmpty()) {
        return ShiftPlannerResponse(
            status = "needs_input", summary = "船員が登録されていないため配置できません。", issues = listOf("船員がいません"),
            ignoredRuleDates = skip.toList(), jobId = jobId,
            plannerState = ShiftPlannerState(ym.toString(), req.watchType ?: "plannedTimeRange", ignoredRuleDates = skip.toList()),
        )
    }
    world.charge(c.user, 0.05)
    val (start, end) = s.defaultTimes()
    val created = s.fillPlan(ym, skip).map { (day, e) -> addShift(s, e.id, day, start, end, "regular") }
    val remaining = s.issues(ym, skip).map { it.message }
    return ShiftPlannerResponse(
        status = "planned", created = created,
        summary = "空いていた ${created.size} 日に ${created.mapNotNull { it.employeeId }.distinct().size} 名を順番に配置しました。",
        remainingIssues = remaining, ignoredRuleDates = skip.toList(), resolved = remaining.isEmpty(), jobId = jobId,
        plannerState = ShiftPlannerState(ym.toString(), req.watchType ?: "plannedTimeRange", ignoredRuleDates = skip.toList()),
    )
}

// ---- PDF ----

/** A one-page landscape A4 PDF of the month's table, with a Japanese CID font the reader supplies. */
private fun shiftPdf(s: ShiftSystemState, ym: YearMonth, summaryMetrics: List<String>): ByteArray {
    val days = ym.lengthOfMonth()
    val staff = s.employees.values.sortedBy { it.sortOrder }
    val left = 30.0
    val nameW = 80.0
    val sumW = 60.0
    val cellW = (842 - left * 2 - nameW - sumW) / days
    val rowH = 18.0
    val top = 540.0
    val content = StringBuilder()
    fun text(x: Double, y: Double, size: Int, value: String) {
        val hex = value.toByteArray(Charsets.UTF_16BE).joinToString("") { "%02X".format(it) }
        content.append("BT /F1 $size Tf ${f1(x)} ${f1(y)} Td <$hex> Tj ET\n")
    }
    fun box(x: Double, y: Double, w: Double, h: Double) = content.append("${f1(x)} ${f1(y)} ${f1(w)} ${f1(h)} re S\n")
    text(left, 560.0, 14, "${s.title}  $ym")
    content.append("0.5 w\n")
    box(left, top - rowH, nameW, rowH)
    text(left + 3, top - 13, 8, "船員")
    (1..days).forEach { d ->
        val x = left + nameW + (d - 1) * cellW
        box(x, top - rowH, cellW, rowH)
        text(x + 2, top - 13, 7, "$d")
    }
    box(left + nameW + days * cellW, top - rowH, sumW, rowH)
    text(left + nameW + days * cellW + 3, top - 13, 8, if ("hours" in summaryMetrics) "日数/時間" else "日数")
    staff.forEachIndexed { i, e ->
        val y = top - rowH * (i + 2)
        box(left, y, nameW, rowH)
        text(left + 3, y + 5, 8, e.name.take(8))
        val mine = s.inMonth(ym).filter { it.employeeId == e.id }
        (1..days).forEach { d ->
            val x = left + nameW + (d - 1) * cellW
            box(x, y, cellW, rowH)
            mine.firstOrNull { LocalDate.parse(it.date).dayOfMonth == d }?.let { a ->
                val mark = when (a.effectiveAssignmentType) {
                    "business_trip" -> "出張"
                    "partial_leave" -> "半休"
                    else -> a.startTime?.take(2)?.trimStart('0')?.ifEmpty { "0" } ?: "○"
                }
                text(x + 2, y + 5, 7, mark)
            }
        }
        val hours = mine.sumOf { a ->
            val st = a.startTime?.let { runCatching { LocalTime.parse(it.take(5)) }.getOrNull() }
            val en = a.endTime?.let { runCatching { LocalTime.parse(it.take(5)) }.getOrNull() }
            if (st != null && en != null) java.time.Duration.between(st, en).toMinutes().let { if (it < 0) it + 1440 else it } else 0L
        } / 60.0
        box(left + nameW + days * cellW, y, sumW, rowH)
        text(left + nameW + days * cellW + 3, y + 5, 8, if ("hours" in summaryMetrics) "${mine.size}日/${f1(hours)}h" else "${mine.size}日")
    }
    return pdfDocument(content.toString().toByteArray(Charsets.ISO_8859_1))
}

private fun f1(v: Double) = String.format(java.util.Locale.ROOT, "%.1f", v)

private fun pdfDocument(stream: ByteArray): ByteArray {
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 842 595] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
        null,
        "<< /Type /Font /Subtype /Type0 /BaseFont /HeiseiKakuGo-W5 /Encoding /UniJIS-UCS2-H /DescendantFonts [6 0 R] >>",
        "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /HeiseiKakuGo-W5 /CIDSystemInfo << /Registry (Adobe) /Ordering (Japan1) /Supplement 2 >> /FontDescriptor 7 0 R /DW 1000 >>",
        "<< /Type /FontDescriptor /FontName /HeiseiKakuGo-W5 /Flags 4 /FontBBox [-92 -250 1010 922] /ItalicAngle 0 /Ascent 752 /Descent -221 /CapHeight 737 /StemV 114 >>",
    )
    val out = ByteArrayOutputStream()
    fun write(s: String) = out.write(s.toByteArray(Charsets.ISO_8859_1))
    write("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n")
    val offsets = objects.mapIndexed { i, body ->
        val offset = out.size()
        write("${i + 1} 0 obj\n")
        if (body == null) {
            write("<< /Length ${stream.size} >>\nstream\n")
            out.write(stream)
            write("\nendstream\n")
        } else {
            write("$body\n")
        }
        write("endobj\n")
        offset
    }
    val xref = out.size()
    write("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { write(String.format(java.util.Locale.ROOT, "%010d 00000 n \n", it)) }
    write("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toByteArray()
}
