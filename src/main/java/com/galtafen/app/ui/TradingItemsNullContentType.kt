/*
 * Content-type function that returns null for every item, whatever value is passed.
 */
package com.galtafen.app.ui

private object TradingSecondItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
