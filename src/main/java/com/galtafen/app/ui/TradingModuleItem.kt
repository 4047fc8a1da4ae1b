/*
 * Renders the create-listing form as one lazy-list item, with title, description and price fields,
 * an optional ship or fleet visibility choice, an image section and a submit button. Every value
 * is kept in MutableState objects passed in by the caller, so the form holds no state of its own.
 * Every text handler also gets the shared image error state. The submit action is handed all the
 * field states along with the scope, context and creation callback.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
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
 * Holds the form's states, the image picker launcher, a coroutine scope, the context and the
 * creation callback. That callback takes a String, a nullable String, an Int, a nullable String
 * and an optional upload part.
 */
private class TradingModuleItem(
    private val titleState: MutableState<String>,
    private val listingImageErrorState: MutableState<String>,
    private val descriptionState: MutableState<String>,
    private val priceFortuneState: MutableState<String>,
    private val tradingState: TradingUiState,
    private val visibilityScopeState: MutableState<String>,
    private val listingImagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val selectedListingImageState: MutableState<PendingLocalUploadSelection?>,
    private val scope: CoroutineScope,
    private val onCreateListing: (String, String?, Int, String?, BinaryUploadPart?) -> Unit,
    private val context: Context,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ModuleSurfaceCard {
            // Each change handler is remembered and keyed on its state objects. The same instance
            // is reused across recompositions until one of those MutableState references is
            // replaced.
            OutlinedTextField(
                value = titleState.value,
                onValueChange = remember(titleState, listingImageErrorState) {
                    TitleChangeHandler(titleState, listingImageErrorState)
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Title") },
                singleLine = true
            )
            Spacer(modifier = Modifier.height(10.dp))
            OutlinedTextField(
                value = descriptionState.value,
                onValueChange = remember(descriptionState, listingImageErrorState) {
                    DescriptionChangeHandler(descriptionState, listingImageErrorState)
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Description") },
                minLines = 3
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The Number keyboard type only changes the soft keyboard. The field still holds
            // whatever string its handler stores, so the price stays text until something converts
            // it.
            OutlinedTextField(
                value = priceFortuneState.value,
                onValueChange = remember(priceFortuneState, listingImageErrorState) {
                    PriceFortuneChangeHandler(priceFortuneState, listingImageErrorState)
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Price (fortune)") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
            // Visibility scope choice is only offered when the user belongs to a ship
            if (!tradingState.shipId.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Selection is a comparison against the literal strings "ship" and "fleet". If
                    // the state holds any other value, including an empty one, neither chip shows
                    // as selected.
                    FilterChip(
                        selected = visibilityScopeState.value == "ship",
                        onClick = remember(visibilityScopeState) { ShipScopeClick(visibilityScopeState) },
                        label = { Text("Only my ship") }
                    )
                    FilterChip(
                        selected = visibilityScopeState.value == "fleet",
                        onClick = remember(visibilityScopeState) { FleetScopeClick(visibilityScopeState) },
                        label = { Text("My fleet") }
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The image section gets the picker launcher and the selected-image and error states.
            // A pick or a failure shown there changes the same states that the submit action
            // reads.
            ModuleSurfaceCard(modifier = Modifier.fillMaxWidth()) {
                ListingImageContent(tradingState, listingImagePicker, selectedListingImageState, listingImageErrorState)
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The action is given the MutableState objects, not their current values, so it can
            // read what the fields hold at click time. The button is disabled while
            // tradingState.isSubmitting is true, which blocks a second submit during a pending
            // one.
            Button(
                onClick = CreateListingAction(
                    scope,
                    onCreateListing,
                    listingImageErrorState,
                    titleState,
                    priceFortuneState,
                    selectedListingImageState,
                    context,
                    descriptionState,
                    visibilityScopeState
                ),
                enabled = !tradingState.isSubmitting
            ) {
                Text("Create listing")
            }
        }
    }

}
