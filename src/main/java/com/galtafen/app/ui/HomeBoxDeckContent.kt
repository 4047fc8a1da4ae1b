/*
 * Shows the quick deck as a collapsible section card that starts expanded. The subtitle summarises
 * the ship list, and the ship rows are passed to HomeBoxDeckShips together with the route
 * callback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

internal class HomeBoxDeckContent(private val quickDeckShips: List<QuickDeckShip>, private val onOpenRoute: (String) -> Unit) {
    @Composable
    operator fun invoke() {
            val quickDeckTitle = "早道の甲板"
            val quickDeckSubtitle = when {
                quickDeckShips.isEmpty() -> "まだ乗る船が無い。「所属船団」から船団を選べ。"
                else -> buildString {
                    append(quickDeckShips.first().shipName)
                    // Only the first ship is named and the rest become a count. With three ships
                    // the subtitle names the first ship and appends 2, while a single ship adds no
                    // count.
                    if (quickDeckShips.size > 1) {
                        append(" ほか ${quickDeckShips.size - 1} 隻")
                    }
                    append("｜12 部門へ 1 回で入れる")
                }
            }
            CrewFoldSectionCard(
                title = quickDeckTitle,
                subtitle = quickDeckSubtitle,
                expandedByDefault = true,
                testTag = "galtafen-home-deck-box",
                focusTag = "home-deck",
            ) {
                HomeBoxDeckShips(
                    ships = quickDeckShips,
                    onOpenRoute = onOpenRoute,
                )
            }
        }
    }
