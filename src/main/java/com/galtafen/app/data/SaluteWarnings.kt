/*
 * Pairs warning rows and overdue rows, each with its own period info; all default to empty.
 */
package com.galtafen.app.data

data class SaluteWarnings(
    val rows: List<SaluteWarningRow> = emptyList(),
    val periodInfo: SalutePeriodInfo = SalutePeriodInfo(),
    val overdueRows: List<SaluteWarningRow> = emptyList(),
    val overduePeriodInfo: SalutePeriodInfo = SalutePeriodInfo()
)
