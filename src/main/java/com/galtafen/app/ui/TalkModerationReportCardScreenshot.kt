/*
 * Composable for use inside a Column that loads a report screenshot from its URL with Coil's
 * AsyncImage, at full width and a fixed 180dp height.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

internal class TalkModerationReportCardScreenshot(
    private val screenshotUrl: String,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        AsyncImage(
            model = screenshotUrl,
            contentDescription = "報告のスクリーンショット",
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(180.dp),
            contentScale = ContentScale.Crop,
        )
    }
}
