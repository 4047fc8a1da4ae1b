/*
 * Content-type function that returns a WarningEntry's id, so each entry's id serves as its content
 * type.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningEntry

@Suppress("ktlint:standard:property-naming")
internal val WarningIdContentType = { item: WarningEntry -> item.id }
