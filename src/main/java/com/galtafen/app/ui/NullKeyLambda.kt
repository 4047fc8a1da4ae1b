/*
 * Function object that returns null for every argument, including null.
 */
package com.galtafen.app.ui

object NullKeyLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
