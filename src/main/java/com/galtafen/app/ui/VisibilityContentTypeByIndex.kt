/*
 * Adapts a per-item content-type function into the index-based lookup a lazy list takes, reading
 * from the member list.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningFleetMember

class VisibilityContentTypeByIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<WarningFleetMember>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
