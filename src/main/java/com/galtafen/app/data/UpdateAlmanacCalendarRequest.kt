/*
 * Title and member id list are both nullable, so either may be left out.
 */
package com.galtafen.app.data

data class UpdateAlmanacCalendarRequest(
    val title: String? = null,
    val members: List<Int>? = null,
)
