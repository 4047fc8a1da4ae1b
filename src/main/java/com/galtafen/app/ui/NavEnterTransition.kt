/*
 * Chooses the enter animation for a navigation destination from the target entry's route.
 * Top-level routes slide in sideways and any other route scales in from 0.93. Both pair with a 200
 * ms fade that ends before the 240 ms motion does, and reduce-motion skips animation entirely.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

 // 動きを減らす設定ではトランジションなし
class NavEnterTransition(
    private val reduceMotion: Boolean,
    private val topLevelRoutes: Set<String>
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        if (reduceMotion) {
            EnterTransition.None
        } else {
            val route = scope.targetState.destination.route
            // A null route is never in the set, so it scales in. The slide starts at a seventh of
            // the width, so a 1050 px width starts 150 px to the right.
            if (route in topLevelRoutes) {
                // トップレベル: 横スライド（タブらしさ）
                fadeIn(animationSpec = tween(200)) +
                        slideInHorizontally(animationSpec = tween(240)) { it / 7 }
            } else {
                // それ以外: 拡大(scale-in)
                fadeIn(animationSpec = tween(200)) +
                        scaleIn(animationSpec = tween(240), initialScale = 0.93f)
            }
        }
}
