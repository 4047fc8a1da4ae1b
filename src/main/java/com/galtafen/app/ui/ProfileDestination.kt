/*
 * Builds the profile route's screen: when it enters the composition it asks the view model to
 * reload the dashboard, then draws ProfileScreen from the current UI state and ties each screen
 * callback to a navigation step or a view-model action.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination "profile": the crew settings, on the profile the dashboard holds (reloaded on entry). */
internal class ProfileDestination(
    private val openTopLevel: (String) -> Unit,
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Keyed on Unit, so the reload runs once each time this destination enters the
        // composition, not on every recomposition; the flag it passes is true only while the state
        // still holds no profile.
        LaunchedEffect(Unit) { viewModel.refreshHome(uiStateDelegate.value.home.profile == null) }
        // uiStateDelegate.value is read here during composition, so the screen redraws with every
        // new UI state.
        ProfileScreen(
            uiState = uiStateDelegate.value,
            onBackToHome = { openTopLevel(TopLevelDestination.Home.route) },
            onSaveProfile = viewModel::saveProfile,
            onOpenAvatarStudio = NavigateToAvatarStudioAction(navController),
            onOpenAdminConsole = NavigateToAdminConsoleAction(navController),
            onOpenSupport = { navController.navigate("support") { launchSingleTop = true } },
            onSwitchServer = viewModel::switchServer,
            onLogout = viewModel::logout,
        )
    }
}
