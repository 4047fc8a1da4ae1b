/*
 * Fills a LazyColumn with the tutorial index, emitting one item for each TutIndexRow in rows. Area
 * rows become bold gold section headings, and Tour rows become clickable rounded cards. Each card
 * reads CrewTutorial.isHere and stateOf for its tour, shows the title over a line with kind, step
 * count and state, and calls CrewTutorial.start on click. Any other row subtype draws nothing.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class CrewTutorialIndexContent(
  private val rows: ArrayList<TutIndexRow>,
) : (LazyListScope) -> Unit {
  override fun invoke(lazyColumn: LazyListScope) {
                // Items are identified by position because no key is given, and the content-type
                // lambda returns null for every row, so all rows share one type.
                lazyColumn.items(count = rows.size, key = null, contentType = CrewTutorialIndexContentType({ null }, rows)) { index ->
                    when (val row = rows[index]) {
                        is TutIndexRow.Area -> Text(
                            row.label,
                            color = TutGold,
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(top = 8.dp, bottom = 2.dp),
                        )
                        is TutIndexRow.Tour -> {
                            val tour = row.tour
                            // here drives both the click argument (!here) and the trailing label,
                            // so the card's action and its wording always agree.
                            val here = CrewTutorial.isHere(tour)
                            // A state of "新" or "まだ" colours the subtitle TutGold, and any other
                            // value uses TutGoldSoft.
                            val st = CrewTutorial.stateOf(tour)
                            // clip comes before background so the translucent fill follows the
                            // rounded corners, and clickable comes before padding so the padded
                            // area also takes taps.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(Color(0x22000000))
                                    .clickable { CrewTutorial.start(tour, !here) }
                                    .padding(horizontal = 10.dp, vertical = 8.dp)
                                    .testTag("galtafen-tutorial-index-row"),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // weight(1f) gives the text column all the width left over after
                                // the single-line action label.
                                Column(modifier = Modifier.weight(1f)) {
                                    // 見出し＋状態（未読の強調）
                                    Text(tour.title, color = TutCream, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
                                    // kind "tab" shows タブ, "sheet" shows 下のタブ, and any other kind
                                    // shows ページ; for example, a sheet tour with 3 steps in state
                                    // まだ reads "下のタブ・3 歩・まだ".
                                    Text(
                                        "${when (tour.kind) { "tab" -> "タブ"; "sheet" -> "下のタブ"; else -> "ページ" }}・${tour.steps.size} 歩・$st",
                                        color = if (st == "新" || st == "まだ") TutGold else TutGoldSoft,
                                        style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp),
                                    )
                                }
                                Text(
                                    if (here) "ここで見る ›" else "読む ›",
                                    color = TutGold,
                                    style = MaterialTheme.typography.labelLarge,
                                    maxLines = 1,
                                )
                            }
                        }
                        else -> {}
                    }
                }
            }
}
