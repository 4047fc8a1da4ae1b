/*
 * Draws a listing-creation form: name, description and price fields, optional ship or fleet
 * visibility chips, an image section and a submit button. The caller owns all input as
 * MutableState holders, and this class only passes them to the field handlers and to the submit
 * launcher. Each text field's handler also receives the shared image error state. Submission goes
 * through ListingSubmitLauncher with the scope, context and onCreateListing, which takes two
 * strings, an Int, a string and an optional upload part.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.BinaryUploadPart
import kotlinx.coroutines.CoroutineScope

/**
 * The class keeps no state of its own, so two instances built from the same holders show and edit
 * the same form.
 */
internal class TradingFormItem(
    private val titleState: MutableState<String>,
    private val listingImageErrorState: MutableState<String?>,
    private val descriptionState: MutableState<String>,
    private val priceFortuneState: MutableState<String>,
    private val tradingState: TradingUiState,
    private val visibilityScopeState: MutableState<String>,
    private val listingImagePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val selectedListingImageState: MutableState<PendingLocalUploadSelection?>,
    private val scope: CoroutineScope,
    private val onCreateListing: (String, String, Int, String, BinaryUploadPart?) -> Unit,
    private val context: Context,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ModuleSurfaceCard {
        // The remember call is keyed on both states the handler receives, so the lambda is rebuilt
        // only when either holder object is replaced, not on every keystroke.
        OutlinedTextField(
            value = titleState.value,
            onValueChange = remember(
                titleState,
                listingImageErrorState,
            ) { titleChangeHandler(titleState, listingImageErrorState) },
            label = { Text("Item name") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The description field uses the same keyed remember; minLines = 3 starts it three lines
        // tall, and because singleLine is not set it accepts line breaks.
        OutlinedTextField(
            value = descriptionState.value,
            onValueChange = remember(
                descriptionState,
                listingImageErrorState,
            ) { ListingDescriptionChanged(descriptionState, listingImageErrorState) },
            label = { Text("Description") },
            modifier = Modifier.fillMaxWidth(),
            minLines = 3,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The number keyboard only shapes the soft keyboard, so priceFortuneState still holds raw
        // text, and this class never turns it into the Int that onCreateListing takes.
        OutlinedTextField(
            value = priceFortuneState.value,
            onValueChange = remember(
                priceFortuneState,
                listingImageErrorState,
            ) { priceChangeHandler(priceFortuneState, listingImageErrorState) },
            label = { Text("Price") },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )
        // The visibility choice is only offered when a ship is set
        if (tradingState.shipId.orEmpty().isNotBlank()) {
            // orEmpty treats a null shipId as empty, so null, "" or "  " all hide the chips and
            // leave visibilityScopeState untouched.
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Selection is an exact string match, so any scope value other than "ship" or
                // "fleet" leaves both chips unselected.
                FilterChip(
                selected = visibilityScopeState.value == "ship",
                onClick = remember(visibilityScopeState) { shipFilterClick(visibilityScopeState) },
                label = { Text("Ship only") },
                )
                FilterChip(
                selected = visibilityScopeState.value == "fleet",
                onClick = remember(visibilityScopeState) { fleetFilterClick(visibilityScopeState) },
                label = { Text("Fleet only") },
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The picker, chosen file and error text are shared with ListingSubmitLauncher below, so
        // both see the same selection.
        ModuleSurfaceCard(modifier = Modifier.fillMaxWidth()) {
            // A new section is built from the same four holders on every composition and invoked
            // at once.
            ListingImageSection(
            tradingState = tradingState,
            listingImagePicker = listingImagePicker,
            selectedListingImage = selectedListingImageState,
            listingImageError = listingImageErrorState,
            )(this)
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The launcher is not wrapped in remember, so each recomposition builds a new one, and it
        // receives the holders themselves rather than copies of their values. The button stays
        // disabled while tradingState.isSubmitting is true.
        Button(
            onClick = ListingSubmitLauncher(
            scope = scope,
            onCreateListing = onCreateListing,
            listingImageError = listingImageErrorState,
            title = titleState,
            priceFortune = priceFortuneState,
            selectedListingImage = selectedListingImageState,
            context = context,
            description = descriptionState,
            visibilityScope = visibilityScopeState,
            ),
            enabled = !tradingState.isSubmitting,
        ) {
            Text("Create listing")
        }
        }
    }
}
