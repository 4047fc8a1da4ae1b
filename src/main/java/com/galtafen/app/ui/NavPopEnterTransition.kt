/*
 * Enter animation for the incoming screen. Between two top-level routes it fades in over 200 ms
 * while sliding in from a seventh of the width on the left. Otherwise it fades in while shrinking
 * from 106 percent to full size. Reduced motion disables it.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

class NavPopEnterTransition(
    private val reduceMotion: Boolean,
    private val topLevelRoutes: Set<String>,
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        if (reduceMotion) return EnterTransition.None
        val shells = topLevelRoutes
        // Both routes must be top-level; if either one is not, the scale branch is used.
        val forward =
            scope.targetState.destination.route in shells && scope.initialState.destination.route in shells
        return if (forward) {
            fadeIn(animationSpec = tween(200)) +
                slideInHorizontally(animationSpec = tween(240), initialOffsetX = EnterSlideOffset)
        } else {
            fadeIn(animationSpec = tween(200)) +
                scaleIn(animationSpec = tween(240), initialScale = 1.06f)
        }
    }
}
