/*
 * Holds the app's icon set as ImageVector properties, each built once by buildGlyph on first
 * access through Kotlin's default synchronized lazy. Each glyph is a list of path parts on a 24 by
 * 24 viewport, and only two parts in the whole set are filled: the sand in Late and the sparkle in
 * Almanac.
 */
package com.galtafen.app.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The app's own line icon set. Each glyph is built lazily on first use.
 */
object CrewGlyphs {

    /**
     * Draws a narrow tower that tapers from 5 units wide at y 21 to 3 wide at y 9, with a box and
     * a pointed cap above it. Below are a band at y 14.5 and a ground line, with two short rays at
     * each side.
     */
    val Home: ImageVector by lazy {
        buildGlyph(
            "home",
            listOf(
                GlyphPart("M9.5 21l1-12h3l1 12z", false),
                GlyphPart("M10 9V6.5h4V9", false),
                GlyphPart("M9.4 6.5L12 3.9l2.6 2.6", false),
                GlyphPart("M10.1 14.5h3.8M6 21h12M4.6 5.6l2.6.9M19.4 5.6l-2.6.9", false),
            ),
        )
    }

    /**
     * A single closed ten-vertex outline forms a five-pointed star whose top tip sits at 12,3.5,
     * stroked and not filled.
     */
    val Favorites: ImageVector by lazy {
        buildGlyph(
            "favorites",
            listOf(
                GlyphPart(
                    "M12 3.5l2.6 5.4 5.9.8-4.3 4.1 1.05 5.9L12 16.9l-5.25 2.8 1.05-5.9-4.3-4.1 5.9-.8z",
                    false,
                ),
            ),
        )
    }

    /**
     * The ring is a full circle of radius 8.6 about 12,12, drawn as two half arcs. The star's tips
     * reach 6.6 from the centre, so they stay inside the ring.
     */
    val Deck: ImageVector by lazy {
        buildGlyph(
            "deck",
            listOf(
                GlyphPart("M3.4 12a8.6 8.6 0 1 0 17.2 0a8.6 8.6 0 1 0 -17.2 0z", false),
                // four-point star
                GlyphPart("M12 5.4l1.7 4.9 4.9 1.7-4.9 1.7-1.7 4.9-1.7-4.9L5.4 12l4.9-1.7z", false),
            ),
        )
    }

    /**
     * The arc a4 4 0 0 1 8 0 gives the body a dome of radius 4 spanning x 8 to 16. The body's flat
     * base at y 16.2 is also where the clapper line starts.
     */
    val Bell: ImageVector by lazy {
        buildGlyph(
            "bell",
            listOf(
                // bell body
                GlyphPart("M7 16.2c0-1.3 1-1.8 1-4.2v-1.4a4 4 0 0 1 8 0V12c0 2.4 1 2.9 1 4.2z", false),
                // hanger and clapper
                GlyphPart("M12 6.6V4.4M9.6 4.4h4.8M12 16.2v2", false),
            ),
        )
    }

    val Up: ImageVector by lazy {
        buildGlyph(
            "up",
            listOf(GlyphPart("M12 20.5V4.5M7 9.5l5-5 5 5M9 15h6M8 20.5h8", false)),
        )
    }

    /**
     * The ring has radius 2 about 12,5, so its bottom is at y 7, exactly where the shank begins.
     */
    val Port: ImageVector by lazy {
        buildGlyph(
            "port",
            listOf(
                // anchor: ring, shank and stock, arms, flukes
                GlyphPart("M10 5a2 2 0 1 0 4 0a2 2 0 1 0 -4 0z", false),
                GlyphPart("M12 7v13M8.6 10.5h6.8", false),
                GlyphPart("M5 13.5c0 4 3 6.5 7 6.5s7-2.5 7-6.5", false),
                GlyphPart("M3.6 15.7L5 13.5l2.2 1.3M20.4 15.7L19 13.5l-2.2 1.3", false),
            ),
        )
    }

