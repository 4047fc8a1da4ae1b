/*
 * Validates a listing form held in Compose state, uploads any selected image on the IO dispatcher,
 * then passes the values to onCreateListing and resets the form. A failed check or upload writes
 * its message to listingImageError and ends the coroutine before the callback.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.BinaryUploadPart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Being a () -> Unit, an instance can serve directly as a click handler.
 */
internal class ListingSubmitAction(
    private val scope: CoroutineScope,
    private val onCreateListing: (String, String, Int, String, BinaryUploadPart?) -> Unit,
    private val listingImageError: MutableState<String?>,
    private val title: MutableState<String>,
    private val priceFortune: MutableState<String>,
    private val selectedListingImage: MutableState<PendingLocalUploadSelection?>,
    private val context: Context,
    private val description: MutableState<String>,
    private val visibilityScope: MutableState<String>
) : () -> Unit {
    override fun invoke() = launchListing()
    
    fun launchListing() {
        scope.launch {
        listingImageError.value = null
        val trimmedTitle = title.value.trim()
        // Blank or non-numeric text parses to 0 and so fails the price check.
        val price      = priceFortune.value.toIntOrNull() ?: 0
        if (trimmedTitle.isEmpty()) { listingImageError.value = "出品名を入力してください。"; return@launch }
        if (price <= 0) { listingImageError.value = "価格は 1 以上で入力してください。"; return@launch }
        val uploadResult = selectedListingImage.value?.let {
            runCatching { withContext(Dispatchers.IO) { uploadListingImage(context, it) } }
                .onFailure { listingImageError.value = it.message ?: "出品画像を読み込めませんでした。"; return@launch }
        }
        onCreateListing(title.value, description.value, price, visibilityScope.value, uploadResult?.getOrNull())
        // Reached only on success, so rejected input stays editable.
        title.value = ""; description.value = ""; priceFortune.value = "10"; selectedListingImage.value = null
    }
    }
}
