package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** The admin console destination ("admin-console"): loads the console for an admin and shows it. */
internal class AdminConsoleDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiState: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val isAdmin = uiState.value.sessionUser?.role == "admin"
        LaunchedEffect(isAdmin) { if (isAdmin) viewModel.openAdminConsole() }
        AdminConsoleScreen(
            uiState = uiState.value,
            onBack = { navController.popBackStack() },
            onRefresh = viewModel::openAdminConsole,
            onToggleSuspended = viewModel::toggleAdminUserSuspended,
            onResetPassword = viewModel::resetAdminUserPassword,
        )
    }
}
