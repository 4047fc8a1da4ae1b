/*
 * Multiplies a base zoom by the given factor. The base is the manual zoom, else the saved one,
 * else fit. For example, with manual null, saved 1.5 and scale 1.2, it sets 1.8.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

 // 基準倍率（手動 → 保存済み → 全体表示）に係数を掛ける
class ScaleZoomAction(
    private val setPageZoom: (Float) -> Unit,
    private val pageZoomFit: Float,
    private val pageZoomManual: MutableState<Float?>,
    private val pageZoomSaved: MutableState<Float?>
) : (Float) -> Unit {
    override fun invoke(scale: Float) {
        val base = pageZoomManual.value ?: pageZoomSaved.value ?: pageZoomFit
        setPageZoom(base * scale)
    }
}
