package com.galtafen.app.ui

import kotlin.jvm.functions.Function1

// Default key selector for lazy list items: no explicit key.
object NullItemKeySelector : Function1<Any?, Nothing?> {
    /**
     * A null key makes the lazy list key each item by its position.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
