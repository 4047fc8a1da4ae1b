/*
 * A deterministic generator: equal seeds give equal Float sequences, each step a 32-bit linear
 * congruential update.
 */
package com.galtafen.app.ui

internal class SeededRandom(seed: Int) {
    private var value = (seed * 2654435761L) and 0xffffffffL

    fun next(): Float {
        value = (value * 1664525L + 1013904223L) and 0xffffffffL
        return value / 4294967296f
    }
}
