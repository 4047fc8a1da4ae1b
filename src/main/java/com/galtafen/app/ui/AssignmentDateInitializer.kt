/*
 * Supplies the starting assignment-date state: today's date in the Asia/Tokyo zone, as an ISO
 * yyyy-MM-dd string from LocalDate.toString.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import java.time.LocalDate
import java.time.ZoneId

import kotlin.jvm.functions.Function0

internal object AssignmentDateInitializer : Function0<MutableState<String>> {
  override fun invoke(): MutableState<String> =
     mutableStateOf ( LocalDate.now(ZoneId.of("Asia/Tokyo")).toString())
}
