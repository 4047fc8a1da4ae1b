/*
 * Fetches fleet summaries, passing the response and error text to requireBody.
 */
package com.galtafen.app.data

suspend fun GaltaFenRepository.fetchFleets(): List<FleetSummary> = requireBody(service().fleets(), "船団一覧を取得できませんでした。")
