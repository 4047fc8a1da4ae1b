// Stand-in of the GaltaFen backend, for tests and the run command (never shipped with the app).
// Avatar studio: gender, reference images in eight slots, wardrobe (the shop's stock, owned
// items, equipped slots and colours), refresh tickets, and generation, which stands in for the
// AI image job by composing the uploaded reference images into one picture (running, then done).
package com.galtafen.stub

import com.galtafen.app.data.AvatarArchiveEntry
import com.galtafen.app.data.AvatarReferenceImage
import com.galtafen.app.data.AvatarStudioPayloadResponse
import com.galtafen.app.data.AvatarStudioStatePayload
import com.galtafen.app.data.AvatarStudioUpdateResponse
import com.galtafen.app.data.AvatarWardrobeEquippedSlot
import com.galtafen.app.data.AvatarWardrobeOwnedItem
import com.galtafen.app.data.AvatarWardrobeStatePayload
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

val WARDROBE_CATEGORIES = linkedMapOf("hair" to "髪型", "head" to "帽子", "top" to "上着", "accessory" to "小物", "color" to "カラー")

/** The shop's stock; price-0 items are owned by everyone from the start. */
val WARDROBE: List<AvatarWardrobeOwnedItem> = listOf(
    Triple("hair-short", "hair", "短髪" to 0), Triple("hair-braid", "hair", "三つ編み" to 40),
    Triple("head-bandana", "head", "バンダナ" to 0), Triple("head-tricorn", "head", "三角帽" to 60),
    Triple("top-shirt", "top", "麻のシャツ" to 0), Triple("top-captain-coat", "top", "船長のコート" to 120),
    Triple("accessory-compass", "accessory", "羅針盤" to 50), Triple("accessory-spyglass", "accessory", "望遠鏡（更新チケット付き）" to 80),
    Triple("color-navy", "color", "紺" to 0), Triple("color-crimson", "color", "深紅" to 20), Triple("color-gold", "color", "金" to 40),
).map { (id, category, pair) ->
    val (name, price) = pair
    val tier = if (price == 0) 1 else if (price < 60) 2 else 3
    AvatarWardrobeOwnedItem(
        id, category, if (category == "color") "color" else category, tier, listOf("基本", "上等", "極上")[tier - 1], name, "$name（${WARDROBE_CATEGORIES[category]}）",
        price, if (id == "accessory-spyglass") 1 else 0,
        colorHex = mapOf("color-navy" to "#1e3a8a", "color-crimson" to "#b91c1c", "color-gold" to "#ca8a04")[id],
    )
}

val AVATAR_SLOTS = listOf("hair", "head", "top", "accessory")

class AvatarState {
    var gender = "neutral"
    val references = sortedMapOf<Int, AvatarReferenceImage>()
    val archive = mutableListOf<AvatarArchiveEntry>()
    val pending = LinkedHashSet<String>()
    var current: String? = null
    var lastGeneratedAt: String? = null
    var cooldownUntil: String? = null
    var status: String? = null
    var startedAt: String? = null
    var error: String? = null
    var baseUrl = ""
    var tickets = 0
    val owned = LinkedHashSet(WARDROBE.filter { it.priceFortune == 0 }.map { it.id })
    val equipped = LinkedHashMap<String, Pair<String?, String?>>()
}

/** The avatar other screens show beside a user: the archive image they chose. */
fun World.avatarMap(userId: Int): Map<String, Any>? {
    val a = avatars[userId] ?: return null
    val entry = a.archive.firstOrNull { it.id == a.current } ?: return null
    return mapOf("imageUrl" to entry.imageUrl, "archiveId" to entry.id)
}

private fun World.studio(user: User): AvatarStudioStatePayload {
    val a = avatars.getOrPut(user.id) { AvatarState() }
    finishGeneration(user, a)
    val owned = WARDROBE.filter { it.id in a.owned }
    return AvatarStudioStatePayload(
        a.gender, a.references.values.toList(), a.archive.reversed(),
        AvatarWardrobeStatePayload(
            owned.filter { it.category != "color" }, owned.filter { it.category == "color" },
            AVATAR_SLOTS.map { slot ->
                val (itemId, colorId) = a.equipped[slot] ?: (null to null)
                AvatarWardrobeEquippedSlot(slot, itemId, WARDROBE.firstOrNull { it.id == itemId }, colorId, WARDROBE.firstOrNull { it.id == colorId })
            },
        ),
        a.pending.toList(), a.current, a.lastGeneratedAt, a.cooldownUntil, a.status, a.startedAt, a.error, a.tickets,
    )
}

