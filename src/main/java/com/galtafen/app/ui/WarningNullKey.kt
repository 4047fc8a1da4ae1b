/*
 * A single shared function instance that returns null as the key for any warning entry.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningEntry
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object WarningNullKey : Lambda<Void?>(1), Function1<WarningEntry, Void?> {
    override fun invoke(it: WarningEntry): Void? {
        return null
    }
}
