/*
 * Function object that ignores its argument and always returns null.
 */
package com.galtafen.app.ui

object TalkModerationDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
