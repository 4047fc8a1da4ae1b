/*
 * Maps a list index to a key by applying the wrapped function to items[index].
 */
package com.galtafen.app.ui

class TalkModerationItemKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = key(items[index])
}
