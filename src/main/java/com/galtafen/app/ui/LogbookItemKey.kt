/*
 * Returns each report item's key to use as its identity.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.DailyReportItem

private object LogbookItemKey : (DailyReportItem) -> Any? {
    override fun invoke(item: DailyReportItem): Any? = item.key
}
