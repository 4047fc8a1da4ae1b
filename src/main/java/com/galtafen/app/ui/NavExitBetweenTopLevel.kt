/*
 * Chooses how the outgoing screen leaves. With reduced motion it has no exit animation. When both
 * screens are top-level routes it fades and slides right by a seventh of the width. Otherwise it
 * fades while shrinking to 93 percent.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

class NavExitBetweenTopLevel(
    private val reduceMotion: Boolean,
    private val topLevelRoutes: Set<String>,
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        if (reduceMotion) return ExitTransition.None
        val shells = topLevelRoutes
        // A null route is never in the set, so it falls to the shrink branch.
        val forward =
            scope.targetState.destination.route in shells && scope.initialState.destination.route in shells
        return if (forward) {
            // The fade ends at 150 ms while the slide runs to 220 ms, so the last 70 ms of
            // movement is invisible.
            fadeOut(animationSpec = tween(150)) +
                slideOutHorizontally(animationSpec = tween(220), targetOffsetX = ExitSlideOffset)
        } else {
            fadeOut(animationSpec = tween(150)) +
                scaleOut(animationSpec = tween(220), targetScale = 0.93f)
        }
    }
}
