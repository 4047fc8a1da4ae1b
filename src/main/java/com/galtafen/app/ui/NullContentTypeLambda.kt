/*
 * A content-type function that returns null for any item it receives.
 */
package com.galtafen.app.ui

private object NullContentTypeLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
