/*
 * Shows the talk hub for the fleet and ship named in the back-stack entry, asks the view model to
 * open that fleet, and wires each screen callback to a view-model call for the same ids. Callbacks
 * that reach a room navigate to its talk route, either at once or once the view model hands back
 * the new room id.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** The talk-hub destination (talk-hub/{fleetId}/{shipId}). */
internal class TalkHubDestination(
  private val viewModel: GaltaFenViewModel,
  private val uiState: State<GaltaFenUiState>,
  private val navController: NavHostController
) {
  @Composable
  operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // Missing arguments become empty strings, so the view model never receives null ids.
    val fleetId = entry.arguments?.getString("fleetId").orEmpty()
    // Only shipId is URI-decoded: an argument "a%2Fb" reaches the view model as "a/b", while
    // fleetId is used exactly as stored.
    val shipId = entry.arguments?.getString("shipId").orEmpty().let(Uri::decode)
    // Keyed on both ids, so openFleet runs again only when either id changes, not on every
    // recomposition.
    LaunchedEffect(fleetId, shipId) {
      viewModel.openFleet(
        fleetId,
        shipId
      )
    }
    TalkHubScreen(
      state = uiState.value,
      onBack = { navController.popBackStack() },
      onOpenFleet = {
        viewModel.openFleet(
          fleetId,
          shipId
        )
      },
      onOpenTalkRoom = { roomId ->
        viewModel.openTalkRoom(
          fleetId,
          shipId,
          roomId
        )
        navController.navigate(talkRoute(fleetId, shipId, roomId))
      },
      onStartDirectTalkRoom = { userId ->
        viewModel.startDirectTalkRoom(fleetId, shipId, userId) { roomId ->
          navController.navigate(talkRoute(fleetId, shipId, roomId))
        }
      },
      onCreateTalkGroup = { title, iconUrl, userIds ->
        viewModel.createTalkGroup(fleetId, shipId, title, iconUrl, userIds) { roomId ->
          navController.navigate(talkRoute(fleetId, shipId, roomId))
        }
      },
      onRestoreTalkRoom = { roomId ->
        viewModel.restoreTalkRoom(fleetId, shipId, roomId)
      },
      onUploadTalkRoomIcon = { file, onUploaded ->
        viewModel.uploadTalkRoomIcon(fleetId, shipId, file, onUploaded)
      }
    )
  }
}
