/*
 * Resets CrewTutorial.currentTab to null on disposal, but only while it still equals tabValue, so
 * a tab that has already taken over keeps its value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.DisposableEffectResult

class CrewTabReportDisposeEffect(
  private val tabValue: String,
) : DisposableEffectResult {
  override fun dispose() {
            if (CrewTutorial.currentTab == tabValue) CrewTutorial.currentTab = null
        }
}
