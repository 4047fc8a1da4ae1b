/*
 * Content-type function that returns null for every item, so history rows are given no distinct
 * content type.
 */
package com.galtafen.app.ui

object AlmanacHistoryNoContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