    /**
     * Rim radius 5.6 and hub radius 1.6 share the centre 12,12. Each straight spoke runs from the
     * hub edge at 10.4 or 13.6 out to 2.8 or 21.2, past the rim. The diagonal ends at 10.87 and
     * 13.13 lie about 1.13 = 1.6/√2 from the centre on each axis, so they also touch the hub
     * circle.
     */
    val Bridge: ImageVector by lazy {
        buildGlyph(
            "bridge",
            listOf(
                GlyphPart("M6.4 12a5.6 5.6 0 1 0 11.2 0a5.6 5.6 0 1 0 -11.2 0z", false),
                GlyphPart("M10.4 12a1.6 1.6 0 1 0 3.2 0a1.6 1.6 0 1 0 -3.2 0z", false),
                // spokes: north, south, west, east
                GlyphPart("M12 2.8v7.6M12 13.6v7.6M2.8 12h7.6M13.6 12h7.6", false),
                // spokes, diagonal directions
                GlyphPart(
                    "M5.5 5.5l5.37 5.37M13.13 13.13l5.37 5.37M18.5 5.5l-5.37 5.37M10.87 13.13L5.5 18.5",
                    false,
                ),
            ),
        )
    }

    /**
     * Draws an outline open at the bottom, 10 wide with 1.5-radius top corners, standing on a
     * floor line wider than it, with a radius-2 circle centred at 12,9.
     */
    val Quarters: ImageVector by lazy {
        buildGlyph(
            "quarters",
            listOf(
                GlyphPart("M7 21V5.5A1.5 1.5 0 0 1 8.5 4h7A1.5 1.5 0 0 1 17 5.5V21", false),
                GlyphPart("M4.5 21h15", false),
                GlyphPart("M10 9a2 2 0 1 0 4 0a2 2 0 1 0 -4 0z", false),
            ),
        )
    }

    /**
     * The hull is a closed trapezoid whose deck edge at y 14.5 is where the mast starts. The
     * larger sail's lower edge returns to the mast at y 12, and the smaller sail hangs on the
     * other side.
     */
    val Board: ImageVector by lazy {
        buildGlyph(
            "board",
            listOf(
                GlyphPart("M3 14.5h18l-2.4 5H5.4z", false),
                // mast and sails
                GlyphPart("M11.5 14.5V3.8", false),
                GlyphPart("M11.5 4.6l6 7.4h-6", false),
                GlyphPart("M9 7.5L6.2 12H9", false),
            ),
        )
    }

    /**
     * The spread's path is left open: the right page's top edge stops at x 16.8 instead of
     * reaching the spine at 12. The spine and two short text lines sit on the left page, and two
     * curves from a shared tip at 19,2.6 form the shape above the right page.
     */
    val Logbook: ImageVector by lazy {
        buildGlyph(
            "logbook",
            listOf(
                // open spread
                GlyphPart(
                    "M12 8.2C10.4 7 8 6.7 3.8 7v11.6c4.2-.3 6.6 0 8.2 1.2 1.6-1.2 4-1.5 8.2-1.2V7c-1.3-.1-2.4-.1-3.4 0",
                    false,
                ),
                GlyphPart("M12 8.2v11.6M6.3 10.8h3.2M6.3 13.8h3.2", false),
                GlyphPart("M19 2.6c-2.9 1.3-4.6 4-5.1 8.6M19 2.6c.2 2.7-.9 4.8-3.2 6", false),
            ),
        )
    }

    /**
     * Two S-curves from each cap meet at 12,12, forming the upper and lower bulbs between caps at
     * y 3.5 and y 20.5. The sand part is one of only two filled parts in the set.
     */
    val Late: ImageVector by lazy {
        buildGlyph(
            "late",
            listOf(
                GlyphPart("M6.8 3.5h10.4M6.8 20.5h10.4", false),
                GlyphPart(
                    "M8 3.5c0 4.6 4 5.4 4 8.5s-4 3.9-4 8.5M16 3.5c0 4.6-4 5.4-4 8.5s4 3.9 4 8.5",
                    false,
                ),
                // the sand pooled on the lower bulb
                GlyphPart("M9.7 19.2c.5-1.5 1.4-2.3 2.3-3 .9.7 1.8 1.5 2.3 3z", true),
            ),
        )
    }

