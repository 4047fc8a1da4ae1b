// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Economy/trading: point wallets per fleet, transactions, trends and rankings, the coin rate,
// point distribution, money visibility, the market with listing images, the avatar shop, and
// the monthly reward suggestion (split by completed missions) with its polled assessment job.
package com.galtafen.stub

import com.galtafen.app.data.AvatarShopPayload
import com.galtafen.app.data.AvatarShopTicket
import com.galtafen.app.data.AvatarWardrobeShopItem
import com.galtafen.app.data.EconomyAttendanceInfo
import com.galtafen.app.data.EconomyCaptainMember
import com.galtafen.app.data.EconomyCaptainPayload
import com.galtafen.app.data.EconomyMe
import com.galtafen.app.data.EconomyMoneyVisibility
import com.galtafen.app.data.EconomyPointTotals
import com.galtafen.app.data.EconomyRankingGroup
import com.galtafen.app.data.EconomyRankingRow
import com.galtafen.app.data.EconomyRankings
import com.galtafen.app.data.EconomyRateHistoryEntry
import com.galtafen.app.data.EconomyRateInfo
import com.galtafen.app.data.EconomyRateInput
import com.galtafen.app.data.EconomyRewardShareRecipient
import com.galtafen.app.data.EconomySnapshotResponse
import com.galtafen.app.data.EconomyTransaction
import com.galtafen.app.data.EconomyTransactionActor
import com.galtafen.app.data.EconomyTrendPoint
import com.galtafen.app.data.MarketListing
import com.galtafen.app.data.MarketPayload
import com.galtafen.app.data.MonthlyRewardAssessmentJobResponse
import com.galtafen.app.data.MonthlyRewardLevel
import com.galtafen.app.data.MonthlyRewardMemberSuggestion
import com.galtafen.app.data.MonthlyRewardProposal
import com.galtafen.app.data.MonthlyRewardSuggestion
import com.galtafen.app.data.ReceivedRewardShare
import com.galtafen.app.data.RewardShareSender
import com.galtafen.app.data.ShareMonthlyRewardRequest
import com.galtafen.app.data.TradingActionResult
import com.galtafen.app.data.TradingImageUploadResponse
import com.galtafen.app.data.TradingUser
import com.galtafen.app.data.UpdateRateInputsRequest
import java.time.YearMonth

const val WELCOME_COINS = 100
const val REFRESH_TICKET_PRICE = 30

class Wallet {
    var points = EconomyPointTotals()
    var earned = EconomyPointTotals()
    val history = mutableListOf<EconomyTransaction>()
}

class RateState {
    var mode = "auto"
    var manual: Double? = null
    val inputs = LinkedHashMap<Int, EconomyRateInput>()
    var updatedAt: String? = null
    val history = mutableListOf<EconomyRateHistoryEntry>()
}

class RewardJob(val id: String, val fleetId: String, val shipId: String?, val month: String, val startedAt: String)

class EconomyStore {
    val wallets = HashMap<String, Wallet>()
    val rates = HashMap<String, RateState>()
    val visibility = HashMap<String, String>()
    val listings = LinkedHashMap<String, Pair<String, MarketListing>>()
    val shares = mutableListOf<Triple<String, Int, ReceivedRewardShare>>()
    val jobs = HashMap<String, RewardJob>()

    fun wallet(world: World, fleetId: String, userId: Int): Wallet = wallets.getOrPut("$fleetId/$userId") {
        Wallet().also { w -> w.apply(EconomyTransaction(world.id("tx"), WELCOME_COINS, reason = "乗船祝い", createdAt = now())) }
    }

    fun award(world: World, fleetId: String, userId: Int, fortune: Int, cursed: Int, treasure: Int, reason: String, actor: User?) {
        wallet(world, fleetId, userId).apply(
            EconomyTransaction(
                world.id("tx"), fortune, cursed, treasure, reason, now(),
                actor?.let { EconomyTransactionActor(it.id, it.username, it.displayName) } ?: EconomyTransactionActor(),
            ),
        )
    }

    /** Takes fortune coins, refusing when the balance is short. */
    fun spend(world: World, fleetId: String, user: User, coins: Int, reason: String) {
        val w = wallet(world, fleetId, user.id)
        if (w.points.fortune < coins) fail(400, "幸運の金貨が足りません（残り ${w.points.fortune} 枚、必要 $coins 枚）。")
        award(world, fleetId, user.id, -coins, 0, 0, reason, user)
    }

    fun rate(fleetId: String) = rates.getOrPut(fleetId) { RateState() }
}

