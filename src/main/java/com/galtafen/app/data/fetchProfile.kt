/*
 * Fetches the profile, passing the response and error text to requireBody.
 */
package com.galtafen.app.data

suspend fun GaltaFenRepository.fetchProfile(): ProfileResponse =
  requireBody(service().profile(), "プロフィールを取得できませんでした。")
