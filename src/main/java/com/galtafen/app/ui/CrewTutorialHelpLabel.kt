/*
 * Draws one Text line for a help tour, giving its scope, title, step count and the state string
 * the caller passes in.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class CrewTutorialHelpLabel(
  private val tour: TutTour,
  private val state: String,
) {
  @Composable
  operator fun invoke() {
                    // Only kind "page" gets the whole-page prefix; every other kind, such as "tab"
                    // or "sheet", gets the "only here" prefix.
                    Text(
                        if (tour.kind == "page") "ページ全体：${tour.title}（${tour.steps.size} 歩・$state）"
                        else "ここだけ：${tour.title}（${tour.steps.size} 歩・$state）",
                    )
                }
}
