/*
 * Fetches notifications, passing the response and error text to requireBody.
 */
package com.galtafen.app.data

suspend fun GaltaFenRepository.fetchNotifications(): NotificationsResponse =
  requireBody(service().notifications(), "通知を取得できませんでした。")
