/*
 * Member, report and reporter totals plus per-module counts, defaulting to zero or an empty list.
 */
package com.galtafen.app.data

data class ShishiAudienceStats(
    val memberCount: Int = 0,
    val reportCount: Int = 0,
    val reporterCount: Int = 0,
    val noRecordCount: Int = 0,
    val notApplicableCount: Int = 0,
    val mediaOnlyCount: Int = 0,
    val moduleCounts: List<ShishiAudienceModuleCount> = emptyList()
)