private fun Wallet.apply(tx: EconomyTransaction) {
    history += tx
    points = EconomyPointTotals(points.fortune + tx.fortuneChange, points.cursed + tx.cursedChange, points.treasure + tx.treasureChange)
    earned = EconomyPointTotals(
        earned.fortune + maxOf(0, tx.fortuneChange), earned.cursed + maxOf(0, tx.cursedChange), earned.treasure + maxOf(0, tx.treasureChange),
    )
}

private fun EconomyRateInput.hourly(): Double? = avgSalary?.takeIf { it > 0 }?.let {
    when (salaryUnit) { "hourly" -> it; "daily" -> it / 8; else -> it / 160 }
}

private fun RateState.info(): EconomyRateInfo {
    val included = inputs.values.filter { !it.excludedFromRate && it.hourly() != null }
    val avg = included.mapNotNull { it.hourly() }.takeIf { it.isNotEmpty() }?.average()
    return EconomyRateInfo(
        mode, avg, avg, manual, if (mode == "manual") manual else avg, included.size, inputs.size - included.size, 160, updatedAt, history.reversed(),
    )
}

private fun RateState.record(source: String, shipId: String?) {
    updatedAt = now()
    val i = info()
    history += EconomyRateHistoryEntry(now(), mode, i.hourlyAverage, i.autoCoinValue, manual, i.currentCoinValue, i.includedInputCount, i.excludedInputCount, 160, source, shipId, today().toString())
}

private fun World.tradingUser(id: Int) = user(id).let { TradingUser(it.id, it.username, it.displayName) }

private fun World.rankings(fleet: Fleet): EconomyRankings {
    val since = nowTime().minusDays(30)
    val wallets = fleet.members.keys.associateWith { economy.wallet(this, fleet.id, it) }
    fun group(pick: (EconomyPointTotals) -> Int, change: (EconomyTransaction) -> Int): EconomyRankingGroup {
        fun rows(value: (Int, Wallet) -> Int) = wallets.map { (id, w) -> id to value(id, w) }.sortedByDescending { it.second }
            .mapIndexed { i, (id, v) -> user(id).let { EconomyRankingRow(i + 1, it.id, it.username, it.displayName, v) } }
        return EconomyRankingGroup(
            rows { _, w -> w.history.filter { parseTime(it.createdAt)?.isAfter(since) == true }.sumOf { maxOf(0, change(it)) } },
            rows { _, w -> pick(w.earned) },
            rows { _, w -> pick(w.points) },
        )
    }
    return EconomyRankings(group({ it.fortune }, { it.fortuneChange }), group({ it.cursed }, { it.cursedChange }), group({ it.treasure }, { it.treasureChange }))
}

private fun Wallet.trend(): List<EconomyTrendPoint> = (13 downTo 0).map { back ->
    val day = today().minusDays(back.toLong())
    val upTo = history.filter { (parseTime(it.createdAt)?.toLocalDate() ?: day) <= day }
    EconomyTrendPoint(day.toString(), upTo.sumOf { it.fortuneChange }, upTo.sumOf { it.cursedChange }, upTo.sumOf { it.treasureChange })
}

private fun World.isEconomyCaptain(fleet: Fleet, user: User, shipId: String?) =
    fleet.isCaptainClass(user) || fleet.ships.values.any { it.captainId == user.id && (shipId == null || it.id == shipId) }

