/*
 * Returns a report item's key, widened to Any?, for use as a list item key.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.DailyReportItem

private object LogbookItemKeySelector : Function1<DailyReportItem, Any?> {
    override fun invoke(
        item: DailyReportItem,
    ): Any? = item.key
}
