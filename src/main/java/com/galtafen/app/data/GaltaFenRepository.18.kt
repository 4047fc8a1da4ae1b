package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

// Suspending calls that load and change trading listings, avatar purchases and the board.
// Each one runs its service request on the IO dispatcher and passes the response through
// requireBody.
class GaltaFenRepository {

    suspend fun loadTrading(fleetId: String, shipId: String): EconomySnapshotResponse = withContext(Dispatchers.IO) {
        val response = service().economySnapshot(fleetId, shipId)
        // The Japanese message is the error text requireBody uses when the response has no usable
        // body.
        requireBody(response, "交易室を取得できませんでした。")
    }

    suspend fun distributePoints(
        fleetId: String,
        shipId: String,
        targetUserId: Int,
        fortuneChange: Int,
        cursedChange: Int,
        reason: String,
    ): TradingActionResult = withContext(Dispatchers.IO) {
        val response = service().distributePoints(
            fleetId = fleetId,
            shipId = shipId,
            body = DistributePointsRequest(
                targetUserId = targetUserId,
                fortuneChange = fortuneChange,
                cursedChange = cursedChange,
                reason = reason.trim(),
            ),
        )
        requireBody(response, "ポイント配分を実行できませんでした。")
    }

    suspend fun uploadTradingListingImage(fleetId: String, file: BinaryUploadPart): String = withContext(Dispatchers.IO) {
        // The form field must be named "file". A MIME type that cannot be parsed becomes a null
        // media type, so the bytes are sent without a content type instead of failing here.
        val response = service().uploadListingImage(
            fleetId = fleetId,
            file = MultipartBody.Part.createFormData(
                name = "file",
                filename = file.fileName,
                body = file.bytes.toRequestBody(file.mimeType.toMediaTypeOrNull()),
            ),
        )
        // Only the returned image URL is kept, for passing to createTradingListing as imageUrl.
        requireBody(response, "商品画像のアップロードに失敗しました。").imageUrl
    }

    suspend fun createTradingListing(
        fleetId: String,
        shipId: String,
        title: String,
        description: String,
        priceFortune: Int,
        visibilityScope: String,
        imageUrl: String? = null,
    ): TradingActionResult = withContext(Dispatchers.IO) {
        // Here shipId travels in the request body, not as a path argument as in loadTrading.
        val response = service().createListing(
            fleetId = fleetId,
            body = CreateListingRequest(
                title = title,
                description = description,
                imageUrl = imageUrl.orEmpty(),
                visibilityScope = visibilityScope,
                shipId = shipId,
                priceFortune = priceFortune,
            ),
        )
        requireBody(response, "出品を登録できませんでした。")
    }

    suspend fun buyTradingListing(fleetId: String, listingId: String): TradingActionResult = withContext(Dispatchers.IO) {
        val response = service().buyListing(
            fleetId = fleetId,
            body = BuyListingRequest(listingId = listingId),
        )
        requireBody(response, "出品を購入できませんでした。")
    }

    suspend fun cancelTradingListing(fleetId: String, listingId: String): TradingActionResult = withContext(Dispatchers.IO) {
        val response = service().cancelListing(
            fleetId = fleetId,
            body = CancelListingRequest(listingId = listingId),
        )
        requireBody(response, "出品を取り下げできませんでした。")
    }

    suspend fun buyAvatarRefreshTicket(fleetId: String): TradingActionResult = withContext(Dispatchers.IO) {
        val response = service().buyAvatarRefreshTicket(fleetId)
        requireBody(response, "更新チケットを購入できませんでした。")
    }

    suspend fun buyAvatarWardrobeItem(fleetId: String, itemId: String): TradingActionResult = withContext(Dispatchers.IO) {
        val response = service().buyAvatarWardrobeItem(
            fleetId = fleetId,
            body = BuyAvatarWardrobeItemRequest(itemId = itemId),
        )
        requireBody(response, "仕立て屋の商品を購入できませんでした。")
    }

    suspend fun loadBoard(fleetId: String, shipId: String): BoardSnapshotResponse = withContext(Dispatchers.IO) {
        requireBody(service().boardSnapshot(fleetId = fleetId, shipId = shipId), "Board を取得できませんでした。")
    }

}
