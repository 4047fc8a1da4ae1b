/*
 * Draws the trading room from the trading part of the UI state. TradingScreen reads the snapshot
 * and splits its shop items and market listings. It then hands them, with every form state, the
 * image picker and the callbacks, to TradingScreenLazyContent, which builds the list rows. The
 * form and filter holders are remembered here, so they outlive recompositions and snapshot
 * refreshes but start over when the screen leaves composition. A picked image is loaded on the
 * screen's coroutine scope into either the selection or the error holder. SnapshotHeader renders
 * the balance block from the same snapshot.
 */
package com.galtafen.app.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.BinaryUploadPart
import com.galtafen.app.data.EconomySnapshotResponse
import kotlinx.coroutines.launch

/**
 * The trading room: the user's coins, the avatar shop and the fleet's market. The rows come from
 * TradingScreenLazyContent; this screen owns the form and filter states and the image picker.
 * A listing still "listed" is on sale; every other one (sold, cancelled) is shown as ended.
 */
@Composable
internal fun TradingScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onOpenAvatarStudio: () -> Unit,
    onBuyAvatarRefreshTicket: () -> Unit,
    onBuyAvatarWardrobeItem: (String, String) -> Unit,
    onCreateListing: (String, String, Int, String, BinaryUploadPart?) -> Unit,
    onBuyListing: (String) -> Unit,
    onCancelListing: (String) -> Unit,
) {
    // When snapshot is null, every list derived below is empty through orEmpty, so the screen
    // still composes and only the rows that need data are missing.
    val tradingState = uiState.trading
    val snapshot = tradingState.snapshot
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps each holder across recompositions, so typed text and chosen filters survive a
    // refresh of the snapshot; they are lost once the screen leaves composition.
    val title = remember { TradingScreenTitleInit() }
    val description = remember { TradingScreenDescriptionInit() }
    val priceFortune = remember { TradingScreenPriceFortuneInit() }
    val shopCategory = remember { TradingScreenShopCategoryInit() }
    val shopTierFilter = remember { TradingScreenShopTierFilterInit() }
    // A new listing starts scoped to "fleet" until the form changes it.
    val visibilityScope = remember { mutableStateOf("fleet") }
    val listingImageError = remember { mutableStateOf<String?>(null) }
    val selectedListingImage = remember { mutableStateOf<PendingLocalUploadSelection?>(null) }
    // GetContent opens the system picker; a cancelled pick returns null and leaves both the
    // current selection and the current error as they were.
    val listingImagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // The load runs in a coroutine so reading the picked file does not block composition.
            // The scope comes from rememberCoroutineScope, so leaving the screen cancels a load
            // still in progress.
            scope.launch { loadListingImage(listingImageError, uri, context, selectedListingImage) }
        }
    }
    // An item passes only when its category equals the chosen one and the tier filter is "all" or
    // equals the tier as text. For example, an item of tier 2 passes the filters "all" and "2" but
    // not "3". The filter is recomputed on every recomposition.
    val filteredShopItems = snapshot?.avatarShop?.items.orEmpty().filter { item ->
        item.category == shopCategory.value &&
            (shopTierFilter.value == "all" || item.tier.toString() == shopTierFilter.value)
    }
    // Both partitions keep the server's order of listings, and together they hold every listing
    // exactly once.
    val listings = snapshot?.market?.listings.orEmpty()
    val activeListings = listings.filter { it.status == "listed" }
    val archivedListings = listings.filter { it.status != "listed" }

    // The transparent container lets whatever is drawn behind this screen show through, and the
    // top bar's refresh only calls onRefresh; reloading is left to the caller.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("交易室") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = "戻る") }
                },
                actions = {
                    IconButton(onClick = onRefresh) { Icon(Icons.Filled.Refresh, contentDescription = "更新") }
                },
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .testTag("trading-screen")
                .padding(innerPadding),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = TradingScreenLazyContent(
                tradingState = tradingState,
                snapshot = snapshot,
                listingImageError = listingImageError,
                filteredShopItems = filteredShopItems,
                activeListings = activeListings,
                archivedListings = archivedListings,
                onOpenAvatarStudio = onOpenAvatarStudio,
                shopCategory = shopCategory,
                shopTierFilter = shopTierFilter,
                onBuyAvatarRefreshTicket = onBuyAvatarRefreshTicket,
                uiState = uiState,
                onBuyAvatarWardrobeItem = onBuyAvatarWardrobeItem,
                title = title,
                description = description,
                priceFortune = priceFortune,
                visibilityScope = visibilityScope,
                listingImagePicker = listingImagePicker,
                selectedListingImage = selectedListingImage,
                scope = scope,
                onCreateListing = onCreateListing,
                context = context,
                onBuyListing = onBuyListing,
                onCancelListing = onCancelListing,
            ),
        )
    }
}

/** The user's balance in the fleet, under the fleet's own names for the three coins. */
@Composable
internal fun SnapshotHeader(snapshot: EconomySnapshotResponse) {
    // A blank fleet name falls back to the room's own title, so the card never shows an empty
    // heading.
    ModuleSurfaceCard {
        Text(
            snapshot.fleet.name.ifBlank { "交易室" },
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        // Each row pairs the fleet's name for a coin with the user's count of it, always in the
        // order fortune, cursed, treasure.
        ExpansionInfoLine(snapshot.pointNames.fortune, snapshot.me.points.fortune.toString())
        ExpansionInfoLine(snapshot.pointNames.cursed, snapshot.me.points.cursed.toString())
        ExpansionInfoLine(snapshot.pointNames.treasure, snapshot.me.points.treasure.toString())
    }
}
