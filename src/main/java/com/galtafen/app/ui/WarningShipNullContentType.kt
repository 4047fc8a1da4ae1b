/*
 * Returns null for every item, so all items share one content type.
 */
package com.galtafen.app.ui

internal object WarningShipNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