    /**
     * The face has radius 7.4 about 12,13.2, set below the viewport centre so the crown fits above
     * it. The hand runs from 12,9.4 down to the centre and then out to 14.6,15.2.
     */
    val Shift: ImageVector by lazy {
        buildGlyph(
            "shift",
            listOf(
                GlyphPart("M4.6 13.2a7.4 7.4 0 1 0 14.8 0a7.4 7.4 0 1 0 -14.8 0z", false),
                GlyphPart("M12 9.4v3.9l2.6 1.9", false),
                // crown and side button
                GlyphPart("M10 2.8h4M12 2.8v3M18.4 6.6l1.3-1.3", false),
            ),
        )
    }

    /**
     * Each pan hangs from a beam end as a triangle down to y 13.4, closed by a radius-2.3 bowl
     * below it.
     */
    val Trading: ImageVector by lazy {
        buildGlyph(
            "trading",
            listOf(
                // post, base and beam
                GlyphPart("M12 4.6v15.6M8 20.2h8M5.2 7.6h13.6", false),
                // the two pans
                GlyphPart("M5.2 7.6L2.9 13.4h4.6zM2.9 13.4a2.3 2.3 0 0 0 4.6 0", false),
                GlyphPart("M18.8 7.6l-2.3 5.8h4.6zM16.5 13.4a2.3 2.3 0 0 0 4.6 0", false),
            ),
        )
    }

    /**
     * The two blades cross at 12,10.8, and their lower ends at 15,13.8 and 9,13.8 sit between the
     * guard strokes.
     */
    val Mission: ImageVector by lazy {
        buildGlyph(
            "mission",
            listOf(
                // crossed blades
                GlyphPart("M5 3.8l10 10M19 3.8l-10 10", false),
                // guards
                GlyphPart("M13 16l4-4M11 16l-4-4", false),
                GlyphPart("M15.2 14l3.2 3.2M8.8 14l-3.2 3.2", false),
            ),
        )
    }

    /**
     * Draws a 16 by 15 card with 1.6-radius corners, two rings crossing its top edge at x 8 and
     * 16, and a divider at y 10. The filled sparkle is centred at 12,15.1, with tips reaching 2.9
     * along each axis.
     */
    val Almanac: ImageVector by lazy {
        buildGlyph(
            "almanac",
            listOf(
                GlyphPart(
                    "M5.6 5.5h12.8a1.6 1.6 0 0 1 1.6 1.6v11.8a1.6 1.6 0 0 1 -1.6 1.6h-12.8a1.6 1.6 0 0 1 -1.6 -1.6v-11.8a1.6 1.6 0 0 1 1.6 -1.6z",
                    false,
                ),
                GlyphPart("M8 3.4v4M16 3.4v4M4 10h16", false),
                GlyphPart("M12 12.2l.9 2 2 .9-2 .9-.9 2-.9-2-2-.9 2-.9z", true),
            ),
        )
    }

    /**
     * Draws an open slanted four-sided outline rising to the right. Below its rear sits a circle
     * of radius 3.6 about 8,16.6, and three short rays fan out past its far end.
     */
    val Salute: ImageVector by lazy {
        buildGlyph(
            "salute",
            listOf(
                GlyphPart("M4.6 13.3L16.6 8l1.7 3.8-6.9 3.1", false),
                GlyphPart("M4.4 16.6a3.6 3.6 0 1 0 7.2 0a3.6 3.6 0 1 0 -7.2 0z", false),
                GlyphPart("M20.2 7.2l1.6-.9M20.9 10h1.6M19 4.9l.7-1.6", false),
            ),
        )
    }

    val Council: ImageVector by lazy {
        buildGlyph(
            "council",
            listOf(
                GlyphPart("M5 11.2h14v9H5zM3.4 11.2h17.2", false),
                GlyphPart("M9.4 11.2V4.2h5.2v7", false),
                GlyphPart("M10.7 7.4l1 1 1.7-1.9", false),
            ),
        )
    }

    /**
     * The cloud outline is left open along y 15 between x 8.6 and 15.8. The zigzag from 12.6,11.2
     * down to 11.4,20.8 passes through that gap.
     */
    val Warning: ImageVector by lazy {
        buildGlyph(
            "warning",
            listOf(
                GlyphPart(
                    "M8.6 15H7a4 4 0 0 1 .6-7.95A5 5 0 0 1 17.2 8.3 3.4 3.4 0 0 1 17 15h-1.2",
                    false,
                ),
                GlyphPart("M12.6 11.2L10 15.8h3.6l-2.2 5", false),
            ),
        )
    }

