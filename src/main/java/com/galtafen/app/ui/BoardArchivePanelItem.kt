/*
 * Summarises an archive index in a panel as three counts: days, members and recent24Hours entries,
 * each the size of the matching list followed by a unit suffix.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable
import com.galtafen.app.data.BoardArchiveIndexResponse

@Composable
internal fun BoardArchivePanelItem(archive: BoardArchiveIndexResponse) {
    BoardPanel {
        BoardInfoLine(label = "日別記録", value = "${archive.days.size} 日")
        BoardInfoLine(label = "乗組員", value = "${archive.members.size} 名")
        BoardInfoLine(label = "直近24時間", value = "${archive.recent24Hours.size} 件")
    }
}
