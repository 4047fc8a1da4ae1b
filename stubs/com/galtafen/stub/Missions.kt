// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Missions: creation with invited crew, accept/reject, start, progress, extension requests and
// reviews, final reports, result review and reward receipt (which pays fortune coins).
package com.galtafen.stub

import com.galtafen.app.data.BasicActionResponse
import com.galtafen.app.data.MissionEntry
import com.galtafen.app.data.MissionExtensionRequestEntry
import com.galtafen.app.data.MissionMember
import com.galtafen.app.data.MissionParticipant
import com.galtafen.app.data.MissionSnapshotResponse
import com.galtafen.app.data.MissionUpdateEntry
import com.galtafen.app.data.MissionViewer

private fun MissionEntry.counted() = copy(
    acceptedCount = participants.count { it.invitationStatus == "accepted" },
    pendingCount = participants.count { it.invitationStatus == "pending" },
    updatedAt = now(),
)

internal fun StubServer.missionRoutes() {
    get("api/fleets/{fleetId}/missions") { c ->
        val fleet = c.world.fleetFor(c)
        MissionSnapshotResponse(
            fleet.identity(),
            MissionViewer(c.user.id, c.user.username, c.user.displayName, fleet.rankOf(c.user.id), fleet.isCaptainClass(c.user)),
            fleet.members.keys.map { id -> c.world.user(id).let { MissionMember(it.id, it.username, it.displayName, fleet.rankOf(id)) } },
            c.world.missions[fleet.id].orEmpty().reversed(),
        )
    }
    post("api/fleets/{fleetId}/missions") { c ->
        val world = c.world
        val fleet = world.fleetFor(c)
        val list = world.missions.getOrPut(fleet.id) { mutableListOf() }
        val me = c.user.username
        if (c.action == "create") {
            if (!fleet.isCaptainClass(c.user)) forbidden()
            val invited = c.json.getAsJsonArray("selectedUsernames")?.map { it.asString.trim() }?.filter { it.isNotEmpty() }?.distinct().orEmpty()
            invited.forEach { name -> if (world.userNamed(name)?.id !in fleet.members) notFound("乗組員 $name") }
            val count = c.int("participantCount") ?: c.int("requiredCount") ?: invited.size.coerceAtLeast(1)
            if (count < 1) fail(400, "参加人数は 1 人以上です。")
            val m = MissionEntry(
                id = world.id("mi"), title = c.need("title"), description = c.str("description").orEmpty(), createdBy = me,
                participantCount = count, deadline = c.str("deadline"), rewardType = c.str("rewardType") ?: "other",
                rewardAmount = c.int("rewardAmount"), rewardDescription = c.str("rewardDescription"),
                targetMode = if (invited.isEmpty()) "all" else "selected", requiresRewardReceipt = (c.str("rewardType") ?: "other") != "none",
                createdAt = now(),
                participants = invited.map { MissionParticipant(world.id("mp"), it, "pending", createdAt = now(), updatedAt = now()) },
            ).counted()
            list += m
            val targets = if (invited.isEmpty()) fleet.members.keys.filter { it != c.user.id } else invited.mapNotNull { world.userNamed(it)?.id }
            world.notify(targets, "mission", "新しいミッション", "${c.user.displayName}: ${m.title}", "/fleets/${fleet.id}/missions")
            return@post BasicActionResponse(true, true, "ミッションを作成しました。", missionId = m.id)
        }
        val index = list.indexOfFirst { it.id == c.need("missionId") }.takeIf { it >= 0 } ?: notFound("ミッション")
        var m = list[index]
        val mine = m.participants.firstOrNull { it.username == me }
        val isCreator = m.createdBy == me
        fun accepted() = mine?.takeIf { it.invitationStatus == "accepted" } ?: forbidden()
        fun status(vararg allowed: String) { if (m.status !in allowed) fail(400, "今の状態（${m.status}）ではできません。") }
        fun withMine(change: (MissionParticipant) -> MissionParticipant) {
            m = m.copy(participants = m.participants.map { if (it.username == me) change(it).copy(updatedAt = now()) else it })
        }
        fun update(type: String, content: String) {
            m = m.copy(updates = m.updates + MissionUpdateEntry(world.id("mu"), me, type, content, now()))
        }
        val creatorId = world.userNamed(m.createdBy)?.id
        var message = "更新しました。"
        when (c.action) {
            "accept", "reject" -> {
                status("recruiting")
                if (isCreator) fail(400, "作成者は参加できません。")
                if (m.targetMode != "all" && mine == null) forbidden()
                val accept = c.action == "accept"
                if (accept && m.participants.count { it.invitationStatus == "accepted" } >= m.participantCount && mine?.invitationStatus != "accepted") {
                    fail(400, "募集人数に達しています。")
                }
                if (mine == null) m = m.copy(participants = m.participants + MissionParticipant(world.id("mp"), me, createdAt = now()))
                withMine { if (accept) it.copy(invitationStatus = "accepted", acceptedAt = now()) else it.copy(invitationStatus = "rejected", rejectedAt = now()) }
                world.notify(listOfNotNull(creatorId), "mission", if (accept) "参加が決まりました" else "参加が辞退されました", "${c.user.displayName}: ${m.title}", "/fleets/${fleet.id}/missions")
                message = if (accept) "参加しました。" else "辞退しました。"
            }
            "start" -> {
                if (!isCreator) forbidden()
                status("recruiting")
                if (m.participants.none { it.invitationStatus == "accepted" }) fail(400, "参加者がまだいません。")
                m = m.copy(status = "in_progress", startedAt = now(), startedBy = me)
                world.notify(m.participants.filter { it.invitationStatus == "accepted" }.mapNotNull { world.userNamed(it.username)?.id }, "mission", "ミッション開始", m.title, "/fleets/${fleet.id}/missions")
            }
            "add-progress" -> { accepted(); status("in_progress"); update("progress", c.need("content")) }
            "request-extension" -> {
                accepted(); status("in_progress", "review_pending")
                m = m.copy(extensionRequests = m.extensionRequests + MissionExtensionRequestEntry(
                    world.id("mx"), me, c.need("requestedDeadline"), c.need("reason"), "pending", createdAt = now(), updatedAt = now(),
                ))
                world.notify(listOfNotNull(creatorId), "mission", "期限延長の依頼", "${c.user.displayName}: ${m.title}", "/fleets/${fleet.id}/missions")
            }
            "review-extension" -> {
                if (!isCreator) forbidden()
                val decision = c.need("decision").also { if (it != "approved" && it != "rejected") fail(400, "decision は approved か rejected です。") }
                val req = m.extensionRequests.firstOrNull { it.id == c.need("requestId") && it.status == "pending" } ?: notFound("延長依頼")
                m = m.copy(
                    extensionRequests = m.extensionRequests.map {
                        if (it.id == req.id) it.copy(status = decision, reviewedBy = me, reviewedAt = now(), reviewNote = c.str("reviewNote"), updatedAt = now()) else it
                    },
                    deadline = if (decision == "approved") req.requestedDeadline else m.deadline,
                )
                world.notify(listOfNotNull(world.userNamed(req.requestedBy)?.id), "mission", "延長依頼の結果", "${m.title}: ${if (decision == "approved") "承認" else "却下"}", "/fleets/${fleet.id}/missions")
            }
            "submit-report" -> {
                accepted(); status("in_progress")
                val report = c.need("report")
                withMine { it.copy(completedReport = report, reportedAt = now()) }
                update("report", report)
                if (m.participants.filter { it.invitationStatus == "accepted" }.all { it.reportedAt != null }) m = m.copy(status = "review_pending")
                world.notify(listOfNotNull(creatorId), "mission", "最終報告が届きました", "${c.user.displayName}: ${m.title}", "/fleets/${fleet.id}/missions")
            }
            "review-result" -> {
                if (!isCreator) forbidden()
                status("review_pending")
                when (c.need("decision")) {
                    "success" -> m = m.copy(
                        status = if (m.requiresRewardReceipt) "reward_pending_receipt" else "completed", resultType = "success",
                        resultConfirmedBy = me, resultConfirmedAt = now(), completedAt = now(),
                        participants = m.participants.map { if (it.invitationStatus == "accepted") it.copy(isCompleted = true, updatedAt = now()) else it },
                    )
                    "rejected" -> m = m.copy(
                        status = "in_progress", resultType = "rejected", repostCount = m.repostCount + 1,
                        participants = m.participants.map { it.copy(completedReport = null, reportedAt = null) },
                    )
                    // The app's review buttons: failed and closed, or failed and recruited again.
                    "failed_complete" -> m = m.copy(
                        status = "completed", resultType = "failed_complete", resultConfirmedBy = me, resultConfirmedAt = now(), completedAt = now(),
                    )
                    "failed_repost" -> m = m.copy(
                        status = "recruiting", resultType = "failed_repost", repostCount = m.repostCount + 1, startedAt = null, startedBy = null,
                        participants = m.participants.map { it.copy(invitationStatus = "pending", acceptedAt = null, completedReport = null, reportedAt = null) },
                    )
                    else -> fail(400, "decision は success / failed_complete / failed_repost です。")
                }
                world.notify(m.participants.filter { it.invitationStatus == "accepted" }.mapNotNull { world.userNamed(it.username)?.id }, "mission", "ミッションの判定", "${m.title}: ${m.resultType}", "/fleets/${fleet.id}/missions")
            }
            "confirm-reward" -> {
                accepted(); status("reward_pending_receipt")
                if (mine!!.rewardReceivedAt != null) fail(400, "受け取り済みです。")
                withMine { it.copy(rewardReceivedAt = now()) }
                val amount = m.rewardAmount ?: 0
                if (amount > 0 && m.rewardType in setOf("fortune", "star", "gem", "key")) {
                    world.economy.award(world, fleet.id, c.user.id, if (m.rewardType == "key") 0 else amount, 0, if (m.rewardType == "key") amount else 0, "ミッション報酬: ${m.title}", null)
                }
                if (m.participants.filter { it.invitationStatus == "accepted" }.all { it.rewardReceivedAt != null }) m = m.copy(status = "completed")
            }
            else -> fail(400, "不明な操作です: ${c.action}")
        }
        list[index] = m.counted()
        BasicActionResponse(true, true, message, missionId = m.id)
    }
}