private fun World.economySnapshot(fleet: Fleet, user: User, shipId: String?): EconomySnapshotResponse {
    val store = economy
    val captain = isEconomyCaptain(fleet, user, shipId)
    val scope = store.visibility[fleet.id] ?: "ship_captains"
    val wallet = store.wallet(this, fleet.id, user.id)
    val rate = store.rate(fleet.id)
    val system = shifts.systems.values.lastOrNull { it.fleetId == fleet.id && (shipId == null || it.shipId == shipId) }
    val myShips = fleet.ships.values.filter { user.id in it.members }.map { it.id }
    val avatar = avatars.getOrPut(user.id) { AvatarState() }
    return EconomySnapshotResponse(
        fleet = fleet.identity(), isCaptain = captain,
        moneyVisibility = EconomyMoneyVisibility(
            scope, fleet.canManageFleet(user) || captain,
            when (scope) { "fleet_members" -> true; "ship_members" -> captain || myShips.isNotEmpty(); else -> captain },
        ),
        rate = rate.info(),
        me = EconomyMe(user.id, user.username, user.displayName, wallet.points, wallet.earned, wallet.history.reversed().take(50), wallet.trend()),
        attendance = system?.let { s -> s.defaultTimes().let { (start, end) -> EconomyAttendanceInfo(s.id, start, end) } },
        rankings = rankings(fleet),
        captain = if (!captain) null else EconomyCaptainPayload(
            fleet.members.keys.filter { id -> shipId == null || id in fleet.ship(shipId).members }.map { id ->
                val w = store.wallet(this, fleet.id, id)
                user(id).let { EconomyCaptainMember(it.id, it.username, it.displayName, fleet.rankOf(id), w.points, w.earned, rate.inputs[id] ?: EconomyRateInput()) }
            },
            fleet.members.keys.filter { it != user.id }.map { id ->
                val ship = fleet.shipOf(id)
                user(id).let { EconomyRewardShareRecipient(it.id, it.username, it.displayName, ship?.id.orEmpty(), ship?.name.orEmpty(), if (fleet.isOwner(id)) "owner" else "member", fleet.rankOf(id)) }
            },
            store.shares.filter { it.first == fleet.id && it.second == user.id }.map { it.third }.reversed(),
        ),
        market = MarketPayload(
            store.listings.values.filter { (fid, l) ->
                fid == fleet.id && l.status != "cancelled" && (l.visibilityScope != "ship" || l.visibleShipId in myShips || l.seller.userId == user.id)
            }.map { (_, l) ->
                l.copy(isMine = l.seller.userId == user.id, canBuy = l.status == "listed" && l.seller.userId != user.id && wallet.points.fortune >= l.priceFortune)
            }.reversed(),
        ),
        avatarShop = AvatarShopPayload(
            AvatarShopTicket(REFRESH_TICKET_PRICE, wallet.points.fortune >= REFRESH_TICKET_PRICE),
            WARDROBE_CATEGORIES.map { (id, label) -> com.galtafen.app.data.AvatarWardrobeCategoryMeta(id, label, WARDROBE.count { it.category == id }, "$label のアイテム") },
            WARDROBE.map { item ->
                AvatarWardrobeShopItem(
                    item.id, item.category, item.tier, item.tierLabel, item.name, item.description, item.priceFortune, item.grantsRefreshTickets,
                    item.imageUrl, item.fallbackImageUrl, item.colorHex, item.id in avatar.owned,
                    item.id !in avatar.owned && wallet.points.fortune >= item.priceFortune,
                    avatar.equipped.filterValues { it.first == item.id || it.second == item.id }.keys.toList(),
                )
            },
        ),
    )
}

/** The stand-in for the AI reward assessment: a pool split by each member's completed missions of the month. */
private fun World.suggestRewards(fleet: Fleet, shipId: String?, month: String): MonthlyRewardSuggestion {
    val ym = runCatching { YearMonth.parse(month) }.getOrElse { fail(400, "月は YYYY-MM で指定してください。") }
    val crew = shipId?.let { fleet.ship(it).members.keys.toList() } ?: fleet.members.keys.toList()
    val rate = economy.rate(fleet.id).info().currentCoinValue ?: 1000.0
    val levels = listOf(MonthlyRewardLevel("standard", "標準", 1.0), MonthlyRewardLevel("good", "良", 1.2), MonthlyRewardLevel("excellent", "優", 1.5))
    val done = crew.associateWith { id ->
        val name = user(id).username
        missions[fleet.id].orEmpty().count { m ->
            m.completedAt?.startsWith(ym.toString()) == true && m.participants.any { it.username == name && it.isCompleted }
        }
    }
    val pool = 30 * crew.size
    val weight = done.values.sumOf { it + 1 }.coerceAtLeast(1)
    val members = crew.map { id ->
        val reports = board.reports.filter { it.fleetId == fleet.id && it.userId == id && it.date.startsWith(ym.toString()) }
        val logs = board.logs.filter { it.fleetId == fleet.id && it.userId == id && it.day().startsWith(ym.toString()) && it.room.type == "work" }
        val hours = logs.sumOf { it.minutes() } / 60.0
        val base = pool * (done.getValue(id) + 1) / weight
        MonthlyRewardMemberSuggestion(
            userId = id, displayName = name(id), role = fleet.rankOf(id), workHours = hours, actualWorkHours = hours,
            workDays = logs.map { it.day() }.distinct().size, reportCount = reports.size,
            avgSelfScore = reports.flatMap { r -> r.items.map { it.selfScore.toDouble() } }.takeIf { it.isNotEmpty() }?.average(),
            avgAiScore = reports.map { it.aiScore.toDouble() }.takeIf { it.isNotEmpty() }?.average(),
            proposedMonthlyPay = (base * rate).toInt(),
            reason = "完了ミッション ${done.getValue(id)} 件（全体 ${done.values.sum()} 件）に応じて ${pool} 枚を分けました。",
            baseCoins = base,
            proposals = levels.map { l -> (base * l.multiplier).toInt().let { MonthlyRewardProposal(l.id, l.label, l.multiplier, it, (it * rate).toInt()) } },
        )
    }
    return MonthlyRewardSuggestion(ym.toString(), now(), "stand-in", rate, levels, members)
}

