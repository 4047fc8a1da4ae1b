/*
 * Four sky phases, declared in daily order so ordinals run Dawn to Night.
 */
package com.galtafen.app.ui

enum class SkyMood {
    Dawn,
    Day,
    Dusk,
    Night,
}
