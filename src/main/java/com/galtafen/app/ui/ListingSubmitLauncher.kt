/*
 * Validates the listing form and submits it, with the image file read off the main thread.
 * Invoking the instance launches a coroutine in the given scope that checks the title and price,
 * reads the selected image on Dispatchers.IO, calls onCreateListing, and then resets the form.
 * Every failure is written to listingImageError, the same state the image section shows and
 * clears, and it stops the submit before the callback runs.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.BinaryUploadPart
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements () -> Unit, so an instance can be passed directly wherever a plain click lambda is
 * expected.
 */
internal class ListingSubmitLauncher(
    private val scope: CoroutineScope,
    private val onCreateListing: (String, String, Int, String, BinaryUploadPart?) -> Unit,
    private val listingImageError: MutableState<String?>,
    private val title: MutableState<String>,
    private val priceFortune: MutableState<String>,
    private val selectedListingImage: MutableState<PendingLocalUploadSelection?>,
    private val context: Context,
    private val description: MutableState<String>,
    private val visibilityScope: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            listingImageError.value = null
            val cleanedTitle = title.value.trim()
            // Any text that does not parse as an Int becomes 0, so "abc", "" or an out-of-range
            // number are rejected by the price check, like "0" or "-5".
            val priceValue = priceFortune.value.toIntOrNull() ?: 0
            if (cleanedTitle.isEmpty()) {
                listingImageError.value = "出品名を入力してください。"
                return@launch
            }
            if (priceValue <= 0) {
                listingImageError.value = "価格は 1 以上で入力してください。"
                return@launch
            }

            // With no selection this is null, and the listing is submitted without an image.
            val listingBinaryUpload = selectedListingImage.value?.let { selection ->
                runCatching {
                    withContext(Dispatchers.IO) {
                        readBinaryUploadPart(
                            context = context,
                            uri = selection.uri,
                            fileName = selection.displayName,
                            mimeType = selection.mimeType,
                        )
                    }
                }.getOrElse { error ->
                    if (error is CancellationException) throw error
                    // runCatching also catches coroutine cancellation, so the line above rethrows
                    // it to keep cancellation working. Only genuine read failures reach this
                    // message and abort the submit.
                    listingImageError.value = error.message ?: "出品画像を読み込めませんでした。"
                    return@launch
                }
            }

            onCreateListing(
                title.value,
                description.value,
                priceValue,
                visibilityScope.value,
                listingBinaryUpload,
            )
            // These resets run as soon as onCreateListing returns, whatever it does with the data.
            // The price goes back to "10", and visibilityScope keeps its value.
            title.value = ""
            description.value = ""
            priceFortune.value = "10"
            selectedListingImage.value = null
        }
    }
}