internal fun StubServer.economyRoutes() {
    get("api/fleets/{fleetId}/economy") { c ->
        val fleet = c.world.fleetFor(c)
        c.world.economySnapshot(fleet, c.user, c.q("shipId")?.also { fleet.ship(it) })
    }
    post("api/fleets/{fleetId}/economy") { c ->
        val world = c.world
        val fleet = world.fleetFor(c)
        val store = world.economy
        val shipId = c.q("shipId") ?: c.str("shipId")
        fun captainOnly() { if (!world.isEconomyCaptain(fleet, c.user, shipId)) forbidden() }
        fun listing(): MarketListing = store.listings[c.need("listingId")]?.takeIf { it.first == fleet.id }?.second ?: notFound("出品")
        when (c.action) {
            "set-rate-mode" -> {
                captainOnly()
                val rate = store.rate(fleet.id)
                rate.mode = c.need("mode").also { if (it != "auto" && it != "manual") fail(400, "mode は auto か manual です。") }
                if (rate.mode == "manual") rate.manual = c.json.get("manualCoinValue")?.takeIf { !it.isJsonNull }?.asDouble?.takeIf { it > 0 } ?: fail(400, "金貨の価値を入力してください。")
                rate.record("set-rate-mode", shipId)
            }
            "update-rate-inputs" -> {
                captainOnly()
                val rate = store.rate(fleet.id)
                c.body<UpdateRateInputsRequest>().inputs.orEmpty().forEach { row ->
                    if (row.userId !in fleet.members) notFound("乗組員")
                    if (row.avgWorkHours < 0 || row.avgSalary < 0) fail(400, "負の値は入力できません。")
                    val input = EconomyRateInput(row.avgWorkHours, row.avgSalary, row.salaryUnit ?: "monthly", row.excludedFromRate)
                    rate.inputs[row.userId] = input.copy(effectiveHourlyPay = input.hourly())
                }
                rate.record("update-rate-inputs", shipId)
            }
            "suggest-monthly-rewards" -> { captainOnly(); world.charge(c.user, 0.03); return@post world.suggestRewards(fleet, shipId, c.need("month")) }
            "start-monthly-reward-assessment" -> {
                captainOnly()
                val month = c.need("month").also { world.suggestRewards(fleet, shipId, it) }
                val job = RewardJob(world.id("rj"), fleet.id, shipId, month, now())
                store.jobs[job.id] = job
                return@post MonthlyRewardAssessmentJobResponse(job.id, "running", month, shipId, job.startedAt, job.startedAt, "査定を始めました。")
            }
            "monthly-reward-assessment-status" -> {
                captainOnly()
                val job = store.jobs[c.need("jobId")]?.takeIf { it.fleetId == fleet.id } ?: notFound("査定ジョブ")
                return@post MonthlyRewardAssessmentJobResponse(
                    job.id, "completed", job.month, job.shipId, job.startedAt, now(), "査定が終わりました。", world.suggestRewards(fleet, job.shipId, job.month),
                )
            }
            "share-monthly-reward" -> {
                captainOnly()
                if (c.json.get("suggestion")?.isJsonObject != true) fail(400, "共有する報酬案がありません。")
                val req = c.body<ShareMonthlyRewardRequest>()
                val recipients = req.recipientUserIds.orEmpty().distinct().ifEmpty { fail(400, "共有先を選んでください。") }
                if (recipients.any { it !in fleet.members }) notFound("共有先の乗組員")
                val ship = shipId?.let { fleet.ship(it) } ?: fleet.shipOf(c.user.id)
                recipients.forEach { id ->
                    store.shares += Triple(fleet.id, id, ReceivedRewardShare(
                        world.id("rs"), req.suggestion.month, "${req.suggestion.month} の報酬案", req.note.orEmpty(), now(), ship?.id.orEmpty(), ship?.name.orEmpty(),
                        RewardShareSender(c.user.id, c.user.username, c.user.displayName), req.suggestion,
                    ))
                }
                world.notify(recipients, "trading", "報酬案が共有されました", "${c.user.displayName} さんから ${req.suggestion.month} の報酬案", "/fleets/${fleet.id}/quarters")
                return@post TradingActionResult(true, true, recipients.size)
            }
            "distribute" -> {
                captainOnly()
                val target = c.int("targetUserId")?.takeIf { it in fleet.members } ?: notFound("乗組員")
                val fortune = c.int("fortuneChange") ?: 0
                val cursed = c.int("cursedChange") ?: 0
                if (fortune == 0 && cursed == 0) fail(400, "配る枚数を入力してください。")
                val reason = c.str("reason")?.trim().orEmpty().ifEmpty { "船長からの配布" }
                store.award(world, fleet.id, target, fortune, cursed, 0, reason, c.user)
                world.notify(listOf(target), "trading", "金貨が届きました", "${c.user.displayName}: 幸運 $fortune / 呪い $cursed（$reason）", "/fleets/${fleet.id}/quarters")
            }
            "set-money-visibility" -> {
                if (!fleet.canManageFleet(c.user) && !world.isEconomyCaptain(fleet, c.user, shipId)) forbidden()
                store.visibility[fleet.id] = c.need("scope").also { if (it !in setOf("ship_captains", "ship_members", "fleet_members")) fail(400, "公開範囲が正しくありません。") }
            }
            "create-listing" -> {
                val price = c.int("priceFortune")?.takeIf { it > 0 } ?: fail(400, "価格は 1 枚以上です。")
                val scope = c.str("visibilityScope") ?: "fleet"
                val visibleShip = if (scope == "ship") fleet.ship(c.str("shipId") ?: fleet.shipOf(c.user.id)?.id).id else null
                val l = MarketListing(
                    world.id("ls"), c.need("title"), c.str("description").orEmpty(), c.str("imageUrl")?.takeIf { it.isNotBlank() }, scope, visibleShip,
                    price, "listed", now(), seller = world.tradingUser(c.user.id),
                )
                store.listings[l.id] = fleet.id to l
            }
            "cancel-listing" -> {
                val l = listing()
                if (l.seller.userId != c.user.id) forbidden()
                if (l.status != "listed") fail(400, "この出品は取り消せません。")
                store.listings[l.id] = fleet.id to l.copy(status = "cancelled")
            }
            "buy-listing" -> {
                val l = listing()
                if (l.status != "listed") fail(400, "この出品は既に終わっています。")
                if (l.seller.userId == c.user.id) fail(400, "自分の出品は買えません。")
                store.spend(world, fleet.id, c.user, l.priceFortune, "購入: ${l.title}")
                store.award(world, fleet.id, l.seller.userId, l.priceFortune, 0, 0, "売却: ${l.title}", c.user)
                store.listings[l.id] = fleet.id to l.copy(status = "sold", soldAt = now(), buyer = world.tradingUser(c.user.id))
                world.notify(listOf(l.seller.userId), "trading", "出品が売れました", "${c.user.displayName} さんが「${l.title}」を買いました。", "/fleets/${fleet.id}/trading")
            }
            "buy-avatar-wardrobe-item" -> {
                val item = WARDROBE.firstOrNull { it.id == c.need("itemId") } ?: notFound("アイテム")
                val avatar = world.avatars.getOrPut(c.user.id) { AvatarState() }
                if (item.id in avatar.owned) fail(409, "既に持っています。")
                store.spend(world, fleet.id, c.user, item.priceFortune, "衣装: ${item.name}")
                avatar.owned += item.id
                avatar.tickets += item.grantsRefreshTickets
            }
            "buy-avatar-refresh-ticket" -> {
                store.spend(world, fleet.id, c.user, REFRESH_TICKET_PRICE, "生成更新チケット")
                world.avatars.getOrPut(c.user.id) { AvatarState() }.tickets++
            }
            else -> fail(400, "不明な操作です: ${c.action}")
        }
        TradingActionResult(true, true, 0)
    }
    post("api/fleets/{fleetId}/trading/upload") { c ->
        c.world.fleetFor(c)
        val file = c.files().firstOrNull() ?: fail(400, "画像がありません。")
        if (file.contentType?.startsWith("image/") == false && file.contentType != "application/octet-stream") fail(400, "画像ファイルを選んでください。")
        TradingImageUploadResponse(c.store(file))
    }
}
