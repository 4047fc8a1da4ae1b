package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.galtafen.app.data.AppContainer
import com.galtafen.app.data.AppNotification

/**
 * Interim: GaltaFenApp's graph while GaltaFenAppNavGraph waits for its destination classes
 * (AppNavGraph1..116). It takes the same inputs and registers only what exists so far; once
 * GaltaFenAppNavGraph compiles, GaltaFenApp constructs that in its place and this file goes.
 */
internal class GaltaFenStartNavGraph(
    private val openRouteDirect: (String) -> Unit,
    private val removeFavorite: (CrewFavorite) -> Unit,
    private val renameFavorite: (CrewFavorite, String) -> Unit,
    private val moveFavoriteUp: (CrewFavorite) -> Unit,
    private val openTopLevel: (String) -> Unit,
    private val setStartFavorite: (CrewFavorite, Boolean) -> Unit,
    private val syncFavorites: suspend () -> Unit,
    private val favoritesDelegate: MutableState<List<CrewFavorite>>,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val context: Context,
    private val navController: NavHostController,
    private val viewModel: GaltaFenViewModel,
    private val navShortcuts: List<NavShortcut>,
    private val openNotificationTarget: (AppNotification) -> Unit,
    private val container: AppContainer,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navHost: NavGraphBuilder) {
        navHost.composable(TopLevelDestination.Home.route) {
            AppNavGraph4(
                viewModel, openRouteDirect, navShortcuts, removeFavorite, renameFavorite, moveFavoriteUp,
                openNotificationTarget, uiStateDelegate, navController, favoritesDelegate,
            )(this, it)
        }
        navHost.composable("favorites") {
            AppNavGraph1(
                openRouteDirect, removeFavorite, renameFavorite, moveFavoriteUp, openTopLevel, setStartFavorite,
                syncFavorites, favoritesDelegate,
            )(this, it)
        }
    }
}
