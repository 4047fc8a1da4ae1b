/*
 * Draws the content of the fleet-creation button: a fixed text label, preceded by a small spinner
 * in the on-primary colour whenever the home state reports that a fleet creation is in progress.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class CreateFleetButtonLabel(private val homeState: HomeUiState) {
    @Composable
    operator fun invoke() {
                                val isLoading = homeState.isCreatingFleet
                            if (isLoading) {
                                CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = MaterialTheme.colorScheme.onPrimary,
                            strokeWidth = 2.dp,
                        )
                                // The 12 dp gap separates the spinner from the label. It is only
                                // added together with the spinner, so the idle label has no
                                // leading space.
                                Spacer(modifier = Modifier.width(12.dp))
                            }
                            Text(text = "新規船団を結成")
                        }
    }
