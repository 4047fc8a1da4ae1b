/*
 * Cheer effect sizes, each carrying its display duration in milliseconds.
 */
package com.galtafen.app.ui

/**
 * しし次郎のチア演出の大きさ。大きいほど長く、大勝利(large)は日1回だけ見せる
 * （[CrewCelebrate] 参照）。小は1.2秒、中は1.6秒、大は2.9秒。
 */
enum class CelebrateLevel(val durationMs: Int) {
    Small(1200), Medium(1600), Large(2900),
}
