package com.galtafen.app.ui

/** 演出1回分の設定。[id] は1打ごとに増える。 */
data class CelebrateShot(
    val id: Int,
    val level: CelebrateLevel,
    val message: String?,
    val pose: ShishiPose,
    /** 飛ばす得点の数（任意）。 */
    val points: Int?,
)
