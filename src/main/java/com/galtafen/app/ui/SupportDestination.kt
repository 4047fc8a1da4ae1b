/*
 * Wires the support route to SupportScreen. Back pops the stack, and a submit is sent as a public
 * inquiry through the app container's repository.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtafen.app.data.AppContainer

/** Destination "support": the support form, sent to the public inquiry endpoint. */
internal class SupportDestination(
    private val navController: NavHostController,
    private val container: AppContainer,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // onSubmit must return a String, so a null receipt becomes empty. The success card's
        // isNullOrBlank check then shows no receipt number.
        SupportScreen(
            onBack = { navController.popBackStack() },
            onSubmit = { name, email, subject, message ->
                container.repository.submitPublicInquiry(name, email, subject, message).orEmpty()
            },
        )
    }
}
