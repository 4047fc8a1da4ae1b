/*
 * Change handler for the invited crew codes field: every edit is stored upper-cased, so "ab12" is
 * kept as "AB12".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class CrewCodesDraftChange(private val invitedCrewCodesDraft: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(it: String) {
                                            invitedCrewCodesDraft.value = it.uppercase()
                                        }
    }
