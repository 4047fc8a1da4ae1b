/*
 * Function object that maps any item to a null content type.
 */
package com.galtafen.app.ui

object AdminConsoleLogsDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(
        it: Any?,
    ) = null
}
