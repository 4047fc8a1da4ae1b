/*
 * Display names for the three point kinds, with Japanese defaults.
 */
package com.galtafen.app.data

data class EconomyPointNames(
    val fortune: String = "幸運の金貨",
    val cursed: String = "呪われた金貨",
    val treasure: String = "お宝の鍵"
)
