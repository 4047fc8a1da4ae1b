/*
 * Creates a Compose string state holding today's ISO date, such as 2024-03-05, taken in the
 * Asia/Tokyo zone rather than the device zone.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import java.time.LocalDate
import java.time.ZoneId

internal object WarningScreenIncidentDateState : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf(
        LocalDate.now(ZoneId.of("Asia/Tokyo")).toString()
    )
}
