/*
 * Holds one nullable Boolean per notification kind, so each kind can be true, false or null, which
 * is its default.
 */
package com.galtafen.app.data

data class NotificationKindOverridePreferences(
    val general: Boolean? = null,
    val watchbill: Boolean? = null,
    val mission: Boolean? = null,
    val council: Boolean? = null,
    val warning: Boolean? = null,
    val trading: Boolean? = null,
    val logbook: Boolean? = null,
    val salute: Boolean? = null,
    val chat: Boolean? = null,
)
