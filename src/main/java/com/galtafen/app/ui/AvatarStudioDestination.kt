/*
 * Binds the avatar studio screen into navigation. It loads the studio when the destination enters
 * composition and reads the UI state from State, so the screen recomposes on changes. Back pops
 * the back stack, and each studio action is forwarded to the view model.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** The avatar studio destination ("avatar-studio"): loads the studio and shows it. */
internal class AvatarStudioDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiState: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // LaunchedEffect(Unit) runs once while the destination stays in composition, not on each
        // recomposition.
        LaunchedEffect(Unit) { AvatarStudioOpenAction(viewModel)(this) }
        AvatarStudioScreen(
            uiState = uiState.value,
            onBack = { navController.popBackStack() },
            onRefresh = AvatarStudioOpener(viewModel),
            onSetGender = viewModel::setAvatarGender,
            onRequestGeneration = viewModel::requestAvatarGeneration,
            onUseRefreshTicket = viewModel::useAvatarRefreshTicket,
            onEquipItem = viewModel::equipAvatarItem,
            onEquipColor = viewModel::equipAvatarColor,
            onSelectArchive = viewModel::selectAvatarArchive,
            onUploadReferences = viewModel::uploadAvatarReferences,
        )
    }
}
