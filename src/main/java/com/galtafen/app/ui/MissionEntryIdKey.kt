/*
 * Serves as a lazy list key selector that gives each mission its id as a stable key.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MissionEntry

internal object MissionEntryIdKey : (MissionEntry) -> Any {

    override fun invoke(value: MissionEntry): Any = value.id

}
