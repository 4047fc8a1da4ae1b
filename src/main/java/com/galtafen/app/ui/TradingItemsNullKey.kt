/*
 * Key function that returns null for every item, ignoring the value passed in.
 */
package com.galtafen.app.ui

private object TradingItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
