package com.galtafen.app.ui

/** One path of a nav glyph and whether it is drawn filled. */
private class GlyphPart(val path: String, val filled: Boolean)
