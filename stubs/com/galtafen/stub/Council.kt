// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Council: votes with options, invitees (everyone, chosen crew or today's shift), responses,
// deadlines and closing.
package com.galtafen.stub

import com.galtafen.app.data.BasicActionResponse
import com.galtafen.app.data.CouncilMember
import com.galtafen.app.data.CouncilOption
import com.galtafen.app.data.CouncilShiftMember
import com.galtafen.app.data.CouncilSnapshotResponse
import com.galtafen.app.data.CouncilViewer
import com.galtafen.app.data.CouncilVote
import com.galtafen.app.data.CouncilVoteResponse
import com.galtafen.app.data.CouncilVoteViewer

class VoteState(
    val id: String,
    val title: String,
    val question: String,
    val createdBy: String,
    val maxSelections: Int,
    val deadline: String?,
    val invited: List<String>,
    val options: List<Pair<String, String>>,
    val createdAt: String,
) {
    var closedAt: String? = null
    var updatedAt = createdAt
    val responses = LinkedHashMap<String, Pair<List<String>, String>>()

    fun isOpen() = closedAt == null && parseTime(deadline)?.isBefore(nowTime()) != true
}

private fun VoteState.dto(viewer: String) = CouncilVote(
    id, title, question, createdBy, maxSelections, maxSelections > 1, if (isOpen()) "active" else "closed", deadline,
    closedAt ?: deadline?.takeIf { !isOpen() }, createdAt, updatedAt, invited, invited.size, responses.size,
    invited.all { it in responses },
    options.mapIndexed { i, (id, text) -> CouncilOption(id, text, i, responses.values.count { id in it.first }) },
    CouncilVoteViewer(
        createdBy == viewer, viewer in invited, viewer in responses,
        responses[viewer]?.let { CouncilVoteResponse(it.first, it.second) },
    ),
)

internal fun StubServer.councilRoutes() {
    get("api/fleets/{fleetId}/council") { c ->
        val fleet = c.world.fleetFor(c)
        val me = c.user.username
        val votes = c.world.council[fleet.id].orEmpty().filter { it.createdBy == me || me in it.invited || fleet.isCaptainClass(c.user) }.reversed()
        CouncilSnapshotResponse(
            fleet.identity(), CouncilViewer(c.user.id, me, c.user.displayName),
            fleet.members.keys.map { id -> c.world.user(id).let { CouncilMember(it.id, it.username, it.displayName) } },
            c.world.shifts.onDutyToday(c.world, fleet.id).map { CouncilShiftMember(it.username, it.displayName) },
            votes.filter { it.isOpen() }.map { it.dto(me) }, votes.filter { !it.isOpen() }.map { it.dto(me) },
        )
    }
    post("api/fleets/{fleetId}/council") { c ->
        val world = c.world
        val fleet = world.fleetFor(c)
        val list = world.council.getOrPut(fleet.id) { mutableListOf() }
        val me = c.user.username
        if (c.action == "create") {
            val options = c.json.getAsJsonArray("options")?.map { it.asString.trim() }?.filter { it.isNotEmpty() }?.distinct().orEmpty()
            if (options.size < 2) fail(400, "選択肢は 2 つ以上必要です。")
            val mode = c.str("inviteMode") ?: "manual"
            val invited = when {
                mode == "all" -> fleet.members.keys.map { world.user(it).username }
                mode.contains("shift") -> world.shifts.onDutyToday(world, fleet.id).map { it.username }
                else -> c.json.getAsJsonArray("manualUsernames")?.map { it.asString.trim() }?.distinct().orEmpty().onEach {
                    if (world.userNamed(it)?.id !in fleet.members) notFound("乗組員 $it")
                }
            }.ifEmpty { fail(400, "投票する乗組員がいません。") }
            val max = (c.int("maxSelections") ?: 1).also { if (it < 1 || it > options.size) fail(400, "選べる数は 1〜${options.size} です。") }
            val deadline = c.str("responseDeadline")?.takeIf { it.isNotBlank() }?.let {
                parseTime(it)?.let { t -> if (it.length <= 10) t.plusDays(1).minusSeconds(1) else t }?.toString() ?: fail(400, "締切が正しくありません。")
            }
            val vote = VoteState(
                world.id("vo"), c.need("title"), c.need("question"), me, max, deadline, invited,
                options.map { world.id("op") to it }, now(),
            )
            list += vote
            world.notify(invited.mapNotNull { world.userNamed(it)?.id }.filter { it != c.user.id }, "council", "投票の依頼", "${c.user.displayName}: ${vote.title}", "/fleets/${fleet.id}/council")
            return@post BasicActionResponse(true, true, "投票を作成しました。", voteId = vote.id)
        }
        val vote = list.firstOrNull { it.id == c.need("voteId") } ?: notFound("投票")
        when (c.action) {
            "respond" -> {
                if (me !in vote.invited) forbidden()
                if (!vote.isOpen()) fail(400, "この投票は締め切られています。")
                val picked = c.json.getAsJsonArray("selectedOptionIds")?.map { it.asString }?.distinct().orEmpty()
                if (picked.isEmpty()) fail(400, "選択肢を選んでください。")
                if (picked.size > vote.maxSelections) fail(400, "選べるのは ${vote.maxSelections} つまでです。")
                if (picked.any { p -> vote.options.none { it.first == p } }) notFound("選択肢")
                vote.responses[me] = picked to now()
            }
            "close" -> {
                if (vote.createdBy != me && !fleet.isCaptainClass(c.user)) forbidden()
                if (vote.closedAt != null) fail(400, "既に締め切られています。")
                vote.closedAt = now()
                world.notify(vote.invited.mapNotNull { world.userNamed(it)?.id }.filter { it != c.user.id }, "council", "投票が締め切られました", vote.title, "/fleets/${fleet.id}/council")
            }
            else -> fail(400, "不明な操作です: ${c.action}")
        }
        vote.updatedAt = now()
        BasicActionResponse(true, true, voteId = vote.id)
    }
}
