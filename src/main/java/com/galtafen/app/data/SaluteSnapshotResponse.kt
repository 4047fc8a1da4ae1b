/*
 * Gathers one salute snapshot: fleet, viewer, members, audience, per-recipient summaries, setting,
 * warnings and submissions. Every field has a default, so an instance built with no arguments has
 * empty or default values everywhere, and only ship can be null.
 */
package com.galtafen.app.data

data class SaluteSnapshotResponse(
  val fleet: FleetIdentity = FleetIdentity(),
  val ship: SaluteShip? = null,
  val viewer: SaluteViewer = SaluteViewer(),
  val members: List<SaluteMember> = emptyList(),
  val audience: SaluteAudience = SaluteAudience(),
  val summaryByToUser: List<SaluteSummaryByToUser> = emptyList(),
  val setting: SaluteSetting = SaluteSetting(),
  val warnings: SaluteWarnings = SaluteWarnings(),
  val submissions: List<SaluteSubmission> = emptyList()
)
