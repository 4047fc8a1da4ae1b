package com.galtafen.app.ui

/** One path of a nav glyph and whether it is drawn filled. */
internal class GlyphPart(val path: String, val filled: Boolean)