    /**
     * The head is a radius-3 circle about 12,11.2, so it sits just below the cap's brim at y 7.6.
     */
    val Avatar: ImageVector by lazy {
        buildGlyph(
            "avatar",
            listOf(
                GlyphPart("M9 11.2a3 3 0 1 0 6 0a3 3 0 1 0 -6 0z", false),
                // cap: brim, then the peak
                GlyphPart("M7 7.6h10M8.6 7.6C8.6 5 10 3.6 12 3.6s3.4 1.4 3.4 4", false),
                // shoulders
                GlyphPart("M5.2 20.5c.5-3.3 3.2-5 6.8-5s6.3 1.7 6.8 5", false),
            ),
        )
    }

    /**
     * One closed outline with three peaks, at x 5.4, 12 and 18.6, sits on a base at y 17.4, with a
     * separate bar below at y 20.4.
     */
    val Admin: ImageVector by lazy {
        buildGlyph(
            "admin",
            listOf(
                GlyphPart("M4.2 17.4L5.4 8.6l4.1 3.9L12 6.4l2.5 6.1 4.1-3.9 1.2 8.8z", false),
                GlyphPart("M4.6 20.4h14.8", false),
            ),
        )
    }

    /**
     * Outer radius 8.6 and inner radius 3.6 share the centre. At 45 degrees they fall about 6.08
     * and 2.55 from the centre, near 5.9 and 9.5, so each strut spans exactly from ring to ring.
     */
    val Support: ImageVector by lazy {
        buildGlyph(
            "support",
            listOf(
                GlyphPart("M3.4 12a8.6 8.6 0 1 0 17.2 0a8.6 8.6 0 1 0 -17.2 0z", false),
                GlyphPart("M8.4 12a3.6 3.6 0 1 0 7.2 0a3.6 3.6 0 1 0 -7.2 0z", false),
                // diagonal struts between the inner and outer rings
                GlyphPart(
                    "M5.9 5.9l3.6 3.6M18.1 5.9l-3.6 3.6M5.9 18.1l3.6-3.6M18.1 18.1l-3.6-3.6",
                    false,
                ),
            ),
        )
    }

    /**
     * Two lines spread from the apex 12,4.6 to the bottom corners, and a curve bows below them
     * near y 17.6. A third line runs from the apex to 14.4,19.8, and a crossbar at y 11.2 spans x
     * 8.6 to 15.4.
     */
    val Settings: ImageVector by lazy {
        buildGlyph(
            "settings",
            listOf(
                GlyphPart("M12 4.6L5 17.8M12 4.6l7 13.2", false),
                GlyphPart("M4.2 17.6c5 3.2 10.6 3.2 15.6 0", false),
                GlyphPart("M12 4.6l2.4 15.2M8.6 11.2h6.8", false),
            ),
        )
    }

    /**
     * The lens has radius 6.2 about 10.4,10.4, so its edge at 45 degrees is near 14.78. The handle
     * starts at 15,15, just outside it.
     */
    val Search: ImageVector by lazy {
        buildGlyph(
            "search",
            listOf(
                GlyphPart("M4.2 10.4a6.2 6.2 0 1 0 12.4 0a6.2 6.2 0 1 0 -12.4 0z", false),
                GlyphPart("M15 15l5.6 5.6", false),
                // glint on the lens
                GlyphPart("M7.4 10.2a3.1 3.1 0 0 1 2.9-2.9", false),
            ),
        )
    }

    /**
     * Draws a large arc of radius 7.4 from 4.6,12.4 round to 6.9,6.7, left open at the upper left.
     * Near that gap is an arrowhead corner at 4,8, and the hands start at 12,8.2.
     */
    val Recent: ImageVector by lazy {
        buildGlyph(
            "recent",
            listOf(
                GlyphPart("M4.6 12.4a7.4 7.4 0 1 0 2.3-5.7", false),
                GlyphPart("M4 4.6v3.4h3.4", false),
                GlyphPart("M12 8.2v4.2l2.8 1.7", false),
            ),
        )
    }
}
