/*
 * Key function that identifies a WarningEntry by its id field, for use wherever an item key is
 * needed.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningEntry

@Suppress("ktlint:standard:property-naming")
internal val WarningIdKey = { item: WarningEntry -> item.id }
