/*
 * Turns a name and a list of path parts into a 24 by 24 dp vector whose viewport is also 24 units,
 * so path coordinates map one to one onto dp. Each part's path string is parsed with addPathNodes
 * and added as one black path.
 */
package com.galtafen.app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * Builds a 24×24 glyph from path parts: filled parts get a solid fill,
 * the others a 1.6px round-capped, round-joined stroke.
 */
@Suppress("MagicNumber")
internal fun buildGlyph(name: String, parts: List<GlyphPart>): ImageVector =
    ImageVector.Builder("CrewGlyph.$name", 24.dp, 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
        // Parts are added in list order, so a later part paints over an earlier one where they
        // overlap. The filled flag alone picks fill or stroke, so a part never gets both, and an
        // empty list gives a blank vector.
        parts.forEach { part ->
            if (part.filled) addPath(addPathNodes(part.path), fill = SolidColor(Color.Black))
            else addPath(
                addPathNodes(part.path),
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 1.6f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
            )
        }
    }.build()
