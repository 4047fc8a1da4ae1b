/*
 * Nine boolean switches, one per notification kind; each defaults to true, so
 * NotificationKindPreferences() enables every kind.
 */
package com.galtafen.app.data

data class NotificationKindPreferences(
    val general: Boolean = true,
    val watchbill: Boolean = true,
    val mission: Boolean = true,
    val council: Boolean = true,
    val warning: Boolean = true,
    val trading: Boolean = true,
    val logbook: Boolean = true,
    val salute: Boolean = true,
    val chat: Boolean = true
)
