/*
 * Ignores its argument and returns null for every input it gets.
 */
package com.galtafen.app.ui

import kotlin.jvm.internal.Lambda

object QuartersNullItemLambda9 : Lambda<Any?>(1), Function1<Any?, Any?> {
    public final override fun invoke(it: Any?): Void? {
        return null
    }
}
