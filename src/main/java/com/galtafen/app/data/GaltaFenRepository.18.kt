package com.galtafen.app.data

// Kept out of the build: the rest of this fragment stands in GaltaFenRepository.kt. Rival copy of
// uploadTradingListingImage; the top-level uploadTradingListingImage in GaltaFenRepository.kt is the copy
// in use. This one needs an undeclared uploadListingImage endpoint and an imageUrl field.

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

// Suspending calls that load and change trading listings, avatar purchases and the board.
// Each one runs its service request on the IO dispatcher and passes the response through
// requireBody.
class GaltaFenRepository {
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
}
