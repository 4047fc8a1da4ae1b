/*
 * Builds the trading screen's lazy list: status rows first, then, only once an economy snapshot
 * exists, the avatar shop, the listing form, active listings and recently ended listings. The
 * class is a Function1 over LazyListScope, so the caller passes it as the LazyColumn content
 * lambda. It holds the screen's state and callbacks as constructor fields and hands subsets to
 * section objects that are built per row and invoked with the item scope. Text fields and filters
 * are MutableStates owned by the caller and shared with those sections, so both sides read and
 * write the same values.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.galtafen.app.data.AvatarWardrobeShopItem
import com.galtafen.app.data.BinaryUploadPart
import com.galtafen.app.data.EconomySnapshotResponse
import com.galtafen.app.data.MarketListing
import kotlinx.coroutines.CoroutineScope

/**
 * Apart from tradingState, snapshot, listingImageError and the three lists, every field is only
 * forwarded to a section object.
 */
internal class TradingScreenLazyContent(
    private val tradingState: TradingUiState,
    private val snapshot: EconomySnapshotResponse?,
    private val listingImageError: MutableState<String?>,
    private val filteredShopItems: List<AvatarWardrobeShopItem>,
    private val activeListings: List<MarketListing>,
    private val archivedListings: List<MarketListing>,
    private val onOpenAvatarStudio: () -> Unit,
    private val shopCategory: MutableState<String>,
    private val shopTierFilter: MutableState<String>,
    private val onBuyAvatarRefreshTicket: () -> Unit,
    private val uiState: GaltaFenUiState,
    private val onBuyAvatarWardrobeItem: (String, String) -> Unit,
    private val title: MutableState<String>,
    private val description: MutableState<String>,
    private val priceFortune: MutableState<String>,
    private val visibilityScope: MutableState<String>,
    private val listingImagePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val selectedListingImage: MutableState<PendingLocalUploadSelection?>,
    private val scope: CoroutineScope,
    private val onCreateListing: (String, String, Int, String, BinaryUploadPart?) -> Unit,
    private val context: Context,
    private val onBuyListing: (String) -> Unit,
    private val onCancelListing: (String) -> Unit,
) : Function1<LazyListScope, Unit> {
    /**
     * Each call adds every row again from the current field values; no filtering happens here, so
     * filteredShopItems must arrive already filtered.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // The bar shows only on a first load: once a snapshot exists, later reloads keep the old
        // content with no bar. With isLoading false and no snapshot, only the error rows below can
        // appear.
        if (tradingState.isLoading && snapshot == null) {
            lazyColumn.item {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
        }
        // A blank message such as "  " gets no row; the local copy lets the null and blank checks
        // smart-cast.
        val errorMessage = tradingState.errorMessage
        if (errorMessage != null && errorMessage.isNotBlank()) {
            lazyColumn.item {
                Text(
                    text = tradingState.errorMessage ?: "",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // Image read errors from the picker have their own row, so a trading error and an image
        // error can show at the same time.
        val imageError = listingImageError.value
        if (imageError != null && imageError.isNotBlank()) {
            lazyColumn.item {
                Text(
                    text = listingImageError.value ?: "",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // Everything below needs the snapshot, so without one the list ends after the status rows.
        val currentSnapshot = snapshot
        if (currentSnapshot != null) {
            lazyColumn.item {
                SnapshotHeader(
                    snapshot = currentSnapshot,
                )
            }
            lazyColumn.item {
                Text("アバターショップ", style = MaterialTheme.typography.titleMedium)
            }
            lazyColumn.item {
                // Each section object is constructed whenever its item composes and is invoked at
                // once with that item's scope.
                TradingAvatarShopItem(
                    onOpenAvatarStudio = onOpenAvatarStudio,
                    tradingState = tradingState,
                    data = currentSnapshot,
                    shopCategory = shopCategory,
                    shopTierFilter = shopTierFilter,
                    onBuyAvatarRefreshTicket = onBuyAvatarRefreshTicket,
                )(this)
            }
            // An empty filter result gets a placeholder row instead of an empty section.
            if (filteredShopItems.isEmpty()) {
                lazyColumn.item {
                    Text(
                        "このカテゴリとTierの商品はまだありません。",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            } else {
                // Keys are item ids so each row keeps its state when the filter changes. Compose
                // requires keys to be unique across the whole list, so an equal id here or in the
                // listing sections below makes the list throw.
                lazyColumn.items(filteredShopItems.size, key = { filteredShopItems[it].id }) { index ->
                    TradingAvatarItemContent(
                        items = filteredShopItems,
                        uiState = uiState,
                        data = currentSnapshot,
                        tradingState = tradingState,
                        onBuyAvatarWardrobeItem = onBuyAvatarWardrobeItem,
                    )(this, index)
                }
            }
            lazyColumn.item {
                Text("限定商店", style = MaterialTheme.typography.titleMedium)
            }
            lazyColumn.item {
                // The form shares the title, description, price, visibility, image and image error
                // states, so whatever it writes is what this list reads on its next pass.
                TradingFormItem(
                    titleState = title,
                    listingImageErrorState = listingImageError,
                    descriptionState = description,
                    priceFortuneState = priceFortune,
                    tradingState = tradingState,
                    visibilityScopeState = visibilityScope,
                    listingImagePicker = listingImagePicker,
                    selectedListingImageState = selectedListingImage,
                    scope = scope,
                    onCreateListing = onCreateListing,
                    context = context,
                )(this)
            }
            lazyColumn.item {
                Text("出品中の商品", style = MaterialTheme.typography.titleMedium)
            }
            if (activeListings.isEmpty()) {
                lazyColumn.item {
                    Text(
                        "出品中の商品はまだありません。",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            } else {
                // Active rows get buy and cancel callbacks; the ended rows below get neither.
                lazyColumn.items(activeListings.size, key = { activeListings[it].id }) { index ->
                    TradingListingContent(
                        items = activeListings,
                        uiState = uiState,
                        data = currentSnapshot,
                        tradingState = tradingState,
                        onBuyListing = onBuyListing,
                        onCancelListing = onCancelListing,
                    )(this, index)
                }
            }
            // Unlike the active section, which shows a placeholder, the ended section and its
            // heading are left out entirely when empty.
            if (archivedListings.isNotEmpty()) {
                lazyColumn.item {
                    Text("最近終了した商品（次の出品に使えます）", style = MaterialTheme.typography.titleMedium)
                }
                lazyColumn.items(archivedListings.size, key = { archivedListings[it].id }) { index ->
                    TradingListingCardContent(
                        items = archivedListings,
                        uiState = uiState,
                        data = currentSnapshot,
                    )(this, index)
                }
            }
        }
    }
}