/** A running generation is done once two seconds have passed: the references are tiled into one image. */
private fun World.finishGeneration(user: User, a: AvatarState) {
    if (a.status != "running" || parseTime(a.startedAt)!!.plusSeconds(2).isAfter(nowTime())) return
    val refs = a.references.values.mapNotNull { uploadOf(it.imageUrl) }
    val size = 512
    val grid = Math.ceil(Math.sqrt(refs.size.toDouble())).toInt().coerceAtLeast(1)
    val cell = size / grid
    val canvas = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
    val g = canvas.createGraphics()
    val tint = WARDROBE.firstOrNull { it.id == a.equipped["top"]?.second }?.colorHex ?: "#1e293b"
    g.color = Color.decode(tint)
    g.fillRect(0, 0, size, size)
    refs.forEachIndexed { i, upload ->
        val x = (i % grid) * cell
        val y = (i / grid) * cell
        val img = runCatching { ImageIO.read(upload.bytes.inputStream()) }.getOrNull()
        if (img != null) {
            g.drawImage(img, x + 4, y + 4, cell - 8, cell - 8, null)
        } else {
            g.color = Color(upload.bytes.contentHashCode() or 0x404040)
            g.fillRect(x + 4, y + 4, cell - 8, cell - 8)
        }
    }
    g.dispose()
    val png = ByteArrayOutputStream().also { ImageIO.write(canvas, "png", it) }.toByteArray()
    val url = storeUpload(Part("file", "avatar-${user.username}.png", "image/png", png), a.baseUrl)
    val entry = AvatarArchiveEntry(
        id("av"), id("batch"), a.gender, "${user.displayName} の肖像", "参照画像 ${refs.size} 枚から合成", url, size, size,
        "gender=${a.gender}; references=${refs.size}; equipped=${a.equipped.values.mapNotNull { it.first }.joinToString(",")}", "composite", now(),
    )
    a.archive += entry
    a.pending += entry.id
    a.status = "completed"
    a.lastGeneratedAt = now()
    a.cooldownUntil = nowTime().plusHours(24).toString()
}

private fun imageSize(bytes: ByteArray): Pair<Int, Int> =
    runCatching { ImageIO.read(bytes.inputStream())?.let { it.width to it.height } }.getOrNull() ?: (0 to 0)

internal fun StubServer.avatarRoutes() {
    get("api/avatar/me") { c ->
        val studio = c.world.studio(c.user)
        AvatarStudioPayloadResponse(studio, studio.archive.isNotEmpty())
    }
    patch("api/avatar/me") { c ->
        val a = c.world.avatars.getOrPut(c.user.id) { AvatarState() }
        when (c.action) {
            "set-gender" -> a.gender = c.need("gender").also { if (it !in setOf("male", "female", "neutral")) fail(400, "gender が正しくありません。") }
            "equip-item", "equip-color" -> {
                val slot = c.need("slot").also { if (it !in AVATAR_SLOTS) fail(400, "スロットが正しくありません。") }
                val isColor = c.action == "equip-color"
                val id = c.str(if (isColor) "colorItemId" else "itemId")?.takeIf { it.isNotBlank() }
                if (id != null) {
                    val item = WARDROBE.firstOrNull { it.id == id } ?: notFound("アイテム")
                    if (id !in a.owned) fail(400, "持っていないアイテムです。")
                    if (isColor != (item.category == "color") || (!isColor && item.category != slot)) fail(400, "このスロットには付けられません。")
                }
                val (itemId, colorId) = a.equipped[slot] ?: (null to null)
                a.equipped[slot] = if (isColor) itemId to id else id to colorId
            }
            "select-archive" -> {
                val id = c.need("archiveId")
                if (a.archive.none { it.id == id }) notFound("アバター画像")
                a.current = id
                a.pending.remove(id)
            }
            "use-ticket" -> {
                if (a.tickets <= 0) fail(400, "更新チケットがありません。")
                a.tickets--
                a.cooldownUntil = null
            }
            else -> fail(400, "不明な操作です: ${c.action}")
        }
        AvatarStudioUpdateResponse(c.world.studio(c.user))
    }
    post("api/avatar/me/reference") { c ->
        val a = c.world.avatars.getOrPut(c.user.id) { AvatarState() }
        val slot = c.need("slotIndex").toIntOrNull()?.takeIf { it in 0..7 } ?: fail(400, "slotIndex は 0〜7 です。")
        val file = c.files().firstOrNull() ?: fail(400, "画像がありません。")
        val (w, h) = imageSize(file.bytes)
        a.references[slot] = AvatarReferenceImage(
            c.world.id("ref"), slot, c.store(file), w, h, file.contentType ?: "image/jpeg", file.bytes.size.toLong(), now(),
        )
        AvatarStudioUpdateResponse(c.world.studio(c.user))
    }
    post("api/avatar/me/generate") { c ->
        val a = c.world.avatars.getOrPut(c.user.id) { AvatarState() }
        if (a.references.isEmpty()) fail(400, "参照画像を 1 枚以上登録してください。")
        if (a.status == "running") fail(409, "生成中です。")
        parseTime(a.cooldownUntil)?.takeIf { it.isAfter(nowTime()) }?.let { fail(429, "次の生成は ${it.toLocalDateTime()} 以降です。更新チケットで早められます。") }
        a.status = "running"
        a.startedAt = now()
        a.error = null
        a.baseUrl = c.baseUrl()
        c.world.charge(c.user, 0.1)
        AvatarStudioUpdateResponse(c.world.studio(c.user))
    }
}
