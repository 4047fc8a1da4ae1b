/*
 * Change handler that writes each fleet name edit into the shared state exactly as typed, without
 * trimming.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class FleetNameChange(private val fleetName: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(it: String) {
                                            fleetName.value = it
                                        }
    }
