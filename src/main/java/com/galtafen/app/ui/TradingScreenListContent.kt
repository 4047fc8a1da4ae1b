/*
 * Builds the trading screen's lazy-list content from state and callbacks held as constructor
 * fields. When invoked, it first adds a progress bar and banners for trading or image errors, then
 * the snapshot-dependent sections. Those sections are a header with actions, the wardrobe shop
 * cards, and a market header. When the market toggle is on, they also include the listing form,
 * active listings and archived listings. Buttons only forward ids or form values to the injected
 * callbacks. The MutableState values are read while items are emitted, so the item set follows
 * whatever they hold at the moment of invocation.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AvatarWardrobeShopItem
import com.galtafen.app.data.BinaryUploadPart
import com.galtafen.app.data.EconomySnapshotResponse
import com.galtafen.app.data.MarketListing
import kotlinx.coroutines.CoroutineScope

/**
 * Implements Function1 over LazyListScope so an instance can be passed where a lazy column expects
 * its content lambda.
 */
private class TradingScreenListContent(
    private val tradingState: TradingUiState,
    private val snapshot: EconomySnapshotResponse?,
    private val listingImageErrorState: MutableState<String?>,
    private val filteredShopItems: List<AvatarWardrobeShopItem>,
    private val activeListings: List<MarketListing>,
    private val archivedListings: List<MarketListing>,
    private val onOpenAvatarStudio: () -> Unit,
    private val shopCategoryState: MutableState<String>,
    private val shopTierFilterState: MutableState<String>,
    private val onBuyAvatarRefreshTicket: () -> Unit,
    private val uiState: GaltaFenUiState,
    private val onBuyAvatarWardrobeItem: (String, String) -> Unit,
    private val showMarketState: MutableState<Boolean>,
    private val titleState: MutableState<String>,
    private val descriptionState: MutableState<String>,
    private val priceFortuneState: MutableState<String>,
    private val visibilityScopeState: MutableState<String>,
    private val listingImagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val selectedListingImageState: MutableState<PendingLocalUploadSelection?>,
    private val scope: CoroutineScope,
    private val onCreateListing: (String, String, Int, String, BinaryUploadPart?) -> Unit,
    private val context: Context,
    private val onBuyListing: (String) -> Unit,
    private val onCancelListing: (String) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        lazyColumn: LazyListScope,
    ) {
        // The bar shows only while nothing has loaded yet; once a snapshot exists, a reload keeps
        // the old content on screen without a bar.
        if (tradingState.isLoading && snapshot == null) {
            lazyColumn.item {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
        }
        val errorMessage = tradingState.errorMessage
        // Blank messages count as no error, so an empty string shows no banner.
        if (errorMessage != null && errorMessage.isNotBlank()) {
            lazyColumn.item {
                TradingErrorBanner(tradingState = tradingState)
            }
        }
        val listingImageError = listingImageErrorState.value
        if (listingImageError != null && listingImageError.isNotBlank()) {
            lazyColumn.item {
                ListingImageErrorBanner(listingImageErrorState = listingImageErrorState)
            }
        }
        val loadedSnapshot = snapshot
        // Everything below needs a snapshot; without one, only the progress bar and the banners
        // can appear.
        if (loadedSnapshot != null) {
            // A null key lets the lazy list key these fixed items by their position.
            lazyColumn.item(key = null) {
                TradingSnapshotHeader(snapshot = loadedSnapshot)
            }
            lazyColumn.item(key = null) {
                Spacer(modifier = Modifier.height(12.dp))
            }
            lazyColumn.item(key = null) {
                TradingSnapshotActions(onOpenAvatarStudio = onOpenAvatarStudio, tradingState = tradingState, snapshot = loadedSnapshot, shopCategoryState = shopCategoryState, shopTierFilterState = shopTierFilterState, onBuyAvatarRefreshTicket = onBuyAvatarRefreshTicket)
            }
            // With no shop items left after filtering, a spacer takes the place of the cards so
            // the gap before the market header stays the same.
            if (filteredShopItems.isEmpty()) {
                lazyColumn.item(key = null) {
                    Spacer(modifier = Modifier.height(12.dp))
                }
            } else {
                // Cards are keyed by sku, and lazy-list keys must be unique, so filteredShopItems
                // must not contain the same sku twice.
                lazyColumn.items(filteredShopItems, key = { shopItem -> shopItem.sku }) { shopItem ->
                    AvatarWardrobeShopCard(item = shopItem, characterState = uiState.character, snapshot = loadedSnapshot, tradingState = tradingState, onBuy = { sku, offerId ->
                        onBuyAvatarWardrobeItem.invoke(sku, offerId)
                    })
                }
            }
            lazyColumn.item(key = null) {
                MarketHeader(showMarket = showMarketState, activeListings = activeListings)
            }
            // MarketHeader receives the same Boolean state, and everything from the form down
            // appears only while it is true.
            if (showMarketState.value) {
                lazyColumn.item(key = null) {
                    Spacer(modifier = Modifier.height(12.dp))
                }
                lazyColumn.item(key = null) {
                    ListingForm(titleState = titleState, listingImageError = listingImageErrorState, descriptionState = descriptionState, priceFortuneState = priceFortuneState, tradingState = tradingState, visibilityScopeState = visibilityScopeState, listingImagePicker = listingImagePicker, selectedListingImageState = selectedListingImageState, scope = scope, onCreateListing = onCreateListing, context = context)
                }
                lazyColumn.item(key = null) {
                    Spacer(modifier = Modifier.height(10.dp))
                }
                if (activeListings.isEmpty()) {
                    lazyColumn.item(key = null) {
                        Text(text = "販売中の出品はまだありません。", style = MaterialTheme.typography.bodySmall)
                    }
                } else {
                    // Active and archived listings share this list and are both keyed by id, so
                    // one id must not appear in both lists.
                    lazyColumn.items(activeListings, key = { listing -> listing.id }) { listing ->
                        val seller = uiState.seller
                        val character = uiState.character
                        // A listing is the user's own when either account address matches the seller.
                        val isOwn = seller.gmailAddress == listing.sellerAddress || character.gmailAddress == listing.sellerAddress
                        val sellerDisplay = if (isOwn) "あなたの出品" else listing.sellerDisplayName
                        // Only the user's own listings with status "listed" can be cancelled;
                        // other statuses get no cancel button.
                        val canCancel = isOwn && listing.status == "listed"
                        // Tier 1 counts as available only when the image URL is non-null and
                        // non-blank.
                        val firstTierAvailable = listing.imageUrl?.isNotBlank() == true
                        // Tier data from the listing takes priority; only an empty list falls back
                        // to the view model's defaults, chosen by whether an image exists.
                        val tierPulls = if (listing.tierUnlockMeta.isNotEmpty()) listing.tierUnlockMeta else GaltaFenViewModel.defaultListingTierUnlockMeta(hasImage = firstTierAvailable)
                        EconomyCard(title = listing.title) {
                            val tierOneText = if (firstTierAvailable) ("T1: \u753b\u50cf " + (listing.imageUrl ?: "")) else "T1: なし"
                            // The fixed text appears only when the default list is empty as well.
                            val tierInfo = if (tierPulls.isEmpty()) {
                                "T2-T8: 0 pulls/day"
                            } else {
                                // Tiers are sorted in ascending order before joining, so tier 3 at
                                // 2 and tier 2 at 5 render as "T2: 5 pulls/day / T3: 2 pulls/day".
                                tierPulls.sortedBy { meta -> meta.tier }.joinToString(separator = " / ") { meta ->
                                    "T${meta.tier}: ${meta.pullsPerDay} pulls/day"
                                }
                            }
                            Text(text = tierOneText, style = MaterialTheme.typography.bodyMedium)
                            Text(text = tierInfo, style = MaterialTheme.typography.bodySmall)
                            Text(text = listing.description, style = MaterialTheme.typography.bodyMedium)
                            Text(text = "出品者: " + sellerDisplay + " / 価格 " + listing.priceFortune + " 運命の証", style = MaterialTheme.typography.bodySmall)
                            Text(text = "可視性: " + localVisibility(listing.visibilityScope), style = MaterialTheme.typography.bodySmall)
                            // Buying is disabled for the user's own cancellable listing and while
                            // any trade request is in progress.
                            TextButton(onClick = {
                                onBuyListing.invoke(listing.id)
                            }, enabled = !canCancel && !tradingState.isWorking) {
                                Text(text = "購入する")
                            }
                            if (canCancel) {
                                // Cancel is also disabled while a request is in progress, so a
                                // second tap cannot send the request again.
                                TextButton(onClick = {
                                    onCancelListing.invoke(listing.id)
                                }, enabled = !tradingState.isWorking) {
                                    Text(text = "出品を取り消す")
                                }
                            }
                        }
                    }
                }
                // Archived listings show only when the market is expanded, after a wider spacer,
                // and have no buttons.
                if (archivedListings.isNotEmpty()) {
                    lazyColumn.item(key = null) {
                        Spacer(modifier = Modifier.height(14.dp))
                    }
                    lazyColumn.items(archivedListings, key = { listing -> listing.id }) { archivedListing ->
                        val sellerDisplayName = archivedListing.sellerDisplayName
                        val status = archivedListing.status
                        EconomyCard(title = archivedListing.title) {
                            Text(text = archivedListing.description, style = MaterialTheme.typography.bodyMedium)
                            Text(text = "出品者: " + sellerDisplayName + " / 価格 " + archivedListing.priceFortune + " 運命の証", style = MaterialTheme.typography.bodySmall)
                            // The raw status string is passed through localListingStatus for
                            // display.
                            Text(text = "状態: " + localListingStatus(status), style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
    }
}
