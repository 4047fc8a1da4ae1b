/*
 * Defines a closed set of notification destinations, each a value type holding only the
 * identifiers it carries. Because the interface is sealed, a `when` used as an expression must
 * cover every case, so adding a case breaks each such `when` until it handles the new one.
 */
package com.galtafen.app.ui

sealed interface NotificationTarget {
    /**
     * Most cases pair a required fleetId with a nullable shipId; as data classes, two targets with
     * equal ids compare equal.
     */
    data class Fleet(val fleetId: String, val shipId: String?) : NotificationTarget
    /**
     * section has no default, so callers must pass it, even as null, while toUser and month may be
     * omitted.
     */
    data class Salute(
        val fleetId: String,
        val shipId: String?,
        val section: String?,
        val toUser: String? = null,
        val month: String? = null,
    ) : NotificationTarget
    data class Trading(val fleetId: String, val shipId: String?) : NotificationTarget
    data class Warning(val fleetId: String, val shipId: String?) : NotificationTarget
    data class Mission(val fleetId: String, val shipId: String?) : NotificationTarget
    data class Almanac(val fleetId: String, val shipId: String?, val calendarId: String?) : NotificationTarget
    data class Council(val fleetId: String, val shipId: String?) : NotificationTarget
    data class Shifts(val fleetId: String, val shipId: String?, val systemId: String?) : NotificationTarget
    data class ShishiAudience(val fleetId: String, val shipId: String?) : NotificationTarget
    data class ShipPrinciples(val fleetId: String, val shipId: String?) : NotificationTarget
    data class Logbook(val fleetId: String, val shipId: String?) : NotificationTarget
    /**
     * Open the Board, optionally at the [section] the notification is about.
     */
    data class Board(
        val fleetId: String,
        val shipId: String?,
        val section: String? = null,
    ) : NotificationTarget
    data class Quarters(val fleetId: String, val shipId: String?) : NotificationTarget
    /**
     * Unlike most cases, shipId and roomId are non-null here and in the next two cases, so these
     * targets can only be built once both are known.
     */
    data class Talk(
        val fleetId: String,
        val shipId: String,
        val roomId: String,
        val focusMessageId: String? = null,
    ) : NotificationTarget
    data class TalkNotes(val fleetId: String, val shipId: String, val roomId: String) : NotificationTarget
    data class TalkModeration(val fleetId: String, val shipId: String) : NotificationTarget
    /**
     * A data object is a single instance with no ids whose toString is its name; Unsupported below
     * is built the same way.
     */
    data object AvatarStudio : NotificationTarget
    data object Unsupported : NotificationTarget
}
