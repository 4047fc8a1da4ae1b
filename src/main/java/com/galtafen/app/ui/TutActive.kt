package com.galtafen.app.ui

/** 正在播放的导览：哪条路径、播到第几步、是不是只读回看。 */
internal class TutActive(val tour: TutTour, val index: Int, val readOnly: Boolean)
