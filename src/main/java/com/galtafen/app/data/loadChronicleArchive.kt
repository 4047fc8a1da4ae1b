/*
 * Starts the posts, module-settings and, for report-style modules, assignments requests
 * concurrently in one coroutine scope, then bundles the results into a ChronicleArchivePayload.
 */
package com.galtafen.app.data

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun GaltaFenRepository.loadChronicleArchive(
  module: String,
  fleetId: String,
  shipId: String,
  fromUser: String,
  month: String,
): ChronicleArchivePayload = coroutineScope {
  // Only these three modules request assignments; any other module gets a null
  // assignmentsSnapshot.
  val loadImpressions = module in setOf("impression", "special_report", "training_report")

  val postsDeferred = async { chroniclePostsDeferred(fleetId, module, shipId, fromUser, month) }
  val settingsDeferred = async {
    requireBody(
      service().chronicleSettings(fleetId, module, shipId),
      "課題設定を取得できませんでした。",
    )
  }
  val assignmentsDeferred = if (loadImpressions) {
    async { chronicleAssignmentsDeferred(fleetId, module, shipId) }
  } else {
    null
  }

  // The awaits run in sequence but the requests already overlap; a failing child cancels the whole
  // scope.
  val posts = postsDeferred.await()
  val settings = settingsDeferred.await()
  // Takes the first entry for this module; null if none matches.
  val settingsState = settings.modules.firstOrNull { it.module == module }
  val assignments =
    if (assignmentsDeferred != null) {
      assignmentsDeferred.await()
    } else {
      null
    }

  ChronicleArchivePayload(
    postsSnapshot = posts,
    moduleState = settingsState,
    assignmentsSnapshot = assignments,
  )
}
